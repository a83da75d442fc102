/*
 * Tests of the meeting list page: today's rows, calendar marks for days with meetings, loading a
 * tapped day, and which page a row tap starts. `list` and `names` are static so
 * LaunchMeetingActivityTest can read the same list.
 */
package cn.com.quamelio.manager.activity.meeting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.widget.calendar.manager.Day;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;

import stubserver.StubState;

public class MeetingListActivityTest extends AppTestCase {

    static ListView list(MeetingListActivity activity) {
        return ((PullDownView) activity.findViewById(R.id.pulldownview)).getListView();
    }

    /**
     * Joins each item's work name with ";", e.g. "早会;大区会议;".
     */
    static String names(ListView list) {
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += ((WorkListByDateResponseBean) list.getAdapter().getItem(i)).getWork_name() + ";";
        }
        return names;
    }

    /** Today's meetings load, the days holding meetings are marked, a tap on yesterday loads its meeting. */
    @Test
    public void calendarMarksMeetingDaysAndATapLoadsThatDay() {
        signIn("M001");
        MeetingListActivity activity = start(MeetingListActivity.class);
        assertEquals("早会;大区会议;", names(list(activity)));
        LocalDate today = LocalDate.now();
        // On a Monday, yesterday belongs to the previous week's strip. The test steps back a week,
        // and today is then not expected among the marks.
        if (today.getDayOfWeek() == DateTimeConstants.MONDAY) {
            click(activity, R.id.tv_calendar_prev);
        }
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.ll_calendar_days);
        String marked = "";
        for (int i = 0; i < days.getChildCount(); i++) {
            if (days.getChildAt(i).findViewById(R.id.v_calendar_mark).getVisibility() == View.VISIBLE) {
                marked += ((Day) days.getChildAt(i).getTag()).getDate() + ";";
            }
        }
        assertEquals(today.minusDays(1) + ";" + (today.getDayOfWeek() == DateTimeConstants.MONDAY ? "" : today + ";"), marked);
        // Children run from Monday, so the Joda day of week (Monday = 1) minus 1 gives the index.
        // For example, a Wednesday (3) is child 2.
        days.getChildAt(today.minusDays(1).getDayOfWeek() - 1).performClick();
        settle();
        assertEquals("早会;", names(list(activity)));
    }

    /** A tap opens the detail before the end, the finished page after it or once finished, nothing when overdue. */
    @Test
    public void aTapIsRoutedByStateAndEndTime() {
        signIn("M001");
        // Removing the seeded meetings leaves only the five orders built below.
        server.state.orders.values().removeIf(o -> o.type == 2);
        // Each case is {state, seconds from now to the end}. State 0 before the end opens the
        // detail; state 0 after the end opens nothing. State 1 opens the detail before its end and
        // the finished page after it. State 9 opens the finished page even before its end.
        int[][] cases = {{0, 3600}, {0, -60}, {1, 3600}, {1, -60}, {9, 3600}};
        for (int[] c : cases) {
            StubState.Order o = new StubState.Order();
            o.id = server.state.newId();
            o.type = 2;
            o.state = c[0];
            o.deptid = 1;
            // All begin at today's midnight so they list on today.
            o.begin = StubState.seconds(java.time.LocalDate.now(), 0);
            o.end = System.currentTimeMillis() / 1000 + c[1];
            server.state.orders.put(o.id, o);
        }
        MeetingListActivity activity = start(MeetingListActivity.class);
        String[] expected = {"MeetingDetailActivity", null, "MeetingDetailActivity", "MeetingFinishedDetailActivity",
                "MeetingFinishedDetailActivity"};
        for (int i = 0; i < expected.length; i++) {
            list(activity).performItemClick(null, i, i);
            Intent next = nextStarted(activity);
            // The regex drops everything up to the last dot, leaving the simple class name.
            assertEquals("case " + i, expected[i], next == null ? null : next.getComponent().getShortClassName()
                    .replaceAll(".*\\.", ""));
        }
    }
}
