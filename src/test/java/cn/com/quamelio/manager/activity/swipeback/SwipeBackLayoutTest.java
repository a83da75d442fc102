/*
 * Tests the swipe-back gesture by feeding synthetic touch events to an activity's decor view.
 * swipe() presses at x = 2, moves right in ten steps 16 ms apart to the given share of the width,
 * and releases at 200 ms. It then idles the main looper so that work posted by the gesture runs
 * before isFinishing is read. Settings closes only on the longer drag. The loading, login and home
 * pages ignore even an 80% drag.
 */
package cn.com.quamelio.manager.activity.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.activity.LoadingActivity;
import cn.com.quamelio.manager.activity.LoginActivity;
import cn.com.quamelio.manager.activity.account.SettingActivity;

import org.junit.Test;

public class SwipeBackLayoutTest extends AppTestCase {

    /** Presses near the left edge, drags right to the given share of the width, and lets go. */
    private static void swipe(Activity activity, float share) {
        View decor = activity.getWindow().getDecorView();
        // Touches at half the height so that only the horizontal distance varies.
        float y = decor.getHeight() / 2f;
        float to = decor.getWidth() * share;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Linear steps from x = 2 to the target; for a 1000-pixel width and share 0.6, step 5
            // lands at 2 + 598 × 5 / 10 = 301.
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    2 + (to - 2) * step / 10, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, to, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDragPastAThirdClosesThePage() {
        SettingActivity activity = start(SettingActivity.class);
        // 0.25 stays under one third of the width and 0.6 passes it, so only the second swipe may
        // close the page.
        swipe(activity, 0.25f);
        assertFalse(activity.isFinishing());
        swipe(activity, 0.6f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSplashLoginAndHomePagesStay() {
        signIn("M001");
        for (Class<? extends Activity> cls : new Class[]{LoadingActivity.class, LoginActivity.class, HomeActivity.class}) {
            Activity activity = start(cls);
            swipe(activity, 0.8f);
            // The class name is the assert message, so a failure tells which page closed.
            assertFalse(cls.getSimpleName(), activity.isFinishing());
        }
    }
}
