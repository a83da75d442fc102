/*
 * Message list of today's meetings. It posts "manager.meeting.list" with the stored token and the
 * current date on creation and on every pull-to-refresh, and replaces the rows with the result.
 * Tapping a row opens SignMeetingActivity with that item and its index. When that screen returns
 * SIGN_SUCCESS with the index, the row is removed locally without refetching. Load-more does
 * nothing, so only a refresh updates the data.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.meeting.SignMeetingActivity;
import cn.com.quamelio.manager.adapter.MsgListAdapter;
import cn.com.quamelio.manager.bean.request.MsgListRequest;
import cn.com.quamelio.manager.bean.response.MsgListParentResponse;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.pulldownview.PullDownView;
import cn.com.quamelio.manager.widget.pulldownview.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends BaseActivity implements PullDownView.OnPullDownListener,AdapterView.OnItemClickListener {

    /**
     * Result code that SignMeetingActivity is expected to return when signing succeeds. It is
     * public so that screen can reference it.
     */
    public static final int SIGN_SUCCESS = 1201;

    private PullDownView mPullDownView;

    private ScrollOverListView mListView;

    private MsgListAdapter mAdapter;

    /**
     * The same list object handed to the adapter. It is only cleared, refilled or trimmed in
     * place, and clicks and removals index into it.
     */
    private List<WorkListByDateResponseBean> mList = new ArrayList<WorkListByDateResponseBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_msg_list);
        setTopic(R.string.topic_message);
        setImgBtnRes(R.drawable.back_arrow,0);

        initView();
        requestMsgList();
    }

    private void initView() {
        mPullDownView = (PullDownView) findViewById(R.id.pulldownview);
        mPullDownView.enableAutoFetchMore(false, 0);

        mListView = mPullDownView.getListView();
        mAdapter = new MsgListAdapter(getApplicationContext(),mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mPullDownView.setOnPullDownListener(this);
        mPullDownView.notifyDidDataLoad(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        requestMsgList();
    }

    /**
     * Left empty, because the whole list comes from a single date-based request.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,SignMeetingActivity.class);
        // The index travels with the item so the result can name the row to remove.
        intent.putExtra("order_tag",mList.get(position));
        intent.putExtra("position", position);
        // onActivityResult looks only at the result code, not at this request code 205.
        startActivityForResult(intent,205);
    }

    private void requestMsgList() {
        showWaitingDialog();
        MsgListRequest requestBean = new MsgListRequest();
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setDate(TimeUtil.getCurrentDate());
        RequestJsonObject request = new RequestJsonObject(
                "manager.meeting.list",requestBean);
        mNetController.post(request,MsgListParentResponse.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        dismissWaitingDialog();
        if (dispatch.equals("manager.meeting.list")) {
            MsgListParentResponse response = (MsgListParentResponse) entity;
            if (response!=null){
                // A null or empty result hides the whole pull-down view, and any rows already in
                // mList are left as they were.
                if (response.getList() == null || response.getList().size()<=0){
                    mPullDownView.setVisibility(View.GONE);
                }else {
                    // Clearing and refilling the shared list, rather than assigning a new one,
                    // keeps the list object given to the adapter current.
                    mList.clear();
                    mList.addAll(response.getList());
                    mAdapter.notifyDataSetChanged();
                    mPullDownView.notifyDidLoadMore(true);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case SIGN_SUCCESS:
                // The signed meeting is removed from the list
                if (data != null){
                    // -1 marks a missing index, and nothing is removed in that case.
                    int position = data.getIntExtra("position",-1);
                    if (position != -1){
                        // Removing shifts the later rows up. For example, removing index 2 from 5
                        // rows leaves 4, and the old index 3 becomes 2.
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
