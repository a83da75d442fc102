/*
 * Base screen that the app's other activities extend. onCreate inflates a shared layout with a top
 * bar, a content container and an empty-state panel, then creates a network controller with this
 * activity as its callback and loads the user and global preferences. Subclasses call
 * super.onCreate first, add their own layout to the container with setView, and set up the bar
 * with setTopic, setTextBtnRes and setImgBtnRes. Network results arrive through successEntity,
 * successList and error, which switch the empty view, show toasts and close the waiting dialog.
 * Subclasses that override these call super to keep that behaviour.
 */
package cn.com.quamelio.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.swipeback.SwipeBackActivity;
import cn.com.quamelio.manager.net.NetWorkController;
import cn.com.quamelio.manager.utils.SweetAlertUtil;
import cn.com.quamelio.manager.utils.sp.GlobalPreferences;
import cn.com.quamelio.manager.utils.sp.UserPreferences;
import cn.com.quamelio.manager.utils.toast.AppToast;
import cn.com.quamelio.manager.widget.sweetalert.SweetAlertDialog;

import java.util.List;

/**
 * activity 基类
 */
public class BaseActivity extends SwipeBackActivity implements View.OnClickListener, NetWorkController.NetWorkCallBack

{
    protected LinearLayout mParentLayout;
    protected TextView mLeftTv;
    protected TextView mRightTv;
    protected TextView mTopicTv;
    protected ImageView mDownArrowIv;
    protected ImageView mLeftIv;
    protected ImageView mRightIv;
    protected LinearLayout mEmptyLayout;
    protected TextView mPressTv;
    protected TextView mEmptyTipTv;
    protected RelativeLayout mTopicBarLayout;
    protected LinearLayout mContainerLayout;
    protected TextView mMsgCountTv;
    public NetWorkController mNetController;
    private AppToast mAppToast;
    /**
     * Read once in onCreate from the user preferences and not refreshed afterwards.
     */
    public String mToken = "";
    /**
     * Holds only the most recently created waiting dialog, so dismissWaitingDialog closes that
     * one.
     */
    private SweetAlertDialog mProgressDialog;
    public UserPreferences mUserPreferences;
    public GlobalPreferences mGlobalPreferences;
    private InputMethodManager inputMethodManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBaseView, because every findViewById there looks up
        // views inside it.
        setContentView(R.layout.activity_base);
        // The controller reports back to this activity, so a subclass's overrides of
        // successEntity, successList and error receive the responses.
        mNetController = new NetWorkController(getApplicationContext(), this, false);
        mUserPreferences = new UserPreferences(getApplicationContext());
        mGlobalPreferences = new GlobalPreferences(getApplicationContext());
        mToken = mUserPreferences.getToken();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initBaseView();
        // Runs after initBaseView because it attaches listeners to the image buttons found there.
        setBaseListener();
    }

    private void setBaseListener() {

        // The right image button gets this listener, but onClick here has a case only for the left
        // one, so a subclass must override onClick to react to the right one.
        mRightIv.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);

    }

    private void initBaseView() {
        mAppToast = new AppToast(getApplicationContext());
        mParentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        mTopicBarLayout = (RelativeLayout) findViewById(R.id.topic_bar);
        mLeftTv = (TextView) findViewById(R.id.tv_left);
        mRightTv = (TextView) findViewById(R.id.tv_right);
        mTopicTv = (TextView) findViewById(R.id.tv_topic);
        mDownArrowIv = (ImageView) findViewById(R.id.iv_down_arrow);
        mLeftIv = (ImageView) findViewById(R.id.iv_left);
        mRightIv = (ImageView) findViewById(R.id.iv_right);
        mEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
        mPressTv = (TextView) findViewById(R.id.tv_press);
        mEmptyTipTv = (TextView) findViewById(R.id.tv_empty_tip);
        mMsgCountTv = (TextView) findViewById(R.id.tv_message_count);
        mContainerLayout = (LinearLayout) findViewById(R.id.ll_container);
    }

    /**
     * Hides the badge for managers with role 3 or 4 and whenever the count is zero. Values of 99
     * and above are shown as "99". For example, 5 shows "5" and 150 shows "99".
     */
    protected void setMsgCount(int msgCount){

        // 角色 3、4 不显示消息数
        if (mUserPreferences.getManagerRole() == 3 || mUserPreferences.getManagerRole() == 4){
            mMsgCountTv.setVisibility(View.GONE);
        } else{

            if (msgCount == 0){
                mMsgCountTv.setVisibility(View.GONE);
            } else{
                mMsgCountTv.setVisibility(View.VISIBLE);

                if (msgCount >= 99){
                    mMsgCountTv.setText("99");
                } else{
                    mMsgCountTv.setText(msgCount + "");
                }
            }

        }

    }


    protected void setTopic(int topicStrId) {

        mTopicTv.setText(getString(topicStrId));
    }

    protected void showDownArrow() {
        mDownArrowIv.setVisibility(View.VISIBLE);
    }

    /**
     * A resource id of 0 hides the matching text button instead of looking up a string, so
     * setTextBtnRes(0, id) shows only the right one.
     */
    protected void setTextBtnRes(int leftStrId, int rightStrId) {
        if (leftStrId == 0) {
            mLeftTv.setVisibility(View.GONE);
        } else {
            mLeftTv.setText(getString(leftStrId));
            mLeftTv.setVisibility(View.VISIBLE);
        }
        if (rightStrId == 0) {
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setText(getString(rightStrId));
            mRightTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same convention as setTextBtnRes: 0 hides the image button, and any other id sets its
     * drawable and shows it.
     */
    protected void setImgBtnRes(int leftDrawableId, int rightDrawableId) {

        if (leftDrawableId == 0) {
            mLeftIv.setVisibility(View.GONE);
        } else {
            mLeftIv.setImageResource(leftDrawableId);
            mLeftIv.setVisibility(View.VISIBLE);
        }
        if (rightDrawableId == 0) {
            mRightIv.setVisibility(View.GONE);
        } else {
            mRightIv.setImageResource(rightDrawableId);
            mRightIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the inflated layout to the container below the top bar, sized to fill it. Call it after
     * super.onCreate, because the container is only found there. Each call appends another child.
     */
    protected void setView(int id) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(id, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainerLayout.addView(view);
    }



    @Override
    public void onClick(View v) {

        // Subclasses that override onClick call super first so that the left arrow still closes
        // the screen.
        switch (v.getId()) {

            // 返回
            case R.id.iv_left:

                finish();

                break;

            default:
                break;
        }
    }


    public void showWaitingDialog() {
        // Builds a new progress dialog only when none exists or the last one is no longer showing,
        // so repeated calls while one is visible do not stack dialogs.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mProgressDialog.setTitleText(getString(R.string.common_loading));
            mProgressDialog.show();
        }

    }

    public void dismissWaitingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * toast 轻提示
     * @param toast
     */
    protected void showToast(String toast) {
        // Ignores null or empty text. Otherwise it cancels any toast still on screen first, so
        // that messages replace each other instead of queueing.
        if (!TextUtils.isEmpty(toast)) {
            AppToast.cancelAllSuperToasts();
            mAppToast.setText(toast);
            mAppToast.setAnimations(AppToast.Animations.FLYIN);
            mAppToast.setDuration(2750);
            mAppToast.setTextSize(14);
            mAppToast.setBackground(AppToast.Background.GRAY);
            mAppToast.show();
        }

    }

    /**
     * toast 轻提示
     * @param strId
     */
    protected void showToast(int strId) {
        // Unlike the String version, this always shows a toast, with the same styling and 2750 ms
        // duration.
        AppToast.cancelAllSuperToasts();
        mAppToast.setText(getString(strId));
        mAppToast.setAnimations(AppToast.Animations.FLYIN);
        mAppToast.setDuration(2750);
        mAppToast.setTextSize(14);
        mAppToast.setBackground(AppToast.Background.GRAY);
        mAppToast.show();
    }

    protected void setEmptyTipText(int tipStrId) {
        mEmptyTipTv.setText(tipStrId);
    }

    protected void setEmptyTipText(String tipStr) {
        mEmptyTipTv.setText(tipStr);
    }

    protected void setEmptyPressBtnText(int pressBtnStrId) {
        mPressTv.setText(pressBtnStrId);
    }

    protected void setEmptyPressBtnText(String pressBtnStr) {
        mPressTv.setText(pressBtnStr);
    }

    /**
     * 数据为空显示
     * @param isShow
     */
    protected void showEmptyView(boolean isShow) {

        // The container and the empty panel exclude each other: exactly one is visible after each
        // call.
        if (isShow) {
            mContainerLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mContainerLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }


    protected void hiddenTopicBar() {
        mTopicBarLayout.setVisibility(View.GONE);
    }

    // 隐藏软键盘
    protected void hideSoftKeyboard() {

        // Does nothing if the window is already set to keep the keyboard hidden, or if no view has
        // focus, since the focused view supplies the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    protected int getColorFormResource(int color) {

        return getResources().getColor(color);

    }


    protected View getViewFromXml(int layoutId) {
        return View.inflate(getApplicationContext(), layoutId, null);
    }

    /**
     * Handles the confirm button on the alert shown by error: it opens LoginActivity and closes
     * this screen. Other buttons fall through with no action.
     */
    private SweetAlertDialog.OnSweetButtonClickListener baseAlertListener = new SweetAlertDialog.OnSweetButtonClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 确定按钮
                case R.id.confirm_button:

                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(loginIntent);
                    finish();

                    break;

                default:
                    break;
            }

        }

    };

    @Override
    public <T> void successEntity(final String dispatch, final T entity) {

        // Only null counts as empty here; any non-null entity shows the content container.
        if (entity == null) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }

    }

    @Override
    public <T> void successList(final String dispatch, final List<T> list) {

        // Only null switches to the empty panel, so an empty but non-null list still shows the
        // container.
        if (list == null) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public void error(int code, String errorMessage) {

        // For every error code, shows the message as a toast and closes the waiting dialog before
        // any code-specific handling.
        showToast(errorMessage);

        dismissWaitingDialog();

        switch (code) {

            // token过期，提示后跳转登录
            case 9006:
                // Code 9006 also shows an alert whose confirm button goes through
                // baseAlertListener to the login screen.
                SweetAlertUtil.showErrorAlert(BaseActivity.this, errorMessage, null, baseAlertListener);
                break;

            default:
                break;
        }

    }

}
