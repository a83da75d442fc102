/*
 * Supplies empty animation and finish hooks, so this holder does nothing when either is called.
 */
package cn.com.quamelio.manager.widget.calendar.models;

public class StubViewHolder extends AbstractViewHolder {

    @Override
    protected void onAnimate(float interpolatedTime) {

    }

    @Override
    public void onFinish(boolean mInit) {

    }

}
