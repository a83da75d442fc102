/*
 * Shows the signed-in manager's profile and handles logout. onCreate builds the screen and posts a
 * "manager.personal.info" request, and the base class's network controller hands the reply to
 * successEntity, which routes it by dispatch name to setInfoData. The logout button posts
 * "system.logout" the same way. A successful logout clears stored user data, stops location,
 * clears the database, closes the home page, stops the foreground service and opens the login
 * screen. Both requests send the token from mUserPreferences and open a waiting dialog that
 * successEntity dismisses.
 */
package cn.com.quamelio.manager.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.activity.LoginActivity;
import cn.com.quamelio.manager.bean.request.TokenRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.PersonalInfoBean;
import cn.com.quamelio.manager.constant.LetterMsg;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.service.ForegroundService;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.widget.CircleImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * 个人信息界面
 * Activity
 */
public class PersonalInfoActivity extends BaseActivity {

    private CircleImageView mPersonalIconCiv;
    private TextView mNameTv, mWorkNoTv, mLevelTv, mManagerRoleTv, mCommentScoreTv;
    private LinearLayout mRoleTagLayout;
    private RelativeLayout mBindPhoneLayout, mSexLayout, mAgeLayout, mSystemSettingLayout;
    private TextView mTelNumTv, mSexTv, mAgeTv;
    private Button mLogoutBtn;
    /**
     * Built in setInfoData: puts the downloaded avatar into mPersonalIconCiv, or default_user_icon
     * while loading and on error.
     */
    private ImageLoader.ImageListener mImageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_personal_info);
        setTopic(R.string.topic_me);
        setImgBtnRes(R.drawable.back_arrow, 0);
        // Views must be bound before setListener uses them, and before the info request whose
        // reply fills them.
        initView();
        setListener();
        requestPersonalInfo();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mPersonalIconCiv = (CircleImageView) this.findViewById(R.id.civ_personal_icon);
        // Zero border draws the round avatar with no ring around it.
        mPersonalIconCiv.setBorderWidth(0);
        mNameTv = (TextView) this.findViewById(R.id.tv_name);
        mWorkNoTv = (TextView) this.findViewById(R.id.tv_work_no);
        mLevelTv = (TextView) this.findViewById(R.id.tv_level);
        mManagerRoleTv = (TextView) this.findViewById(R.id.tv_manager_role);
        mCommentScoreTv = (TextView) this.findViewById(R.id.tv_comment_score);

        mRoleTagLayout = (LinearLayout) this.findViewById(R.id.ll_role_tag_container);
        mBindPhoneLayout = (RelativeLayout) this.findViewById(R.id.rl_bind_phone);
        mTelNumTv = (TextView) this.findViewById(R.id.tv_tel_num);
        mSexLayout = (RelativeLayout) this.findViewById(R.id.rl_sex);
        mSexTv = (TextView) this.findViewById(R.id.tv_sex);
        mAgeLayout = (RelativeLayout) this.findViewById(R.id.rl_age);
        mAgeTv = (TextView) this.findViewById(R.id.tv_age);
        mSystemSettingLayout = (RelativeLayout) this.findViewById(R.id.rl_system_setting);
        mLogoutBtn = (Button) this.findViewById(R.id.btn_logout);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mSystemSettingLayout.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first; this switch only covers the two views
        // registered in setListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_system_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                this.startActivity(intent);
                break;
            case R.id.btn_logout:
                requestLogout();
                break;
        }

    }

    /**
     * 请求个人信息
     */
    private void requestPersonalInfo() {
        showWaitingDialog();
        TokenRequestBean requestBean = new TokenRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        // The dispatch name is the key successEntity matches on, so it must be changed in both
        // places together.
        RequestJsonObject request = new RequestJsonObject("manager.personal.info", requestBean);
        mNetController.post(request, PersonalInfoBean.class);
    }

    /**
     * 请求退出登录
     */
    private void requestLogout() {
        showWaitingDialog();
        TokenRequestBean requestBean = new TokenRequestBean();
        requestBean.setToken(mUserPreferences.getToken());
        RequestJsonObject request = new RequestJsonObject("system.logout", requestBean);
        mNetController.post(request, BooleanResponse.class);
    }

    /**
     * 填充个人信息数据
     */
    private void setInfoData(PersonalInfoBean info) {
        // Expects info.getInfo() to be non-null; successEntity only null-checks the outer bean.
        mNameTv.setText(info.getInfo().getName());
        mWorkNoTv.setText(info.getInfo().getUsername());
        mTelNumTv.setText(info.getInfo().getMobile());
        mManagerRoleTv.setText(LetterMsg.getManagerRole(info.getInfo().getManager_role()));
        // With an empty pic_url no download starts and the avatar keeps its layout image.
        if (!TextUtils.isEmpty(info.getInfo().getPic_url())) {
            // The relative pic_url is appended to a fixed base, with a resize query asking for a
            // 203 by 203 image.
            String url = "http://cdn.example/" + info.getInfo().getPic_url() + "?imageView2/2/w/203/h/203";
            Logger.d("下载图片地址--------》" + url);
            mImageListener = ImageLoader.getImageListener(mPersonalIconCiv,
                    R.drawable.default_user_icon, R.drawable.default_user_icon);
            DrManagerApplication.getInstance().getImageLoader().get(url, mImageListener);
        }
    }


    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        dismissWaitingDialog();
        // Replies for both requests arrive here and are told apart only by the dispatch string.
        if (dispatch.equals("manager.personal.info")) {
            PersonalInfoBean info = (PersonalInfoBean) entity;
            if (info != null) {
                setInfoData(info);
            }
        } else if (dispatch.equals("system.logout")) {
            BooleanResponse bean = (BooleanResponse) entity;
            // On a false result nothing is cleared and the user stays on this screen; only the
            // dialog is dismissed.
            if (bean.isSuccess()) {
                mUserPreferences.clearUserSP();
                DrManagerApplication.getInstance().stopLoc(); //停止定位
                DBHelper.getInstance(getApplicationContext()).clearDB(); //清除数据库
                // The action string must match the one the home page registers its receiver for.
                sendBroadcast(new Intent().setAction("finish_home_page"));  //结束homepage
                Intent serviceIntent = new Intent(getApplicationContext(), ForegroundService.class);
                stopService(serviceIntent);
                Intent intent = new Intent(this, LoginActivity.class);
                this.startActivity(intent);
                // Finishing after starting login keeps Back from returning to this profile.
                this.finish();
            }
        }
    }

    @Override
    public void error(int code, String errorMessage) {
        // Errors are left entirely to the base class, including any waiting dialog still shown.
        super.error(code, errorMessage);
    }
}
