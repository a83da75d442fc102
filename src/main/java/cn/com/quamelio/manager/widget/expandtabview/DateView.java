/*
 * A drop-down filter panel that lists dates in a single-choice ListView, starting three days
 * before today, with the last row checked by default. Tapping a row passes the row's string to the
 * listener as both the value and the display text. show and hide only switch visibility; they are
 * the ViewBaseAction hooks that ExpandTabView calls.
 */
package cn.com.quamelio.manager.widget.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.adapter.DateAdapter;

import java.util.Calendar;

/**
 * 日期筛选视图
 * 近三天和今天（审核的是已完成的工作），选中后以 yyyy-MM-dd 日期作为显示文字回调
 */
public class DateView extends LinearLayout implements ViewBaseAction {

    private ListView mListView;
    private DateAdapter mAdapter;
    private OnSelectListener mOnSelectListener;

    public DateView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_filter_list, this, true);
        mListView = (ListView) findViewById(R.id.lv_filter);
        // The start is three days back from now, and DateAdapter builds the rows from it.
        Calendar firstDay = Calendar.getInstance();
        firstDay.add(Calendar.DAY_OF_YEAR, -3);
        mAdapter = new DateAdapter(context, firstDay);
        mListView.setAdapter(mAdapter);
        // 默认今天，即最后一行
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The last row is checked only visually; the listener is not called until the user taps a
        // row.
        mListView.setItemChecked(mAdapter.getCount() - 1, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    // The adapter item must be a String, or this cast fails; the same string is
                    // sent as both arguments.
                    String date = (String) mAdapter.getItem(position);
                    mOnSelectListener.getValue(date, date);
                }
            }
        });
    }

    /**
     * With no listener set, taps still change the checked row but report nothing.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * @param type 日期 yyyy-MM-dd
         * @param showText 日期 yyyy-MM-dd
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
