/*
 * Maps a server error code to a localized message from the app's string resources. Each known code
 * has its own string, and every other code falls back to one shared unknown-error string.
 */
package cn.com.quamelio.manager.constant;

import android.content.Context;

import cn.com.quamelio.manager.R;

/**
 * 服务端错误码对应的提示信息
 */
public class ErrorMessage {

    /**
     * 按错误码取提示文字，未知的错误码统一提示
     * @param code 服务端返回的 code
     * @param context 取字符串资源用
     * @return 提示文字
     */
    public static String errorMessage(int code, Context context) {

        // The context must be non-null, because every branch reads a resource through it. Example:
        // code 9006 returns error_code_9006, while 9007 or 0 returns error_code_unknown.
        switch (code) {

            // 参数错误或缺少参数
            case 9001:
                return context.getString(R.string.error_code_9001);

            // 工号或密码错误
            case 9002:
                return context.getString(R.string.error_code_9002);

            // 工号不存在
            case 9003:
                return context.getString(R.string.error_code_9003);

            // 验证码错误
            case 9004:
                return context.getString(R.string.error_code_9004);

            // 记录不存在
            case 9005:
                return context.getString(R.string.error_code_9005);

            // token 无效或已退出登录
            case 9006:
                return context.getString(R.string.error_code_9006);

            default:
                return context.getString(R.string.error_code_unknown);
        }
    }
}
