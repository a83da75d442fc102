/*
 * Base activity that wraps its content in a SwipeBackLayout so the page can be dragged right to
 * close it. The layout is built in onCreate and moved into the window in onPostCreate. The other
 * methods delegate to the layout, so they need onCreate to have run first.
 */
package cn.com.quamelio.manager.activity.swipeback;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 可右滑返回的 activity，setSwipeBackEnable(false) 关闭手势
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before a subclass's own onCreate code runs when it calls super first, so
        // setSwipeBackEnable can be called from there.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    /**
     * 子类在 onCreate 里设置完布局后，才把它包进 SwipeBackLayout
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
