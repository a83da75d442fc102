package cn.com.quamelio.manager.widget.calendar.models;

/**
 * 日历动画的视图持有者基类，子类实现动画过程和结束时的处理
 */
public abstract class AbstractViewHolder {

    /**
     * 动画进行中回调
     *
     * @param interpolatedTime 插值后的进度，0 到 1
     */
    protected abstract void onAnimate(float interpolatedTime);

    /**
     * 动画结束回调
     *
     * @param mInit 是否为初始状态
     */
    public abstract void onFinish(boolean mInit);

}
