/*
 * A switch view that flips between on and off each time it is clicked, redraws, and then reports
 * the new state to an optional listener. onMeasure gives a 50dp x 30dp default size, and onDraw
 * paints a rounded track in the state colour with a white round knob at the left (off) or right
 * (on) end.
 */
package cn.com.quamelio.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击在开和关之间切换，并通知OnToggleChanged。默认为关
 */
public class ToggleButton extends View {

    private static final int COLOR_ON = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int COLOR_OFF = Color.rgb(0xDD, 0xDD, 0xDD);

    /**
     * Only the click handler changes this field; no setter for it is shown.
     */
    private boolean mToggleOn = false;
    private OnToggleChanged mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    /**
     * 开关状态改变的回调
     */
    public interface OnToggleChanged {
        /**
         * @param on =true 打开
         */
        void onToggle(boolean on);
    }

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips and the redraw is requested before the listener runs, so the
                // listener always receives the new state.
                mToggleOn = !mToggleOn;
                invalidate();
                if (mListener != null) {
                    mListener.onToggle(mToggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        // Passing null stops the notifications; the view still toggles.
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content时为50dp x 30dp
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the default only for wrap_content: at density 2.0 that is 100x60px,
        // reduced to fit under an AT_MOST limit, while an EXACTLY spec keeps its given size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A corner radius of half the height turns the track ends into semicircles, and the same
        // radius sets the knob's centre line.
        float radius = height / 2f;
        // 底色
        mPaint.setColor(mToggleOn ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 圆形滑块，打开时在右边
        mPaint.setColor(Color.WHITE);
        // The knob centre sits one radius in from the chosen edge; in a 100x60 view it is x = 70
        // when on and x = 30 when off.
        float cx = mToggleOn ? width - radius : radius;
        // Shrinking the knob radius by 2px leaves a thin ring of track colour around it.
        canvas.drawCircle(cx, radius, radius - 2, mPaint);
    }
}
