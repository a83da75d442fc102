/*
 * Declares a touch handler that takes motion events, reports whether scaling is under way, and
 * forwards results to a settable listener.
 */
package cn.com.quamelio.manager.widget.photo.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
