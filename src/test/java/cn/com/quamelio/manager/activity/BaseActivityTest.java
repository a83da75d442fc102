/*
 * Checks how any screen reacts when the server rejects the stored token. Clearing the stub
 * server's tokens after signing in makes the list screen's first request fail. The test then
 * expects the alert title, and after confirm, a start of LoginActivity and the current screen
 * finishing.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.meeting.MeetingListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BaseActivityTest extends AppTestCase {

    /** A screen's request with a token the server no longer knows: the alert, then the login page. */
    @Test
    public void anExpiredTokenLeadsToTheLoginPage() {
        signIn("M001");
        // The token stays in preferences but the server no longer accepts it.
        server.state.tokens.clear();
        MeetingListActivity activity = start(MeetingListActivity.class);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("登录已失效，请重新登录", ((TextView) alert.findViewById(R.id.title_text)).getText().toString());

        // Confirming the alert is what leads to the login page.
        alert.findViewById(R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
