/*
 * Drives the splash screen under Robolectric by advancing the main looper in half-second steps
 * until the activity finishes, then checks which page it starts and whether it starts the APK
 * download service. Stub server state picks the path: with no token the login page opens, and
 * after signIn the home page opens. A server version newer than the app's starts a download, and
 * the finished file is offered to the package installer. The settle, signIn and nextStarted
 * helpers come from AppTestCase.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.service.DownApkService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class LoadingActivityTest extends AppTestCase {

    /** The splash runs its logo animation, asks for the version, then opens the next page. */
    private LoadingActivity runSplash() {
        // setup() runs the create, start and resume steps, and the focus event is then sent so the
        // splash sees its window gain focus, as it would on a device.
        return play(Robolectric.buildActivity(LoadingActivity.class).setup().windowFocusChanged(true).get());
    }

    private LoadingActivity play(LoadingActivity activity) {
        // At least 4 steps (2 seconds of looper time) always run, even if the activity finishes
        // early, and at most 20 steps (10 seconds). From step 5 on, the loop stops once the
        // activity is finishing. For example, if it finishes during step 2, steps 3 and 4 still
        // run and the loop ends after step 4.
        for (int i = 0; i < 20 && (i < 4 || !activity.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Work queued during each tick is handled before the clock moves on again.
            settle();
        }
        return activity;
    }

    @Test
    public void withoutTokenTheLoginPageOpens() {
        LoadingActivity activity = runSplash();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The version sent is the newest one, so nothing is downloaded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The login page takes the focus; the splash opens nothing more.
        activity.onWindowFocusChanged(false);
        // play is reused on the same activity: once the focus is lost, up to 20 more steps must
        // start nothing.
        assertNull(nextStarted(play(activity)));
    }

    @Test
    public void withTokenTheHomePageOpens() {
        signIn("M001");
        LoadingActivity activity = runSplash();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void anOlderVersionDownloadsTheApkAndAsksToInstallIt() throws Exception {
        // Setting the server's newest version to "2.0" makes the installed app's version the older
        // one.
        server.state.newestVersion = "2.0";
        LoadingActivity activity = runSplash();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownApkService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records startService calls, so the service is built from the captured
        // intent and started by hand with flags 0 and start id 1.
        Robolectric.buildService(DownApkService.class, download).create().startCommand(0, 1);
        Intent install = null;
        // The download finishes off the main thread, so the test polls up to 500 times, 10 ms
        // apart (about 5 seconds), for the install intent.
        for (int i = 0; i < 500 && install == null; i++) {
            Thread.sleep(10);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path of the install intent's data URI is read as a local file and must match the
        // stub server's APK byte for byte.
        assertArrayEquals(server.state.apkBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
