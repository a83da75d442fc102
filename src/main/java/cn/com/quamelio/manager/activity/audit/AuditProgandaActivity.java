/*
 * Shows a promotion work order for review and either submits a score and remark or, when opened
 * with review_tag 1, displays the ones already recorded. onCreate reads order_id and review_tag
 * from the intent and, if an id is present, posts a details request. successEntity routes each
 * reply by its dispatch key: details go to setData, which fills the labels, photo grid and
 * employee names. The score button slides a score grid in and out using animations built in
 * onWindowFocusChanged, and picking an item stores the score that requestAudit later posts. A
 * successful audit reply closes the screen.
 */
package cn.com.quamelio.manager.activity.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.activity.ImagePagerActivity;
import cn.com.quamelio.manager.adapter.ScoreAdapter;
import cn.com.quamelio.manager.adapter.UploadedAdapter;
import cn.com.quamelio.manager.bean.request.OrderDetailRequestBean;
import cn.com.quamelio.manager.bean.request.ProgandaAuditRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.ImageInfoBean;
import cn.com.quamelio.manager.bean.response.ProgandaDetailParentBean;
import cn.com.quamelio.manager.constant.LetterMsg;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.LetterImageView;
import cn.com.quamelio.manager.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能：宣传工单审核界面[包括审核和查看已审核]
 * 
 */

public class AuditProgandaActivity extends BaseActivity {

	/** 底部栏和布局控件 */
	private LinearLayout mBottomLayout;

	/**
	 * initView sets the letter for index 1 on this icon, and setData never changes it, so it does
	 * not follow the order's work type.
	 */
	private LetterImageView mLetterIv;

	private TextView mOrderIdTv, mPositionTv, mTimeTv, mWorkTypeTv,
			mEmployeeNameTv, mAuditRemarkTv, mScoreTv;

	private NoScrollGridView mPhotoGv, mScoreGv;

	private EditText mRemarkEdt;

	private RelativeLayout mScoreLayout;

	private LinearLayout mAuditedRemarkLayout;

	private Button mCommitReviewBtn, mScoreBtn;

	/** 动画控件[包括上滑动画和下滑动画] */
	private Animation mTranslateUpAnimation, mTranslateDownAnimation;

	/** 适配器 */
	private ScoreAdapter mAdapter;
	private UploadedAdapter mPhotoAdapter;

	/**
	 * Passed to the photo adapter at construction. setData refills this list in place and then
	 * calls notifyDataSetChanged rather than replacing the reference.
	 */
	private List<ImageInfoBean> imageList = new ArrayList<ImageInfoBean>();

	/**
	 * Full image URLs that setUrlList builds in the same order as imageList, so a grid position is
	 * also the index of the matching URL passed to the image pager.
	 */
	private ArrayList<String> mUrls = new ArrayList<String>();

	/** 订单号ID */
	private String mOrderId;

	/** 当前评分【默认10分】 */
	private int mCurScore = 10;

	/** 已审核标志[1为查看已审核] */
	private int mReview = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_audit_proganda);
		setTopic(R.string.topic_audit);
		setImgBtnRes(R.drawable.back_arrow, 0);
		initView();
		setListener();
		// order_id is read as a string and later parsed with Integer.valueOf by both requests;
		// without an id no details request is sent. review_tag defaults to 0, which is audit mode.
		if (getIntent() != null) {
			mOrderId = getIntent().getStringExtra("order_id");
			mReview = getIntent().getIntExtra("review_tag", 0);
			if (!TextUtils.isEmpty(mOrderId)) {
				requestDetail(mOrderId);
			}
		}
	}

	private void initView() {
		/** 底部栏 */
		mBottomLayout = (LinearLayout) findViewById(R.id.include_bottom);
		/** 字母图标imageView */
		mLetterIv = (LetterImageView) findViewById(R.id.lv_work_type);
		mLetterIv.setOval(true);
		mLetterIv.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_large));
		mLetterIv.setLetter(LetterMsg.getLetter(1), 1);
		/** 工单名称 */
		mOrderIdTv = (TextView) findViewById(R.id.tv_order_id);
		/** 小区 */
		mPositionTv = (TextView) findViewById(R.id.tv_position);
		/** 时间段 */
		mTimeTv = (TextView) findViewById(R.id.tv_time);
		/** 工种 */
		mWorkTypeTv = (TextView) findViewById(R.id.tv_work_type);
		/** 员工姓名 */
		mEmployeeNameTv = (TextView) findViewById(R.id.tv_employee_name);
		/** 上传图片GridView */
		mPhotoGv = (NoScrollGridView) findViewById(R.id.gv_photo);
		mPhotoAdapter = new UploadedAdapter(getApplicationContext(), imageList);
		mPhotoGv.setAdapter(mPhotoAdapter);

		/** 审核意见 */
		mRemarkEdt = (EditText) findViewById(R.id.edt_remark);
		/** 已审核意见 */
		mAuditedRemarkLayout = (LinearLayout) findViewById(R.id.ll_audit_remark);
		mAuditRemarkTv = (TextView) findViewById(R.id.tv_audit_remark);
		/** 得分标签 */
		mScoreTv = (TextView) findViewById(R.id.tv_score);
		/** 评估得分按钮 */
		mScoreBtn = (Button) findViewById(R.id.btn_score);
		/** 提交审核意见按钮 */
		mCommitReviewBtn = (Button) findViewById(R.id.btn_commit_review);
		/** 评分布局 */
		mScoreLayout = (RelativeLayout) findViewById(R.id.rl_score);
		/** 评分对应的GridView */
		mScoreGv = (NoScrollGridView) findViewById(R.id.gv_score);
		// Supplies the scores array that the grid click listener reads for the button label.
		mAdapter = new ScoreAdapter(getApplicationContext());
		mScoreGv.setAdapter(mAdapter);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Both animations are rebuilt on every focus change because getTop only reports a real
		// position after layout. With the bottom bar at top 1200 px, the up animation moves from a
		// y offset of 1200 to 0 and the down animation from 0 to 1200. Until the first focus
		// change both fields are null.
		super.onWindowFocusChanged(hasFocus);
		/** 上滑显示[从自身高度-来到原始高度] */
		mTranslateUpAnimation = new TranslateAnimation(0, 0,
				mBottomLayout.getTop(), 0);
		/** 下滑隐藏[从原始0高度-到自身高度] */
		mTranslateDownAnimation = new TranslateAnimation(0, 0, 0,
				mBottomLayout.getTop());
	}

	private void setListener() {
		mScoreBtn.setOnClickListener(this);
		mCommitReviewBtn.setOnClickListener(this);
		/** 评分表监听 */
		mScoreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only acts while the score panel is shown. The button label is the adapter's
				// scores entry at that position, while the stored score is position plus one: the
				// first item gives 1 and the tenth gives 10.
				if (mScoreLayout.getVisibility() == View.VISIBLE) {
					mScoreLayout.setAnimation(mTranslateDownAnimation);
					mScoreLayout.setVisibility(View.GONE);
					mScoreBtn.setText(mAdapter.getScores()[position] + "分");
					mCurScore = position + 1;
				}
			}
		});
		/** 浏览图片 */
		mPhotoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The pager receives the whole URL list plus the tapped index, which works because
				// mUrls is index-aligned with the grid's items.
				Intent intent = new Intent(AuditProgandaActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("image_urls", mUrls);
				intent.putExtra("image_index", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_score:
			/** 隐藏软键盘 */
			hideSoftKeyboard();
			// Toggles the panel: if visible it slides down and hides, if gone it slides up and
			// shows. An INVISIBLE panel matches neither branch, so nothing happens.
			if (mScoreLayout.getVisibility() == View.VISIBLE) {
				mScoreLayout.setAnimation(mTranslateDownAnimation);
				mScoreLayout.setVisibility(View.GONE);
			} else if (mScoreLayout.getVisibility() == View.GONE) {
				mScoreLayout.setAnimation(mTranslateUpAnimation);
				mScoreLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_commit_review:
			// Sends the current score, which is 10 if the user never picked one, together with the
			// trimmed remark, which may be empty.
			requestAudit();
			break;
		default:
			break;
		}
	}

	private void requestDetail(String order_id) {
		showWaitingDialog();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		// A non-numeric order_id makes Integer.valueOf throw NumberFormatException here, before
		// anything is posted.
		requestBean.setOrder_id(Integer.valueOf(order_id));
		RequestJsonObject request = new RequestJsonObject(
				"manager.campaign.details", requestBean);
		// The reply comes back through successEntity tagged with the same dispatch string, which
		// is how the details and audit replies are told apart.
		mNetController.post(request, ProgandaDetailParentBean.class);
	}

	private void requestAudit() {
		showWaitingDialog();
		ProgandaAuditRequestBean requestBean = new ProgandaAuditRequestBean();
		requestBean.setToken(mUserPreferences.getToken());
		requestBean.setOrder_id(Integer.valueOf(mOrderId));
		requestBean.setScore(String.valueOf(mCurScore));
		requestBean.setExtra(mRemarkEdt.getText().toString().trim());
		RequestJsonObject request = new RequestJsonObject(
				"manager.campaign.audit", requestBean);
		mNetController.post(request, BooleanResponse.class);
	}

	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		dismissWaitingDialog();
		if (dispatch.equals("manager.campaign.details")) {
			ProgandaDetailParentBean bean = (ProgandaDetailParentBean) entity;
			if (bean != null) {
				setData(bean);
			}
		} else if (dispatch.equals("manager.campaign.audit")) {
			BooleanResponse response = (BooleanResponse) entity;
			// Only a successful audit closes the screen. A false result leaves it open with the
			// waiting dialog dismissed, so the user can submit again.
			if (response.isSuccess()) {
				finish();
			}
		}
	}

	private void setData(ProgandaDetailParentBean bean) {
		mOrderIdTv.setText(bean.getDetails().getWork_name());
		mPositionTv.setText(bean.getDetails().getCommunity_group_name());
		mTimeTv.setText(TimeUtil.getTimeSlotByTime(bean.getDetails()
				.getBegin_time(), bean.getDetails().getEnd_time()));
		mWorkTypeTv.setText(LetterMsg.getWorkName(bean.getDetails()
				.getWork_type()));
		// A null or empty image list leaves the earlier photos and the grid's current visibility
		// unchanged.
		if (bean.getDetails().getImage_list() != null
				&& bean.getDetails().getImage_list().size() > 0) {
			imageList.clear();
			imageList.addAll(bean.getDetails().getImage_list());
			setUrlList(imageList);
			mPhotoGv.setVisibility(View.VISIBLE);
			mPhotoAdapter.notifyDataSetChanged();
		}
		// Employee names are not in the reply; the reply's employee_ids are matched against the
		// employees stored in the local database.
		List<Employee> employeesByDB = DBHelper.getInstance(
				getApplicationContext()).getEmployeeList();
		// An empty table leaves the names empty and still reaches the review-mode switch below.
		if (employeesByDB == null) {
			return;
		}
		int size = employeesByDB.size();
		StringBuffer sb = new StringBuffer();
		boolean isFirst = true;
		// Names come out in database order, not in employee_ids order. With stored employees A (id
		// 1), B (2) and C (3) and ids [3, 1], the label reads "A,C". An id listed twice appends
		// that name twice.
		for (int i = 0; i < size; i++) {
			Employee em = employeesByDB.get(i);
			if (bean.getDetails().getEmployee_ids() != null
					&& bean.getDetails().getEmployee_ids().size() > 0) {
				int emSize = bean.getDetails().getEmployee_ids().size();
				for (int j = 0; j < emSize; j++) {
					if (em.getId().equals(
							bean.getDetails().getEmployee_ids().get(j))) {
						if (isFirst) {
							sb.append(em.getName());
							isFirst = false;
						} else {
							sb.append("," + em.getName());
						}
					}
				}
			}
		}
		mEmployeeNameTv.setText(sb.toString());
		// Review mode hides the bottom bar and the remark input and shows the stored remark and
		// score from the details' score object.
		if (mReview == 1) {
			mBottomLayout.setVisibility(View.GONE);
			mRemarkEdt.setVisibility(View.GONE);
			mAuditedRemarkLayout.setVisibility(View.VISIBLE);
			mAuditRemarkTv.setText(bean.getDetails().getScore().getExtra());
			mScoreTv.setText(bean.getDetails().getScore().getScore() + "分");
		}
	}

	/**
	 * Clearing first keeps repeated details replies from piling up URLs; each entry is
	 * UploadedAdapter.IMG_URL followed by the image's source_image.
	 */
	private void setUrlList(List<ImageInfoBean> imageList) {
		mUrls.clear();
		int size = imageList.size();
		for (int i = 0; i < size; i++) {
			mUrls.add(UploadedAdapter.IMG_URL + imageList.get(i).getSource_image());
		}
	}
}
