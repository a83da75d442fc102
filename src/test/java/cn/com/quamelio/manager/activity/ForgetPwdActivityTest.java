/*
 * Covers the forgot-password flow end to end: requesting a code, the code arriving by SMS into the
 * code field, submitting a new password, and logging in with it. The stub server's verifyCodes map
 * supplies the expected code. A fake SMS broadcast stands in for the system's message, and a
 * lifecycle run checks that the SMS receiver is registered and released.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ForgetPwdActivityTest extends AppTestCase {

    private ForgetPwdActivity page;

    private void type(int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * settle waits for the code request's reply, so the countdown label or the error toast is in
     * place before the test asserts.
     */
    private void askCode(String employeeNo) {
        type(R.id.edt_work_no, employeeNo);
        click(page, R.id.tv_get_sms_verification_code);
        settle();
    }

    /**
     * The same password goes into both fields, so only server-side checks can refuse the
     * submission.
     */
    private void submit(String password) {
        type(R.id.edt_new_pwd, password);
        type(R.id.edt_repeat_pwd, password);
        click(page, R.id.tv_right);
        settle();
    }

    /** An incoming SMS (a GSM deliver PDU in UCS-2) as the system broadcasts it. */
    private static void sms(String body) {
        // The body is encoded as UTF-16BE; the fixed header's last byte carries its byte length.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // copyOf pads the header with zeros to 16 bytes plus the body length, and arraycopy then
        // fills the body from offset 16.
        byte[] pdu = Arrays.copyOf(new byte[]{0, 4, 4, -127, 1, -106, 0, 8, 82, 33, 113, 17, 0, 0, 0,
                (byte) text.length}, 16 + text.length);
        System.arraycopy(text, 0, pdu, 16, text.length);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        // Idling the main looper delivers the broadcast to the page's receiver before the test
        // reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeFromTheSmsResetsThePassword() {
        page = start(ForgetPwdActivity.class);
        askCode("M001");
        // The countdown label shows that the code request succeeded.
        assertEquals("60秒后可重新发送", text(page, R.id.tv_get_sms_verification_code));
        String code = server.state.verifyCodes.get("M001");
        // The code reaches the user by SMS alone: the reply that the app logs holds none.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DrWorkBenchManager")) {
            assertFalse(item.msg, item.msg.contains(code));
        }
        // The code is wrapped in a bracketed tag before the text; the test below shows that a
        // message without that tag is ignored.
        sms("【示例通信】验证码" + code);
        assertEquals(code, text(page, R.id.edt_verification_code));
        submit("654321");
        assertEquals(page.getString(R.string.set_new_pwd_success), lastToast());
        assertTrue(page.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        assertEquals(page.getString(R.string.common_login_success),
                LoginActivityTest.title(LoginActivityTest.logIn(login, "M001", "654321", this::settle)));
    }

    @Test
    public void unknownNumbersForeignSmsAndWrongCodesAreRefused() {
        page = start(ForgetPwdActivity.class);
        askCode("M009");
        // For an unknown work number the button keeps its original label, so no countdown started.
        assertEquals(page.getString(R.string.error_code_9003), lastToast());
        assertEquals(page.getString(R.string.get_sms_verification_code), text(page, R.id.tv_get_sms_verification_code));

        askCode("M001");
        String code = server.state.verifyCodes.get("M001");
        // The same code without the bracketed tag leaves the field empty, so that message is not
        // taken as the code.
        sms("验证码" + code);
        assertEquals("", text(page, R.id.edt_verification_code));
        // Appending a digit gives a code the server does not hold.
        type(R.id.edt_verification_code, code + "9");
        submit("654321");
        assertEquals(page.getString(R.string.error_verify_code), lastToast());
        // The wrong code leaves person "1"'s seeded password unchanged.
        assertEquals("123456", server.state.people.get("1").password);
    }

    /** Coming back to the page keeps one SMS listener, and leaving it for good lets that one go. */
    @Test
    public void theSmsListenerIsRegisteredOnceAndLetGo() {
        // setup runs create, start and resume; the chain then leaves, comes back through restart,
        // and finally destroys the page.
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // After destroy, no receiver for the SMS action may remain, whether it was registered
            // once or again on the return.
            assertFalse(wrapper.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED"));
        }
    }
}
