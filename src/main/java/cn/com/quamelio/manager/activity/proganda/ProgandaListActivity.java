/*
 * Shows the work orders of type 1 for one day under a collapsible week calendar. Each onResume
 * posts a request for the dates that have orders, in a window from one month back to one month
 * ahead. Its reply refills mDateList, rebuilds the calendar around it and then requests today's
 * orders. Picking a day in the calendar requests that day's orders, through a separate endpoint
 * when the day is today. All replies arrive in successEntity and are routed by dispatch string;
 * order replies refill mWorkByDateList in place, and the list view, empty tip and count follow it.
 */
package cn.com.quamelio.manager.activity.proganda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.adapter.ProgandaListAdapter;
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
 * 类描述：详细的巡检任务列表页面
 */
public class ProgandaListActivity extends BaseActivity implements PullDownView.OnPullDownListener,
        AdapterView.OnItemClickListener {
    /** 下拉刷新pulldownlistview */
    private PullDownView mPullDownView;
    /** 下拉刷新优化后的scrollview */
    private ScrollOverListView mListView;
    /** 巡检列表listview adapter */
    private ProgandaListAdapter mAdapter;
    /** 侧滑日历控件 */
    private CollapseCalendarView mCalendarView;
    /** 无巡检任务提示 */
    private TextView mNoTaskTv;
    /** 今日巡检任务个数 */
    private TextView mCountTv;
    /** 日历manager */
    private CalendarManager mManager;
    /** 有巡检信息的日期列表 */
    private List<String> mDateList = new ArrayList<String>();
    /** 巡检列表数据集合 */
    private List<WorkListByDateResponseBean> mWorkByDateList = new ArrayList<WorkListByDateResponseBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_proganda_list);
        setTopic(R.string.topic_proganda);
        setImgBtnRes(R.drawable.back_arrow, 0);
        setTextBtnRes(0, R.string.launch);
        // initView must run before setListener, which uses mListView as assigned in initView.
        initView();
        setListener();
    }

    /**
     * 类描述：初始化控件
     */
    private void initView() {
        mCalendarView = (CollapseCalendarView) findViewById(R.id.calendar);
        mPullDownView = (PullDownView) findViewById(R.id.pulldownview);
        // 关闭自动获取更多数据功能
        mPullDownView.enableAutoFetchMore(false, 0);
        mListView = mPullDownView.getListView();
        // The adapter is handed mWorkByDateList itself, and successEntity clears and refills this
        // same list object rather than assigning a new one, so notifyDataSetChanged is enough to
        // show another day.
        mAdapter = new ProgandaListAdapter(getApplicationContext(), mWorkByDateList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mPullDownView.setOnPullDownListener(this);
        mPullDownView.notifyDidDataLoad(false);
        mNoTaskTv = (TextView) findViewById(R.id.tv_empty_tip);
        mCountTv = (TextView) findViewById(R.id.tv_today_task_count);
        // This first build runs while mDateList is still empty; the calendar is built again after
        // each calendar reply.
        initCalendarView();

    }

    /**
     * 类描述：设置事件监听
     */
    private void setListener() {
        mLeftIv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 类描述：初始化Calendar
     */
    private void initCalendarView() {
        // The calendar opens on today in week state and allows one month either side of today, the
        // same window requestWorkDateList asks the server about, so every returned date can be
        // shown; mDateList holds the dates to mark, and each call builds a new manager from the
        // list's current contents.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusMonths(1),
                LocalDate.now().plusMonths(1), mDateList);
        mCalendarView.init(mManager);
        mCalendarView.setListener(new CollapseCalendarView.OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {
                // A match needs TimeUtil.getCurrentDate to return the same yyyy-MM-dd form; today
                // goes to the today request, and any other day goes to the by-date request with
                // the selected date.
                if (date.toString("yyyy-MM-dd").equals(TimeUtil.getCurrentDate())) {// 选中日期为今天
                    requestTaskListToday();
                } else {// 选中日期为非今天
                    requestTaskListByDate(date.toString("yyyy-MM-dd"));
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, for example after LaunchProgandaActivity
        // closes, so the marks and today's list pick up orders created meanwhile.
        requestWorkDateList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Only the right text button is handled here; every other id goes no further than
        // super.onClick.
        case R.id.tv_right:
            Intent intent = new Intent(this, LaunchProgandaActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 类描述：获取有计划的日期
     */
    private void requestWorkDateList() {
        WorkOrderCalendarRequestBean requestBean = new WorkOrderCalendarRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setType(1);
        // The request window must match the range given to CalendarManager in initCalendarView; if
        // only one changes, dates are either never requested or cannot be reached in the calendar.
        requestBean.setBegin_date(LocalDate.now().minusMonths(1).toString("yyyy-MM-dd"));
        requestBean.setEnd_date(LocalDate.now().plusMonths(1).toString("yyyy-MM-dd"));
        // The method string also serves as the dispatch key that successEntity compares against,
        // so both must change together.
        RequestJsonObject request = new RequestJsonObject("manager.work.order.calendar", requestBean);
        mNetController.post(request, WorkOrderCalendarResponseBean.class);
    }

    /**
     * 类描述：根据选择的日期获取巡检任务列表
     * 
     * @param selectDate
     */
    private void requestTaskListByDate(String selectDate) {
        // The waiting dialog opened here is closed in successEntity's order branch; the calendar
        // request opens none.
        showWaitingDialog();
        WorkListByDateRequestBean taskListDateRB = new WorkListByDateRequestBean();
        taskListDateRB.setToken(mUserPreferences.getToken());
        taskListDateRB.setType(1);
        taskListDateRB.setDate(selectDate);
        RequestJsonObject request = new RequestJsonObject("manager.work.order.list", taskListDateRB);
        mNetController.post(request, WorkListByDateParentResponseBean.class);
    }

    /**
     * 类描述：获取当日巡检任务
     */
    private void requestTaskListToday() {
        showWaitingDialog();
        WorkListByDateRequestBean taskListDateRB = new WorkListByDateRequestBean();
        taskListDateRB.setType(1);
        taskListDateRB.setToken(mUserPreferences.getToken());
        taskListDateRB.setDate(TimeUtil.getCurrentDate());
        // Today's orders use their own method name, while successEntity handles this reply and the
        // by-date reply alike.
        RequestJsonObject request = new RequestJsonObject("manager.work.order.list.today", taskListDateRB);
        mNetController.post(request, WorkListByDateParentResponseBean.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        if (dispatch.equals("manager.work.order.calendar")) {
            WorkOrderCalendarResponseBean bean = (WorkOrderCalendarResponseBean) entity;
            // Each reply replaces the previous date list; a null list leaves it empty.
            mDateList.clear();
            if (bean.getList() != null && bean.getList().size() > 0) {
                mDateList.addAll(bean.getList());
            }
            // The calendar is rebuilt only after the list is refilled, so its marks come from the
            // new dates; the today request that follows means each calendar reply, and so each
            // resume or pull refresh, ends with today's orders shown whatever day was selected
            // before.
            initCalendarView();
            requestTaskListToday();

        } else if (dispatch.equals("manager.work.order.list")
                || dispatch.equals("manager.work.order.list.today")) {
            WorkListByDateParentResponseBean workList = (WorkListByDateParentResponseBean) entity;
            List<WorkListByDateResponseBean> taskList = workList.getList();
            // The list is cleared before the size check, so an empty or null reply also drops the
            // previous day's orders.
            mWorkByDateList.clear();
            if (taskList != null && taskList.size() > 0) {
                mPullDownView.setVisibility(View.VISIBLE);
                mNoTaskTv.setVisibility(View.GONE);
                mWorkByDateList.addAll(taskList);
                int size = mWorkByDateList.size();
                // The count shows the size of whichever day was loaded, not only today; a reply
                // with 3 orders shows 3, and an empty one shows 0 in the else branch.
                mCountTv.setText(String.valueOf(size));
                for (int i = 0; i < size; i++) {
                    WorkListByDateResponseBean bean = mWorkByDateList.get(i);
                    Logger.d(bean.getWork_name());
                }
                mAdapter.notifyDataSetChanged();
                // Both pull-down states are ended as successful, so any pending refresh or
                // load-more indicator stops.
                mPullDownView.notifyDidLoadMore(true);
                mPullDownView.notifyDidRefresh(true);
            } else {
                // With no orders, the pull view is hidden and the empty tip is shown in its place.
                mPullDownView.setVisibility(View.GONE);
                mNoTaskTv.setVisibility(View.VISIBLE);
                mCountTv.setText(String.valueOf(0));
            }
            dismissWaitingDialog();
        }
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkListByDateResponseBean bean = mWorkByDateList.get(position);
        // Only orders whose state is 0 open the detail screen, with their id passed as "order_id";
        // taps on any other order do nothing.
        if (bean.getState() == 0) {
            Intent intent = new Intent(this, ProgandaDetailActivity.class);
            intent.putExtra("order_id", mWorkByDateList.get(position).getId());
            startActivity(intent);
        }
    }


    @Override
    public void onRefresh() {
        // This guards against a refresh arriving before initView and initCalendarView have set
        // these fields; the calendar then jumps back to today and the whole date request chain
        // restarts.
        if (mCalendarView != null && mManager != null) {
            mCalendarView.gotoToday();
            requestWorkDateList();

        }
    }

    @Override
    public void onLoadMore() {
        mAdapter.notifyDataSetChanged();
        // Nothing is fetched here; the adapter is redrawn and loading is ended with false.
        mPullDownView.notifyDidLoadMore(false);
    }



}
