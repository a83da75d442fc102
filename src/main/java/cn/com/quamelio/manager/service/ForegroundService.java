/*
 * Keeps a resident notification shown and location running for as long as the service lives.
 * onCreate starts both, and onDestroy undoes both, removing the notification by
 * RESIDENT_NOTIFY_ID.
 */
package cn.com.quamelio.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.utils.NotificationUtil;

/**
 * 前台常驻服务：显示常驻通知并开始定位
 * 
 */
public class ForegroundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//常驻通知栏
		NotificationUtil.getInstance(getApplicationContext()).createResidentNotification(getApplicationContext());
		//开始定位
		DrManagerApplication.getInstance().startLoc();
	}

	@Override
	public void onDestroy() {
		NotificationUtil.getInstance(getApplicationContext()).removeNotify(NotificationUtil.RESIDENT_NOTIFY_ID);
		DrManagerApplication.getInstance().stopLoc();
		super.onDestroy();
	}

}
