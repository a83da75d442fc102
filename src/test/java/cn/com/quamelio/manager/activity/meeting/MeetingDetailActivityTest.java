/*
 * Tests of the meeting detail pages, using a seeded meeting whose times are shifted relative to
 * the current moment. The intent carries only the order id in a WorkListByDateResponseBean, so the
 * page loads everything else from the stub server. Orders are changed directly in server state
 * before or while the page runs. The tests check the text, QR visibility and content, the delete
 * or finish button with its confirm dialog, and the page's five-second timer on the main looper.
 */
package cn.com.quamelio.manager.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.utils.DESUtils;
import cn.com.quamelio.manager.utils.TimeUtil;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import stubserver.StubState;

public class MeetingDetailActivityTest extends AppTestCase {

    /** Opens the page for the order, moved to start the given seconds from now (if > 0). */
    private <T extends Activity> T open(Class<T> cls, long startsIn, StubState.Order order) {
        return start(cls, intent(cls, startsIn, order));
    }

    /**
     * A startsIn of 600 puts the begin 600 s from now and the end 3600 s later. A startsIn of 0
     * keeps the stored times, which the finished page needs. The bean carries the id only.
     */
    private static Intent intent(Class<?> cls, long startsIn, StubState.Order order) {
        if (startsIn > 0) {
            order.begin = System.currentTimeMillis() / 1000 + startsIn;
            order.end = order.begin + 3600;
        }
        WorkListByDateResponseBean bean = new WorkListByDateResponseBean();
        bean.setId(order.id);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("order_tag", bean);
    }

    /** The seeded morning meeting of E001 and E002. */
    private StubState.Order meeting() {
        // Signs in and fills the employee rows before returning the first type-2 order in the
        // map's iteration order.
        signIn("M001");
        LaunchMeetingActivityTest.fillEmployees(server);
        return server.state.orders.values().stream().filter(o -> o.type == 2).findFirst().get();
    }

    /**
     * Each flow layout's child texts are each followed by ";", and each flow is closed by "|". For
     * example, children 赵一 and 钱二 give "赵一;钱二;|".
     */
    private static String names(Activity activity, int... flowIds) {
        String names = "";
        for (int id : flowIds) {
            ViewGroup flow = (ViewGroup) activity.findViewById(id);
            for (int i = 0; i < flow.getChildCount(); i++) {
                names += ((TextView) flow.getChildAt(i)).getText() + ";";
            }
            names += "|";
        }
        return names;
    }

    /**
     * Used for both delete and finish. The page must finish once the server has answered.
     */
    private void confirm(MeetingDetailActivity activity) {
        click(activity, R.id.btn_delete_meeting);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    /** More than 30 minutes before the start: the detail without the QR code, and the button deletes. */
    @Test
    public void anEarlyMeetingIsShownAndDeletedAfterTheWarning() {
        StubState.Order order = meeting();
        // An hour ahead is outside the 30-minute window, so the button deletes and the QR view is
        // invisible.
        MeetingDetailActivity activity = open(MeetingDetailActivity.class, 3600, order);
        // The "||" comes from names' own closing "|" followed by the separator.
        assertEquals("张经理|早会|公司三楼会议室|" + TimeUtil.getTimeSlotByTime("" + order.begin, "" + order.end)
                + "|赵一;钱二;||删除会议|" + View.INVISIBLE, text(activity, R.id.tv_promoter) + "|"
                + text(activity, R.id.tv_meeting_name) + "|" + text(activity, R.id.tv_meeting_position) + "|"
                + text(activity, R.id.tv_meeting_date) + "|" + names(activity, R.id.fl_meeting_participant) + "|"
                + text(activity, R.id.btn_delete_meeting) + "|" + activity.findViewById(R.id.iv_qr).getVisibility());
        confirm(activity);
        assertFalse(server.state.orders.containsKey(order.id));
    }

    /** From 30 minutes before the start the QR code carries the meeting; finishing leaves attendance to show. */
    @Test
    public void aMeetingAboutToStartShowsItsQrCodeAndIsFinished() throws Exception {
        StubState.Order order = meeting();
        // Adding 14 makes three participants. 11 checks in on time, 12 checks in late, and 14 has
        // no check-in, giving one name per flow on the finished page.
        order.employeeIds.add("14");
        order.checkins.put("11", new StubState.Checkin());
        order.checkins.put("12", new StubState.Checkin());
        order.checkins.get("12").late = true; // E004 does not check in
        // 600 s is 10 minutes, inside the 30-minute window.
        MeetingDetailActivity activity = open(MeetingDetailActivity.class, 600, order);
        assertEquals("结束会议", text(activity, R.id.btn_delete_meeting));
        // The bitmap's pixels are decoded with ZXing and decrypted with DES. Both sides are then
        // parsed as JSON, so key order does not matter.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(JSON.parseObject("{plan_id:'" + order.id + "',master:'张经理',meeting_name:'早会',"
                + "meeting_address:'公司三楼会议室'}"), JSON.parseObject(DESUtils.decryptDES(content, DESUtils.KEY)));

        confirm(activity);
        // Finishing sets the stored state to 9.
        assertEquals(9, order.state);
        // startsIn 0 keeps the order's current times.
        Activity finished = open(MeetingFinishedDetailActivity.class, 0, order);
        assertEquals("赵一;|钱二;|李四;|",
                names(finished, R.id.fl_employee_checkin, R.id.fl_employee_late, R.id.fl_employee_lose));
    }

    /** The five-second timer opens the QR code at 30 minutes before the start, even when the detail came after its first tick. */
    @Test
    public void theQrCodeOpensOnTimeWhenTheDetailComesLate() throws Exception {
        StubState.Order order = meeting();
        ActivityController<MeetingDetailActivity> controller;
        // Setup starts the timer, and idling 5 s runs its first tick before any detail arrives.
        // The begin then moves to now + 1802 s, just over 30 minutes. The page first shows 删除会议;
        // after sleeping 2 s, under 1800 s remain, and the next 5-second tick switches it to 结束会议
        // with the QR shown.
        synchronized (server.state) { // the server answers only after the timer's first tick
            controller = Robolectric.buildActivity(MeetingDetailActivity.class,
                    intent(MeetingDetailActivity.class, 1, order)).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            order.begin = System.currentTimeMillis() / 1000 + 1802;
        }
        settle();
        MeetingDetailActivity activity = controller.get();
        assertEquals("删除会议", text(activity, R.id.btn_delete_meeting));
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("结束会议", text(activity, R.id.btn_delete_meeting));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_qr).getVisibility());
    }

    @Test
    public void leavingAnEarlyMeetingStopsItsTimer() {
        ActivityController<MeetingDetailActivity> controller = Robolectric.buildActivity(MeetingDetailActivity.class,
                intent(MeetingDetailActivity.class, 3600, meeting())).setup();
        settle();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // A zero next-task time means no timer task is still queued after destroy.
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
    }
}
