/*
 * Shows one campaign fetched by the "order_id" intent extra: its community group name, time span,
 * work type, assigned employees and the group's boundary polygons drawn on a Baidu map. It also
 * offers a confirmed delete that closes the screen on success. onCreate binds the views and builds
 * the map before sending the details request, because setData draws onto mBaiduMap and
 * mOverlayManager. Both server replies arrive in successEntity and are told apart by their
 * dispatch name, and the map view's lifecycle is forwarded from the activity's own.
 */
package cn.com.quamelio.manager.activity.proganda;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.bean.request.OrderDetailRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.ProgandaDetailParentBean;
import cn.com.quamelio.manager.constant.CommonStr;
import cn.com.quamelio.manager.map.MapUtils;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.FlowLayout;
import cn.com.quamelio.manager.widget.sweetalert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

public class ProgandaDetailActivity extends BaseActivity {

    private ImageView mBackIv;
    private TextView mTopicTv;
    private TextView mProgandaAddressTv;
    private TextView mProgandaTimeTv;
    private TextView mWorkTypeTv;
    private FlowLayout mEmployeeContainer;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private OverlayManager mOverlayManager;
    private float mCurrentZoomLevel;
    private Button mDeleteProgandaBtn;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike LaunchProgandaActivity, this screen sets its layout with setContentView, and
        // initView shows the back icon and sets the title itself.
        setContentView(R.layout.activity_proganda_detail);
        initView();
        setListener();
        initMap();
        // Without an intent no request is sent and the screen stays empty. The order id is kept
        // for the delete request.
        if (getIntent() != null) {
            mOrderId = getIntent().getStringExtra("order_id");
            requestDetail(mOrderId);
        }
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_left);
        mBackIv.setVisibility(View.VISIBLE);
        mTopicTv = (TextView) findViewById(R.id.tv_topic);
        mTopicTv.setText(R.string.topic_proganda_detail);
        mProgandaAddressTv = (TextView) findViewById(R.id.tv_proganda_address);
        mProgandaTimeTv = (TextView) findViewById(R.id.tv_proganda_time);
        mWorkTypeTv = (TextView) findViewById(R.id.tv_work_type);
        mDeleteProgandaBtn = (Button) findViewById(R.id.btn_delete_proganda);

        mEmployeeContainer = (FlowLayout) findViewById(R.id.fl_employee);
    }

    private void setListener() {
        mBackIv.setOnClickListener(this);
        mDeleteProgandaBtn.setOnClickListener(this);
    }

    /**
     * 在地图上添加小区围栏图层和文本图层
     */
    private void addEnclosureToMap(List<LatLng> list, String community_name) {
        // 添加多边形，设置边框颜色和填充颜色
        OverlayOptions ooPolygon =
                new PolygonOptions().points(list).stroke(new Stroke(3, getColorFormResource(R.color.text_dark_red)))
                        .fillColor(getBackGroundColor(0));
        // The polygon gets a 3-pixel stroke in text_dark_red and the first entry of
        // transparent_colors as fill. Overlays go straight onto mBaiduMap, not through
        // mOverlayManager.
        mBaiduMap.addOverlay(ooPolygon);

        // 文字图层
        LatLng center = MapUtils.getCenterPoint(list);
        // The label sits at the centre point that MapUtils computes from the polygon's vertices.
        OverlayOptions centerTextOverLay = new TextOptions()
                .bgColor(0xAAFFFF00).fontSize(getResources().getDimensionPixelSize(R.dimen.text_smallest))
                .fontColor(getColorFormResource(R.color.text_default_color)).text(community_name).position(center);

        mBaiduMap.addOverlay(centerTextOverLay);

        // Runs once per polygon drawn, so every polygon repeats the zoom to mCurrentZoomLevel and
        // recentres on its own centre before zoomToSpan is called.
        MapStatusUpdate zoomStatusUpdate = MapStatusUpdateFactory.zoomTo(mCurrentZoomLevel);
        mBaiduMap.animateMapStatus(zoomStatusUpdate);
        MapStatusUpdate centerStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
        mBaiduMap.animateMapStatus(centerStatusUpdate);

        mOverlayManager.zoomToSpan();
    }

    /**
     * Parses entry type of the transparent_colors string array with Color.parseColor. type must be
     * a valid index, and the entry must be a colour string that parseColor accepts, or the call
     * throws.
     */
    private int getBackGroundColor(int type) {
        String[] colorsArr = getResources().getStringArray(R.array.transparent_colors);
        return Color.parseColor(colorsArr[type]);
    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.mapView);// 获取地图控件引用
        mBaiduMap = mMapView.getMap();// 获取地图对象
        // Starts four steps below the map's maximum zoom. If the map reports 21, addEnclosureToMap
        // zooms to 17.
        mCurrentZoomLevel = mBaiduMap.getMaxZoomLevel() - 4;// 获取到的初始化比例尺

        // 适配地图的一个图层，可以重写OnMarkerClick及PolylineClick
        mOverlayManager = new OverlayManager(mBaiduMap) {
            // Both click handlers return false, so marker and polyline taps are not consumed.
            // getOverlayOptions supplies no overlays to the manager.
            @Override
            public boolean onPolylineClick(Polyline arg0) {
                return false;
            }

            @Override
            public boolean onMarkerClick(Marker arg0) {
                return false;
            }

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return null;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the delete button are handled here, and super.onClick is not
        // called.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_delete_proganda:
                // Deletion runs only from the confirm button, after the dialog is dismissed.
                // Cancel just dismisses.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.delete_dialog_title))
                        .setContentText(getString(R.string.delete_proganda_dialog_content))
                        .setConfirmText(getString(R.string.common_confirm))
                        .setCancelText(getString(R.string.common_cancel))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                requestDeleteProganda(mOrderId);
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    private void requestDeleteProganda(String order_id) {
        showWaitingDialog();
        OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        // The order id must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise. Both the delete and details requests carry the token
        // and this id.
        requestBean.setOrder_id(Integer.valueOf(order_id));
        RequestJsonObject request = new RequestJsonObject("manager.campaign.delete", requestBean);
        mNetController.post(request, BooleanResponse.class);
    }

    private void requestDetail(String order_id) {
        showWaitingDialog();
        OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setOrder_id(Integer.valueOf(order_id));
        RequestJsonObject request = new RequestJsonObject("manager.campaign.details", requestBean);
        mNetController.post(request, ProgandaDetailParentBean.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        // The waiting dialog is dismissed for either reply. A null details bean leaves the screen
        // unfilled, and an unsuccessful delete keeps the screen open.
        dismissWaitingDialog();
        if (dispatch.equals("manager.campaign.details")) {
            ProgandaDetailParentBean bean = (ProgandaDetailParentBean) entity;
            if (bean != null) {
                setData(bean);
            }
        } else if (dispatch.equals("manager.campaign.delete")) {
            BooleanResponse bean = (BooleanResponse) entity;
            if (bean.isSuccess()) {
                finish();
            }
        }
    }

    private void setData(ProgandaDetailParentBean bean) {
        mProgandaAddressTv.setText(bean.getDetails().getCommunity_group_name());
        // The begin time is shown with date, weekday and time, the end only as hours and minutes,
        // and the two are joined by a dash.
        mProgandaTimeTv.setText(TimeUtil.getFormatTime("yyyy年MM月dd日 EEE HH:mm", bean.getDetails().getBegin_time()) +
                "-" + TimeUtil.getFormatTime("HH:mm", bean.getDetails().getEnd_time()));
        mWorkTypeTv.setText(CommonStr.getWorkType(bean.getDetails().getWork_type()));
        setEmployee(bean.getDetails().getEmployee_ids());

        // With no path, the text fields are still filled and the map is left without overlays.
        if (bean.getDetails().getPath() == null || bean.getDetails().getPath().size() <= 0) {
            return;
        }
        // path: communities -> polygons -> [lng, lat] points
        int size = bean.getDetails().getPath().size();
        for (int i = 0; i < size; i++) {
            // Each element is converted to text and parsed again with fastjson, one nesting level
            // at a time.
            String json = bean.getDetails().getPath().get(i).toString();
            JSONArray communityArray = JSON.parseArray(json);
            if (communityArray != null && communityArray.size() > 0) {
                int communitySize = communityArray.size();
                for (int j = 0; j < communitySize; j++) {
                    String str = communityArray.get(j).toString();
                    JSONArray pointArray = JSON.parseArray(str);
                    if (pointArray == null || pointArray.size() <= 0) {
                        continue;
                    }
                    int pointSize = pointArray.size();
                    List<LatLng> pointList = new ArrayList<>();
                    for (int m = 0; m < pointSize; m++) {
                        String latlng = pointArray.get(m).toString();
                        JSONArray latlngArray = JSON.parseArray(latlng);
                        // Pairs are stored longitude first, so index 0 becomes the LatLng's second
                        // argument and index 1 its first.
                        double lng = latlngArray.getDoubleValue(0);
                        double lat = latlngArray.getDoubleValue(1);
                        LatLng ll = new LatLng(lat, lng);
                        pointList.add(ll);
                    }
                    if (pointList != null && pointList.size() > 0) {
                        // Every non-empty polygon is drawn separately, and each is labelled with
                        // the same community group name.
                        addEnclosureToMap(pointList, bean.getDetails().getCommunity_group_name());
                    }
                }
            }
        }
    }

    private void setEmployee(List<String> employee) {
        // The whole stored employee list is loaded before the empty-input check.
        DBHelper dbHelper = DBHelper.getInstance(getApplicationContext());
        List<Employee> list = dbHelper.getEmployeeList();
        if (employee == null || employee.size() <= 0) {
            return;
        }
        int size = employee.size();
        for (int i = 0; i < size; i++) {
            if (list != null && list.size() > 0) {
                int size1 = list.size();
                for (int j = 0; j < size1; j++) {
                    // Each id is matched against every stored employee. An id with no stored match
                    // adds nothing, a repeated id adds its name again, and views are appended to
                    // mEmployeeContainer without clearing it.
                    if (employee.get(i).equals(list.get(j).getId())) {
                        TextView tv = new TextView(getApplicationContext());
                        // setTextSize without a unit takes scaled pixels, so 15 means 15sp.
                        tv.setTextSize(15);
                        tv.setText(list.get(j).getName());
                        tv.setTextColor(getColorFormResource(R.color.global_black));
                        mEmployeeContainer.addView(tv);
                    }
                }
            }
        }
    }

    @Override
    public <T> void successList(String dispatch, List<T> list) {
        super.successList(dispatch, list);
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity and its reference is dropped. Pause and
        // resume below are forwarded to the map view the same way.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }
}
