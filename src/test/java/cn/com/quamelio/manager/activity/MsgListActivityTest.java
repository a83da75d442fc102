/*
 * Reshapes the seeded type 2 orders on the stub server and checks that the message list shows only
 * the one still to check in to today. It checks the row's title and time, and that tapping the row
 * opens the check-in page with that order attached. Orders of other types are left as seeded.
 */
package cn.com.quamelio.manager.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.meeting.SignMeetingActivity;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import org.junit.Test;

import stubserver.StubState;

public class MsgListActivityTest extends AppTestCase {

    /** Today's meetings that the user takes part in and has not checked in to; a row opens the check-in page. */
    @Test
    public void listsTodaysMeetingsStillToCheckInToAndOpensOne() {
        signIn("M001");
        StubState.Order bigMeeting = null;
        for (StubState.Order order : server.state.orders.values()) {
            // Only type 2 orders are touched; the loop skips every other type.
            if (order.type != 2) {
                continue;
            }
            // The order with meetingType 2 is left as seeded and kept so its id can be compared at
            // the end.
            if (order.meetingType == 2) {
                bigMeeting = order;
            } else if (order.state == 0) {
                // Today's morning meeting: taken part in, but already checked in to.
                order.employeeIds.add("1");
                // An empty Checkin stored under user id "1" is enough to count as already checked
                // in.
                order.checkins.put("1", new StubState.Checkin());
            } else {
                // Yesterday's: not today.
                order.employeeIds.add("1");
            }
        }

        MsgListActivity activity = start(MsgListActivity.class);
        ListView list = ((PullDownView) activity.findViewById(R.id.pulldownview)).getListView();
        // Of the meetings shaped above, exactly one row must remain.
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView builds a fresh row, so its texts can be read without the list
        // being laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("大区会议", ((TextView) row.findViewById(R.id.tv_meeting_title)).getText().toString());
        assertEquals("20:00-21:00", ((TextView) row.findViewById(R.id.tv_meeting_time)).getText().toString());

        // The click uses position 0 and id 0 of the only row.
        list.performItemClick(row, 0, 0);
        Intent opened = nextStarted(activity);
        assertEquals(SignMeetingActivity.class.getName(), opened.getComponent().getClassName());
        // The order goes to the check-in page as a serialized bean under "order_tag", and its id
        // must be the big meeting's.
        assertEquals(bigMeeting.id, ((WorkListByDateResponseBean) opened.getSerializableExtra("order_tag")).getId());
    }
}
