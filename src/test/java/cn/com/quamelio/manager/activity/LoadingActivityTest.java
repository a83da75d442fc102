package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.service.DownApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LoadingActivityTest extends AppTestCase {

    /** The splash runs its logo animation, asks for the version, then opens the next page. */
    private LoadingActivity runSplash() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get();
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
        return activity;
    }

    @Test
    public void withoutTokenTheLoginPageOpens() {
        LoadingActivity activity = runSplash();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withTokenTheHomePageOpens() {
        signIn("M001");
        LoadingActivity activity = runSplash();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
