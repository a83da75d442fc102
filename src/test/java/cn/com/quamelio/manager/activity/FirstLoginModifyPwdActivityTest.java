/*
 * Drives the forced password change after a first login. The test types into both fields and taps
 * the right-hand title action, then checks the toasts and the stub server's stored password. The
 * success path then signs in again with the new password.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;

import org.junit.Test;

public class FirstLoginModifyPwdActivityTest extends AppTestCase {

    private FirstLoginModifyPwdActivity page;

    /**
     * Both fields are filled before the tap, and settle lets the request's reply arrive before the
     * test asserts.
     */
    private void submit(String password, String repeat) {
        ((EditText) page.findViewById(R.id.edt_new_pwd)).setText(password);
        ((EditText) page.findViewById(R.id.edt_repeat_pwd)).setText(repeat);
        click(page, R.id.tv_right);
        settle();
    }

    @Test
    public void theNewPasswordOpensHomeAndLogsIn() {
        signIn("M002");
        page = start(FirstLoginModifyPwdActivity.class);
        submit("654321", "654321");
        assertEquals(page.getString(R.string.set_new_pwd_success), lastToast());
        assertEquals(HomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class);
        // once is now 1, so the next login goes straight home
        assertEquals(HomeActivity.class.getName(),
                LoginActivityTest.confirm(LoginActivityTest.logIn(login, "M002", "654321", this::settle), login));
    }

    @Test
    public void anEmptyFieldOrAMismatchIsRefused() {
        signIn("M002");
        page = start(FirstLoginModifyPwdActivity.class);
        // An empty repeat field is refused with its own toast, before the mismatch check is
        // reached.
        submit("654321", "");
        assertEquals("密码不能为空", lastToast());
        submit("654321", "654320");
        assertEquals(page.getString(R.string.twice_pwd_not_same), lastToast());
        // Person "2" still has the seeded password, so neither refused submission reached the
        // server.
        assertEquals("123456", server.state.people.get("2").password);
    }
}
