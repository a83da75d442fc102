/*
 * Login screen. The user types an employee number and a password, keystrokes in both fields are
 * limited to the characters of a string resource, and the credentials are posted as
 * "system.login". On success, role 7 gets an error dialog whose confirm button clears both fields.
 * Any other role gets its token, department and role saved to user preferences, with name and
 * password optionally remembered in global preferences. A success dialog then follows, and its
 * confirm button routes to the first-login password change or to HomeActivity. Remembered
 * credentials are filled back in on the next start when the save flag is set.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.request.LoginRequestBean;
import cn.com.quamelio.manager.bean.response.LoginResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.SweetAlertUtil;
import cn.com.quamelio.manager.widget.sweetalert.SweetAlertDialog;

import java.util.List;

/**
 * Login Activity
 */
public class LoginActivity extends BaseActivity {

    private EditText mUserNameEdt;
    private EditText mPassWordEdt;
    private Button mLoginBtn;

    private ImageView mShowPwdIv;

    // Password show or hide switch;
    private boolean isShowPwd;

    private TextView mForgetPwdTv;

    private CheckBox mRememberPwdCb;

    /**
     * Kept after the response so dialogListener, which runs later when the user confirms, can read
     * the once flag.
     */
    private LoginResponseBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_login);
        setSwipeBackEnable(false);
        hiddenTopicBar();
        initView();
        setListener();
    }

    /**
     * Init the view.
     */
    private void initView() {
        mUserNameEdt = (EditText) findViewById(R.id.edt_username);
        mPassWordEdt = (EditText) findViewById(R.id.edt_password);
        mShowPwdIv = (ImageView) findViewById(R.id.iv_show_password);
        mForgetPwdTv = (TextView) findViewById(R.id.tv_forget_password);
        mRememberPwdCb = (CheckBox) findViewById(R.id.cb_remember_password);

        mRememberPwdCb.setChecked(mGlobalPreferences.getIsSavePwd());
        // Prefills only when the saved flag is set, and puts the caret at the end of each restored
        // value.
        if (mRememberPwdCb.isChecked()){
            mUserNameEdt.setText(mGlobalPreferences.getUserName());
            mUserNameEdt.setSelection(mGlobalPreferences.getUserName().length());
            mPassWordEdt.setText(mGlobalPreferences.getPassWord());
            mPassWordEdt.setSelection(mGlobalPreferences.getPassWord().length());
        }

        mLoginBtn = (Button) findViewById(R.id.btn_login);
    }

    @SuppressWarnings("deprecation")
    private void setListener(){
        mShowPwdIv.setOnClickListener(this);
        mForgetPwdTv.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);

        // Both fields use the same filter: only characters in the login_only_can_input resource
        // are accepted. Both also report the password input-type variation.
        mUserNameEdt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType(){
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            @Override
            protected char[] getAcceptedChars(){
                // Reads the resource on every call, so the allowed set follows the current
                // locale's resources.
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
        mPassWordEdt.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType(){
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
            @Override
            protected char[] getAcceptedChars(){
                return getStringData(R.string.login_only_can_input).toCharArray();
            }
        });
    }

    public String getStringData(int id){
        return getResources().getString(id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_login:
                // Values are trimmed before checking. Username is checked first, so only one toast
                // appears when both are empty.
                String username = mUserNameEdt.getText().toString().trim();
                String password = mPassWordEdt.getText().toString().trim();

                if (TextUtils.isEmpty(username)){
                    showToast(R.string.toast_none_username);
                    return;
                }
                else if (TextUtils.isEmpty(password)){
                    showToast(R.string.toast_none_password);
                    return;
                }
                requestLogin(username,password);
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this,ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_show_password:
                // Flips between the masking transformation and the plain-text one, and swaps the
                // icon to match.
                if (isShowPwd){
                    isShowPwd = false;
                    mPassWordEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwdIv.setImageResource(R.drawable.icon_hidden_pwd);
                }else {
                    isShowPwd = true;
                    mPassWordEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPwdIv.setImageResource(R.drawable.icon_show_pwd);
                }
                // Changing the transformation can move the caret, so it is put back at the end of
                // the trimmed text.
                mPassWordEdt.setSelection(mPassWordEdt.getText().toString().trim().length());
                break;
            default:
                break;
        }
    }

    /**
     * Request login.
     *
     * @param username
     * @param password
     */
    private void requestLogin(String username, String password) {
        // Dismissed again in successEntity or error, whichever callback arrives.
        showWaitingDialog();
        LoginRequestBean login = new LoginRequestBean();
        // The typed username is sent as the employee number.
        login.setEmployee_no(username);
        login.setPassword(password);
        RequestJsonObject json = new RequestJsonObject(
                "system.login", login);
        mNetController.post(json, LoginResponseBean.class);
    }

    @Override
    public <T> void successEntity(String dispatch, T entity) {
        super.successEntity(dispatch, entity);
        Logger.d(dispatch);
        // Dismissed before the dispatch check, so any successful response closes the dialog.
        dismissWaitingDialog();
        if (dispatch.equals("system.login")) {
            mLoginBean = (LoginResponseBean) entity;
            // Role 7 is not a manager and may not log in
            if (mLoginBean.getManager_role() == 7){
                SweetAlertUtil.showErrorAlert(LoginActivity.this,getString(R.string.common_login_failed),
                        getString(R.string.common_login_failed_not_manager),unLoginAlertListener);
            } else {
                mUserPreferences.setToken(mLoginBean.getToken());
                // A fresh login always resets the stored state to 0.
                mUserPreferences.setState(0);
                mUserPreferences.setDeptId(mLoginBean.getDeptid());
                mUserPreferences.setManagerRole(mLoginBean.getManager_role());
                // Credentials are written only when the box is checked, but the flag itself is
                // always written. After unchecking, the old values stay stored, but initView no
                // longer fills them in.
                if (mRememberPwdCb.isChecked()){
                    mGlobalPreferences.setUserName(mUserNameEdt.getText().toString().trim());
                    mGlobalPreferences.setPassWord(mPassWordEdt.getText().toString().trim());
                }
                mGlobalPreferences.setIsSavePwd(mRememberPwdCb.isChecked());
                // Navigation waits for the user to confirm this dialog.
                SweetAlertUtil.showSuccessAlert(LoginActivity.this,getString(R.string.common_login_success),
                        getString(R.string.common_welcome_tip),dialogListener);
            }
        }
    }

    /**
     * Adds nothing to the base handling.
     */
    @Override
    public <T> void successList(String dispatch, List<T> list) {
        super.successList(dispatch, list);
    }

    @Override
    public void error(int code, String errorMessage) {
        super.error(code, errorMessage);
        // Only closes the spinner here; the base class handles the error itself.
        dismissWaitingDialog();
    }

    private SweetAlertDialog.OnSweetButtonClickListener dialogListener = new SweetAlertDialog.OnSweetButtonClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_button:
                    // Reacts only to the confirm button, and only if a login response was stored.
                    if (mLoginBean != null){
                        // once == 0 means the first login, which requires changing the password
                        if (mLoginBean.getOnce() == 0) {
                            Intent intent = new Intent(getApplicationContext(),FirstLoginModifyPwdActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                            startActivity(intent);
                        }
                        // Finishing keeps the login screen off the back stack after a successful
                        // login.
                        finish();
                    }
                    break;
            }
        }
    };

    private SweetAlertDialog.OnSweetButtonClickListener unLoginAlertListener = new SweetAlertDialog.OnSweetButtonClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.confirm_button:
                    // After a non-manager rejection, both fields are emptied so the credentials
                    // are not reused.
                    mUserNameEdt.setText("");
                    mPassWordEdt.setText("");
                    break;
            }
        }
    };
}
