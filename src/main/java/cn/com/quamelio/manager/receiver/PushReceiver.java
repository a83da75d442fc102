/*
 * Handles push SDK broadcasts by branching on the action extra. For a data message, the payload is
 * parsed as JSON into PayLoadBean, shown as a new-task notification, added to the stored unread
 * count and announced with a new_msg_action broadcast. For a client-ID message, the ID is stored
 * and, if a user token exists and the ID has not been reported yet, posted to the server. A
 * successful post sets the uploaded flag in UserPreferences, which stops later reports.
 */
package cn.com.quamelio.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.quamelio.manager.bean.PayLoadBean;
import cn.com.quamelio.manager.bean.request.UploadClientIdRequestBean;
import cn.com.quamelio.manager.bean.response.BooleanResponse;
import cn.com.quamelio.manager.net.NetWorkController;
import cn.com.quamelio.manager.net.RequestJsonObject;
import cn.com.quamelio.manager.utils.NotificationUtil;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushConsts;

import java.util.List;

/**
 * 个推消息接收器
 * 
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		UserPreferences userPreferences = new UserPreferences(context.getApplicationContext());
		switch (intent.getIntExtra("action", 0)) {
		//透传消息
		case PushConsts.GET_MSG_DATA:
			byte[] payload = intent.getByteArrayExtra("payload");
			if (payload != null) {
				PayLoadBean payLoadBean = JSON.parseObject(payload, PayLoadBean.class);
				NotificationUtil.getInstance(context).buildCreateNewTaskNotification(context, payLoadBean);
				// The count is read, then written back plus one. The broadcast follows, so
				// listeners read the updated value.
				userPreferences.setMsgCount(userPreferences.getMsgCount() + 1);
				context.sendBroadcast(new Intent("new_msg_action"));
			}
			break;
		//获取ClientID
		case PushConsts.GET_CLIENTID:
			// The ID is stored before the check, so both this upload and any later one read the
			// newest ID.
			userPreferences.setClientId(intent.getStringExtra("clientid"));
			//已登录且未上传过时上传cid
			if (!TextUtils.isEmpty(userPreferences.getToken()) && !userPreferences.isUploadedCid()) {
				requestUploadCid(context, userPreferences);
			}
			break;
		default:
			break;
		}
	}

	private void requestUploadCid(Context context, final UserPreferences userPreferences) {
		UploadClientIdRequestBean requestBean = new UploadClientIdRequestBean();
		requestBean.setToken(userPreferences.getToken());
		requestBean.setGt_client_id(userPreferences.getClientId());
		requestBean.setType(0);

		RequestJsonObject request = new RequestJsonObject("system.report.clientid", requestBean);
		new NetWorkController(context.getApplicationContext(), new NetWorkController.NetWorkCallBack() {
			@Override
			public <T> void successEntity(String dispatch, T obj) {
				// Only success sets the flag. An error leaves it false, so the next client-ID
				// broadcast retries the upload while a token is present.
				userPreferences.setIsUploadedCid(true);
			}

			@Override
			public <T> void successList(String dispatch, List<T> list) {
			}

			@Override
			public void error(int errorCode, String msg) {
			}
		}, false).post(request, BooleanResponse.class);
	}

}
