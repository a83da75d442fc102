/*
 * Shows meeting work orders (request type 2) for a day picked on a collapsible week calendar, with
 * a pull-down list beneath it. Every resume posts a calendar request for days that have orders,
 * from one month before today to one month after. Its reply fills mDateList, rebuilds the calendar
 * and then asks for today's orders. Picking a day asks for that day's orders, and each list reply
 * refills the adapter's backing list and switches between the list and an empty tip. Requests and
 * replies are matched only by the dispatch strings that mNetController hands back to
 * successEntity.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.adapter.MeetingListAdapter;
import cn.com.quamelio.manager.bean.request.WorkListByDateRequestBean;
import cn.com.quamelio.manager.bean.request.WorkOrderCalendarRequestBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateParentResponseBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.bean.response.WorkOrderCalendarResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.calendar.CollapseCalendarView;
import cn.com.quamelio.manager.widget.calendar.manager.CalendarManager;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;
import cn.com.quamelio.manager.widget.pulldownview.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 会议任务列表
 */
public class MeetingListActivity extends BaseActivity implements
		PullDownView.OnPullDownListener, AdapterView.OnItemClickListener, MeetingListAdapter.SignCallBack {

	private CollapseCalendarView mCalendarView;//自定义的日历控件
	private PullDownView mPullDownView;//下拉刷新控件
	private ScrollOverListView mListView;//滚动的ListView
	/**
	 * Cleared and refilled on each calendar reply, then passed to the new CalendarManager built in
	 * initCalendarView, so the calendar marks the days from the latest reply.
	 */
	private List<String> mDateList = new ArrayList<>();//有任务的日期
	private MeetingListAdapter mAdapter;
	/**
	 * Backing list of mAdapter, refilled in place so the adapter keeps the same list object;
	 * onItemClick indexes it directly by list position.
	 */
	private List<WorkListByDateResponseBean> mWorkByDateList = new ArrayList<>();
	private TextView mNoTaskTv;
	/**
	 * Stays null until the first calendar reply builds it; onRefresh checks it, so a pull before
	 * that reply does nothing.
	 */
	private CalendarManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_meeting_list);
		setTopic(R.string.topic_meeting);
		setImgBtnRes(R.drawable.back_arrow, 0);
		setTextBtnRes(0, R.string.launch);

		initView();
		setListener();
	}


	/**
	 * 在onResume加载数据
     */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from LaunchMeetingActivity, so calendar marks
		// and today's list are reloaded; the rest of the chain continues in successEntity.
		requestWorkDateList();
	}

	private void initView() {
		mCalendarView = (CollapseCalendarView) findViewById(R.id.calendar);
		mPullDownView = (PullDownView) findViewById(R.id.pulldownview);
		mPullDownView.enableAutoFetchMore(false, 0);
		mListView = mPullDownView.getListView();
		mAdapter = new MeetingListAdapter(getApplicationContext(),
				mWorkByDateList);
		mAdapter.setSignCallBack(this);
		mListView.setAdapter(mAdapter);
		mPullDownView.setOnPullDownListener(this);
		mPullDownView.notifyDidDataLoad(false);
		mNoTaskTv = (TextView)findViewById(R.id.tv_empty_tip);
	}

	private void setListener() {
		mLeftIv.setOnClickListener(this);
		mRightTv.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	private void initCalendarView() {
		// The calendar starts in week state, and its range of one month either side of today
		// matches the begin and end dates sent in requestWorkDateList.
		mManager = new CalendarManager(LocalDate.now(),
				CalendarManager.State.WEEK, LocalDate.now().minusMonths(1),
				LocalDate.now().plusMonths(1), mDateList);
		mCalendarView.init(mManager);
		mCalendarView
				.setListener(new CollapseCalendarView.OnDateSelect() {
					@Override
					public void onDateSelected(LocalDate date) {
						// A picked day whose yyyy-MM-dd text equals TimeUtil.getCurrentDate goes
						// through the separate today dispatch; any other day is requested with its
						// own date string.
						if (date.toString("yyyy-MM-dd").equals(TimeUtil.getCurrentDate())){
							requestTaskListToday();
						} else {
							requestTaskListByDate(date.toString("yyyy-MM-dd"));
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// tv_right is the text button that onCreate labels with the launch string.
		case R.id.tv_right:
			// 跳转到发布页面
			Intent intent = new Intent(this, LaunchMeetingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载有任务的日期
	 */
	private void requestWorkDateList() {
		WorkOrderCalendarRequestBean requestBean = new WorkOrderCalendarRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		// Type 2 is sent by all three requests in this class, so calendar marks and lists cover
		// the same kind of order.
		requestBean.setType(2);
		requestBean.setBegin_date(LocalDate.now().minusMonths(1).toString("yyyy-MM-dd"));
		requestBean.setEnd_date(LocalDate.now().plusMonths(1).toString("yyyy-MM-dd"));

		RequestJsonObject request = new RequestJsonObject(
				"manager.work.order.calendar", requestBean);
		mNetController.post(request, WorkOrderCalendarResponseBean.class);
	}

	/**
	 * 根据日期获取对应的任务信息
	 * 
	 * @param selectDate
	 */
	private void requestTaskListByDate(String selectDate) {
		showWaitingDialog();
		WorkListByDateRequestBean taskListDateRB = new WorkListByDateRequestBean();
		taskListDateRB.setToken(mUserPreferences.getToken());
		taskListDateRB.setType(2);
		taskListDateRB.setDate(selectDate);
		RequestJsonObject request = new RequestJsonObject(
				"manager.work.order.list", taskListDateRB);
		mNetController.post(request, WorkListByDateParentResponseBean.class);
	}

	/**
	 * 获取今日的任务信息
	 */
	private void requestTaskListToday() {
		showWaitingDialog();
		WorkListByDateRequestBean taskListDateRB = new WorkListByDateRequestBean();
		taskListDateRB.setType(2);
		taskListDateRB.setToken(mUserPreferences.getToken());
		taskListDateRB.setDate(TimeUtil.getCurrentDate());
		RequestJsonObject request = new RequestJsonObject(
				"manager.work.order.list.today", taskListDateRB);
		mNetController.post(request, WorkListByDateParentResponseBean.class);
	}

	@Override
	public  <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		// Calendar reply: it replaces the marked days and always ends by loading today's list, so
		// any day picked before a reload is dropped.
		if (dispatch.equals("manager.work.order.calendar")) {
			WorkOrderCalendarResponseBean bean = (WorkOrderCalendarResponseBean) entity;
			// Each reply replaces the dates of the previous load; a null list leaves none.
			mDateList.clear();
			if (null != bean.getList() && bean.getList().size()>0){
				mDateList.addAll(bean.getList());
			}

			// The calendar is rebuilt from scratch on each reply, because the marked days are only
			// passed in through the CalendarManager constructor.
			initCalendarView();
			requestTaskListToday();
		} else if (dispatch.equals("manager.work.order.list")
				|| dispatch.equals("manager.work.order.list.today")) {
			WorkListByDateParentResponseBean workList = (WorkListByDateParentResponseBean) entity;
			List<WorkListByDateResponseBean> taskList = workList.getList();

			// The old rows are cleared before the reply is checked, so a null or empty reply hides
			// the pull-down view and shows mNoTaskTv instead.
			mWorkByDateList.clear();
			if (null != taskList && taskList.size() > 0){
				mPullDownView.setVisibility(View.VISIBLE);
				mNoTaskTv.setVisibility(View.GONE);
				mWorkByDateList.addAll(taskList);

				int size = mWorkByDateList.size();
				for (int i = 0; i < size; i++) {
					WorkListByDateResponseBean bean = mWorkByDateList.get(i);
					Logger.d(bean.getWork_name());
				}
				mAdapter.notifyDataSetChanged();
				mPullDownView.notifyDidLoadMore(true);
				mPullDownView.notifyDidRefresh(true);
			} else {
				mPullDownView.setVisibility(View.GONE);
				mNoTaskTv.setVisibility(View.VISIBLE);
			}
			// Both list requests open a waiting dialog, and it is closed here whether or not the
			// reply had rows; the calendar request opens none.
			dismissWaitingDialog();
		}
	}

	@Override
	public void error(int code, String errorMessage) {
		super.error(code, errorMessage);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		WorkListByDateResponseBean bean = mWorkByDateList.get(position);
			// The next screen depends on state and end time: state 0 opens the detail page only
			// before the end time and otherwise does nothing; state 1 opens the detail page before
			// the end time and the finished page after it; state 9 always opens the finished page;
			// any other state is ignored.
			if (bean.getState() == 0){
				if (!TimeUtil.isOverTime(bean.getEnd_time())){
					Intent intent = new Intent(this, MeetingDetailActivity.class);
					intent.putExtra("order_tag", bean);
					startActivity(intent);
				}
			} else if (bean.getState() ==1){
				if (!TimeUtil.isOverTime(bean.getEnd_time())){
					Intent intent = new Intent(this, MeetingDetailActivity.class);
					intent.putExtra("order_tag", bean);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, MeetingFinishedDetailActivity.class);
					intent.putExtra("order_tag", bean);
					startActivity(intent);
				}
			} else if (bean.getState() ==9){
					Intent intent = new Intent(this, MeetingFinishedDetailActivity.class);
					intent.putExtra("order_tag", bean);
					startActivity(intent);
			}
	}


	@Override
	public void onRefresh() {
		// Pulling down goes back to today and repeats the full reload chain, but only once the
		// calendar exists.
		if (null != mCalendarView && null != mManager) {
			mCalendarView.gotoToday();
			requestWorkDateList();
		}
	}

	@Override
	public void onLoadMore() {
		// All rows arrive in one reply, so loading more only redraws and reports the load as done
		// with no new rows.
		mAdapter.notifyDataSetChanged();
		mPullDownView.notifyDidLoadMore(false);
	}

	@Override
	public void sign() {
	}


}
