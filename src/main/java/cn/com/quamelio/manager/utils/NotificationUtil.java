/*
 * Posts the app's status-bar notifications: an ongoing resident one that opens HomeActivity, and
 * one per payload showing its title and content. A lazily created singleton holds the system
 * NotificationManager taken from the application context. getInstance must run before
 * createResidentNotification or buildCreateNewTaskNotification use that manager, while
 * residentNotification looks up its own manager and builds through the support-library builder.
 * Both resident methods post under RESIDENT_NOTIFY_ID, so either replaces the other, and every
 * payload notification reuses NORMAL_NOTIFY_ID, so a new one replaces the one shown.
 */
package cn.com.quamelio.manager.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.HomeActivity;
import cn.com.quamelio.manager.bean.PayLoadBean;

/**
 * 设置属性，建立Notification，并显示在手机状态栏上
 */
@SuppressLint("NewApi")
public class NotificationUtil {

	/**
	 * Notification通知ID
	 */
	public static final int NORMAL_NOTIFY_ID = 0;
	/**
	 * A fixed ID, so passing it to removeNotify cancels the resident notification.
	 */
	public static final int RESIDENT_NOTIFY_ID = 1003;

	private static NotificationUtil mInstance;
	/**
	 * Static and set only on the first getInstance call; it stays null until then, which is the
	 * case removeNotify checks for.
	 */
	private static NotificationManager mNotificationManager;

	private NotificationUtil() {

	}

	public static NotificationUtil getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new NotificationUtil();
			mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
		}

		return mInstance;
	}

	/**
	 * 创建常驻通知栏的Notification
	 * 
	 * @param context
	 */
	public void createResidentNotification(Context context) {

		Intent resultIntent = new Intent(context, HomeActivity.class);
		int requestCode = 0;
		// With request code 0 and no flags, Android hands back an existing matching PendingIntent
		// unchanged if one is already registered.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, resultIntent, 0);
		// Ongoing and not auto-cancelled, so tapping opens HomeActivity but leaves the
		// notification in place until removeNotify cancels it.
		Notification noti = new Notification.Builder(context).setSmallIcon(R.drawable.app_icon) // 设置图标
				.setOngoing(true).setTicker(context.getString(R.string.app_name) + context.getString(R.string.start_work))
				.setAutoCancel(false)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.click_start_app))
				.setContentIntent(resultPendingIntent).build();
		mNotificationManager.notify(RESIDENT_NOTIFY_ID, noti);
	}

	public void removeNotify(int notifyId) {

		if (mNotificationManager != null) {
			mNotificationManager.cancel(notifyId);
		}
	}

	public void residentNotification(Context context) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建一个NotificationCompat.Builder来为我们的通知设置各种属性
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// 获取Notification对象,然后显示在手机的通知上
		builder.setContentTitle(context.getString(R.string.app_name)) // 设置内容的标题
				.setContentText(context.getString(R.string.click_start_app))
				.setTicker(context.getString(R.string.start_work)) 
				.setContentIntent(getPendingIntent(context)) //启动一个意图  
				.setWhen(System.currentTimeMillis())  
				.setAutoCancel(false)
				.setOngoing(true)
				.setSmallIcon(R.drawable.app_icon);  
		Notification noti = builder.build();
		notificationManager.notify(RESIDENT_NOTIFY_ID, noti);
	}

	private PendingIntent getPendingIntent(Context context) {  
        Intent intent = new Intent(context, HomeActivity.class);  
        return PendingIntent.getActivity(context, 0, intent, 2);  
    }  

	public void buildCreateNewTaskNotification(Context context, PayLoadBean payloadBean) {

		// A null payload posts nothing.
		if (payloadBean != null) {
			Intent resultIntent = new Intent(context, HomeActivity.class);
			// If HomeActivity is already on top, it receives this intent instead of a new instance
			// being started.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Uptime makes the request code differ between calls, and FLAG_UPDATE_CURRENT
			// refreshes any match. The cast truncates large values: for example, 3,000,000,000 ms
			// becomes -1,294,967,296.
			int requestCode = (int) SystemClock.uptimeMillis();
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
					requestCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification noti = new Notification.Builder(context).setSmallIcon(R.drawable.app_icon) // 设置图标
					.setTicker(payloadBean.getTitle())
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
					.setContentTitle(payloadBean.getTitle()).setContentText(payloadBean.getContent())
					.setContentIntent(resultPendingIntent).build();
			mNotificationManager.notify(NORMAL_NOTIFY_ID, noti);
		}
	}
}
