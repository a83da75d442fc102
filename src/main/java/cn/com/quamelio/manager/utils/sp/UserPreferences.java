/*
 * Keeps the session data in its own private SharedPreferences file: token, state, role, department
 * id, manager role, message count, client id and whether that client id was uploaded. The
 * constructor opens the file and keeps one Editor for all setters. Each setter puts one key and
 * commits synchronously. Getters return a fixed default when a key was never written, and
 * clearUserSP empties only this file.
 */
package cn.com.quamelio.manager.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息sp
 */
public class UserPreferences {
    /**
     * A separate file name from the global one, so clearing one file leaves the other's keys
     * intact.
     */
    private final String SP_NAME = "ibroadban_user_sp";

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public UserPreferences(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    // token
    public void setToken(String token) {
        mEditor.putString("token", token);
        mEditor.commit();
    }

    public String getToken() {
        return mPreferences.getString("token", "");
    }

    // user  state
    public void setState(int state) {
        mEditor.putInt("state", state);
        mEditor.commit();
    }

    public int getState() {
        // An unset state reads as 2, not 0.
        return mPreferences.getInt("state", 2); // 预设为2
    }

    // user role
    public void setRole(int role) {
        mEditor.putInt("role", role);
        mEditor.commit();
    }

    public int getRole() {
        // An unset role reads as 1.
        return mPreferences.getInt("role", 1);
    }

    // user dept id
    public void setDeptId(int deptid) {
        mEditor.putInt("deptid", deptid);
        mEditor.commit();
    }

    public int getDeptId() {
        // An unset department id reads as 0.
        return mPreferences.getInt("deptid", 0);
    }

    // manager role
    public void setManagerRole(int manager_role) {
        mEditor.putInt("manager_role", manager_role);
        mEditor.commit();
    }

    public int getManagerRole() {
        return mPreferences.getInt("manager_role", 0);
    }

    // msg count
    public void setMsgCount(int msgCount) {
        mEditor.putInt("msgCount", msgCount);
        mEditor.commit();
    }

    public int getMsgCount() {
        return mPreferences.getInt("msgCount", 0);
    }

    public String getClientId() {
        // An unset client id reads back as the empty string.
        return mPreferences.getString("client_id", "");
    }

    public void setClientId(String client_id) {
        mEditor.putString("client_id", client_id);
        mEditor.commit();
    }

    public void setIsUploadedCid(boolean isUploadedCid) {
        // The stored key is "isUploadCid"; isUploadedCid reads the same key and defaults to false.
        mEditor.putBoolean("isUploadCid", isUploadedCid);
        mEditor.commit();
    }

    public boolean isUploadedCid() {
        return mPreferences.getBoolean("isUploadCid", false);
    }

    /**
     * 清除SP
     */
    public void clearUserSP() {
        if (mEditor != null) {
            // clear followed by commit removes every key, so afterwards each getter returns its
            // default.
            mEditor.clear();
            mEditor.commit();
        }
    }
}
