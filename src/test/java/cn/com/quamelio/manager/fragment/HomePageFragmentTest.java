/*
 * Tests the home menu grid of nine items. Positions 0, 1, 6 and 8 start the meeting, campaign,
 * employee and audit lists. Positions 2, 3, 4, 5 and 7 start nothing and show the
 * function_not_open toast.
 */
package cn.com.quamelio.manager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.activity.audit.AuditListActivity;
import cn.com.quamelio.manager.activity.employee.EmployeeActivity;
import cn.com.quamelio.manager.activity.meeting.MeetingListActivity;
import cn.com.quamelio.manager.activity.proganda.ProgandaListActivity;

import org.junit.Test;

public class HomePageFragmentTest extends AppTestCase {

    @Test
    public void theMenuOpensTheFourActiveScreensAndSaysTheOthersAreNotOpen() {
        signIn("M001");
        HomeActivity home = start(HomeActivity.class);
        GridView menu = (GridView) home.findViewById(R.id.gv_menu);
        assertEquals(9, menu.getAdapter().getCount());

        // This array and screens are parallel, so active[i] must open screens[i]; position 6 opens
        // EmployeeActivity.
        int[] active = {0, 1, 6, 8};
        Class<?>[] screens = {MeetingListActivity.class, ProgandaListActivity.class, EmployeeActivity.class,
                AuditListActivity.class};
        for (int i = 0; i < active.length; i++) {
            menu.performItemClick(menu.getChildAt(active[i]), active[i], active[i]);
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        for (int position : new int[]{2, 3, 4, 5, 7}) {
            menu.performItemClick(menu.getChildAt(position), position, position);
            // Checks after each click, so a stray start is tied to the position that caused it.
            assertNull(nextStarted(home));
            assertEquals(home.getString(R.string.function_not_open), lastToast());
        }
    }
}
