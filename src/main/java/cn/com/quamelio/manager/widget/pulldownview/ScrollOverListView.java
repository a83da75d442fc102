/*
 * A ListView that takes over the touch stream once the user drags downward while the list sits at
 * its top. From then on, each move is handed to OnScrollOverListener as a per-event delta, and the
 * final up or cancel goes to onMotionUp. Until a pull starts, or when the listener declines it,
 * events go to the normal ListView handling.
 */
package cn.com.quamelio.manager.widget.pulldownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 滑到顶部还继续下拉时，把拖动交给OnScrollOverListener（PullDownView）处理的ListView。
 * 不添加HeaderView，所以点击事件里的position就是数据的下标。
 */
public class ScrollOverListView extends ListView {

    /**
     * Updated on every down and move, so each delta covers only the last event.
     */
    private int mLastY;
    private boolean mPulling; // =true 正在下拉，拖动由监听处理
    private OnScrollOverListener mOnScrollOverListener;

    /**
     * 顶部继续下拉的监听
     */
    public interface OnScrollOverListener {
        /**
         * 在顶部拖动
         * 
         * @param delta 这次移动的距离，向下为正
         * @return =true 处理了这次拖动，列表不再滚动
         */
        boolean onMotionMove(MotionEvent ev, int delta);

        /**
         * 下拉后松手
         */
        void onMotionUp(MotionEvent ev);
    }

    public ScrollOverListView(Context context) {
        super(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        mOnScrollOverListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 用屏幕坐标，下拉时列表本身会往下移
        int y = (int) ev.getRawY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = y - mLastY;
                mLastY = y;
                // Once pulling, every move goes to the listener, upward ones included, and the
                // list never scrolls. The listener is non-null here because mPulling is only set
                // after that check.
                if (mPulling) {
                    mOnScrollOverListener.onMotionMove(ev, delta);
                    return true;
                }
                // A pull starts only on a downward move at the top that the listener accepts. An
                // upward move, or any move below the top, scrolls the list as usual.
                if (delta > 0 && mOnScrollOverListener != null && isAtTop()
                        && mOnScrollOverListener.onMotionMove(ev, delta)) {
                    mPulling = true;
                    // 列表自己不再处理这次触摸，取消按下的状态
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that became a pull reports a release. Ordinary taps and scrolls
                // reach the list untouched.
                if (mPulling) {
                    mPulling = false;
                    mOnScrollOverListener.onMotionUp(ev);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 第一项完整显示（或没有数据）时在顶部
     */
    private boolean isAtTop() {
        // Position 0 with the first child's top at or below the top padding means the first row is
        // fully shown. An empty list counts as being at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
