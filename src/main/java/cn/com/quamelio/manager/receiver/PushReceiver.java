package cn.com.quamelio.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.quamelio.manager.bean.PayLoadBean;
import cn.com.quamelio.manager.utils.NotificationUtil;
import cn.com.quamelio.manager.utils.sp.UserPreferences;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushConsts;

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
				userPreferences.setMsgCount(userPreferences.getMsgCount() + 1);
				context.sendBroadcast(new Intent("new_msg_action"));
			}
			break;
		//获取ClientID
		case PushConsts.GET_CLIENTID:
			userPreferences.setClientId(intent.getStringExtra("clientid"));
			break;
		default:
			break;
		}
	}

}
