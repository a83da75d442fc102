/*
 * Lists work orders for a chosen date, filtered by audit state and work type. Three filter views
 * for audit type, date and work type sit in an ExpandTabView. Picking a value updates mAuditType,
 * mCurDate or mWorkType, renames that tab and asks for the list again. Requests go to
 * "manager.work.order.list", and successEntity keeps only state-9 orders, filters them by review
 * flag into mWorkByDateList, which TaskListAdapter shares, and shows the count of unreviewed ones.
 * onResume, pull-down refresh and every filter change all go through requestTaskListByDate.
 */
package cn.com.quamelio.manager.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.adapter.TaskListAdapter;
import cn.com.quamelio.manager.bean.request.AuditAllListRequestBean;
import cn.com.quamelio.manager.bean.request.WorkListByDateRequestBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateParentResponseBean;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.expandtabview.AuditTypeView;
import cn.com.quamelio.manager.widget.expandtabview.DateView;
import cn.com.quamelio.manager.widget.expandtabview.ExpandTabView;
import cn.com.quamelio.manager.widget.expandtabview.WorkTypeView;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;
import cn.com.quamelio.manager.widget.pulldownview.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核任务列表
 * Activity
 */
public class AuditListActivity extends BaseActivity implements PullDownView.OnPullDownListener {

    private ExpandTabView mExpandTabView;
    private AuditTypeView mLeftView;
    private DateView mMiddleView;
    private WorkTypeView mRightView;
    private PullDownView mPullDownView;
    private ScrollOverListView mListView;
    private TextView mUnAuditCountTv;

    private TaskListAdapter mAdapter;
    /**
     * Index order here is the tab index getPositon returns, and must match the title order in
     * initValue.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Applied on the client in successEntity; it is never sent in the request.
     */
    private int mAuditType = 1; //1:未审核 2:已审核 3:全部
    /**
     * Any other value is sent to the server as a single type; 6 asks for types 1, 3, 4 and 5
     * together.
     */
    private int mWorkType = 6; //6:全部
    private String mCurDate;
    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    private List<WorkListByDateResponseBean> mWorkByDateList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_audit_list);
        setTopic(R.string.topic_audit);
        setImgBtnRes(R.drawable.back_arrow, 0);
        initView();
        initValue();
        initListener();
        // Set here because onResume, which sends the first request, runs after onCreate.
        mCurDate = TimeUtil.getCurrentDate();
    }

    /**
     * 初始化VIEW
     */
    private void initView() {
        mExpandTabView = (ExpandTabView) this.findViewById(R.id.expandtab_view);
        mPullDownView = (PullDownView) this.findViewById(R.id.lv_audit);
        mPullDownView.enableAutoFetchMore(false, 0);
        mPullDownView.notifyDidDataLoad(false);
        mListView = mPullDownView.getListView();
        mPullDownView.setOnPullDownListener(this);

        mAdapter = new TaskListAdapter(getApplicationContext(), mWorkByDateList);
        mListView.setAdapter(mAdapter);

        mUnAuditCountTv = (TextView) this.findViewById(R.id.tv_unaudit_count);
        mLeftView = new AuditTypeView(this);
        mMiddleView = new DateView(this);
        mRightView = new WorkTypeView(this);
    }

    /**
     * 初始化筛选项
     */
    private void initValue() {
        mViewArray.add(mLeftView);
        mViewArray.add(mMiddleView);
        mViewArray.add(mRightView);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("未审核");//默认“未审核”
        // Matches the starting mCurDate, so the date tab title and the first request agree.
        mTextArray.add(TimeUtil.getCurrentDate());//默认系统当前时间
        mTextArray.add("全部"); //默认“全部”
        mExpandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * 初始化筛选监听
     */
    private void initListener() {
        //审核筛选
        mLeftView.setOnSelectListener(new AuditTypeView.OnSelectListener() {
            @Override
            public void getValue(String type, String showText) {
                // Integer.valueOf throws NumberFormatException if the view hands over a
                // non-numeric type.
                mAuditType = Integer.valueOf(type);
                onRefresh(mLeftView, showText);
            }
        });

        //时间筛选
        mMiddleView.setOnSelectListener(new DateView.OnSelectListener() {
            @Override
            public void getValue(String type, String showText) {
                // The shown text is used as the request date, so the date view must display it in
                // the format the server expects.
                mCurDate = showText;
                onRefresh(mMiddleView, showText);
            }
        });

        //工单类型筛选
        mRightView.setOnSelectListener(new WorkTypeView.OnSelectListener() {
            @Override
            public void getValue(String type, String showText) {
                mWorkType = Integer.valueOf(type);
                onRefresh(mRightView, showText);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only type 1 orders open the audit screen, passing the order id and its review
                // flag.
                WorkListByDateResponseBean bean = mWorkByDateList.get(position);
                if (bean.getType() == 1) {
                    Intent intent = new Intent(getApplicationContext(), AuditProgandaActivity.class);
                    intent.putExtra("order_id", bean.getId());
                    intent.putExtra("review_tag", bean.getReview());
                    AuditListActivity.this.startActivity(intent);
                } else {
                    showToast("暂未开启此功能");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        requestTaskListByDate(mCurDate, mWorkType);  //请求该时间的任务列表
    }


    /**
     * Closes any open filter popup, renames the matching tab if its text changed, then requests
     * again with the current date and work type.
     */
    private void onRefresh(View view, String showText) {
        mExpandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !mExpandTabView.getTitle(position).equals(showText)) {
            mExpandTabView.setTitle(showText, position);
        }
        requestTaskListByDate(mCurDate, mWorkType);  //请求该时间的任务列表
    }

    /**
     * Compares by identity; an unregistered view gives -1, and onRefresh then skips the title
     * update but still sends the request.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按时间获取任务列表
     */
    private void requestTaskListByDate(String selectDate, int workType) {
        showWaitingDialog();
        // Both branches use the same dispatch name, so successEntity handles their replies the
        // same way.
        if (workType != 6) {
            WorkListByDateRequestBean taskListDateRB = new WorkListByDateRequestBean();
            taskListDateRB.setToken(mUserPreferences.getToken());
            taskListDateRB.setType(workType);
            taskListDateRB.setDate(selectDate);
            RequestJsonObject request = new RequestJsonObject("manager.work.order.list", taskListDateRB);
            mNetController.post(request, WorkListByDateParentResponseBean.class);
        } else {
            AuditAllListRequestBean requestBean = new AuditAllListRequestBean();
            List<Integer> typeList = new ArrayList<>();
            typeList.add(1);
            typeList.add(3);
            typeList.add(4);
            typeList.add(5);
            requestBean.setToken(mUserPreferences.getToken());
            requestBean.setType(typeList);
            requestBean.setDate(selectDate);
            RequestJsonObject request = new RequestJsonObject("manager.work.order.list", requestBean);
            mNetController.post(request, WorkListByDateParentResponseBean.class);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // A true result from onPressBack uses up the back press; only false finishes the activity.
        if (!mExpandTabView.onPressBack()) {
            finish();
        }
    }


    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        // The waiting dialog is dismissed only for this dispatch, inside this branch.
        if (dispatch.equals("manager.work.order.list")) {
            WorkListByDateParentResponseBean workList = (WorkListByDateParentResponseBean) entity;
            List<WorkListByDateResponseBean> taskList = workList.getList();
            List<WorkListByDateResponseBean> unAuditList = new ArrayList<>();
            List<WorkListByDateResponseBean> auditedList = new ArrayList<>();
            // Cleared first so that an empty reply leaves the list empty.
            mWorkByDateList.clear();
            if (taskList != null && taskList.size() > 0) {
                int size = taskList.size();
                // Only state-9 orders are kept. Example with (review, state) pairs (0,9), (1,9),
                // (0,5): type 1 shows the first, type 2 the second, type 3 the first two, and the
                // count is 1 each time.
                if (mAuditType == 1) {
                    for (int i = 0; i < size; i++) {
                        if (taskList.get(i).getReview() == 0 && taskList.get(i).getState() == 9) {
                            unAuditList.add(taskList.get(i));
                        }
                    }
                    mWorkByDateList.addAll(unAuditList);
                } else if (mAuditType == 2) {
                    for (int i = 0; i < size; i++) {
                        if (taskList.get(i).getReview() == 1 && taskList.get(i).getState() == 9) {
                            auditedList.add(taskList.get(i));
                        } else if (taskList.get(i).getReview() == 0 && taskList.get(i).getState() == 9) {
                            unAuditList.add(taskList.get(i));
                        }
                    }
                    mWorkByDateList.addAll(auditedList);
                } else if (mAuditType == 3) {
                    for (int i = 0; i < size; i++) {
                        if (taskList.get(i).getState() == 9) {
                            mWorkByDateList.add(taskList.get(i));
                        }
                    }
                    for (int i = 0; i < size; i++) {
                        if (taskList.get(i).getReview() == 0 && taskList.get(i).getState() == 9) {
                            unAuditList.add(taskList.get(i));
                        }
                    }
                }
                // Shown again in case an earlier empty reply hid it.
                mPullDownView.setVisibility(View.VISIBLE);
                mPullDownView.notifyDidLoadMore(true);
                mPullDownView.notifyDidRefresh(true);
                mAdapter.notifyDataSetChanged();
                // unAuditList is filled the same way for every audit type, so this count does not
                // depend on the chosen tab.
                mUnAuditCountTv.setText(String.valueOf(unAuditList.size()));
            } else {
                // Runs only when the server list is empty; a non-empty reply that filters down to
                // nothing keeps the list visible but empty.
                mAdapter.notifyDataSetChanged();
                mPullDownView.setVisibility(View.INVISIBLE);
                mUnAuditCountTv.setText("0");
            }
            dismissWaitingDialog();
        }
    }


    @Override
    public void onRefresh() {
        requestTaskListByDate(mCurDate, mWorkType);//下拉刷新重新请求此时间的
    }

    @Override
    public void onLoadMore() {
        mAdapter.notifyDataSetChanged();
        mPullDownView.notifyDidLoadMore(false);
    }
}
