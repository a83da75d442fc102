/*
 * Wraps a system Toast with settable text, duration, text size, background and entry animation,
 * all applied in show. A static field remembers the last toast shown by any instance, so
 * cancelAllSuperToasts cancels that toast no matter which instance created it. Styling applies
 * only when the system supplies a toast view.
 */
package cn.com.quamelio.manager.utils.toast;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quamelio.manager.R;

/**
 * 轻提示，底层为系统 Toast
 */
public class AppToast {

    /**
     * 出现动画
     */
    public enum Animations {
        FADE, FLYIN
    }

    /**
     * 背景
     */
    public enum Background {
        /**
         * Each background holds the drawable that is applied as the toast view's background.
         */
        GRAY(R.drawable.bg_toast_gray);

        private final int resId;

        Background(int resId) {
            this.resId = resId;
        }
    }

    /**
     * 最近显示的一条，cancelAllSuperToasts 取消它
     */
    private static Toast sCurrentToast;

    private Context mContext;
    private String mText;
    /**
     * Defaults: fade animation, 2000 ms (short), 14 sp text, gray background.
     */
    private Animations mAnimations = Animations.FADE;
    private int mDuration = 2000;
    private int mTextSize = 14;
    private Background mBackground = Background.GRAY;

    public AppToast(Context context) {
        mContext = context;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setAnimations(Animations animations) {
        mAnimations = animations;
    }

    /**
     * @param duration 毫秒；系统 Toast 只有长短两档，超过 2750 用长的
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * @param textSize sp
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setBackground(Background background) {
        mBackground = background;
    }

    public void show() {
        // The duration maps to one of two levels: 2750 gives LENGTH_SHORT, and 3000 gives
        // LENGTH_LONG.
        Toast toast = Toast.makeText(mContext, mText, mDuration > 2750 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // 新系统上文字 Toast 由系统绘制，没有 view 可改样式
        View view = toast.getView();
        if (view != null) {
            view.setBackgroundResource(mBackground.resId);
            TextView messageTv = (TextView) view.findViewById(android.R.id.message);
            if (messageTv != null) {
                messageTv.setTextColor(mContext.getResources().getColor(R.color.global_white));
                messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }
            // FADE adds nothing beyond the system's own animation; only FLYIN starts an extra
            // slide-in.
            if (mAnimations == Animations.FLYIN) {
                view.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
            }
        }
        // The toast is recorded before show, so a cancel issued right afterwards still reaches it.
        sCurrentToast = toast;
        toast.show();
    }

    /**
     * 取消正在显示的提示
     */
    public static void cancelAllSuperToasts() {
        if (sCurrentToast != null) {
            sCurrentToast.cancel();
            sCurrentToast = null;
        }
    }
}
