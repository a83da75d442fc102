/*
 * Main screen after login. It starts the push SDK and a foreground service, and shows one home
 * fragment in a ViewPager above a strip of four monthly statistic figures. Network loads are
 * chained through successEntity. The community-group reply triggers the community request, and
 * that reply triggers the employee request. Each step replaces its local DBHelper table only when
 * the server list is non-empty. The monthly statistics and the optional client-id upload run
 * alongside that chain. Broadcast receivers are registered once in onStart and released in
 * onDestroy. The message receiver and badge apply only to manager roles other than 3 and 4.
 */
package cn.com.quamelio.manager.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.account.PersonalInfoActivity;
import cn.com.quamelio.manager.bean.request.DeptidRequestBean;
import cn.com.quamelio.manager.bean.request.TokenRequestBean;
import cn.com.quamelio.manager.bean.request.UploadClientIdRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.CommunityGourpParentResponseBean;
import cn.com.quamelio.manager.bean.response.CommunityParentResponseBean;
import cn.com.quamelio.manager.bean.response.CurMonthlyParentBean;
import cn.com.quamelio.manager.bean.response.EmployeeParentResponseBean;
import cn.com.quamelio.manager.fragment.BaseFragment;
import cn.com.quamelio.manager.fragment.HomePageFragment;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.service.ForegroundService;
import cn.com.quamelio.manager.utils.DBHelper;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
	
	private HomePageFragment mHomePageFragment;
	private List<BaseFragment> mFragmentList;
	private MyPagerAdapter mPagerAdapter;
	
	private ViewPager mViewPager;
	/**
	 * Time of the last back press that showed the exit toast. Starting at 0 means the first press
	 * always shows the toast.
	 */
	private long mExitTime = 0;
	
	
	private TextView mMonthlyProgandaTv;
	private TextView mMonthlyMaintainTv;
	private TextView mMonthlyInstallCurrentTv;
	private TextView mCompeleteMissionTv;
	
	private NewMsgCountReceiver mReceiver;
	/**
	 * Guards onStart so the receivers are registered only once, even though onStart runs again
	 * each time the activity returns to the foreground.
	 */
	private boolean mRegistered;
	
	/**
	 * Lets other screens close the home page by broadcasting the action "finish_home_page".
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("finish_home_page")) {
				finish();
			}
		}
	};
	
	/**
	 * On "new_msg_action", redisplays the message count stored in user preferences, so the badge
	 * updates while this screen is alive.
	 */
	public class NewMsgCountReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("new_msg_action".equals(action)){
				setMsgCount(mUserPreferences.getMsgCount());
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_home);
		setTopic(R.string.app_name);
		setImgBtnRes(R.drawable.menu_user_icon, R.drawable.icon_meeting_tip);
		setSwipeBackEnable(false);
		PushManager.getInstance().initialize(this.getApplicationContext());
		
		Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
		startService(serviceIntent);
	
		initView();
		setListener();
		// Starts the group, community and employee load chain. The statistics request is sent
		// right away and does not wait for the chain.
		requestCommunityGroup();
		requestCurMonthlyStatistic();

		// The client id is uploaded only when preferences already hold one. A successful reply
		// sets the uploaded flag in successEntity.
		if(!TextUtils.isEmpty(mUserPreferences.getClientId())) {
			requestUploadCid(mUserPreferences.getClientId(), mUserPreferences.getToken());
		}
	}
	
	private void initView() {
		mMonthlyProgandaTv = (TextView) findViewById(R.id.tv_monthly_proganda);
		mMonthlyMaintainTv = (TextView) findViewById(R.id.tv_monthly_maintain);
		mMonthlyInstallCurrentTv = (TextView) findViewById(R.id.tv_monthly_current_install);
		mCompeleteMissionTv = (TextView) findViewById(R.id.tv_compelete_mission);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpage);
		
		mHomePageFragment = new HomePageFragment();
		
		mFragmentList = new ArrayList<>();
		mFragmentList.add(mHomePageFragment);
		
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
	}
	
	private void setListener() {
		mRightIv.setOnClickListener(this);
		mLeftIv.setOnClickListener(this);
	}
	
	/**
	 * Serves pages straight from mFragmentList, which initView fills with a single
	 * HomePageFragment, so getCount is 1.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 广播接收者只注册一次，到onDestroy时注销
		if (mRegistered) {
			return;
		}
		mRegistered = true;
		
		IntentFilter logout_filter = new IntentFilter();
		logout_filter.addAction("finish_home_page");
		registerReceiver(receiver, logout_filter);
		
		// Roles 3 and 4 get no message receiver, and their message icon and count are hidden. For
		// those roles mReceiver stays null.
		if(mUserPreferences.getManagerRole() != 3 && mUserPreferences.getManagerRole() != 4) {
			mReceiver = new NewMsgCountReceiver();
			IntentFilter filter = new IntentFilter("new_msg_action");
			registerReceiver(mReceiver, filter);
		} else {
			mRightIv.setVisibility(View.GONE);
			mMsgCountTv.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge on every return, so after iv_right zeroes the stored count, coming
		// back shows 0.
		setMsgCount(mUserPreferences.getMsgCount());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		if(mUserPreferences.getManagerRole() != 3 || mUserPreferences.getManagerRole() != 4) {
			// The null check skips unregistering when no message receiver was created, as happens
			// for roles 3 and 4.
			if(mReceiver != null) {
				unregisterReceiver(mReceiver);
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Intent intent = new Intent(this, PersonalInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_right:
			// Resets the stored unread count before opening the message list.
			mUserPreferences.setMsgCount(0);
			Intent msgIntent = new Intent(this, MsgListActivity.class);
			startActivity(msgIntent);
			break;
		}
	}
	
	private void requestCommunityGroup() {
		// This dialog is dismissed at the end of whichever successEntity or error call comes next,
		// which may be the statistics reply rather than the group reply.
		showWaitingDialog();
		DeptidRequestBean requestBean = new DeptidRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setDeptid(mUserPreferences.getDeptId());
		RequestJsonObject json = new RequestJsonObject("system.load.community.group", requestBean);
		mNetController.post(json, CommunityGourpParentResponseBean.class);
	}

	private void requestCommunity() {
		DeptidRequestBean requestBean = new DeptidRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setDeptid(mUserPreferences.getDeptId());
		RequestJsonObject json = new RequestJsonObject("system.load.community", requestBean);
		mNetController.post(json, CommunityParentResponseBean.class);
	}

	private void requestEmployees() {
		TokenRequestBean requestBean = new TokenRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		RequestJsonObject json = new RequestJsonObject("system.load.employee", requestBean);
		mNetController.post(json, EmployeeParentResponseBean.class);
	}
	
	private void requestCurMonthlyStatistic() {
		TokenRequestBean requestBean = new TokenRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		RequestJsonObject request = new RequestJsonObject("manager.month.statistic", requestBean);
		mNetController.post(request, CurMonthlyParentBean.class);
	}
	
	private void requestUploadCid(String cid, String token) {
		UploadClientIdRequestBean requestBean = new UploadClientIdRequestBean();
		requestBean.setToken(token);
		requestBean.setGt_client_id(cid);
		requestBean.setType(0);
		
		RequestJsonObject reqeust = new RequestJsonObject("system.report.clientid", requestBean);
		mNetController.post(reqeust, BooleanResponse.class);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the
			// toast and stores 10000. A press at 11500 (difference 1500) finishes the activity and
			// calls System.exit(0). A press at 12500 instead (difference 2500) shows the toast
			// again and stores 12500.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				showToast(R.string.exit_app_tip);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes every back ACTION_DOWN, so the default back handling never
			// runs for it.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		if(dispatch.equals("system.load.community.group")) {
			CommunityGourpParentResponseBean response = (CommunityGourpParentResponseBean) entity;
			if(response.getList() != null && response.getList().size() > 0) {
				// The table is cleared only when a non-empty list arrived. An empty or missing
				// list keeps the previously cached rows.
				DBHelper.getInstance(getApplicationContext()).clearTable(DBHelper.COMMUNITY_GROUP_TABLE_TAG);
				DBHelper.getInstance(getApplicationContext()).addBatchToCommunityGroupTable(response.getList());
			}
			// The next request in the chain is sent whether or not this list had rows.
			requestCommunity();
		} else if(dispatch.equals("system.load.community")) {
			CommunityParentResponseBean response = (CommunityParentResponseBean) entity;
			if(response.getList() != null && response.getList().size() > 0) {
				DBHelper.getInstance(getApplicationContext()).clearTable(DBHelper.COMMUNITY_TABLE_TAG);
				DBHelper.getInstance(getApplicationContext()).addBatchToCommunityTable(response.getList());
			}
			
			requestEmployees();
		} else if(dispatch.equals("system.load.employee")) {
			EmployeeParentResponseBean response = (EmployeeParentResponseBean) entity;
			if(response.getList() != null && response.getList().size() > 0) {
				DBHelper.getInstance(getApplicationContext()).clearTable(DBHelper.EMPLOYEE_TABLE_TAG);
				DBHelper.getInstance(getApplicationContext()).addBatchToEmployeeTable(response.getList());
			}

		} else if(dispatch.equals("manager.month.statistic")) {
			CurMonthlyParentBean bean = (CurMonthlyParentBean) entity;
			// When the bean or its statistic is missing, all four fields show the error_statistic
			// string instead of numbers.
			if(bean != null && bean.getStatistic() != null) {
				mMonthlyProgandaTv.setText(bean.getStatistic().getCampaign());
				mMonthlyMaintainTv.setText(bean.getStatistic().getService());
				mMonthlyInstallCurrentTv.setText(bean.getStatistic().getOpen());
				mCompeleteMissionTv.setText(bean.getStatistic().getTotal());
			} else {
				mMonthlyProgandaTv.setText(R.string.error_statistic);
				mMonthlyMaintainTv.setText(R.string.error_statistic);
				mMonthlyInstallCurrentTv.setText(R.string.error_statistic);
				mCompeleteMissionTv.setText(R.string.error_statistic);
			}
		} else if(dispatch.equals("system.report.clientid")) {
			//上传cid完成，标识变量
			mUserPreferences.setIsUploadedCid(true);
		}
		
		// Runs for every dispatch, including ones this method does not match.
		dismissWaitingDialog();
	}
	
	@Override
	public <T> void successList(String dispatch, List<T> list) {
		super.successList(dispatch, list);
	}
	
	@Override
	public void error(int code, String errorMessage) {
		super.error(code, errorMessage);
		// Any failed request also closes the waiting dialog, so a failure anywhere in the chain
		// stops the chain and removes the dialog.
		dismissWaitingDialog();
	}
}
