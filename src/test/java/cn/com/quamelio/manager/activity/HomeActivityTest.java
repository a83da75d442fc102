/*
 * Exercises the home screen against the stub server. It covers the monthly figures filtered by
 * month and department, replacing the stored groups, communities and employees with the server's,
 * and reporting the push client id for each signed-in person. It also covers receiver cleanup
 * across a lifecycle, the push notification and badge, and double-back-to-exit. Orders are moved
 * or added in the stub state before the activity starts, so its first requests see them.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.account.PersonalInfoActivity;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.NotificationUtil;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

public class HomeActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts every seeded order on the given day. */
    private void moveOrders(LocalDate day) {
        // Each seeded order begins on the given day, at a time from StubState.seconds, and ends
        // 3600 seconds later.
        for (StubState.Order order : server.state.orders.values()) {
            order.begin = StubState.seconds(day, 10);
            order.end = order.begin + 3600;
        }
    }

    private void addOrder(int type, int state, int deptid, LocalDate day) {
        StubState.Order order = new StubState.Order();
        // newId keeps the added order's key clear of the seeded orders' keys.
        order.id = server.state.newId();
        order.type = type;
        order.state = state;
        order.deptid = deptid;
        order.begin = StubState.seconds(day, 10);
        order.end = order.begin + 3600;
        server.state.orders.put(order.id, order);
    }

    @Test
    public void homeShowsThisMonthsFiguresOfTheDept() {
        signIn("M001");
        moveOrders(LocalDate.now());
        // One added order falls in last month and the other in department 2, so the expected
        // figures rest on the seeded orders.
        addOrder(4, 9, 1, LocalDate.now().minusMonths(1));
        addOrder(3, 9, 2, LocalDate.now());
        HomeActivity home = start(HomeActivity.class);
        // Two campaigns, one maintenance order, no installation; one finished work order (meetings left out).
        assertEquals("2", text(home, R.id.tv_monthly_proganda));
        assertEquals("1", text(home, R.id.tv_monthly_maintain));
        assertEquals("0", text(home, R.id.tv_monthly_current_install));
        assertEquals("1", text(home, R.id.tv_compelete_mission));
    }

    @Test
    public void aMonthWithoutOrdersShowsTheErrorText() {
        signIn("M001");
        // With every order in last month, this month has nothing to count.
        moveOrders(LocalDate.now().minusMonths(1));
        HomeActivity home = start(HomeActivity.class);
        String error = app.getString(R.string.error_statistic);
        // The error string replaces the number rather than a "0".
        assertEquals(error, text(home, R.id.tv_monthly_proganda));
        assertEquals(error, text(home, R.id.tv_compelete_mission));
    }

    @Test
    public void theServersGroupsCommunitiesAndEmployeesReplaceTheStoredOnes() {
        signIn("M001");
        // A stale employee stored beforehand must be gone after the home screen syncs.
        DBHelper.getInstance(app).addToEmployeeTable(new Employee("99", "旧员工", "E099", "old"));
        start(HomeActivity.class);
        DBHelper db = DBHelper.getInstance(app);
        List<String> stored = new ArrayList<>();
        db.getCommunityGroupList().forEach(g -> stored.add(g.getId() + g.getName()));
        db.getCommunityList().forEach(c -> stored.add(c.getId() + c.getName()));
        db.getEmployeeList().forEach(e -> stored.add(e.getId() + e.getEmployee_no() + e.getName()));
        // The exact list, in order, shows the old row was dropped and the groups, communities and
        // employees are stored as the server sent them.
        assertEquals(List.of("1东城社区组", "2西城社区组", "1和平里社区", "2安定门社区", "3月坛社区",
                "11E001赵一", "12E002钱二", "13E003孙三", "14E004李四"), stored);
    }

    @Test
    public void theClientIdThatPushHandsOverIsReportedForWhoeverSignsIn() {
        StubState.Person first = signIn("M001");
        start(HomeActivity.class);
        String clientId = PushManager.getInstance().getClientid(app);
        assertEquals(clientId, first.clientId);
        // The flag records that this person's client id reached the server.
        assertTrue(new UserPreferences(app).isUploadedCid());

        // Logging out through the personal info page, then settling its request, comes before the
        // second sign-in.
        click(start(PersonalInfoActivity.class), R.id.btn_logout);
        settle();
        StubState.Person second = signIn("M002");
        start(HomeActivity.class);
        // The same device id must be reported again for the new person.
        assertEquals(clientId, second.clientId);
    }

    @Test
    public void comingBackHomeRegistersNoMoreReceiversAndLeavingLetsThemGo() {
        signIn("M001");
        // Goes through a full leave-and-return before destroy, so a second registration on return
        // would also be caught.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().restart().start().resume()
                .pause().stop().destroy();
        settle();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // Neither the message receiver nor the finish receiver may stay registered after
            // destroy.
            assertFalse(wrapper.intentFilter.hasAction("new_msg_action") || wrapper.intentFilter.hasAction("finish_home_page"));
        }
    }

    @Test
    public void aPushMessageRaisesANotificationAndTheBadgeWhichTheMessageIconClears() {
        signIn("M001");
        HomeActivity home = start(HomeActivity.class);
        // The action is built from the app's package name, and the "action" extra marks it as
        // message data.
        Intent push = new Intent("com.igexin.sdk.action." + app.getPackageName());
        push.putExtra("action", PushConsts.GET_MSG_DATA);
        push.putExtra("payload", "{\"title\":\"新工单\",\"content\":\"东城宣传\"}".getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(push);
        // Idling delivers the broadcast before the notification and badge are read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("新工单", shadowOf(shadowOf(manager).getNotification(NotificationUtil.NORMAL_NOTIFY_ID)).getContentTitle());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_message_count).getVisibility());
        assertEquals("1", text(home, R.id.tv_message_count));

        click(home, R.id.iv_right);
        assertEquals(MsgListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Opening the message list resets the stored unread count to 0.
        assertEquals(0, new UserPreferences(app).getMsgCount());
    }

    /** The second back calls System.exit(0), which a security manager turns into an exception here. */
    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        signIn("M001");
        HomeActivity home = start(HomeActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the exit tip.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(app.getString(R.string.exit_app_tip), lastToast());
        // After 2.1 s the first press has expired, so the next press counts as a new first press
        // and does not finish.
        Thread.sleep(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // checkPermission accepts everything so the test can run and restore the old manager; only
        // checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // This press follows the previous one within two seconds, so the app tries to exit.
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity was finishing before the exit call was stopped.
        assertTrue(home.isFinishing());
    }
}
