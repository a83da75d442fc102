package cn.com.quamelio.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.NotificationUtil;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import com.android.volley.RequestQueue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import stubserver.StubServer;
import stubserver.StubState;

/**
 * What every job test stands on: the stub server on a free local port with the app's server
 * setting pointed at it, a fresh app state for each test, and Volley's replies let through the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void freshApp() throws Exception {
        server = StubServer.local();
        // These singletons outlive one Robolectric application and would hold the last test's database.
        setStatic(DrManagerApplication.class, "mDaoMaster", null);
        setStatic(DrManagerApplication.class, "mDaoSession", null);
        setStatic(DBHelper.class, "instance", null);
        setStatic(DBHelper.class, "mContext", null);
        setStatic(NotificationUtil.class, "mInstance", null);
    }

    /** Signs the given work number in as LoginActivity stores it, with a token the server knows. */
    protected StubState.Person signIn(String employeeNo) {
        for (StubState.Person person : server.state.people.values()) {
            if (person.employeeNo.equals(employeeNo)) {
                String token = "token-" + person.id;
                server.state.tokens.put(token, person);
                UserPreferences preferences = new UserPreferences(RuntimeEnvironment.getApplication());
                preferences.setToken(token);
                preferences.setDeptId(person.deptid);
                preferences.setManagerRole(person.managerRole);
                return person;
            }
        }
        throw new IllegalArgumentException(employeeNo);
    }

    /** Runs the main looper until no Volley request is under way any more. */
    protected void settle() {
        try {
            RequestQueue queue = DrManagerApplication.getInstance().getQueue();
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> current = (Set<?>) field.get(queue);
            long deadline = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (current) {
                    if (current.isEmpty()) {
                        return;
                    }
                }
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        fail("a request is still under way");
    }

    /** Starts an activity, lets its requests finish and returns it. */
    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
