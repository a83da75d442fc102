/*
 * Shows the details of a meeting order passed in as "order_tag" and lets the user check in by
 * scanning a QR code. onCreate reads the order and its list position and requests the details,
 * which successEntity writes into the views. The scan button starts CaptureActivity for a result.
 * onActivityResult parses the scanned JSON, and only when its plan_id equals the order's id does
 * it post the check-in. A successful check-in returns the position with
 * MsgListActivity.SIGN_SUCCESS so the caller can update that row.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.activity.MsgListActivity;
import cn.com.quamelio.manager.bean.QRInfoBean;
import cn.com.quamelio.manager.bean.request.OrderDetailRequestBean;
import cn.com.quamelio.manager.bean.request.SignMeetingRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.MeetingDetailsResponseBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.constant.GlobalConstant;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.FlowLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到页面
 */
public class SignMeetingActivity extends BaseActivity {
	// 签到扫描请求码
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private Button mScanningSignBtn;
	// 签到的会议OR培训公告
	private WorkListByDateResponseBean mOrderBean;
	/**
	 * -1 when the caller sent no "position" extra; it is sent back unchanged after a successful
	 * check-in.
	 */
	private int mCurrentPosition;
	private TextView mMeetingNameTv;
	private TextView mMeetingAddrTv;
	private TextView mMeetingDateTv;
	private TextView mPromoterTv;
	private FlowLayout mFlowLayout;
	private TextView mMeetingSummaryTv;
	private TextView mOrderIdTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_sign_meeting);
		setTopic(R.string.topic_meeting);
		setImgBtnRes(R.drawable.back_arrow, 0);
		initView();
		if (null != getIntent()) {
			mOrderBean = (WorkListByDateResponseBean) getIntent()
					.getSerializableExtra("order_tag");
			mCurrentPosition = getIntent().getIntExtra("position", -1);
			// requestMeetingDetails turns this id into an Integer, so an id that is not a decimal
			// number throws NumberFormatException.
			requestMeetingDetails(mOrderBean.getId());
		}
	}

	private void initView() {
		mOrderIdTv = (TextView) findViewById(R.id.tv_order_id);

		mScanningSignBtn = (Button) findViewById(R.id.btn_scanning_sign);
		mScanningSignBtn.setOnClickListener(this);

		// 会议信息
		mPromoterTv = (TextView) findViewById(R.id.tv_promoter);
		mMeetingNameTv = (TextView) findViewById(R.id.tv_meeting_name);
		mMeetingAddrTv = (TextView) findViewById(R.id.tv_meeting_position);
		mMeetingDateTv = (TextView) findViewById(R.id.tv_meeting_date);
		mFlowLayout = (FlowLayout) findViewById(R.id.fl_meeting_participant);
		mMeetingSummaryTv = (TextView) findViewById(R.id.tv_meeting_summary);

	}

	private void setData(MeetingDetailsResponseBean bean) {

		mPromoterTv.setText(bean.getDetail().getOperator());
		// The meeting-name view is filled from the detail's type field.
		mMeetingNameTv.setText(bean.getDetail().getType());
		mMeetingAddrTv.setText(bean.getDetail().getAddress());
		// The start shows date, weekday and time, and the end shows only hours and minutes, so the
		// view reads as start, a dash, then the end time.
		String startTime = TimeUtil.getFormatTime("yyyy年MM月dd日 EEE HH:mm",
				bean.getDetail().getBegin_time());
		String endTime = TimeUtil.getFormatTime("HH:mm", bean.getDetail()
				.getEnd_time());
		mMeetingDateTv.setText(startTime + "-" + endTime);
		setPeople(bean.getDetail().getEmployees());
		mMeetingSummaryTv.setText(bean.getDetail().getExtra());
		// The order id shown comes from the intent's bean, not from the details reply.
		mOrderIdTv.setText(mOrderBean.getId());
	}

	/**
	 * Adds one TextView per name to mFlowLayout and removes none, so every details reply appends
	 * its names to the views already there.
	 */
	private void setPeople(List<String> people) {
		if (null != people && people.size() > 0) {
			int size = people.size();
			for (int i = 0; i < size; i++) {
				TextView tv = new TextView(getApplicationContext());
				tv.setText(people.get(i));
				tv.setTextSize(15f);
				tv.setTextColor(getColorFormResource(R.color.text_default_color));
				mFlowLayout.addView(tv);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_scanning_sign:
			// 调用扫描二维码页面
			Intent intent = new Intent();
			intent.setClass(this, CaptureActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses a CaptureActivity already on the back stack, closing
			// any activities above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据接口名处理返回结果
	 */
	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		// Closed on every reply, which covers the dialogs opened by both the details request and
		// the check-in request.
		dismissWaitingDialog();
		if (dispatch.equals("staff.meeting.checkin")) {
			BooleanResponse bean = (BooleanResponse) entity;
			if (bean.isSuccess()) {
				showToast(R.string.sign_success);
				Intent intent = new Intent();
				//设置签到成功返回码，找到对应的position更新签到状态
				intent.putExtra("position", mCurrentPosition);
				// The caller has to check for SIGN_SUCCESS rather than RESULT_OK.
				setResult(MsgListActivity.SIGN_SUCCESS, intent);
				finish();
			} else {
				// On a refused check-in the page stays open, so the user can scan again.
				showToast(R.string.sign_failed);
			}
		} else if (dispatch.equals("staff.meeting.details")) {
			MeetingDetailsResponseBean response = (MeetingDetailsResponseBean) entity;
			setData(response);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			// A cancelled scan gives a result other than RESULT_OK and is ignored without a
			// message.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// A missing or empty "result" string is ignored without a message.
				if (!TextUtils.isEmpty(bundle.getString("result"))) {
					Logger.d("签到扫描的内容" + bundle.getString("result"));
					try {
						// The scan result must be a JSON object. A parse error is caught and shows
						// the same toast as a code of another meeting.
						JSONObject json = new JSONObject(bundle
								.getString("result"));
						// Only plan_id is compared; master, meeting_name and meeting_address are
						// copied into the bean but not read here.
						String plan_id = json.optString("plan_id");
						String master = json.optString("master");
						String meeting_name = json.optString("meeting_name");
						String meeting_address = json
								.optString("meeting_address");
						QRInfoBean bean = new QRInfoBean(plan_id, master,
								meeting_name, meeting_address);
						// For example, an order id of "105" with a scanned plan_id of "105" posts
						// the check-in, while a plan_id of "106" only shows the wrong-meeting
						// toast.
						if (mOrderBean.getId().equals(bean.getPlan_id())) {
							requestSignMeeting(bean.getPlan_id());
						} else {
							showToast("错误会议签到");
						}

					} catch (Exception e) {
						e.printStackTrace();
						showToast("错误会议签到");
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 请求会议签到的接口
	 * 
	 * @param order_id
	 */
	private void requestSignMeeting(String order_id) {
		showWaitingDialog();
		SignMeetingRequestBean requestBean = new SignMeetingRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setOrder_id(order_id);
		// Latitude and longitude are read from GlobalConstant's static fields at the moment of the
		// request and sent as strings.
		requestBean.setLat(String.valueOf(GlobalConstant.LAT));
		requestBean.setLng(String.valueOf(GlobalConstant.LNG));

		RequestJsonObject request = new RequestJsonObject(
				"staff.meeting.checkin", requestBean);
		mNetController.post(request, BooleanResponse.class);
	}

	/**
	 * 获取会议信息详情
	 */
	private void requestMeetingDetails(String order_id) {
		showWaitingDialog();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		// Integer.valueOf throws NumberFormatException here if order_id is not a whole decimal
		// number.
		requestBean.setOrder_id(Integer.valueOf(order_id));
		RequestJsonObject request = new RequestJsonObject(
				"staff.meeting.details", requestBean);
		mNetController.post(request, MeetingDetailsResponseBean.class);
	}
}
