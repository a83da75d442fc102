/*
 * Lets a user reset a forgotten password with an SMS verification code. The user enters a work
 * number and asks for a code, and the screen waits for the server's reply. Meanwhile a
 * high-priority SMS receiver fills the code field from any incoming message that carries a fixed
 * marker. When the code request succeeds, a Handler countdown locks the send button for about a
 * minute. The modify button checks the two password fields and the code, then posts the reset.
 * Replies come back through successEntity, keyed by the same dispatch strings the request methods
 * use.
 */
package cn.com.quamelio.manager.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.request.GetVerifyCodeRequestBean;
import cn.com.quamelio.manager.bean.request.RestPasswordRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.bean.response.GetVerifyCodeResponseBean;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.receiver.SMSBroadCastReceiver;
import cn.com.quamelio.manager.utils.Logger;
import cn.com.quamelio.manager.utils.Utils;

import java.util.List;

/**找回密码
 */
public class ForgetPwdActivity extends BaseActivity {

	private EditText mInputRepeatEdt;
	private EditText mNewPwdEdt;
	private EditText mVerificationCodeEdt;
	private TextView mGetSmsBtn;
	private EditText mWorkNoEdt;
	/**
	 * Message id for the countdown. It is sent once when the code request succeeds, and then
	 * re-sent to itself each second.
	 */
	private final int TIME_DOWN = 1001;
	/**
	 * Countdown state that the Handler shares. It is decremented before display, so starting from
	 * 61 the button shows 60 down to 0. One more tick finds 0, restores 61 and enables the button
	 * again.
	 */
	private int count = 61;
	
	/**
	 * Stays null until the first onStart. That null check keeps a later onStart from registering a
	 * second receiver, and onDestroy unregisters this one.
	 */
	private SMSBroadCastReceiver mReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_forget_pwd);
		setTopic(R.string.forget_password);
		setImgBtnRes(R.drawable.back_arrow, 0);
		setTextBtnRes(0, R.string.modify);
		
		initView();
		setListener();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// 只注册一次，到onDestroy时注销
		if (mReceiver != null) {
			return;
		}
		mReceiver = new SMSBroadCastReceiver();
		IntentFilter intentFilter= new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// The highest priority asks the system to deliver the SMS broadcast to this receiver
		// before other ordered receivers.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mReceiver,intentFilter);
		
		mReceiver.setOnReceivedMessageListener(new SMSBroadCastReceiver.MessageListener() {
			
			@Override
			public void onReceived(String message) {
				//推送过来的短信
				if(message.contains("【示例通信】")) {
					Logger.d("获得到的短信");
					mVerificationCodeEdt.setText(Utils.deleteChinese(message));					
				}
			}
		});
	}
	
	private void initView() {
		mWorkNoEdt = (EditText) findViewById(R.id.edt_work_no);
		mGetSmsBtn = (TextView) findViewById(R.id.tv_get_sms_verification_code);
		mVerificationCodeEdt = (EditText) findViewById(R.id.edt_verification_code);
		mNewPwdEdt = (EditText) findViewById(R.id.edt_new_pwd);
		mInputRepeatEdt = (EditText) findViewById(R.id.edt_repeat_pwd);
	}


	private void setListener() {
		mGetSmsBtn.setOnClickListener(this);
		mRightTv.setOnClickListener(this);
		// Each field clears its hint while focused and puts its own hint string back when focus
		// leaves. The same pattern repeats for all four fields.
		mWorkNoEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mWorkNoEdt.setHint("");
				} else {
					mWorkNoEdt.setHint(R.string.input_work_no);
				}
			}
		});
		mVerificationCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mVerificationCodeEdt.setHint("");
				} else {
					mVerificationCodeEdt.setHint(R.string.sms_verification_code);
				}
			}
		});
		mNewPwdEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mNewPwdEdt.setHint("");
				} else {
					mNewPwdEdt.setHint(R.string.new_pwd);
				}
			}
		});
		mInputRepeatEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mInputRepeatEdt.setHint("");
				} else {
					mInputRepeatEdt.setHint(R.string.input_again);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		// Drops any pending countdown message so the Handler does not touch this activity's views
		// after it is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//获取验证码
		case R.id.tv_get_sms_verification_code:
			String employee_no = mWorkNoEdt.getText().toString().trim();
			if(!TextUtils.isEmpty(employee_no)) {
				// Clears the old code first so that an SMS auto-fill or manual entry for the new
				// request replaces it.
				mVerificationCodeEdt.setText("");
				requestVerifyCode(employee_no);
			} else {
				showToast(R.string.input_work_no);
			}
			
			break;
		case R.id.tv_right:
			String new_pwd = mNewPwdEdt.getText().toString().trim();
			String repeat_pwd = mInputRepeatEdt.getText().toString().trim();
			if(TextUtils.isEmpty(new_pwd) && TextUtils.isEmpty(repeat_pwd)) {
				showToast(R.string.pwd_can_not_be_null);
				return;
			}
			
			// The trimmed values are compared, so " abc" and "abc" count as equal.
			if(!new_pwd.equals(repeat_pwd)) {
				showToast(R.string.twice_pwd_not_same);
				return;
			}
			
			String employeeNo = mWorkNoEdt.getText().toString().trim();
			String code = mVerificationCodeEdt.getText().toString().trim();
			
			// 验证码由服务器校验
			if(TextUtils.isEmpty(code)) {
				showToast(R.string.error_verify_code);
				return;
			}
			
			if(!TextUtils.isEmpty(employeeNo) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(new_pwd) && !TextUtils.isEmpty(repeat_pwd)) {
				requestRestPwd(employeeNo, code, new_pwd);
			}
			break;
		}
	}

	/**
	 * Drives the resend countdown on the main thread. Each TIME_DOWN updates the button text and
	 * posts the next tick 1000 ms later until count reaches 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TIME_DOWN:
				if (count == 0) {
					count = 61;
					mGetSmsBtn.setClickable(true);
					mGetSmsBtn.setText(R.string.get_sms_verification_code);
					break;
				}
				count--;
				mGetSmsBtn.setClickable(false);
				mGetSmsBtn.setText(count + "秒后可重新发送");
				handler.sendEmptyMessageDelayed(TIME_DOWN, 1000);
				break;
			}
		};
	};
	
	private void requestVerifyCode(String employee_no) {
		GetVerifyCodeRequestBean requestBean = new GetVerifyCodeRequestBean();
		requestBean.setEmployee_no(employee_no);
		// The manager flag is set to 1 on both the code request and the reset request.
		requestBean.setManager(1);
		
		// The dispatch string "system.get.verify.code" is what successEntity matches to start the
		// countdown.
		RequestJsonObject request = new RequestJsonObject("system.get.verify.code", requestBean);
		mNetController.post(request, GetVerifyCodeResponseBean.class);
	}
	
	private void requestRestPwd(String employee_no, String ver_code, String new_password) {
		showWaitingDialog();
		RestPasswordRequestBean requestBean = new RestPasswordRequestBean();
		requestBean.setEmployee_no(employee_no);
		requestBean.setVer_code(ver_code);
		requestBean.setNew_password(new_password);
		requestBean.setManager(1);
		
		RequestJsonObject request = new RequestJsonObject("system.rest.password", requestBean);
		// The reply is routed by "system.rest.password" in successEntity, which dismisses the
		// dialog shown above, toasts success and closes the screen.
		mNetController.post(request, BooleanResponse.class);
	}
	
	@Override
	public <T> void successEntity(String dispatch, T entity) {
		super.successEntity(dispatch, entity);
		if (dispatch.equals("system.rest.password")) {
			dismissWaitingDialog();
			showToast(R.string.set_new_pwd_success);
			finish();
		} else if(dispatch.equals("system.get.verify.code")) {
			mGetSmsBtn.setClickable(false);
			// The countdown starts only after the server confirms the code was sent. A failed
			// request leaves the button clickable.
			handler.sendEmptyMessage(TIME_DOWN);
		}
	}

	@Override
	public <T> void successList(String dispatch, List<T> list) {
		super.successList(dispatch, list);
	}

	@Override
	public void error(int code, String errorMessage) {
		super.error(code, errorMessage);
	}
}
