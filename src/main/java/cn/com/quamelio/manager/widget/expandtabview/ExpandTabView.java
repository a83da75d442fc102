/*
 * A vertical bar with a row of tab labels above a single frame that holds every filter panel.
 * setValue creates one tab per panel and stacks all panels in the frame, hidden. mSelectPosition
 * records which tab is open: a tap closes the open one and opens the tapped tab unless it was
 * already open, and onPressBack closes whatever is open. Every panel must implement
 * ViewBaseAction, because show and hide are called through that interface.
 */
package cn.com.quamelio.manager.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

import java.util.ArrayList;

/**
 * 筛选菜单栏
 * 一行标签，点击标签在其下方展开对应的筛选视图，再次点击或按返回键收起。
 */
public class ExpandTabView extends LinearLayout {

    /** 标签行 */
    private LinearLayout mTabLayout;
    /** 筛选视图容器 */
    private FrameLayout mPopupLayout;
    /**
     * Index-aligned with mViewArray: tab i opens view i, so both lists must only ever grow
     * together.
     */
    private ArrayList<TextView> mTabList = new ArrayList<TextView>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /** 当前展开的标签位置，-1 表示没有展开 */
    private int mSelectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_expand_tab, this, true);
        mTabLayout = (LinearLayout) findViewById(R.id.ll_expand_tab);
        mPopupLayout = (FrameLayout) findViewById(R.id.fl_expand_popup);
    }

    /**
     * 设置标签文字和对应的筛选视图，两个列表一一对应
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The loop length comes from viewArray, so textArray needs at least as many entries. A
        // second call appends more tabs instead of replacing the first set.
        for (int i = 0; i < viewArray.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.item_expand_tab, mTabLayout, false);
            tab.setText(textArray.get(i));
            // A final copy of i is captured, so each tab's listener opens its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            mTabLayout.addView(tab);
            mTabList.add(tab);

            View view = viewArray.get(i);
            // Panels start hidden, so only the open tab's panel is visible once the frame is
            // shown.
            view.setVisibility(View.GONE);
            mPopupLayout.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            mViewArray.add(view);
        }
    }

    /**
     * 获取标签文字
     */
    public String getTitle(int position) {
        // The position must belong to a tab added by setValue, or the list lookup throws.
        return mTabList.get(position).getText().toString();
    }

    /**
     * 设置标签文字
     */
    public void setTitle(String title, int position) {
        mTabList.get(position).setText(title);
    }

    /**
     * 收起展开的筛选视图
     * @return 是否有展开的视图被收起
     */
    public boolean onPressBack() {
        // With nothing open it returns false, so a caller can let the back key do its normal work.
        if (mSelectPosition < 0) {
            return false;
        }
        // The tab, its panel and the whole frame are all hidden, and the position goes back to -1.
        mTabList.get(mSelectPosition).setSelected(false);
        ((ViewBaseAction) mViewArray.get(mSelectPosition)).hide();
        mPopupLayout.setVisibility(View.GONE);
        mSelectPosition = -1;
        return true;
    }

    /**
     * 点击标签：已展开的收起，否则收起原来的再展开这一个
     */
    private void onTabClick(int position) {
        // Whether this tab was open is read before onPressBack clears the position; without this,
        // a second tap could not close the tab.
        boolean isOpen = mSelectPosition == position;
        onPressBack();
        // Tapping a closed tab opens it after the previous one was closed, so at most one panel is
        // ever visible.
        if (!isOpen) {
            mSelectPosition = position;
            mTabList.get(position).setSelected(true);
            ((ViewBaseAction) mViewArray.get(position)).show();
            mPopupLayout.setVisibility(View.VISIBLE);
        }
    }
}
