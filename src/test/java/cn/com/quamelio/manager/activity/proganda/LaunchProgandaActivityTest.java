/*
 * Tests of the publicity task form: each missing field is refused in turn with its toast, an end
 * before the start is refused and cleared, and a full form is stored and shown on its day's list.
 * Pickers run as real activities started from the form, and the date dialog's done button leads on
 * to the time dialog. `syncTeam` is public so other tests can seed the same rows.
 */
package cn.com.quamelio.manager.activity.proganda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.CommunityGroup;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

public class LaunchProgandaActivityTest extends AppTestCase {

    /** Stores the dept's employees and groups in the local database, as HomeActivity's sync does. */
    public static void syncTeam(StubState state) {
        // Adds employees whose managerRole is 7 and every stub group, each in one batch.
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        List<Employee> employees = new ArrayList<>();
        for (StubState.Person p : state.people.values()) {
            if (p.managerRole == 7) {
                employees.add(new Employee(p.id, p.name, p.employeeNo, p.username));
            }
        }
        db.addBatchToEmployeeTable(employees);
        List<CommunityGroup> groups = new ArrayList<>();
        for (StubState.Group g : state.groups.values()) {
            groups.add(new CommunityGroup(g.id, g.name));
        }
        db.addBatchToCommunityGroupTable(groups);
    }

    /** Opens a picker from the form, taps one of its rows and hands its result back. */
    private void pick(LaunchProgandaActivity form, int rowId, int position) throws Exception {
        click(form, rowId);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The picker class comes from the started intent, so one helper serves the employee, area
        // and type pickers. All three are expected to use lv_employee and finish on one tap.
        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity picker = Robolectric.buildActivity(cls, started.intent).setup().get();
        ((ListView) picker.findViewById(R.id.lv_employee)).performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Picks a day and a time in the form's two picker dialogs and taps their done buttons. */
    private void pickTime(LaunchProgandaActivity form, int rowId, LocalDate day, int hour, int minute) {
        // Unlike the meeting helper, this always goes on to the time dialog.
        click(form, rowId);
        settle();
        DatePickerDialog date = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("datepicker");
        date.onDayOfMonthSelected(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        date.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
        settle();
        TimePickerDialog time = (TimePickerDialog) form.getSupportFragmentManager().findFragmentByTag("timepicker");
        View view = time.getView();
        ((RadialPickerLayout) view.findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        view.findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        settle();
    }

    /**
     * Settles before reading the toast; on success the form finishes instead.
     */
    private String submit(LaunchProgandaActivity form) {
        click(form, R.id.tv_right);
        settle();
        return lastToast();
    }

    @Test
    public void launchingNeedsEveryFieldAndShowsOnTheListOfItsDay() throws Exception {
        signIn("M001");
        syncTeam(server.state);
        LaunchProgandaActivity form = start(LaunchProgandaActivity.class);
        LocalDate today = LocalDate.now();

        assertEquals("请选择员工", submit(form));
        // Row 3 is 李四, stored as employee id 14.
        pick(form, R.id.rl_choose_employee, 3);
        assertEquals("李四", text(form, R.id.choose_employee));
        assertEquals("请选择宣导区域", submit(form));
        // Row 1 becomes group id "2".
        pick(form, R.id.rl_choose_area, 1);
        assertEquals("西城社区组", text(form, R.id.tv_proganda_area));
        assertEquals("请选择工作类型", submit(form));
        // Row 2 is 贴, stored as workType 3.
        pick(form, R.id.rl_choose_type, 2);
        assertEquals("贴", text(form, R.id.tv_work_type));
        assertEquals("请选择开始和结束时间", submit(form));

        pickTime(form, R.id.rl_choose_start_time, today, 10, 0);
        // 9:30 today is before 10:00, so the end is refused and its field left empty.
        pickTime(form, R.id.rl_choose_end_time, today, 9, 30);
        assertEquals("结束时间不能早于开始时间", lastToast());
        assertEquals("", text(form, R.id.tv_end_time));
        // An end on the next day at an earlier hour is later all the same.
        pickTime(form, R.id.rl_choose_end_time, today.plusDays(1), 9, 30);
        submit(form);
        assertTrue(form.isFinishing());

        // Keeps the last order the map iterates.
        StubState.Order stored = null;
        for (StubState.Order order : server.state.orders.values()) {
            stored = order;
        }
        assertEquals(1, stored.type);
        assertEquals(0, stored.state);
        assertEquals(3, stored.workType);
        assertEquals("2", stored.groupId);
        assertEquals("[14]", stored.employeeIds.toString());
        assertEquals(StubState.seconds(today, 10), stored.begin);
        // The end is 9:00 tomorrow plus 1800 s, that is 9:30.
        assertEquals(StubState.seconds(today.plusDays(1), 9) + 1800, stored.end);

        ProgandaListActivity list = start(ProgandaListActivity.class);
        // Row 1 of today's list shows the new task's employee, group and its 10:00-09:30 span.
        assertEquals("2", text(list, R.id.tv_today_task_count));
        ListView rows = ((PullDownView) list.findViewById(R.id.pulldownview)).getListView();
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("李四 西城社区组 10:00-09:30", ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_address)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_time)).getText());
    }
}
