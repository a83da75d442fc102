/*
 * FrameLayout that takes over the activity's content view and moves it horizontally with a
 * ViewDragHelper. Touches go to the helper only while the gesture is enabled. DragCallback accepts
 * only drags that start at the left edge and keeps the view within 0 to the layout's width. When
 * the finger lifts, the layout either finishes the activity or settles the view back to 0, and
 * computeScroll advances that settling frame by frame. attachToActivity must run before any drag
 * or scrollToFinishActivity, since both use mActivity and mContentView.
 */
package cn.com.quamelio.manager.activity.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 右滑返回的外层布局：从左边缘拖动时页面跟着手指右移，松手时过了宽度的三分之一就关闭页面，否则弹回
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 关闭页面需要拖过的宽度比例
     */
    private static final float FINISH_THRESHOLD = 1f / 3;

    private Activity mActivity;
    private View mContentView;
    private ViewDragHelper mDragHelper;
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        // The helper is bound to this layout, and DragCallback decides what may be captured and
        // how far it moves.
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only touches at the left edge count as edge touches, which tryCaptureView checks.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把 activity 的 decor 下的内容移进本布局，本布局再放回 decor
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is the window's content root, and it becomes this layout's
        // only child.
        View content = decor.getChildAt(0);
        // Removed first because a view can have only one parent; adding it while it is still in
        // the decor throws IllegalStateException.
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 页面滑出屏幕并关闭
     */
    public void scrollToFinishActivity() {
        // Moves the content so its left edge equals the layout width; for example, with a width of
        // 1080 and a left of 400, the offset is 680, which puts the view fully off-screen with no
        // animation.
        mContentView.offsetLeftAndRight(getWidth() - mContentView.getLeft());
        mActivity.finish();
        // Passing 0, 0 turns off the window transition, so the page, already moved off-screen, is
        // not animated a second time.
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            // When disabled, touches are never intercepted and reach the content normally.
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the settling view one step, and invalidating again repeats this until
        // the helper reports that the view has come to rest.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 只接手从左边缘开始的拖动
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper capture horizontal drags even when they start over
            // clickable children.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // For example, with a width of 1080, a left of -20 clamps to 0 and 1500 clamps to
            // 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Vertical movement is fixed at 0.
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Release velocity is ignored: with a width of 1080 the threshold is 360, so a left of
            // 400 finishes the activity and 300 springs back.
            if (releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD) {
                scrollToFinishActivity();
            } else {
                mDragHelper.settleCapturedViewAt(0, 0);
                // Invalidating starts the computeScroll loop that animates the view back to 0.
                invalidate();
            }
        }
    }
}
