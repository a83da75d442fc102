/*
 * Tests the employee map page and the popup that a marker tap opens. It checks the online and
 * offline counters, one marker per employee with a reported position, and the map's centre and
 * zoom. In the popup it checks the list of work kinds, refusals for unauthorized kinds, launching
 * a campaign for the employee, and dialing or a toast when there is no number. open() signs in,
 * syncs the team through LaunchProgandaActivityTest.syncTeam, starts the page and keeps its map,
 * which tap() then reads.
 */
package cn.com.quamelio.manager.activity.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.proganda.LaunchProgandaActivity;
import cn.com.quamelio.manager.activity.proganda.LaunchProgandaActivityTest;
import cn.com.quamelio.manager.bean.response.EMStatusResponseBean;
import cn.com.quamelio.manager.widget.popupwindow.ScanEmployeePopWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class EmployeeActivityTest extends AppTestCase {

    /**
     * The map is set by open(), so tap() only works after open() has run.
     */
    private BaiduMap map;

    private EmployeeActivity open() {
        signIn("M001");
        LaunchProgandaActivityTest.syncTeam(server.state);
        EmployeeActivity activity = start(EmployeeActivity.class);
        map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        return activity;
    }

    /** Taps the marker of the named employee and returns the popup's view. */
    private View tap(String name) {
        // Every overlay is treated as a Marker carrying its employee bean under "employee", and
        // each marker whose name matches is clicked.
        for (Overlay overlay : map.getOverlays()) {
            Marker marker = (Marker) overlay;
            if (((EMStatusResponseBean) marker.getExtraInfo().getSerializable("employee")).getName().equals(name)) {
                map.fireMarkerClick(marker);
            }
        }
        // The most recent popup window the application recorded is taken as the one the tap
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void countsAndMarksTheEmployeesWithAPosition() {
        EmployeeActivity activity = open();

        // E001 and E002 online, E004 offline; E003 never sent a position.
        assertEquals("2", text(activity, R.id.tv_online_count));
        assertEquals("1", text(activity, R.id.tv_offline_count));
        List<String> positions = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            Marker marker = (Marker) overlay;
            // Positions are collected in overlay order, so the expected string also fixes the
            // order of the markers.
            positions.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        assertEquals("[39.912,116.401, 39.92,116.41, 39.905,116.398]", positions.toString());
        // The centre lies halfway across the markers' span: (39.905 + 39.92) / 2 = 39.9125 and
        // (116.398 + 116.41) / 2 = 116.404.
        assertEquals(39.9125, map.getTarget().latitude, 1e-9);
        assertEquals(116.404, map.getTarget().longitude, 1e-9);
        // A delta of 0 means the zoom must be exactly 19.
        assertEquals(19f, map.getZoom(), 0f);
    }

    @Test
    public void thePopupOffersTheEmployeesWorkKinds() {
        EmployeeActivity activity = open();

        View popup = tap("赵一");
        assertEquals("赵一", ((TextView) popup.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("空闲", ((TextView) popup.findViewById(R.id.tv_status)).getText().toString());
        GridView kinds = popup.findViewById(R.id.gv_handle);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            // Each adapter item is a string resource id, turned into its title here.
            titles.add(activity.getString((Integer) kinds.getAdapter().getItem(i)));
        }
        assertEquals("[宣导, 安装, 未授权, 未授权]", titles.toString());

        // Position 2 is the first unauthorized kind, so tapping it only toasts and no page starts.
        kinds.performItemClick(null, 2, 2);
        assertEquals("此员工暂不能执行该类型任务", lastToast());
        assertNull(nextStarted(activity));

        // The marker is tapped again to get a fresh popup, and position 0 is then the first work
        // kind.
        kinds = tap("赵一").findViewById(R.id.gv_handle);
        kinds.performItemClick(null, 0, 0);
        Intent launch = nextStarted(activity);
        // The Employee sent under "employee_tag" is the one whose marker was tapped, id "11".
        assertEquals("11", ((Employee) launch.getSerializableExtra("employee_tag")).getId());
        LaunchProgandaActivity form = start(LaunchProgandaActivity.class, launch);
        // The launch form opened from that intent shows the chosen employee's name.
        assertEquals("赵一", text(form, R.id.choose_employee));
    }

    /** A popup built without an employee, with the team stored, is dismissed and not shown. */
    @Test
    public void aPopupWithoutAnEmployeeIsNotShown() {
        EmployeeActivity activity = open();
        // The popup is built with a null employee and an empty list of kinds.
        assertFalse(new ScanEmployeePopWindow(activity, null, new ArrayList<Integer>()).isShowing());
    }

    @Test
    public void thePhoneIconDialsOrSaysThereIsNoNumber() {
        // Person "14" gets an empty mobile before the page loads, which is what makes the second
        // tap below toast.
        server.state.people.get("14").mobile = "";
        EmployeeActivity activity = open();

        tap("赵一").findViewById(R.id.iv_call_phone).performClick();
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is a tel: URI built from the employee's mobile number.
        assertEquals("tel:13900000011", dial.getDataString());

        tap("李四").findViewById(R.id.iv_call_phone).performClick();
        assertEquals("没有员工联系方式", lastToast());
        assertNull(nextStarted(activity));
    }
}
