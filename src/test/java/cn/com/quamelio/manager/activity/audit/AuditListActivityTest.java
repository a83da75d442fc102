/*
 * Tests the audit list's three filter tabs (audit state, date and type) against orders on the stub
 * server, along with the unaudited counter, opening a campaign's audit page, and the back key with
 * the filter popup open. The @Before step signs in and moves one seeded order to yesterday as
 * finished and audited, next to the seeded unaudited campaign. The static helpers order, list,
 * shown and choose are reused by AuditProgandaActivityTest, and pick wraps choose with settling
 * and a check that the popup has closed.
 */
package cn.com.quamelio.manager.activity.audit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

public class AuditListActivityTest extends AppTestCase {

    /**
     * This is the seeded campaign order, kept so its id can be compared with the audit page's
     * intent.
     */
    private StubState.Order campaign;

    /**
     * Yesterday holds the seeded finished campaign, unaudited, and meeting, which is not audited
     * (the list's "all" asks for types 1, 3, 4 and 5), and the type 3 order, finished and audited.
     */
    @Before
    public void finishedOrdersYesterday() {
        // signIn must come before the lookups, since the tests that follow open pages as this
        // user.
        signIn("M001");
        campaign = order(server.state, "西城宣传");
        StubState.Order install = order(server.state, "装机");
        // State 9 and review 1 make this order finished and audited, and its begin time is moved
        // to yesterday.
        install.state = 9;
        install.review = 1;
        install.begin = StubState.seconds(LocalDate.now().minusDays(1), 10);
    }

    @Test
    public void filtersByAuditStateTypeAndDateWithTheUnauditedCount() {
        AuditListActivity activity = start(AuditListActivity.class);
        // Today, ticked by default, is the last of the past three days and today; nothing of it is finished.
        ListView days = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_expand_popup)).getChildAt(1)
                .findViewById(R.id.lv_filter);
        // The date filter lists the past three days first and today last, so today is checked at
        // position 3. The date tab shows today in ISO form, e.g. 2024-05-01.
        assertEquals(asList(3, LocalDate.now().toString()), asList(days.getCheckedItemPosition(), tab(activity, 1)));
        assertEquals(new ArrayList<String>(), shown(activity));

        // 未审核, yesterday, all types: the meeting and the audited order stay out.
        pick(activity, 1, 2);
        // Row 2 of the date filter is yesterday, one step before today at row 3.
        assertEquals(LocalDate.now().minusDays(1).toString(), tab(activity, 1));
        assertEquals(asList("西城宣传"), shown(activity));
        // The counter shows 1 for the unaudited campaign.
        assertEquals("1", text(activity, R.id.tv_unaudit_count));

        // Row 1 of the audit-state tab is the audited filter, and the counter stays 1, so it does
        // not follow that filter.
        pick(activity, 0, 1);
        assertEquals("已审核", tab(activity, 0));
        assertEquals(asList("装机"), shown(activity));
        assertEquals("1", text(activity, R.id.tv_unaudit_count));

        // Row 2 of the audit-state tab drops that filter, so both of yesterday's orders show in
        // list order.
        pick(activity, 0, 2);
        assertEquals(asList("西城宣传", "装机"), shown(activity));

        // Row 2 of the type tab keeps only the install order. The counter drops to 0, because that
        // order is already audited, so the counter does follow the type filter.
        pick(activity, 2, 2);
        assertEquals("维护", tab(activity, 2));
        assertEquals(asList("装机"), shown(activity));
        assertEquals("0", text(activity, R.id.tv_unaudit_count));

        // Row 3 of the date tab, today, empties the list again.
        pick(activity, 1, 3);
        assertEquals(new ArrayList<String>(), shown(activity));
    }

    @Test
    public void aCampaignOpensItsAuditAnotherKindIsNotOpen() {
        AuditListActivity activity = start(AuditListActivity.class);
        pick(activity, 1, 2);
        pick(activity, 0, 2);
        ListView list = list(activity);
        // A null view is passed, so the position alone selects the row, and row 0 is the campaign.
        list.performItemClick(null, 0, 0);
        Intent audit = nextStarted(activity);
        assertEquals(AuditProgandaActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(campaign.id, audit.getStringExtra("order_id"));
        // review_tag is read with a default of -1, so 0 here means the intent really carries the
        // unaudited mark.
        assertEquals(0, audit.getIntExtra("review_tag", -1));

        // Row 1, the install order, is of a kind that has no audit page, so it starts nothing and
        // only toasts.
        list.performItemClick(null, 1, 1);
        assertNull(nextStarted(activity));
        assertEquals("暂未开启此功能", lastToast());
    }

    @Test
    public void backClosesAnOpenFilterBeforeLeaving() {
        AuditListActivity activity = start(AuditListActivity.class);
        View popup = activity.findViewById(R.id.fl_expand_popup);
        // Clicking a tab opens the shared popup area beneath the tabs.
        tabs(activity).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // The first back press only closes the open filter; the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static StubState.Order order(StubState state, String name) {
        // The search stops at the first order with that work name, and an unknown name throws with
        // the name as its message.
        for (StubState.Order order : state.orders.values()) {
            if (order.workName.equals(name)) {
                return order;
            }
        }
        throw new IllegalArgumentException(name);
    }

    static ListView list(AuditListActivity activity) {
        return ((PullDownView) activity.findViewById(R.id.lv_audit)).getListView();
    }

    static List<String> shown(AuditListActivity activity) {
        ListView list = list(activity);
        List<String> names = new ArrayList<>();
        // Names are read from the adapter rather than from child views, so rows that are not laid
        // out still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((WorkListByDateResponseBean) list.getAdapter().getItem(i)).getWork_name());
        }
        return names;
    }

    /** Opens the filter under the given tab and picks one of its rows, as a user would. */
    void pick(AuditListActivity activity, int tab, int row) {
        // The filter click sends a request, and settling lets the reply refill the list before the
        // popup is checked.
        choose(activity, tab, row);
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.fl_expand_popup).getVisibility());
    }

    static void choose(AuditListActivity activity, int tab, int row) {
        tabs(activity).getChildAt(tab).performClick();
        ViewGroup popup = (ViewGroup) activity.findViewById(R.id.fl_expand_popup);
        // The popup holds one child per tab in tab order, and clicking a tab makes its own child
        // visible.
        assertEquals(View.VISIBLE, popup.getChildAt(tab).getVisibility());
        ListView filter = (ListView) popup.getChildAt(tab).findViewById(R.id.lv_filter);
        // The row view is built through getView because rows in the popup's list may not be laid
        // out yet.
        filter.performItemClick(filter.getAdapter().getView(row, null, filter), row, row);
    }

    private static ViewGroup tabs(AuditListActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.ll_expand_tab);
    }

    private static String tab(AuditListActivity activity, int position) {
        return ((android.widget.TextView) tabs(activity).getChildAt(position)).getText().toString();
    }
}
