/*
 * Draws the drawable's bitmap center-cropped into a circle that fits the padded content area, then
 * strokes a white ring of mBorderWidth pixels just inside the circle's edge. onDraw converts the
 * drawable with getBitmap and scales it through a shader matrix so that it covers the circle. It
 * fills the inner circle with that shader, then draws the ring. Nothing is drawn when there is no
 * drawable, or when the drawable has no size to render at.
 */
package cn.com.quamelio.manager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按中心裁剪后画在圆里，外面一圈白色边框
 */
public class CircleImageView extends ImageView {

    private int mBorderWidth; // 边框宽度，单位px
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default border is 2 dp in pixels, e.g. 6 px at density 3.
        mBorderWidth = (int) (2 * context.getResources().getDisplayMetrics().density);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    /**
     * 设置边框宽度，0为不画边框
     * 
     * @param borderWidth 单位px
     */
    public void setBorderWidth(int borderWidth) {
        mBorderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The radius comes from the smaller side, so a non-square view gets a circle centered in
        // its content box.
        float radius = Math.min(width, height) / 2f;

        // 按中心裁剪把图片缩放到圆所在的正方形
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        // Example: for 100×100 content and a 200×100 bitmap, scale = max(100/200, 100/100) = 1.
        // The translation is (50−100, 50−50) = (−50, 0), so the middle 100 px show.
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
                cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        // The image radius leaves room for the ring: with radius 50 and border 6, the image fills
        // radius 44.
        canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);

        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centered on its path, so radius − border/2 (47 here) makes the 6 px ring
            // span 44 to 50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    /**
     * 把图片转成Bitmap，不是BitmapDrawable的按它自身的大小画出来
     */
    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain color, are rendered at the view's size
        // instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
