/*
 * Robolectric tests drive the meeting launch form against the stub server and read the outcome
 * back from server state and the local database. Each picker row starts a real picker activity;
 * the test runs it with the started intent, taps rows, and feeds its result back through
 * receiveResult. Date and time are set through the dialog fragments found by tag. The `launch`
 * field is shared by the helpers, so every test assigns it before calling them. `fillEmployees` is
 * also used by MeetingDetailActivityTest.
 */
package cn.com.quamelio.manager.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.CommonMeetingAddr;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.EmployeeListActivity;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.activity.MsgListActivity;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.StubState;

public class LaunchMeetingActivityTest extends AppTestCase {

    /**
     * The form under test, read by pick, pickTime and submit; the first test replaces it with a
     * fresh form before checking the clear row.
     */
    private LaunchMeetingActivity launch;

    /** The employees as HomeActivity's sync stores them. */
    static DBHelper fillEmployees(StubServer server) {
        // Only people whose managerRole is 7 become employee rows. The helper is returned so
        // callers can add saved addresses and count them later.
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (StubState.Person p : server.state.people.values()) {
            if (p.managerRole == 7) {
                db.addToEmployeeTable(new Employee(p.id, p.name, p.employeeNo, p.username));
            }
        }
        return db;
    }

    /** Opens the picker that the row starts, taps the given rows there, and brings its result back. */
    private ListView pick(int row, Class<? extends Activity> picker, int listId, int... positions) {
        // nextStarted yields the intent the row launched, and the picker runs with exactly that
        // intent. Each position is used both as the child index and as the item position, so it
        // must be a row already laid out. Passing no positions just reopens the picker, which the
        // second test uses to inspect its check boxes.
        click(launch, row);
        Intent intent = nextStarted(launch);
        Activity activity = start(picker, intent);
        ListView list = (ListView) activity.findViewById(listId);
        for (int p : positions) {
            list.performItemClick(list.getChildAt(p), p, p);
        }
        // Finishing first fixes the picker's result code and intent. Passing back the same intent
        // lets Robolectric match it to the form's request.
        activity.finish();
        shadowOf(launch).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return list;
    }

    /** Picks the day in the date picker, then (hour >= 0) the time in the time picker it opens. */
    private void pickTime(int row, LocalDate day, int hour, int minute) {
        // Clearing toasts means a toast checked after this pick cannot be one left over from an
        // earlier step.
        ShadowToast.reset();
        click(launch, row);
        // Idling lets the dialog fragment commit, so findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) launch.getSupportFragmentManager().findFragmentByTag("datepicker");
        // The picker takes a zero-based month, so a LocalDate in March (month value 3) is passed
        // as 2.
        date.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getView().findViewById(R.id.done).performClick();
        ShadowLooper.idleMainLooper();
        // A negative hour stops after the date; the first test uses this when the chosen day alone
        // is already before the start.
        if (hour >= 0) {
            android.view.View time = launch.getSupportFragmentManager().findFragmentByTag("timepicker").getView();
            ((RadialPickerLayout) time.findViewById(R.id.time_picker)).setTime(hour, minute);
            time.findViewById(R.id.done_button).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Reads the order stored under newId() minus one. For example, if newId() returns "20", order
     * "19" is returned.
     */
    private StubState.Order last() {
        return server.state.orders.get("" + (Integer.parseInt(server.state.newId()) - 1));
    }

    /**
     * Taps the title bar's right action without settling, so it only fits refusals that raise
     * their toast straight away.
     */
    private void submit(int toast) {
        click(launch, R.id.tv_right);
        assertEquals(launch.getString(toast), lastToast());
    }

    /**
     * Each missing field stops the launch with its toast (participants also after all are unticked again) and an
     * end before the start is refused; with All every
     * employee goes, a saved address is picked from the typed matches and not saved again, and the last row clears
     * the saved ones.
     */
    @Test
    public void missingFieldsAndAnEarlyEndAreRefusedAndSavedAddressesPicked() throws InterruptedException {
        signIn("M001");
        DBHelper db = fillEmployees(server);
        // Only the second address contains "西". Typing "西" therefore gives one match plus the
        // clear row, and the loop below waits for an adapter count of 2.
        db.addToCommonMeetingAddrTable(new CommonMeetingAddr(null, "东配楼二层会议厅"));
        db.addToCommonMeetingAddrTable(new CommonMeetingAddr(null, "西区活动室"));
        launch = start(LaunchMeetingActivity.class);
        submit(R.string.toast_choose_meeting_type);
        pick(R.id.rl_choose_meeting_type, MeetingTypeActivity.class, R.id.lv_meeting_type, 0);
        assertEquals("早会", text(launch, R.id.tv_meeting_type));
        submit(R.string.toast_input_meeting_addr);
        AutoCompleteTextView address = (AutoCompleteTextView) launch.findViewById(R.id.edt_meeting_address);
        address.setText("西");
        // The filter runs on its own thread and hands the matches (and the clear row) back on the main one.
        for (int i = 0; i < 400 && address.getAdapter().getCount() != 2; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        // Position 0 is the single match.
        address.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("西区活动室", address.getText().toString());
        submit(R.string.toast_choose_employee);
        // The same row is picked twice, so the second pick unticks it and no participant is left.
        pick(R.id.rl_choose_employee, EmployeeListActivity.class, R.id.lv_employee, 1);
        pick(R.id.rl_choose_employee, EmployeeListActivity.class, R.id.lv_employee, 1);
        submit(R.string.toast_choose_employee);
        // With tb_all on, the employee check passes without any picked rows.
        click(launch, R.id.tb_all);
        submit(R.string.toast_pick_time);

        // The start is the 2nd of this month at 10:30. The end cases are the 1st (date only), the
        // 2nd at 9:59, and the 2nd at 10:30. All three are refused, so an end equal to the start
        // counts as too early.
        LocalDate second = LocalDate.now().withDayOfMonth(2);
        pickTime(R.id.rl_choose_start_time, second, 10, 30);
        for (int[] end : new int[][]{{1, -1, 0}, {2, 9, 59}, {2, 10, 30}}) {
            pickTime(R.id.rl_choose_end_time, second.withDayOfMonth(end[0]), end[1], end[2]);
            assertEquals(launch.getString(R.string.toast_end_time_error), lastToast());
        }
        // The time toast comes back, so none of the refused ends was kept.
        submit(R.string.toast_pick_time);
        pickTime(R.id.rl_choose_end_time, second, 11, 0);
        click(launch, R.id.tv_right);
        settle();
        // The four ids are the employee rows filled from the stub people.
        assertEquals("[11, 12, 13, 14]", "" + last().employeeIds);
        assertEquals(2, db.getCommonMeetingAddrList().size());

        // On a new form, position 2 follows the two saved addresses, which makes it the clear row.
        // The expected "0|" means no saved rows remain and the field is empty.
        launch = start(LaunchMeetingActivity.class);
        ((AutoCompleteTextView) launch.findViewById(R.id.edt_meeting_address)).getOnItemClickListener()
                .onItemClick(null, null, 2, 2);
        assertEquals("0|", db.getCommonMeetingAddrList().size() + "|" + text(launch, R.id.edt_meeting_address));
    }

    /**
     * A director's launch: type, typed address, a manager and an employee from the home page's sync (checked again
     * on reopening), times ending the next day at an earlier hour: stored, address kept, listed, and on the
     * invited manager's message list.
     */
    @Test
    public void aLaunchedMeetingIsStoredAndListedOnItsDay() {
        // This test gets employees from HomeActivity's own sync, not from fillEmployees.
        signIn("M003");
        start(HomeActivity.class);
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        launch = start(LaunchMeetingActivity.class);
        pick(R.id.rl_choose_meeting_type, MeetingTypeActivity.class, R.id.lv_meeting_type, 1);
        ((EditText) launch.findViewById(R.id.edt_meeting_address)).setText("一楼大厅");
        // Rows 0 and 4 are picked. On reopening, i % 4 == 0 expects exactly those two of the six
        // rows to be ticked.
        pick(R.id.rl_choose_employee, EmployeeListActivity.class, R.id.lv_employee, 0, 4);
        assertEquals("张经理,孙三", text(launch, R.id.tv_meeting_employee));
        ListView again = pick(R.id.rl_choose_employee, EmployeeListActivity.class, R.id.lv_employee);
        for (int i = 0; i < 6; i++) {
            assertEquals(i % 4 == 0, ((CheckBox) again.getChildAt(i).findViewById(R.id.cb_join)).isChecked());
        }
        LocalDate today = LocalDate.now();
        // The end at 9:30 tomorrow falls before the 10:00 hour but on a later day, so it is
        // accepted.
        pickTime(R.id.rl_choose_start_time, today, 10, 0);
        pickTime(R.id.rl_choose_end_time, today.plusDays(1), 9, 30);
        ((EditText) launch.findViewById(R.id.edt_meeting_summary)).setText("周计划");
        click(launch, R.id.tv_right);
        settle();

        StubState.Order order = last();
        // The begin is 36000 s after today's midnight, and the end is 1800 s after 9:00 tomorrow.
        // Ids 1 and 13 belong to the two picked rows, and operator "3" is the signed-in user's id
        // in the stub.
        assertEquals(Arrays.asList(2, 2, 10 * 3600L, 30 * 60L, "[1, 13]", "一楼大厅", "周计划", "3"),
                Arrays.asList(order.type, order.meetingType, order.begin - StubState.seconds(today, 0),
                        order.end - StubState.seconds(today.plusDays(1), 9), "" + order.employeeIds, order.address, order.summary, order.operatorId));
        // The typed address, which was not saved before, becomes the one saved row.
        assertEquals(1, db.getCommonMeetingAddrList().size());
        // The new meeting appears as a second 大区会议 beside the seeded ones.
        assertEquals("早会;大区会议;大区会议;",
                MeetingListActivityTest.names(MeetingListActivityTest.list(start(MeetingListActivity.class))));

        // Signed in as an invited manager, the message list holds 2 rows. Row 1 shows the new
        // meeting's 10:00-09:30 span.
        signIn("M001");
        ListView messages = ((PullDownView) start(MsgListActivity.class).findViewById(R.id.pulldownview)).getListView();
        android.view.View row = messages.getAdapter().getView(1, null, messages);
        assertEquals("2|10:00-09:30", messages.getAdapter().getCount() + "|"
                + ((TextView) row.findViewById(R.id.tv_meeting_time)).getText());
    }
}
