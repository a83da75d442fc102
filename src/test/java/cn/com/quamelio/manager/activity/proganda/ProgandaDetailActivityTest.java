/*
 * Tests the campaign detail screen against the stub server's state. open() signs in as M001 and
 * syncs the team. It then takes the first order in the server's map as the campaign and launches
 * the detail screen with that order's id under "order_id". Each test calls open() first and reads
 * campaign afterwards. The tests check the shown fields, the employee list and the map overlays.
 * They also check that deleting needs the warning dialog to be confirmed, and how a delete behaves
 * when the record is already gone.
 */
package cn.com.quamelio.manager.activity.proganda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubState;

public class ProgandaDetailActivityTest extends AppTestCase {

    /**
     * Set only by open(), so it is null until a test has called it.
     */
    private StubState.Order campaign;

    private ProgandaDetailActivity open() {
        signIn("M001");
        LaunchProgandaActivityTest.syncTeam(server.state);
        // "First" follows the iteration order of the orders map; the texts asserted below assume
        // this is the campaign seeded for today.
        campaign = server.state.orders.values().iterator().next();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgandaDetailActivity.class);
        intent.putExtra("order_id", campaign.id);
        return start(ProgandaDetailActivity.class, intent);
    }

    @Test
    public void showsTheCampaignAndItsAreaOnTheMap() {
        // Adding employee id 14 to the same first order before opening makes the employee list
        // hold two entries, which are checked in order below.
        server.state.orders.values().iterator().next().employeeIds.add("14");
        ProgandaDetailActivity activity = open();

        assertEquals("东城社区组", text(activity, R.id.tv_proganda_address));
        // Only the time span at the end is checked; the text before it is left free.
        assertTrue(text(activity, R.id.tv_proganda_time).endsWith(" 09:00-18:00"));
        assertEquals("扫", text(activity, R.id.tv_work_type));
        ViewGroup employees = activity.findViewById(R.id.fl_employee);
        assertEquals(2, employees.getChildCount());
        assertEquals("赵一", ((TextView) employees.getChildAt(0)).getText().toString());
        assertEquals("李四", ((TextView) employees.getChildAt(1)).getText().toString());

        // The overlays come back in the order they were added: the area polygon first, then its
        // text label.
        List<Overlay> overlays = ((MapView) activity.findViewById(R.id.mapView)).getMap().getOverlays();
        assertEquals(2, overlays.size());
        List<LatLng> points = ((Polygon) overlays.get(0)).getPoints();
        assertEquals(4, points.size());
        // The first polygon vertex must match the stored area exactly, to within 1e-9.
        assertEquals(39.90, points.get(0).latitude, 1e-9);
        assertEquals(116.39, points.get(0).longitude, 1e-9);
        Text label = (Text) overlays.get(1);
        assertEquals("东城社区组", label.getText());
        assertEquals(39.91, label.getPosition().latitude, 1e-9);
        assertEquals(116.40, label.getPosition().longitude, 1e-9);
    }

    @Test
    public void deletesOnlyAfterTheWarningIsConfirmed() {
        ProgandaDetailActivity activity = open();

        click(activity, R.id.btn_delete_proganda);
        // Cancel path: the order must still exist on the server and the screen must stay open.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        settle();
        assertTrue(server.state.orders.containsKey(campaign.id));
        assertFalse(activity.isFinishing());

        click(activity, R.id.btn_delete_proganda);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        assertFalse(server.state.orders.containsKey(campaign.id));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingACampaignAlreadyGoneSaysSoAndStays() {
        ProgandaDetailActivity activity = open();
        // Removing the order from the stub state after the screen has loaded makes the confirmed
        // delete ask for a record that no longer exists.
        server.state.orders.remove(campaign.id);

        click(activity, R.id.btn_delete_proganda);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        settle();
        // This is the text ErrorMessageTest ties to code 9005 (9001 plus index 4 of its table).
        assertEquals("记录不存在", lastToast());
        assertFalse(activity.isFinishing());
    }
}
