/*
 * Shows employees' online state as markers on a map. onCreate sets up the title bar and map, then
 * posts an online-state request whose reply reaches successEntity. A non-empty list is copied into
 * mEmList and handed to initOverlay, which draws one marker per located employee, updates the
 * online and offline counters, computes a center point and posts a message so the handler zooms to
 * it. Tapping a marker opens a popup with that employee and its parsed worker roles. Marker
 * bitmaps are collected in mBdList and recycled in onDestroy, after the map view has been passed
 * each lifecycle step.
 */
package cn.com.quamelio.manager.activity.employee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.bean.request.TokenRequestBean;
import cn.com.quamelio.manager.bean.response.EMStatusParentResponseBean;
import cn.com.quamelio.manager.bean.response.EMStatusResponseBean;
import cn.com.quamelio.manager.map.MapUtils;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.Utils;
import cn.com.quamelio.manager.widget.CircleImageView;
import cn.com.quamelio.manager.widget.popupwindow.ScanEmployeePopWindow;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类功能：员工信息界面
 * 
 */

public class EmployeeActivity extends BaseActivity {

	/** 标题栏控件 */
	private ImageView mBackIv;

	private TextView mTopicTv, mOnlineTv, mOfflineTv;

	/** 员工信息弹出框-popupWindow */
	private ScanEmployeePopWindow mScanEmPopupWindow;

	/** 头像加载监听 */
	private ImageLoader.ImageListener mImageListener;

	/** 地图控件 */
	private MapView mMapView;

	private BaiduMap mBaiduMap;
	private OverlayManager mOverlayManager;

	/**
	 * Every descriptor created for a marker, including icons redrawn after an avatar arrives, so
	 * that onDestroy can recycle them all.
	 */
	private List<BitmapDescriptor> mBdList = new ArrayList<BitmapDescriptor>();

	private List<EMStatusResponseBean> mEmList = new ArrayList<EMStatusResponseBean>();

	/** 员工位置中心点 */
	private LatLng mCenterLatLng;
	/** 刷新地图的缩放 */
	private final int REFRESH_MAP = 11;

	/**
	 * Handles REFRESH_MAP by zooming to mCenterLatLng at level 19. Posting a message instead of
	 * zooming inline runs the zoom only after initOverlay has returned.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_MAP:
				if (mCenterLatLng != null) {
					perfomZoom("19.0", mCenterLatLng);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);
		initView();
		setListener();
		initMap();
		requestEmployeeStatus();
	}

	private void initView() {
		/** 返回按钮 */
		mBackIv = (ImageView) findViewById(R.id.iv_left);
		mBackIv.setVisibility(View.VISIBLE);
		/** 标题栏文本视图 */
		mTopicTv = (TextView) findViewById(R.id.tv_topic);
		mTopicTv.setText(R.string.topic_employee);

		mOnlineTv = (TextView) findViewById(R.id.tv_online_count);
		mOfflineTv = (TextView) findViewById(R.id.tv_offline_count);
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();
		// 创建OverlayManager对象
		mOverlayManager = new OverlayManager(mBaiduMap) {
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

	/**
	 * 加载图标
	 * 
	 * @param emList
	 */
	private void initOverlay(List<EMStatusResponseBean> emList) {
		int size = emList.size();
		List<LatLng> latlngList = new ArrayList<LatLng>();
		int onlineCount = 0;
		int offlineCount = 0;
		for (int i = 0; i < size; i++) {
			EMStatusResponseBean bean = emList.get(i);
			// Employees whose latitude or longitude is exactly 0.0 get no marker and are left out
			// of both counters and the center calculation.
			if (bean.getLocation().getLat() != 0.0
					&& bean.getLocation().getLng() != 0.0) {
				LatLng latlng = new LatLng(bean.getLocation().getLat(), bean
						.getLocation().getLng());
				latlngList.add(latlng);
				// Each marker is this inflated layout turned into a bitmap, so its texts, colours
				// and avatar must be set before the snapshot below.
				View view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.overlay_employee, null);
				TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
				TextView statusTv = (TextView) view.findViewById(R.id.tv_status);
				CircleImageView civIcon = (CircleImageView) view
						.findViewById(R.id.civ_personal_icon);
				nameTv.setText(bean.getName());
				// online 0 counts as offline. online 1 counts as online and is labelled free or
				// working by working 0 or 1. Any other value keeps the layout's default status
				// text and is not counted.
				if (bean.getOnline() == 0) {
					statusTv.setText(R.string.offline);
					statusTv.setTextColor(getColorFormResource(R.color.text_default_color));
					offlineCount++;
				} else if (bean.getOnline() == 1) {
					onlineCount++;
					if (bean.getWorking() == 0) {
						statusTv.setText(R.string.free);
						statusTv.setTextColor(getColorFormResource(R.color.text_time_color));
					} else if (bean.getWorking() == 1) {
						statusTv.setText(R.string.working);
						statusTv.setTextColor(getColorFormResource(R.color.global_theme_color));
					}
				}
				// A one-element array lets the avatar callback, created before the marker exists,
				// reach the marker that addOverlay assigns further down.
				final Marker[] marker = new Marker[1];
				if (!TextUtils.isEmpty(bean.getImage())) { // 设置头像
					String url = "http://avatars.example/" + bean.getImage()
							+ "?imageView2/2/w/203/h/203";
					final ImageLoader.ImageListener iconListener = ImageLoader.getImageListener(civIcon,
							R.drawable.default_user_icon, R.drawable.default_user_icon);
					mImageListener = new ImageLoader.ImageListener() {
						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							iconListener.onResponse(response, isImmediate);
							// 头像在标记画好之后才到时，重画标记图标
							if (!isImmediate && response.getBitmap() != null) {
								BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(Utils.convertViewToBitmap(view));
								mBdList.add(icon);
								marker[0].setIcon(icon);
							}
						}

						@Override
						public void onErrorResponse(VolleyError error) {
							iconListener.onErrorResponse(error);
						}
					};
					DrManagerApplication.getInstance().getImageLoader()
							.get(url, mImageListener);
				}
				BitmapDescriptor bd = BitmapDescriptorFactory
						.fromBitmap(Utils.convertViewToBitmap(view));
				mBdList.add(bd);
				OverlayOptions oo = new MarkerOptions().position(latlng).icon(bd);
				marker[0] = (Marker) mBaiduMap.addOverlay(oo);
				// The employee bean is attached to the marker so the click listener can recover it
				// from the tapped marker alone.
				Bundle bundle = new Bundle();
				bundle.putSerializable("employee", bean);
				marker[0].setExtraInfo(bundle);
			}
		}
		// Set on each initOverlay call, replacing any earlier marker-click listener for the whole
		// map.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				EMStatusResponseBean bean = (EMStatusResponseBean) marker
						.getExtraInfo().getSerializable("employee");
				List<Integer> workRoles = new ArrayList<Integer>();
				if (bean.getWorker_role() != null) {
					String wokerRole = bean.getWorker_role();
					String split = ",";
					// worker_role is a comma-separated list of integers: "1,3" gives [1, 3], "2"
					// gives [2], and an empty string gives an empty list. A non-numeric part
					// throws NumberFormatException.
					if (!TextUtils.isEmpty(wokerRole)) {
						if (wokerRole.contains(split)) {
							String[] roles = wokerRole.split(split);
							for (int i = 0; i < roles.length; i++) {
								int type = Integer.valueOf(roles[i]);
								workRoles.add(type);
							}
						} else {
							int type = Integer.valueOf(wokerRole);
							workRoles.add(type);
						}
					}
				}
				mScanEmPopupWindow = new ScanEmployeePopWindow(EmployeeActivity.this,
						bean, workRoles);
				mScanEmPopupWindow.setOutsideTouchable(true);
				// The popup is shown at the bottom center of the window; the online-count view
				// only supplies the window token.
				mScanEmPopupWindow.showAtLocation(
						(View) findViewById(R.id.tv_online_count),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				return true;
			}
		});
		mOnlineTv.setText(String.valueOf(onlineCount));
		mOfflineTv.setText(String.valueOf(offlineCount));
		// The center is computed only from the markers placed in this pass.
		mCenterLatLng = MapUtils.getCenterPoint(latlngList);
		handler.sendEmptyMessage(REFRESH_MAP);
	}

	private void setListener() {
		mBackIv.setOnClickListener(this);
	}

	/**
	 * 设置地图参数[通过地图状态构建器进行构建]
	 * 
	 * @param zoomLevelStr
	 * @param centerLatLng
	 */
	private void perfomZoom(String zoomLevelStr, LatLng centerLatLng) {
		try {
			// A zoom string that is not a float is caught and reported with a toast, and no zoom
			// happens.
			float zoomLevel = Float.parseFloat(zoomLevelStr);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
					centerLatLng, zoomLevel);
			mBaiduMap.animateMapStatus(u);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入正确的缩放级别", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused before the activity and resumed before super.onResume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		// Descriptors are recycled only after the map view is destroyed, so no live marker still
		// draws them.
		if (mBdList != null && mBdList.size() > 0) {
			int size = mBdList.size();
			for (int i = 0; i < size; i++) {
				if (mBdList.get(i) != null) {
					mBdList.get(i).recycle();
				}
			}
		}
	}

	private void requestEmployeeStatus() {
		showWaitingDialog();
		TokenRequestBean requestBean = new TokenRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		RequestJsonObject request = new RequestJsonObject(
				"manager.employee.online.state", requestBean);
		mNetController.post(request, EMStatusParentResponseBean.class);
	}

	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		dismissWaitingDialog();
		if ("manager.employee.online.state".equals(dispatch)) {
			EMStatusParentResponseBean response = (EMStatusParentResponseBean) entity;
			// A missing or empty list skips initOverlay, leaving the counters and markers as they
			// were.
			if (response.getList() != null && response.getList().size() > 0) {
				mEmList.clear();
				mEmList.addAll(response.getList());
				initOverlay(mEmList);
			}
		}
	}

	@Override
	public void error(int code, String errorMessage) {
		// On failure only the waiting dialog is dismissed; the map stays empty and nothing is
		// retried.
		super.error(code, errorMessage);
		dismissWaitingDialog();
	}

}
