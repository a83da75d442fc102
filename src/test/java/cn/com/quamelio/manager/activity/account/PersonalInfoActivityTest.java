/*
 * Checks that the personal page is filled from the server's record for the signed-in manager. It
 * also checks that logging out wipes the stored token and the local employee table, closes the
 * home page, stops the foreground service and returns to login. After logout, the old token is
 * refused by the server with error 9006 when it is put back by hand.
 */
package cn.com.quamelio.manager.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.activity.LoginActivity;
import cn.com.quamelio.manager.service.ForegroundService;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PersonalInfoActivityTest extends AppTestCase {

    @Test
    public void theServerFillsThePage() {
        signIn("M001");
        PersonalInfoActivity page = start(PersonalInfoActivity.class);
        assertEquals("张经理", text(page, R.id.tv_name));
        assertEquals("M001", text(page, R.id.tv_work_no));
        assertEquals("13800000001", text(page, R.id.tv_tel_num));
        assertEquals("总经理", text(page, R.id.tv_manager_role));
    }

    @Test
    public void logOutClearsTheSessionAndTheTokenDies() {
        Application app = RuntimeEnvironment.getApplication();
        signIn("M001");
        String token = new UserPreferences(app).getToken();
        // The home page is opened first so the test can check that logging out from another page
        // closes it.
        HomeActivity home = start(HomeActivity.class);
        // One employee row is written to the local table so the logout's clearing of it can be
        // seen.
        DBHelper.getInstance(app).addToEmployeeTable(new Employee("11", "赵一", "E001", "zhaoyi"));
        PersonalInfoActivity page = start(PersonalInfoActivity.class);
        click(page, R.id.btn_logout);
        // The logout request's reply is handled here, before the checks.
        settle();

        assertEquals("", new UserPreferences(app).getToken());
        assertTrue(DBHelper.getInstance(app).getEmployeeList().isEmpty());
        assertTrue(home.isFinishing());
        assertEquals(ForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());

        // The saved token is restored locally, so opening the page sends it again and the server's
        // refusal shows as the 9006 toast.
        new UserPreferences(app).setToken(token);
        start(PersonalInfoActivity.class);
        assertEquals(app.getString(R.string.error_code_9006), lastToast());
    }
}
