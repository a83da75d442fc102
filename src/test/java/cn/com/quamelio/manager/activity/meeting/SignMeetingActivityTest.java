/*
 * Tests of meeting check-in. The first test opens the sign page from the message list, feeds the
 * scanner synthetic camera frames carrying an encrypted QR code, and passes its result back. It
 * then checks that the stub server stores a late check-in with the set location and that the
 * message row goes away. The second test hands back another meeting's code and expects a refusal
 * with nothing stored.
 */
package cn.com.quamelio.manager.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.MsgListActivity;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.constant.GlobalConstant;
import cn.com.quamelio.manager.utils.DESUtils;
import cn.com.quamelio.manager.utils.QRCodeUtil;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;

import stubserver.StubState;

public class SignMeetingActivityTest extends AppTestCase {

    /**
     * Returns the first open (state 0) type-2 order with the given meetingType in map iteration
     * order. It throws AssertionError when none exists.
     */
    private StubState.Order meeting(int meetingType) {
        for (StubState.Order order : server.state.orders.values()) {
            if (order.type == 2 && order.state == 0 && order.meetingType == meetingType) {
                return order;
            }
        }
        throw new AssertionError();
    }

    /** The text of a meeting's QR code before DES, as MeetingDetailActivity puts it together. */
    private static String qrText(StubState.Order order, String master, String name) throws Exception {
        JSONObject json = new JSONObject();
        json.put("plan_id", order.id);
        json.put("master", master);
        json.put("meeting_name", name);
        json.put("meeting_address", order.address);
        return json.toString().trim();
    }

    /** An NV21 preview frame of the camera's size showing the QR code of the text on white, or white alone. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        if (text != null) {
            int side = RuntimeEnvironment.getApplication().getResources().getDimensionPixelSize(R.dimen.img_qr_length);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.jpg");
            assertTrue(QRCodeUtil.createQRImage(DESUtils.encryptDES(text, DESUtils.KEY), side, side, null, file.getPath()));
            Bitmap qr = BitmapFactory.decodeFile(file.getPath());
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    nv21[(top + y) * size.width + left + x] = (byte) (qr.getPixel(x, y) & 0xff);
                }
            }
        }
        return nv21;
    }

    /** From the message list: the page shows the meeting, the scanner reads its QR code, the check-in is stored. */
    @Test
    public void scanningTheMeetingsQrCodeChecksIn() throws Exception {
        signIn("M001");
        StubState.Order order = meeting(2);
        long now = System.currentTimeMillis() / 1000;
        // Started a minute ago (so the check-in is late), but today.
        order.begin = Math.max(now - 60, StubState.seconds(LocalDate.now(), 0));
        order.end = now + 3600;
        // These coordinates are checked on the stored check-in below.
        GlobalConstant.LAT = 39.9151;
        GlobalConstant.LNG = 116.4042;

        MsgListActivity messages = start(MsgListActivity.class);
        ListView list = ((PullDownView) messages.findViewById(R.id.pulldownview)).getListView();
        // Row 0 is this meeting. Its started intent opens the page and is later reused to hand the
        // result back.
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(messages);
        SignMeetingActivity activity = start(SignMeetingActivity.class, open);
        assertEquals("周总监", text(activity, R.id.tv_promoter));
        assertEquals("大区会议", text(activity, R.id.tv_meeting_name));
        assertEquals("大区二楼会议室", text(activity, R.id.tv_meeting_position));
        ViewGroup people = (ViewGroup) activity.findViewById(R.id.fl_meeting_participant);
        // Child 1 of the two is 赵一.
        assertEquals(2, people.getChildCount());
        assertEquals("赵一", ((TextView) people.getChildAt(1)).getText().toString());

        click(activity, R.id.btn_scanning_sign);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The camera is read by reflection so frames can be pushed through its shadow's preview
        // callback.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        // A blank frame holds no code, so the scanner stays open.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(capture.isFinishing());
        String text = qrText(order, "周总监", "大区会议");
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The scanner returns the decrypted text, not the DES string in the code.
        assertEquals(text, shadowOf(capture).getResultIntent().getStringExtra("result"));

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        settle();
        assertEquals("签到成功", lastToast());
        // SIGN_SUCCESS tells the message list the check-in worked.
        assertEquals(MsgListActivity.SIGN_SUCCESS, shadowOf(activity).getResultCode());
        StubState.Checkin checkin = order.checkins.get("1");
        // Late because the begin was moved a minute into the past.
        assertTrue(checkin.late);
        assertEquals(39.9151, checkin.lat, 1e-9);
        assertEquals(116.4042, checkin.lng, 1e-9);

        shadowOf(messages).receiveResult(open, MsgListActivity.SIGN_SUCCESS, shadowOf(activity).getResultIntent());
        // With SIGN_SUCCESS, the message list drops the row, leaving none.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The QR code of another meeting checks nothing in. */
    @Test
    public void anotherMeetingsQrCodeIsRefused() throws Exception {
        signIn("M001");
        StubState.Order order = meeting(2);
        WorkListByDateResponseBean bean = new WorkListByDateResponseBean();
        bean.setId(order.id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignMeetingActivity.class);
        intent.putExtra("order_tag", bean);
        SignMeetingActivity activity = start(SignMeetingActivity.class, intent);

        click(activity, R.id.btn_scanning_sign);
        Intent scan = nextStarted(activity);
        // The result carries plain text, as the scanner returns it, but for the meeting of type 1.
        Intent result = new Intent().putExtra("result", qrText(meeting(1), "张经理", "早会"));
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        settle();
        assertEquals("错误会议签到", lastToast());
        assertFalse(activity.isFinishing());
        // Neither the opened meeting nor the other one got a check-in.
        assertTrue(order.checkins.isEmpty() && meeting(1).checkins.isEmpty());
    }
}
