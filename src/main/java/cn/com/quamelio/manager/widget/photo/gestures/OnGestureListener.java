/*
 * Receives drag deltas, fling start points with velocities, and a scale factor with its focus
 * point.
 */
package cn.com.quamelio.manager.widget.photo.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
            float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
