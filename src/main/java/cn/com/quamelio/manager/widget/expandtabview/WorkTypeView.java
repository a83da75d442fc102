package cn.com.quamelio.manager.widget.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.quamelio.manager.R;

/**
 * 工单类型筛选视图
 * 全部 6，及单个工单类型 1、3、4、5
 */
public class WorkTypeView extends LinearLayout implements ViewBaseAction {

    private ListView mListView;
    /** 显示文字 */
    private String[] mItems;
    /** 对应的工单类型 */
    private final String[] mItemsValue = {"6", "1", "3", "4", "5"};
    private OnSelectListener mOnSelectListener;

    public WorkTypeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_filter_list, this, true);
        mItems = context.getResources().getStringArray(R.array.audit_work_type_items);
        mListView = (ListView) findViewById(R.id.lv_filter);
        mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_filter_text, R.id.tv_filter_text, mItems));
        // 默认“全部”
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setItemChecked(0, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(mItemsValue[position], mItems[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * @param type 工单类型
         * @param showText 显示文字
         */
        void getValue(String type, String showText);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
}
