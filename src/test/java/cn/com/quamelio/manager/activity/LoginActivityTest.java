/*
 * Exercises the login page through its real views: it fills the number and password fields, clicks
 * login, and judges the stub server's reply by the alert, the toast, the stored UserPreferences
 * and the next started activity. On the stub server, account M001 leads home, M002 to the
 * first-login password page, and E001 is refused. A wrong password gets only a toast. The static
 * helpers logIn, title and confirm are package-private, so other tests in this package can call
 * them.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestCase {

    /** Logs in through the page and returns the alert that the reply brings, or null. */
    static Dialog logIn(LoginActivity page, String employeeNo, String password, Runnable settle) {
        ((EditText) page.findViewById(R.id.edt_username)).setText(employeeNo);
        ((EditText) page.findViewById(R.id.edt_password)).setText(password);
        // click is the AppTestCase helper that finds the view by id and clicks it.
        click(page, R.id.btn_login);
        // logIn is static and settle belongs to the test instance, so callers pass it in as a
        // Runnable, such as this::settle.
        settle.run();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog can be an earlier one that is no longer showing, so only a dialog that
        // is still showing counts as the reply's alert.
        return dialog.isShowing() ? dialog : null;
    }

    static String title(Dialog alert) {
        // The alert's title lives in its own layout under title_text, not in a standard dialog
        // title.
        return ((TextView) alert.findViewById(R.id.title_text)).getText().toString();
    }

    static String confirm(Dialog alert, LoginActivity page) {
        // Confirming the alert is what starts the next page, and that intent's class name shows
        // where the login led.
        alert.findViewById(R.id.confirm_button).performClick();
        return nextStarted(page).getComponent().getClassName();
    }

    @Test
    public void aManagerIsStoredRememberedAndSentHome() {
        LoginActivity page = start(LoginActivity.class);
        // The remember box is ticked before logging in so that the second login page below opens
        // with both fields filled.
        click(page, R.id.cb_remember_password);
        Dialog alert = logIn(page, "M001", "123456", this::settle);
        assertEquals(page.getString(R.string.common_login_success), title(alert));
        UserPreferences user = new UserPreferences(page);
        // assertSame shows that the stored token maps, on the server, to the very person object
        // with id "1", so it is the token issued for M001.
        assertSame(server.state.people.get("1"), server.state.tokens.get(user.getToken()));
        assertEquals(1, user.getDeptId());
        assertEquals(1, user.getManagerRole());
        assertEquals(HomeActivity.class.getName(), confirm(alert, page));

        // A fresh instance of the page reads the remembered number and password back from storage.
        LoginActivity again = start(LoginActivity.class);
        assertEquals("M001", text(again, R.id.edt_username));
        assertEquals("123456", text(again, R.id.edt_password));
    }

    @Test
    public void aFirstLoginIsSentToSetAPassword() {
        LoginActivity page = start(LoginActivity.class);
        Dialog alert = logIn(page, "M002", "123456", this::settle);
        assertEquals(FirstLoginModifyPwdActivity.class.getName(), confirm(alert, page));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity page = start(LoginActivity.class);
        // The fields are checked before any request is sent: an empty number is reported first,
        // then an empty password, each with its own toast.
        click(page, R.id.btn_login);
        assertEquals(page.getString(R.string.toast_none_username), lastToast());
        ((EditText) page.findViewById(R.id.edt_username)).setText("M001");
        click(page, R.id.btn_login);
        assertEquals(page.getString(R.string.toast_none_password), lastToast());

        // A wrong password brings no alert, only the 9002 error toast, and the stored token stays
        // the empty string.
        assertNull(logIn(page, "M001", "654321", this::settle));
        assertEquals(page.getString(R.string.error_code_9002), lastToast());
        assertEquals("", new UserPreferences(page).getToken());
    }

    @Test
    public void anEmployeeIsTurnedAwayAndTheFieldsCleared() {
        LoginActivity page = start(LoginActivity.class);
        Dialog alert = logIn(page, "E001", "123456", this::settle);
        assertEquals(page.getString(R.string.common_login_failed), title(alert));
        // Confirming the refusal alert clears both fields, and no token is kept.
        alert.findViewById(R.id.confirm_button).performClick();
        assertEquals("", text(page, R.id.edt_username));
        assertEquals("", text(page, R.id.edt_password));
        assertEquals("", new UserPreferences(page).getToken());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        LoginActivity page = start(LoginActivity.class);
        EditText password = (EditText) page.findViewById(R.id.edt_password);
        // Each click on the eye toggles the password field: the first shows the text, the second
        // hides it again.
        click(page, R.id.iv_show_password);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(page, R.id.iv_show_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
