/*
 * Stand-in for the Getui push SDK's PushManager: initialize sends the app's push receiver its
 * client id (broadcast action "com.igexin.sdk.action." + package name, int "action" =
 * PushConsts.GET_CLIENTID, String "clientid"). The id is a UUID made once per install and kept in
 * SharedPreferences. No push server is contacted; messages (GET_MSG_DATA) come only from whoever
 * sends that broadcast.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 推送管理
 */
public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager sInstance;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    /**
     * 初始化推送，广播客户端标识
     */
    public void initialize(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", PushConsts.GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    /**
     * 客户端标识，首次调用时生成
     */
    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        return id;
    }
}
