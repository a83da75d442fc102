/*
 * Stores the login name, password and the save-password flag in a private SharedPreferences file.
 * One Editor is created in the constructor and shared by every setter. Each setter commits at
 * once, so its value persists before it returns.
 */
package cn.com.quamelio.manager.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalPreferences {
    private final String SP_NAME = "ibroadban_global_sp";

    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public GlobalPreferences(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setUserName(String username) {
        mEditor.putString("username", username);
        // commit writes synchronously, so this blocks the calling thread until the write ends.
        mEditor.commit();
    }

    public String getUserName() {
        // An unset name reads back as the empty string.
        return mPreferences.getString("username", "");
    }

    public void setPassWord(String pwd) {
        mEditor.putString("pwd", pwd);
        mEditor.commit();
    }

    public String getPassWord() {
        return mPreferences.getString("pwd", "");
    }


    public void setIsSavePwd(boolean isSavePwd) {
        mEditor.putBoolean("isSavePwd", isSavePwd);
        mEditor.commit();
    }

    public boolean getIsSavePwd() {
        // The flag defaults to false until setIsSavePwd stores a value.
        return mPreferences.getBoolean("isSavePwd", false);
    }

    /**
     * 清除SP
     */
    public void clearGlobalSP() {
        if (mEditor != null) {
            // clear removes every key in this file only; the user file is untouched.
            mEditor.clear();
            mEditor.commit();
        }
    }
}
