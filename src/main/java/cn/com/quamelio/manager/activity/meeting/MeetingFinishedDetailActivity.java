/*
 * Shows a finished meeting's name, place and time, plus who signed in, who was late and who was
 * absent. onCreate requests the details using the id from the "order_tag" extra. successEntity
 * passes the reply to setData, which puts the matching local employee names into three flow
 * layouts. The screen is read-only; it handles no actions of its own.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.bean.request.OrderDetailRequestBean;
import cn.com.quamelio.manager.bean.response.MeetingDetailParentBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.FlowLayout;

import java.util.List;

/**
 * 已结束会议的详情及出勤情况
 */
public class MeetingFinishedDetailActivity extends BaseActivity {

	private TextView mMeetingNameTv; // 会议名称
	private TextView mAddrTv; // 地址
	private TextView mDateTv; // 会议时间段
	private FlowLayout mCheckInFl;	// 签到
	private FlowLayout mLateFl;	// 迟到
	private FlowLayout mLoseFl;	// 缺席
	
	/**
	 * List item passed in as "order_tag"; only its id is used, to request the details.
	 */
	private WorkListByDateResponseBean mOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_meeting_finished_detail);

		setTopic(R.string.topic_meeting_detail);
		setImgBtnRes(R.drawable.back_arrow, 0);

		initView();

		if (getIntent() != null) {
			mOrderBean = (WorkListByDateResponseBean) getIntent()
					.getSerializableExtra("order_tag");
			// The details arrive later through successEntity, which calls setData.
			requestMeetingDetail(mOrderBean.getId());
		}
	}

	private void initView() {
		mMeetingNameTv = (TextView) findViewById(R.id.tv_meeting_name);
		mAddrTv = (TextView) findViewById(R.id.tv_meeting_position);
		mDateTv = (TextView) findViewById(R.id.tv_meeting_date);
		mCheckInFl = (FlowLayout) findViewById(R.id.fl_employee_checkin);
		mLateFl = (FlowLayout) findViewById(R.id.fl_employee_late);
		mLoseFl = (FlowLayout) findViewById(R.id.fl_employee_lose);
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

	/**
	 * 显示会议信息
	 * 
	 * @param bean
	 */
	private void setData(MeetingDetailParentBean bean) {

		String meetingName;
		// Type 1 shows the morning-meeting label and any other type shows the large-area label.
		if (1 == bean.getDetail().getType()) {
			meetingName = getString(R.string.morning_meeting);
		} else {
			meetingName = getString(R.string.large_area_meeting);
		}

		mMeetingNameTv.setText(meetingName);
		mAddrTv.setText(bean.getDetail().getAddress());
		mDateTv.setText(TimeUtil.getTimeSlotByTime(bean.getDetail()
				.getBegin_time(), bean.getDetail().getEnd_time()));

		// 会议对象
		List<Employee> employeesByDB = DBHelper.getInstance(
				getApplicationContext()).getEmployeeList();
		// With no attendance record, or no locally stored employees, all three layouts stay empty.
		if (employeesByDB != null && employeesByDB.size() > 0
				&& bean.getDetail().getAttendance() != null) {
			int size = employeesByDB.size();
			for (int i = 0; i < size; i++) {
				// Each local employee is checked against all three lists separately, so an
				// employee found in more than one list appears in each of them, in local-list
				// order.
				Employee em = employeesByDB.get(i);
				// 会议签到人员
				if (bean.getDetail().getAttendance().getCheckin() != null
						&& bean.getDetail().getAttendance().getCheckin().size() > 0) {
					int checkInSize = bean.getDetail().getAttendance().getCheckin().size();
					for (int j = 0; j < checkInSize; j++) {
						// Ids with no local employee are not shown; for example, checkin ["E2",
						// "E9"] with only E2 stored locally adds just E2's name.
						if (em.getId().equals(
								bean.getDetail().getAttendance().getCheckin().get(j))) {
							TextView tv = new TextView(getApplicationContext());
							tv.setTextSize(15);
							tv.setText(em.getName());
							tv.setTextColor(getColorFormResource(R.color.text_default_color));
							mCheckInFl.addView(tv);
						}
					}
				}

				// 迟到
				if (bean.getDetail().getAttendance().getLate() != null
						&& bean.getDetail().getAttendance().getLate().size() > 0) {
					int lateSize = bean.getDetail().getAttendance().getLate().size();
					for (int j = 0; j < lateSize; j++) {
						if (em.getId().equals(
								bean.getDetail().getAttendance().getLate().get(j))) {
							TextView tv = new TextView(getApplicationContext());
							tv.setTextSize(15);
							tv.setText(em.getName());
							tv.setTextColor(getColorFormResource(R.color.text_default_color));
							mLateFl.addView(tv);
						}
					}
				}

				// 缺席
				if (bean.getDetail().getAttendance().getLose() != null
						&& bean.getDetail().getAttendance().getLose().size() > 0) {
					int loseSize = bean.getDetail().getAttendance().getLose().size();
					for (int j = 0; j < loseSize; j++) {
						if (em.getId().equals(
								bean.getDetail().getAttendance().getLose().get(j))) {
							TextView tv = new TextView(getApplicationContext());
							tv.setTextSize(15);
							tv.setText(em.getName());
							// Absent names use the theme colour, while signed-in and late names
							// use the default text colour.
							tv.setTextColor(getColorFormResource(R.color.global_theme_color));
							mLoseFl.addView(tv);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		dismissWaitingDialog();
		// Only the details reply is handled here; other dispatches only reach the base class and
		// close the waiting dialog.
		if (dispatch.equals("manager.meeting.details")) {
			MeetingDetailParentBean response = (MeetingDetailParentBean) entity;
			if (response != null) {
				setData(response);
			}
		}
	}

	@Override
	public void error(int code, String errorMessage) {
		super.error(code, errorMessage);
	}

}
