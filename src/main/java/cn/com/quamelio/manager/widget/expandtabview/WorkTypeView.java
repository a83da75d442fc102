/*
 * A TextFilterView over the audit_work_type_items array, whose rows map to the values "6", "1",
 * "3", "4" and "5" in that order.
 */
package cn.com.quamelio.manager.widget.expandtabview;

import android.content.Context;

import cn.com.quamelio.manager.R;

/**
 * 工单类型筛选视图
 * 全部 6，及单个工单类型 1、3、4、5，默认“全部”
 */
public class WorkTypeView extends TextFilterView {

    public WorkTypeView(Context context) {
        super(context, R.array.audit_work_type_items, new String[]{"6", "1", "3", "4", "5"});
    }
}
