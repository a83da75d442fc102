/*
 * Covers the campaign audit page reached from the audit list: the order's details and photos,
 * scoring from the grid, the trimmed remark, and committing the audit to the stub server. It also
 * covers a refused commit, the read-only view of an already audited order, photo cells reused
 * before their image arrives, and opening the photo viewer. @Before signs in, finds the seeded
 * campaign and copies every stub person into the local employee table. openFromList then opens the
 * audit page the way a user would, through the list's filters and the intent the list starts.
 */
package cn.com.quamelio.manager.activity.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.ImagePagerActivity;
import cn.com.quamelio.manager.adapter.UploadedAdapter;
import cn.com.quamelio.manager.bean.response.ImageInfoBean;
import cn.com.quamelio.manager.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

public class AuditProgandaActivityTest extends AppTestCase {

    /**
     * This is the seeded campaign order, read back after each commit to see what the server
     * stored.
     */
    private StubState.Order campaign;

    /** The campaign that finished yesterday, and the team in the local table as the home page stores it. */
    @Before
    public void finishedCampaign() {
        signIn("M001");
        campaign = AuditListActivityTest.order(server.state, "西城宣传");
        // Every stub person is turned into an Employee and stored in one batch, so the page can
        // find the team in the local table.
        List<Employee> team = new ArrayList<>();
        for (StubState.Person person : server.state.people.values()) {
            team.add(new Employee(person.id, person.name, person.employeeNo, person.username));
        }
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).addBatchToEmployeeTable(team);
    }

    /** Opens yesterday's first row of the list under the given audit filter (0 未审核, 1 已审核). */
    private AuditProgandaActivity openFromList(AuditListActivity list, int auditFilter) {
        // Row 2 of the date tab selects yesterday, when the campaign finished.
        AuditListActivityTest.choose(list, 1, 2);
        settle();
        // With a filter of 0 the audit-state tab is left at its default; any other value picks
        // that row on tab 0, e.g. 1 for audited.
        if (auditFilter != 0) {
            AuditListActivityTest.choose(list, 0, auditFilter);
            settle();
        }
        AuditListActivityTest.list(list).performItemClick(null, 0, 0);
        // The intent the list started is replayed through start() to build the audit page it would
        // have opened.
        return start(AuditProgandaActivity.class, nextStarted(list));
    }

    @Test
    public void auditingStoresScoreAndRemarkAndMovesTheItemToAudited() {
        // The list is built through a controller and kept, so it can be paused and resumed later
        // to make it reload.
        ActivityController<AuditListActivity> list = Robolectric.buildActivity(AuditListActivity.class).setup();
        settle();
        AuditProgandaActivity activity = openFromList(list.get(), 0);
        assertEquals("西城宣传", text(activity, R.id.tv_order_id));
        assertEquals("西城社区组", text(activity, R.id.tv_position));
        assertEquals("钱二", text(activity, R.id.tv_employee_name));
        GridView photos = (GridView) activity.findViewById(R.id.gv_photo);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // The campaign carries two photos, one grid cell for each.
        assertEquals(2, photos.getAdapter().getCount());

        click(activity, R.id.btn_score);
        View panel = activity.findViewById(R.id.rl_score);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((GridView) activity.findViewById(R.id.gv_score)).performItemClick(null, 7, 7);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("8分", text(activity, R.id.btn_score));
        ((EditText) activity.findViewById(R.id.edt_remark)).setText(" 海报整齐 ");
        click(activity, R.id.btn_commit_review);
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(8, campaign.score);
        assertEquals("海报整齐", campaign.remark);
        assertEquals(1, campaign.review);
        // Resuming the list reloads it, and with the campaign now audited the unaudited filter
        // finds nothing and the counter reads 0.
        list.pause().resume();
        settle();
        assertEquals(new ArrayList<String>(), AuditListActivityTest.shown(list.get()));
        assertEquals("0", text(list.get(), R.id.tv_unaudit_count));
    }

    /** A refused audit keeps the page for another try; without a picked cell the score is 10. */
    @Test
    public void aRefusedAuditStaysOpenAndTheDefaultScoreIsTen() {
        AuditProgandaActivity activity = openFromList(start(AuditListActivity.class), 0);
        // With the order removed from the server, committing is refused with the server's
        // not-found message and the page stays open.
        server.state.orders.remove(campaign.id);
        click(activity, R.id.btn_commit_review);
        settle();
        assertEquals("记录不存在", lastToast());
        assertFalse(activity.isFinishing());

        // Once the order is back, the second commit succeeds with no score cell picked, so the
        // default 10 and an empty remark are stored.
        server.state.orders.put(campaign.id, campaign);
        click(activity, R.id.btn_commit_review);
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(10, campaign.score);
        assertEquals("", campaign.remark);
    }

    @Test
    public void anAuditedOneOpensReadOnlyWithItsRemarkAndScore() {
        // The campaign is marked audited with a score and remark before the page opens, so it is
        // listed under the audited filter.
        campaign.review = 1;
        campaign.score = 7;
        campaign.remark = "楼道海报缺失";
        AuditProgandaActivity activity = openFromList(start(AuditListActivity.class), 1);
        // In read-only mode the bottom bar and the remark editor are hidden, and the stored remark
        // and score are shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.include_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edt_remark).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_audit_remark).getVisibility());
        assertEquals("楼道海报缺失", text(activity, R.id.tv_audit_remark));
        assertEquals("7分", text(activity, R.id.tv_score));
    }

    /** A cell reused before its first photo arrives keeps the photo it shows now. */
    @Test
    public void aReusedPhotoCellKeepsItsLastPhoto() {
        List<ImageInfoBean> photos = new ArrayList<>();
        // Two photo beans are built by hand, so the adapter is tested apart from any order.
        for (String name : new String[] {"img/901.png", "img/902.png"}) {
            ImageInfoBean photo = new ImageInfoBean();
            photo.setSource_image(name);
            photos.add(photo);
        }
        UploadedAdapter adapter = new UploadedAdapter(RuntimeEnvironment.getApplication(), photos);
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // The second photo's cell is built and loaded first, so its ImageView ends up holding that
        // photo's bitmap.
        ImageView second = adapter.getView(1, null, grid).findViewById(R.id.iv_photo);
        settle();
        // One second of looper time lets the delayed image work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A cell is built for photo 0 and, before its image can arrive, reused for photo 1 on the
        // next line.
        View cell = adapter.getView(0, null, grid);
        adapter.getView(1, cell, grid);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView reused = cell.findViewById(R.id.iv_photo);
        // assertSame requires the very same Bitmap, so the reused cell must show photo 1's loaded
        // image and not a late photo 0.
        assertSame(((BitmapDrawable) second.getDrawable()).getBitmap(), ((BitmapDrawable) reused.getDrawable()).getBitmap());
    }

    @Test
    public void aPhotoOpensTheViewerAtThatPhoto() {
        AuditProgandaActivity activity = openFromList(start(AuditListActivity.class), 0);
        ((GridView) activity.findViewById(R.id.gv_photo)).performItemClick(null, 1, 1);
        Intent viewer = nextStarted(activity);
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getStringArrayListExtra("image_urls").size());
        // Both photo URLs are passed in order, and the second one ends in "/img/2.png".
        assertTrue(viewer.getStringArrayListExtra("image_urls").get(1).endsWith("/img/2.png"));

        // The viewer built from that intent pages through both photos and opens at index 1, the
        // photo that was tapped.
        ViewPager pager = (ViewPager) start(ImagePagerActivity.class, viewer).findViewById(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
