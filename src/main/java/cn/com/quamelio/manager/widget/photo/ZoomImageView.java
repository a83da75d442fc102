/*
 * An ImageView that shows its picture through one Matrix, which pinch and drag gestures change.
 * resetMatrix fits and centres the picture whenever a drawable is set or the size changes, and
 * records that fit as the base scale. ScaleDragGestureDetector reports scale and drag gestures
 * through onScale and onDrag, which change the matrix. After each change, checkBounds slides the
 * picture back so that a smaller side stays centred and a larger side leaves no gap at its edges.
 */
package cn.com.quamelio.manager.widget.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.com.quamelio.manager.widget.photo.gestures.GestureDetector;
import cn.com.quamelio.manager.widget.photo.gestures.OnGestureListener;
import cn.com.quamelio.manager.widget.photo.gestures.ScaleDragGestureDetector;

/**
 * 可缩放、拖动的图片控件
 * 图片先居中完整显示，可放大到 3 倍，放大后可拖动，边缘不留空白。
 */
public class ZoomImageView extends ImageView implements OnGestureListener {

    /** 最大放大倍数（相对完整显示） */
    private static final float MAX_SCALE = 3.0f;

    /**
     * This matrix is the single source of the displayed transform; every change is written back
     * with setImageMatrix.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer that getScale reuses on each call to avoid allocating.
     */
    private final float[] mMatrixValues = new float[9];
    private GestureDetector mGestureDetector;
    /** 完整显示时的缩放比例 */
    private float mBaseScale = 1.0f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only affects drawing in MATRIX scale mode.
        setScaleType(ScaleType.MATRIX);
        // Every touch goes to this detector, which calls back into this view.
        mGestureDetector = new ScaleDragGestureDetector(context);
        mGestureDetector.setOnGestureListener(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable is fitted again, discarding any zoom or pan.
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real size change refits, so a layout pass that keeps the size leaves the user's
        // zoom alone.
        if (changed) {
            resetMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 放大或缩放中不让 ViewPager 翻页
        if (getParent() != null && (getScale() > mBaseScale * 1.01f || mGestureDetector.isScaling())) {
            // The 1.01 factor allows for float error, so a picture at the base scale still lets
            // the parent intercept swipes.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // All events go to the detector, and its result becomes this method's result.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 当前缩放比例
     */
    public float getScale() {
        mMatrix.getValues(mMatrixValues);
        // Scale is only ever applied evenly in x and y here, so the x entry stands for both.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onDrag(float dx, float dy) {
        // A drag can push the picture out of place; checkBounds corrects it right after.
        mMatrix.postTranslate(dx, dy);
        checkBounds();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // 不做惯性滑动
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The new scale is clamped between the base and three times the base. With a base of 0.5,
        // a current 1.2 and a factor of 1.5, the product 1.8 is clamped to 1.5.
        float newScale = Math.max(mBaseScale, Math.min(mBaseScale * MAX_SCALE, scale * scaleFactor));
        // postScale multiplies the matrix, so it needs the ratio from the current scale: here 1.5
        // / 1.2 = 1.25, about the finger focus.
        mMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        checkBounds();
    }

    /**
     * 图片居中完整显示
     */
    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // 构造时父类会先调用 setImageDrawable，此时 mMatrix 还未初始化
        if (mMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Until the view and the drawable both have positive sizes there is nothing to fit;
            // the next layout or setImageDrawable tries again.
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole picture. A 2000x1000 picture in a 1080x1920 view gives
        // min(0.54, 1.92) = 0.54.
        mBaseScale = Math.min(getWidth() / dw, getHeight() / dh);
        mMatrix.reset();
        mMatrix.postScale(mBaseScale, mBaseScale);
        // In that example the picture is 1080x540, so it shifts by 0 across and (1920 - 540) / 2 =
        // 690 down.
        mMatrix.postTranslate((getWidth() - dw * mBaseScale) / 2, (getHeight() - dh * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    /**
     * 图片小于控件时居中，大于控件时边缘不留空白
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Mapping the drawable's own bounds gives where the picture sits on screen now.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // A side that fits is centred: width 540 in a 1080 view with left at 100 gives dx = 270 -
        // 100 = 170.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Both corrections are applied at once, then the matrix is pushed to the view.
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
