/*
 * Tests the campaign list screen's week calendar and its list. cell() finds a date's cell by
 * reading the Day tag of each child of the calendar row. row() renders an adapter row and joins
 * its address and time. The single test checks today's count, today's mark and row, and that
 * clicking the row opens the detail screen with the order id. It then selects yesterday and checks
 * that its finished campaign is listed but opens nothing.
 */
package cn.com.quamelio.manager.activity.proganda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.widget.calendar.manager.Day;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import org.joda.time.LocalDate;
import org.junit.Test;

public class ProgandaListActivityTest extends AppTestCase {

    /** The calendar's cell of the given day in the week it shows, or null. */
    private static View cell(ProgandaListActivity activity, LocalDate date) {
        ViewGroup days = activity.findViewById(R.id.ll_calendar_days);
        for (int i = 0; i < days.getChildCount(); i++) {
            // Assumes every child of the calendar row carries a Day tag; a child with no tag would
            // throw here.
            if (((Day) days.getChildAt(i).getTag()).getDate().equals(date)) {
                return days.getChildAt(i);
            }
        }
        return null;
    }

    private static String row(ListView rows, int position) {
        // Passing a null convertView makes the adapter build a fresh row, so the text can be read
        // even when the ListView has laid out no rows.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.tv_address)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_time)).getText();
    }

    @Test
    public void todaysCampaignsShowAndOnlyANewOneOpens() {
        signIn("M001");
        ProgandaListActivity activity = start(ProgandaListActivity.class);
        ListView rows = ((PullDownView) activity.findViewById(R.id.pulldownview)).getListView();

        assertEquals("1", text(activity, R.id.tv_today_task_count));
        assertEquals(View.VISIBLE, cell(activity, LocalDate.now()).findViewById(R.id.v_calendar_mark).getVisibility());
        assertEquals("东城社区组 09:00-18:00", row(rows, 0));
        // Clicks position 0 with no view and id 0, which is enough for the item click listener to
        // run.
        rows.performItemClick(null, 0, 0);
        Intent detail = nextStarted(activity);
        assertEquals(ProgandaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.state.orders.values().iterator().next().id, detail.getStringExtra("order_id"));

        // Yesterday's finished campaign shows on its day but doesn't open.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // When today is the first day of the week shown, yesterday belongs to the week before, so
        // the calendar is paged back once before the cell is looked up.
        if (cell(activity, yesterday) == null) {
            click(activity, R.id.tv_calendar_prev);
        }
        View yesterdayCell = cell(activity, yesterday);
        assertEquals(View.VISIBLE, yesterdayCell.findViewById(R.id.v_calendar_mark).getVisibility());
        yesterdayCell.performClick();
        settle();
        // Selecting yesterday replaces the list with that day's campaigns, of which the seed holds
        // exactly one.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("西城社区组 09:00-18:00", row(rows, 0));
        rows.performItemClick(null, 0, 0);
        // A null result means no activity was started, so a finished campaign does not open.
        assertNull(nextStarted(activity));
    }
}
