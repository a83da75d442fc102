/*
 * A pull-to-refresh container that stacks a header TextView, starting at height 0, above a
 * ScrollOverListView that fills the rest of the space. The list reports drags past its top through
 * onMotionMove and onMotionUp. The header grows by half of each drag, and a release at or past
 * mRefreshHeight enters the refreshing state and calls onRefresh. The caller must then call
 * notifyDidRefresh or notifyDidDataLoad to collapse the header and clear the flag. Separately, the
 * list's scroll listener calls onLoadMore near the bottom, and notifyDidLoadMore clears that flag.
 */
package cn.com.quamelio.manager.widget.pulldownview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

/**
 * 下拉刷新控件：上面是提示文字，下面是ScrollOverListView。
 * 列表在顶部时下拉，拉过一定距离松手就调用OnPullDownListener.onRefresh，
 * 数据回来后调用notifyDidRefresh收起提示。
 * 打开自动加载更多时，滚动到底部调用onLoadMore，加载完调用notifyDidLoadMore。
 */
public class PullDownView extends LinearLayout implements ScrollOverListView.OnScrollOverListener {

    private TextView mHeaderTv; // 下拉时显示的提示
    private ScrollOverListView mListView;
    private OnPullDownListener mOnPullDownListener;

    /**
     * Changed only through setHeaderHeight, so it always matches the header's layout height.
     */
    private int mHeaderHeight; // 当前提示的高度
    private int mRefreshHeight; // 超过这个高度松手就刷新

    private boolean mIsRefreshing; // =true 正在刷新
    private boolean mIsLoadingMore; // =true 正在加载更多
    /**
     * Starts true so auto-fetch can fire before any notify call. Each notify method overwrites it
     * from its argument.
     */
    private boolean mHasMore = true; // =true 还有更多数据
    private boolean mEnableAutoFetchMore; // =true 滚动到底部自动加载更多
    private int mAutoFetchIndex; // 离底部还有几项时开始加载更多

    /**
     * 下拉刷新和加载更多的监听
     */
    public interface OnPullDownListener {
        /** 下拉刷新 */
        void onRefresh();

        /** 加载更多 */
        void onLoadMore();
    }

    public PullDownView(Context context) {
        this(context, null);
    }

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50 dp in pixels; at density 2.0 this is 100 px, so the header must reach 100 px (about a
        // 200 px drag) to trigger a refresh.
        mRefreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        mHeaderTv = new TextView(context);
        mHeaderTv.setGravity(Gravity.CENTER);
        mHeaderTv.setTextColor(Color.GRAY);
        mHeaderTv.setText(R.string.pull_to_refresh);
        addView(mHeaderTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mListView = new ScrollOverListView(context);
        mListView.setOnScrollOverListener(this);
        // Setting another OnScrollListener on the list from getListView would replace this one and
        // turn auto-fetch off.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Fires when the last visible item is within mAutoFetchIndex of the end. With 20
                // items, index 2, first visible 12 and 6 visible, 12 + 6 = 18 >= 18, so loading
                // starts. An empty list never triggers it.
                if (mEnableAutoFetchMore && mHasMore && !mIsLoadingMore && !mIsRefreshing
                        && mOnPullDownListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - mAutoFetchIndex) {
                    // Set before the call so the many onScroll callbacks that follow do not
                    // request again. Only notifyDidLoadMore clears it.
                    mIsLoadingMore = true;
                    mOnPullDownListener.onLoadMore();
                }
            }
        });
        // Height 0 with weight 1 gives the list all the space below the header, so growing the
        // header pushes the list down.
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    public ScrollOverListView getListView() {
        return mListView;
    }

    /**
     * 设置滚动到底部时是否自动加载更多
     * 
     * @param enable =true 自动加载更多
     * @param index 离底部还有几项时开始加载
     */
    public void enableAutoFetchMore(boolean enable, int index) {
        mEnableAutoFetchMore = enable;
        mAutoFetchIndex = index;
    }

    /**
     * 第一次的数据加载完成
     * 
     * @param isNoData =true 没有更多数据
     */
    public void notifyDidDataLoad(boolean isNoData) {
        mHasMore = !isNoData;
        mIsRefreshing = false;
        setHeaderHeight(0);
    }

    /**
     * 刷新完成，收起提示
     * 
     * @param isNoData =true 没有更多数据
     */
    public void notifyDidRefresh(boolean isNoData) {
        mHasMore = !isNoData;
        // The flag must be cleared before setHeaderHeight, or the header would keep showing the
        // refreshing text.
        mIsRefreshing = false;
        setHeaderHeight(0);
    }

    /**
     * 加载更多完成
     * 
     * @param isNoMore =true 没有更多数据
     */
    public void notifyDidLoadMore(boolean isNoMore) {
        mHasMore = !isNoMore;
        // The header is untouched here because loading more never changes its height.
        mIsLoadingMore = false;
    }

    @Override
    public boolean onMotionMove(MotionEvent ev, int delta) {
        // Returning false keeps ScrollOverListView from starting a pull during a refresh, so
        // onMotionUp is not reached while refreshing either.
        if (mIsRefreshing) {
            return false;
        }
        // 拉动距离的一半作为提示的高度
        setHeaderHeight(Math.max(0, mHeaderHeight + delta / 2));
        return true;
    }

    @Override
    public void onMotionUp(MotionEvent ev) {
        if (mHeaderHeight >= mRefreshHeight) {
            mIsRefreshing = true;
            // Holds the header at exactly the threshold height while the caller's refresh runs.
            setHeaderHeight(mRefreshHeight);
            mHeaderTv.setText(R.string.refreshing);
            if (mOnPullDownListener != null) {
                mOnPullDownListener.onRefresh();
            }
        } else {
            setHeaderHeight(0);
        }
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = height;
        // While refreshing, the refreshing text set in onMotionUp is kept.
        if (!mIsRefreshing) {
            mHeaderTv.setText(height >= mRefreshHeight ? R.string.release_to_refresh
                    : R.string.pull_to_refresh);
        }
        ViewGroup.LayoutParams params = mHeaderTv.getLayoutParams();
        params.height = height;
        mHeaderTv.setLayoutParams(params);
    }
}
