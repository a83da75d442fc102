/*
 * A single-choice list filter panel whose row labels come from a string-array resource and whose
 * matching values come from the constructor. A tap sends the value and the label at the same
 * position to the listener. The first row is checked by default, and show and hide switch
 * visibility for ExpandTabView.
 */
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
 * 文字筛选视图：一个单选列表，选中一行时回调它对应的值和显示文字，默认选中第一行
 */
public class TextFilterView extends LinearLayout implements ViewBaseAction {

    private ListView mListView;
    /** 显示文字 */
    private String[] mItems;
    /** 每行对应的值 */
    private final String[] mItemsValue;
    private OnSelectListener mOnSelectListener;

    public TextFilterView(Context context, int itemsArrayId, String[] itemsValue) {
        super(context);
        // Must have at least as many entries as the string array, since a tap reads both arrays at
        // the same index.
        mItemsValue = itemsValue;
        LayoutInflater.from(context).inflate(R.layout.view_filter_list, this, true);
        mItems = context.getResources().getStringArray(itemsArrayId);
        mListView = (ListView) findViewById(R.id.lv_filter);
        // Each row uses the item_filter_text layout, with the label placed in its tv_filter_text
        // view.
        mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.item_filter_text, R.id.tv_filter_text, mItems));
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is checked only visually; no callback is made until a tap.
        mListView.setItemChecked(0, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    // For AuditTypeView, tapping row 2 sends value "3" with the third label of
                    // audit_type_items.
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
         * @param type 选中行对应的值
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
