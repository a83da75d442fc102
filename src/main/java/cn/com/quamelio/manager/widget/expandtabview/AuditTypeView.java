/*
 * A TextFilterView whose rows come from the audit_type_items array, with the values "1", "2" and
 * "3" matched to those rows by position.
 */
package cn.com.quamelio.manager.widget.expandtabview;

import android.content.Context;

import cn.com.quamelio.manager.R;

/**
 * 审核状态筛选视图
 * 未审核 1、已审核 2、全部 3，默认“未审核”
 */
public class AuditTypeView extends TextFilterView {

    public AuditTypeView(Context context) {
        super(context, R.array.audit_type_items, new String[]{"1", "2", "3"});
    }
}
