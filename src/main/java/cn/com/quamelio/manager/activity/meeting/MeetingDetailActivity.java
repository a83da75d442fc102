/*
 * Shows one meeting's details and drives what the manager can do with it. onCreate fetches the
 * details with the id from the "order_tag" extra, and successEntity passes them to setData.
 * setData fills the labels and the participant list, builds an encrypted QR payload and sets
 * mCanDelMeetingTime to half an hour before the start. Before that time the button deletes the
 * meeting; from then on it finishes the sign-in and the QR image is shown. A handler checks every
 * 5 seconds so the screen switches to QR mode once that time is reached, and onDestroy cancels its
 * pending messages.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.bean.QRInfoBean;
import cn.com.quamelio.manager.bean.request.OrderDetailRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.MeetingDetailParentBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.DESUtils;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.QRCodeUtil;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.FlowLayout;
import cn.com.quamelio.manager.widget.sweetalert.SweetAlertDialog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MeetingDetailActivity extends BaseActivity {

	/**
	 * Handler message that writes the QR image for mContent to mFilePath, shows it and puts the
	 * button into finish mode.
	 */
	private final int REFRESH_QR_IMG = 1001; // 刷新二维码
	/**
	 * Handler message for the polling timer, which resends itself every 5 seconds until
	 * mCanDelMeetingTime has passed.
	 */
	private final int TIME_COUNT_OPEN_QR = 1002; // 打开二维码计时器

	private Button mHandleMeetingBtn;
	private FlowLayout mFlowLayout; // 会议人员
	private ImageView mQRIv; // 二维码展示
	private TextView mPromoterTv; // 负责人
	private TextView mMeetingNameTv; // 会议名称
	private TextView mAddrTv; // 地址
	private TextView mDateTv; // 会议时间段
	private TextView mQRTipTv; // 二维码提示语

	/**
	 * List item passed in as "order_tag"; its id keys every request this screen sends and is the
	 * plan_id in the QR payload.
	 */
	private WorkListByDateResponseBean mOrderBean;

	/**
	 * 要生成的二维码的原始字符串
	 */
	private String mContent;

	/**
	 * 要生成及缓存的二维码文件
	 */
	private String mFilePath;

	/**
	 * 二维码缓存目录
	 */
	private String saveDir = Environment.getExternalStorageDirectory()
			.getPath() + "/workbench_manager_photo";

	/**
	 * 处理会议的方式
	 * 0: 删除会议
	 * 1: 签到 生成二维码
	 */
	private int mHandleMeetingType = -1;
	
	/**
	 * 当前会议可以被删除的时间
	 */
	private long mCanDelMeetingTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_meeting_detail);

		setTopic(R.string.topic_meeting_detail);
		setImgBtnRes(R.drawable.back_arrow, 0);

		initView();
		setListener();

		if (getIntent() != null) {
			mOrderBean = (WorkListByDateResponseBean) getIntent()
					.getSerializableExtra("order_tag");
			// The reply comes back asynchronously through successEntity under
			// "manager.meeting.details", so setData runs some time after onCreate returns.
			requestMeetingDetail(mOrderBean.getId());
		}
		
		// 启动时间倒数
		handler.sendEmptyMessageDelayed(TIME_COUNT_OPEN_QR, 5 * 1000);
	}

	private void initView() {
		mHandleMeetingBtn = (Button) findViewById(R.id.btn_delete_meeting);
		mFlowLayout = (FlowLayout) findViewById(R.id.fl_meeting_participant);
		mQRIv = (ImageView) findViewById(R.id.iv_qr);
		mPromoterTv = (TextView) findViewById(R.id.tv_promoter);
		mMeetingNameTv = (TextView) findViewById(R.id.tv_meeting_name);
		mAddrTv = (TextView) findViewById(R.id.tv_meeting_position);
		mDateTv = (TextView) findViewById(R.id.tv_meeting_date);
		mQRTipTv = (TextView) findViewById(R.id.tv_qr_tip);
	}

	/**
	 * 显示会议信息
	 * 
	 * @param bean
	 */
	private void setData(MeetingDetailParentBean bean) {

		String meetingName;
		// Type 1 gets the morning-meeting label and any other value gets the large-area label; the
		// same string goes into the QR payload.
		if (1 == bean.getDetail().getType()) {
			meetingName = getString(R.string.morning_meeting);
		} else {
			meetingName = getString(R.string.large_area_meeting);
		}

		mPromoterTv.setText(bean.getDetail().getOperator());
		mMeetingNameTv.setText(meetingName);
		mAddrTv.setText(bean.getDetail().getAddress());
		mDateTv.setText(TimeUtil.getTimeSlotByTime(bean.getDetail()
				.getBegin_time(), bean.getDetail().getEnd_time()));

		// 会议对象
		List<Employee> employeesByDB = DBHelper.getInstance(
				getApplicationContext()).getEmployeeList();
		// Participants are shown by matching the locally stored employees against the meeting's
		// employee ids, so the names appear in local-list order. Ids with no local employee show
		// nothing, and an id listed twice adds the name twice.
		if (employeesByDB != null && employeesByDB.size() > 0) {
			int size = employeesByDB.size();
			for (int i = 0; i < size; i++) {
				Employee em = employeesByDB.get(i);
				// 添加参会成员
				if (bean.getDetail().getEmployees() != null
						&& bean.getDetail().getEmployees().size() > 0) {
					int emSize = bean.getDetail().getEmployees().size();
					for (int j = 0; j < emSize; j++) {
						// For example, if employee "E7" is stored locally and the meeting lists
						// ["E3", "E7"], only E7's name is added to the flow layout.
						if (em.getId().equals(
								bean.getDetail().getEmployees().get(j))) {
							TextView tv = new TextView(getApplicationContext());
							tv.setTextSize(16);
							tv.setText(em.getName());
							tv.setTextColor(getColorFormResource(R.color.text_default_color));
							mFlowLayout.addView(tv);
						}
					}
				}
			}
		}

		// 生成二维码
		QRInfoBean qrBean = new QRInfoBean(mOrderBean.getId(), bean.getDetail()
				.getOperator(), meetingName, bean.getDetail().getAddress());
		// If anything here throws, mContent or mFilePath stays unset (null on the first load), and
		// the isEmpty checks below and in the timer then skip QR generation.
		try {
			JSONObject json = new JSONObject();
			json.put("plan_id", qrBean.getPlan_id());
			json.put("master", qrBean.getMaster());
			json.put("meeting_name", qrBean.getMeeting_name());
			json.put("meeting_address", qrBean.getMeeting_address());
			// The QR encodes the DES ciphertext of the JSON, not the JSON itself, so a scanner
			// needs DESUtils.KEY to read it.
			mContent = DESUtils.encryptDES(json.toString().trim(), DESUtils.KEY);
			Logger.d(mContent);
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file name is the current millisecond count, giving a new file on each setData
			// call, for example saveDir + "/1700000000000.jpg".
			mFilePath = saveDir + File.separator + System.currentTimeMillis()
					+ ".jpg";
		} catch (Exception e) {
			e.printStackTrace();
		}

		long currentTime = TimeUtil.getSystemTime();
		long advanceTime = 30 * 60 * 1000L; // 允许提前删除会议的时间为30分钟 单位：毫秒
		
		// Example: for a meeting that begins at 10:00, advanceTime moves the threshold to 9:30. At
		// 9:20 the screen is in delete mode; at 9:30 or later it is in finish mode with the QR
		// shown.
		mCanDelMeetingTime = TimeUtil.getTimestampByPhpTime(bean.getDetail()
				.getBegin_time())
				- advanceTime;
		if (currentTime < mCanDelMeetingTime) {
			// Mode 0 hides the QR and turns the button into delete; the polling timer switches it
			// once the threshold passes.
			mHandleMeetingType = 0;
			mHandleMeetingBtn.setText(R.string.delete_meeting);
			mQRTipTv.setText(R.string.meeting_can_not_scan_qr);
			mQRIv.setVisibility(View.INVISIBLE);
		} else if (currentTime >= mCanDelMeetingTime) {
			mHandleMeetingType = 1;
			mHandleMeetingBtn.setText(R.string.sign_finish);
			mQRTipTv.setText(R.string.meeting_scan_qr_tip);
			mQRIv.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(mFilePath) && !TextUtils.isEmpty(mContent)) {
				// Builds the QR right away when the meeting is already in its sign-in window,
				// instead of waiting for the next timer tick.
				handler.sendEmptyMessage(REFRESH_QR_IMG);
			}
		}
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
	 * can update views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_QR_IMG:
				// Width and height are both img_qr_length. The view is updated only when
				// createQRImage reports success, and the bitmap is then decoded back from the file
				// it wrote.
				boolean isFinish = QRCodeUtil
						.createQRImage(
								mContent,
								getResources()
										.getDimensionPixelSize(R.dimen.img_qr_length),
								getResources()
										.getDimensionPixelSize(R.dimen.img_qr_length),
								null, mFilePath);
				if (isFinish) {
					mQRIv.setImageBitmap(BitmapFactory
							.decodeFile(mFilePath));
					mQRIv.setVisibility(View.VISIBLE);
					// Repeats the mode switch from setData, so reaching finish mode through the
					// timer gives the same button text and tip.
					mHandleMeetingType = 1;
					mHandleMeetingBtn.setText(R.string.sign_finish);
					mQRTipTv.setText(R.string.meeting_scan_qr_tip);
				}
				break;

			// 时间计时器
			case TIME_COUNT_OPEN_QR:
				// A value of 0 means setData has not run yet. Until the threshold, the timer
				// re-arms every 5 seconds; once past it, it sends at most one refresh and stops
				// re-arming.
				if (mCanDelMeetingTime == 0 || TimeUtil.getSystemTime() < mCanDelMeetingTime) {
					handler.sendEmptyMessageDelayed(TIME_COUNT_OPEN_QR, 5 * 1000);
					break;
				}
				if (!TextUtils.isEmpty(mFilePath)
						&& !TextUtils.isEmpty(mContent)) {
					handler.sendEmptyMessage(REFRESH_QR_IMG);
				}
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending timer and refresh messages so that none of them runs against a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	private void setListener() {
		mHandleMeetingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_delete_meeting:
			// mHandleMeetingType is still -1 until the details load, and showWarningDialog shows
			// nothing for that value.
			showWarningDialog(mHandleMeetingType);
			break;
		case R.id.tv_right:
			showToast(R.string.modify);
			break;
		}
	}

	/**
	 * 确认删除或结束会议
	 */
	private void showWarningDialog(int meetingType) {
		// Either confirm button dismisses its dialog first and then sends the matching request;
		// the reply is handled in successEntity.
		if (meetingType == 0) {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText(getString(R.string.delete_dialog_title))
					.setContentText(
							getString(R.string.delete_meeting_dialog_content))
					.setConfirmText(getString(R.string.common_confirm))
					.setCancelText(getString(R.string.common_cancel))
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									requestDelMeeting(mOrderBean.getId());
								}
							})
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
								}
							}).show();
		} else if (meetingType == 1) {
			new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText(
							getString(R.string.finish_meeting_scan_dialog_title))
					.setContentText(
							getString(R.string.finish_meeting_scan_dialog_content))
					.setConfirmText(getString(R.string.common_confirm))
					.setCancelText(getString(R.string.common_cancel))
					.setConfirmClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									requestFinishMeeting(mOrderBean.getId());
								}
							})
					.setCancelClickListener(
							new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
								}
							}).show();
		}
	}

	private void requestMeetingDetail(String order_id) {
		showWaitingDialog();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		// Integer.valueOf throws NumberFormatException unless the id is a plain decimal integer
		// string.
		requestBean.setOrder_id(Integer.valueOf(order_id));
		RequestJsonObject request = new RequestJsonObject(
				"manager.meeting.details", requestBean);
		mNetController.post(request, MeetingDetailParentBean.class);
	}

	private void requestDelMeeting(String order_id) {
		showWaitingDialog();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setOrder_id(Integer.valueOf(order_id));
		RequestJsonObject request = new RequestJsonObject(
				"manager.meeting.delete", requestBean);
		mNetController.post(request, BooleanResponse.class);
	}

	private void requestFinishMeeting(String order_id) {
		showWaitingDialog();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setOrder_id(Integer.valueOf(order_id));
		RequestJsonObject request = new RequestJsonObject(
				"manager.meeting.finish", requestBean);
		mNetController.post(request, BooleanResponse.class);
	}

	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		// The waiting dialog opened by each request method is closed here for every dispatch,
		// before the reply is routed.
		dismissWaitingDialog();
		if (dispatch.equals("manager.meeting.details")) {
			MeetingDetailParentBean response = (MeetingDetailParentBean) entity;
			if (response != null) {
				setData(response);
			}
		} else if (dispatch.equals("manager.meeting.delete")) {
			BooleanResponse response = (BooleanResponse) entity;
			// Only a successful delete or finish closes the screen; otherwise it stays open in its
			// current mode.
			if (response.isSuccess()) {
				finish();
			}
		} else if (dispatch.equals("manager.meeting.finish")) {
			BooleanResponse response = (BooleanResponse) entity;
			if (response.isSuccess()) {
				finish();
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

}
