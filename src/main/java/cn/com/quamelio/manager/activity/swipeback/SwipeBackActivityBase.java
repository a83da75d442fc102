/*
 * Declares the swipe-back operations an activity exposes to its layout and callers.
 */
package cn.com.quamelio.manager.activity.swipeback;

public interface SwipeBackActivityBase {

    public SwipeBackLayout getSwipeBackLayout();

    public void setSwipeBackEnable(boolean enable);

    public void scrollToFinishActivity();

}
