/*
 * Draws a single piece of text centred over a filled circle or rectangle whose colour is picked
 * from a fixed table by an integer type. setLetter stores the text and the colour, setOval picks
 * the shape, and setTextSize changes the text size; each setter calls invalidate, so the next
 * onDraw uses the new values. onDraw ignores any image set through the ImageView parent and paints
 * only the background shape and the text.
 */
package cn.com.quamelio.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 字母头像：在按工单类型着色的圆形或方形上画一个字
 */
public class LetterImageView extends ImageView {

    /**
     * 工单类型对应的背景颜色，下标为类型，其他类型用灰色
     */
    private static final int[] TYPE_COLORS = {
            Color.GRAY,
            Color.rgb(0xF0, 0x8C, 0x00), // 1 宣传
            Color.rgb(0x3F, 0x7F, 0xDF), // 2 会议
            Color.rgb(0x2E, 0xA0, 0x4E), // 3 维护
            Color.rgb(0x8E, 0x44, 0xAD), // 4 装机
            Color.rgb(0xD0, 0x30, 0x30)  // 5 维修
    };

    /**
     * Starts empty, so a view whose setLetter is never called shows only the background shape.
     */
    private String mLetter = "";
    private boolean mOval; // =true 画圆形，否则画方形
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterImageView(Context context) {
        this(context, null);
    }

    public LetterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The default size is 16sp, converted to pixels with scaledDensity so it follows the
        // user's font scale; for example, scaledDensity 2.0 gives 32px.
        mTextPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        // The first table entry is the fallback colour until setLetter supplies a valid type.
        mBackgroundPaint.setColor(TYPE_COLORS[0]);
    }

    /**
     * 设置画圆形还是方形
     */
    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    /**
     * 设置字的大小
     * 
     * @param size 单位px
     */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    /**
     * 设置要画的字和背景颜色对应的工单类型
     */
    public void setLetter(String letter, int type) {
        mLetter = letter;
        // Only indexes 1 to 5 select their own colour; 0, any negative value and any value of 6 or
        // more fall back to index 0, so an unknown type can never index past the array.
        mBackgroundPaint.setColor(type > 0 && type < TYPE_COLORS.length ? TYPE_COLORS[type] : TYPE_COLORS[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mOval) {
            // The radius is half the shorter side, so the circle always fits; for example, a
            // 100x80 view gets a circle centred at (50, 40) with radius 40.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, mBackgroundPaint);
        } else {
            canvas.drawRect(0, 0, width, height, mBackgroundPaint);
        }
        // 字的基线让字在竖直方向居中
        float baseline = height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        // Text alignment is CENTER, so x is the middle of the view. For the baseline, ascent is
        // negative and descent positive; with ascent -15, descent 4 and height 80 it is 40 -
        // (-11)/2 = 45.5.
        canvas.drawText(mLetter, width / 2f, baseline, mTextPaint);
    }
}
