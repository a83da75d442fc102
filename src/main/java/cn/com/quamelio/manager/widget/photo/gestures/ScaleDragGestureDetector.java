/*
 * Turns a touch stream into scale, drag and fling callbacks for a single OnGestureListener. Each
 * event goes first to a platform ScaleGestureDetector, which produces scale callbacks; the same
 * event then moves a focus point, which is the average of the fingers that are still down. Moving
 * that focus past the touch slop starts a drag, and a fast finish to a drag becomes a fling. A
 * VelocityTracker lives from ACTION_DOWN until up or cancel. The listener must be set before any
 * events arrive, because it is called without a null check.
 */
package cn.com.quamelio.manager.widget.photo.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 基于 ScaleGestureDetector 的手势识别：缩放、拖动和快速滑动。
 * 拖动以所有手指的中心点计算，手指数变化时重新定位中心点，避免跳动。
 */
public class ScaleDragGestureDetector implements GestureDetector {

    private final ScaleGestureDetector mScaleDetector;
    /**
     * The distance in pixels the focus must move before a drag starts, so small jitter during a
     * tap is ignored.
     */
    private final float mTouchSlop;
    /**
     * A fling is reported only when the faster axis reaches this speed in pixels per second.
     */
    private final float mMinimumVelocity;
    private OnGestureListener mListener;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchX, mLastTouchY;
    private boolean mIsDragging;

    public ScaleDragGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is dropped before it reaches the listener's matrix
                // maths.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event first, whether or not a drag follows.
        mScaleDetector.onTouchEvent(ev);

        // 中心点，抬起的手指不计入
        int action = ev.getActionMasked();
        // On ACTION_POINTER_UP the finger being lifted is still in the event, so its index is
        // skipped.
        int upIndex = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != upIndex) {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
        }
        // At least one finger always counts. With fingers at (100,100) and (300,100), lifting the
        // second gives a focus of (100,100) rather than (200,100).
        float focusX = sumX / count;
        float focusY = sumY / count;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture gets a new tracker and starts as not dragging.
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = focusX;
                mLastTouchY = focusY;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger is added or lifted, the reference point moves to the new focus, so
                // the change in average does not show as a jump in the drag.
                mLastTouchX = focusX;
                mLastTouchY = focusY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = focusX - mLastTouchX;
                float dy = focusY - mLastTouchY;
                if (!mIsDragging) {
                    // Until a drag starts, the distance is measured from the last reference point.
                    // Once past the slop, dragging stays on until the next ACTION_DOWN, and the
                    // first drag delivers the whole distance moved so far.
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    mListener.onDrag(dx, dy);
                    // The reference point only follows the fingers while dragging, which is what
                    // lets the slop check add up small moves.
                    mLastTouchX = focusX;
                    mLastTouchY = focusY;
                    if (mVelocityTracker != null) {
                        // Only moves made while dragging are added to the tracker, so the fling
                        // speed comes from the drag itself.
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // Units of 1000 give velocities in pixels per second, the same units as
                    // mMinimumVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vX = mVelocityTracker.getXVelocity();
                    float vY = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                        // The fling starts from the last drag focus point, not from the point
                        // where the finger lifted.
                        mListener.onFling(mLastTouchX, mLastTouchY, vX, vY);
                    }
                }
                // The tracker is recycled on both up and cancel, so none survives past a gesture.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // Always true, so the view keeps getting every later event of the gesture.
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean isScaling() {
        // Reports whether the platform detector has a scale gesture in progress right now.
        return mScaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }
}
