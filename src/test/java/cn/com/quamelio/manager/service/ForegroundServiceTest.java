/*
 * Tests the foreground service that HomeActivity starts. fix() sets the GPS last-known location in
 * the shadow LocationManager, which is the first source the LocationClient stub reads. Once
 * created, the service must post an ongoing resident notification and copy the fix into
 * GlobalConstant.LAT and LNG. It must pick up a new fix on the 30-second scan. After destroy it
 * must stop updating and remove the notification.
 */
package cn.com.quamelio.manager.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.constant.GlobalConstant;
import cn.com.quamelio.manager.utils.NotificationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class ForegroundServiceTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void theHomeServicePostsTheResidentNotificationAndKeepsTheLocationUntilDestroyed() {
        signIn("M001");
        start(HomeActivity.class);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), intent.getComponent().getClassName());

        fix(31.2304, 121.4737);
        // The service is built from the captured intent and only created, not started, so onCreate
        // alone must set up location and the notification.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, intent).create();
        // Idling runs the first scan that starting the location client posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(shadowOf(manager).getNotification(NotificationUtil.RESIDENT_NOTIFY_ID)).isOngoing());
        assertEquals(31.2304, GlobalConstant.LAT, 1e-9);
        assertEquals(121.4737, GlobalConstant.LNG, 1e-9);

        // The next fix comes with the 30-second scan; after destroy none comes.
        fix(31.2400, 121.4800);
        // 31 seconds passes one 30-second span, so exactly one scan runs and picks up the second
        // fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(31.2400, GlobalConstant.LAT, 1e-9);
        service.destroy();
        fix(31.2500, 121.4900);
        // The third fix is set after destroy, so LAT staying at 31.2400 shows the scan has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(31.2400, GlobalConstant.LAT, 1e-9);
        assertNull(shadowOf(manager).getNotification(NotificationUtil.RESIDENT_NOTIFY_ID));
    }
}
