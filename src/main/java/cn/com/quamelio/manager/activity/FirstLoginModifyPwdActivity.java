/*
 * Sets a new password on first login. Both fields accept only the characters in a string resource.
 * The right button checks that the trimmed inputs are non-empty and equal, then posts
 * "system.rest.password.first" with the stored token and the new password. A successful
 * BooleanResponse shows a toast, opens HomeActivity and closes this screen. Errors go through
 * BaseActivity.error.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.request.FirstModifyPwdRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.net.RequestJsonObject;

/**
 * 首次登录设置新密码
 */
public class FirstLoginModifyPwdActivity extends BaseActivity {

    private EditText mNewPwdEdt;
    private EditText mRepeatPwdEdt;

    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_firstlogin_modify_pwd);

        setTopic(R.string.set_new_pwd);

        setImgBtnRes(R.drawable.back_arrow, 0);

        setTextBtnRes(0, R.string.common_confirm);

        initView();

        setListener();

    }

    /**
     * 初始化view
     */
    private void initView() {

        mNewPwdEdt = (EditText) findViewById(R.id.edt_new_pwd);
        mRepeatPwdEdt = (EditText) findViewById(R.id.edt_repeat_pwd);

    }

    /**
     * 设置监听
     */
    private void setListener() {

        mRightTv.setOnClickListener(this);

        // 限定输入框可输入的字符
        mNewPwdEdt.setKeyListener(new DigitsKeyListener() {

            // Keeps the field a masked password field even though a DigitsKeyListener is
            // installed.
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                // The accepted characters come from the login_only_can_input string resource, so
                // changing that resource changes what can be typed.
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });

        // 限定输入框可输入的字符
        mRepeatPwdEdt.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {

                // Uses the same character set as the first field, so both entries can hold the
                // same passwords and be compared directly.
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.tv_right:
                // 获取新密码
                String newPwd = mNewPwdEdt.getText().toString().trim();
                // 获取重复密码
                String repeatPwd = mRepeatPwdEdt.getText().toString().trim();

                // The inputs were trimmed, so leading or trailing spaces are dropped and a field
                // holding only spaces counts as empty.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(repeatPwd)) {
                    showToast("密码不能为空");
                } else {

                    if (!newPwd.equals(repeatPwd)) {
                        showToast(R.string.twice_pwd_not_same);
                    } else {

                        // 首次登录设置新密码
                        requestRestPwd(newPwd);

                    }

                }

                break;

            default:
                break;
        }
    }


    /**
     * 首次登录设置新密码  system.rest.password.first
     */
    private void requestRestPwd(String new_password) {

        // The dialog stays open until successEntity or the base error handler dismisses it.
        showWaitingDialog();

        // 设置新密码请求
        FirstModifyPwdRequestBean requestBean = new FirstModifyPwdRequestBean();
        // The token is read fresh from the preferences, and the manager flag is always 1 for this
        // request. The controller's reply comes back to successEntity as the BooleanResponse class
        // passed to post.
        requestBean.setToken(mUserPreferences.getToken());
        requestBean.setNew_password(new_password);
        requestBean.setManager(1);

        // 请求json
        RequestJsonObject request = new RequestJsonObject("system.rest.password.first", requestBean);

        // 网络请求
        mNetController.post(request, BooleanResponse.class);

    }



    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);

        dismissWaitingDialog();

        // super only switches the empty view depending on whether entity is null. The cast relies
        // on the response class requested in requestRestPwd. When isSuccess is false, the dialog
        // is already closed and the user stays here with no message.
        BooleanResponse bean = (BooleanResponse) entity;

        // =true密码修改成功
        if (bean.isSuccess()) {

            // The toast is shown before the screen finishes and HomeActivity takes over.
            showToast(R.string.set_new_pwd_success);

            // 跳转首页
            Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
            startActivity(intent);

            finish();
        }

    }

    @Override
    public void error(int code, String errorMessage) {
        // Delegates entirely to the base handler, which shows the message as a toast, closes the
        // dialog and handles code 9006.
        super.error(code, errorMessage);

    }

    /**
     * Helper that the anonymous key listeners call to read the accepted-character string.
     */
    public String getStringData(int id) {
        return getResources().getString(id);
    }

}
