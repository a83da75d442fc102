/*
 * Shows a one-button SweetAlertDialog of error or success type. Both public methods pass straight
 * to showAlert, which sets the title, the content, a confirm label from common_confirm and the
 * click listener, then shows the dialog.
 */
package cn.com.quamelio.manager.utils;

import android.app.Activity;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.widget.sweetalert.SweetAlertDialog;

/**
 * 只有确定按钮的错误、成功提示框
 */
public class SweetAlertUtil {

    /**
     * 错误提示
     * @param activity
     * @param title 标题
     * @param content 内容，为空时不显示
     * @param listener 点确定后回调，参数为确定按钮
     */
    public static void showErrorAlert(Activity activity, String title, String content,
                                      SweetAlertDialog.OnSweetButtonClickListener listener) {
        showAlert(activity, SweetAlertDialog.ERROR_TYPE, title, content, listener);
    }

    /**
     * 成功提示
     */
    public static void showSuccessAlert(Activity activity, String title, String content,
                                        SweetAlertDialog.OnSweetButtonClickListener listener) {
        showAlert(activity, SweetAlertDialog.SUCCESS_TYPE, title, content, listener);
    }

    private static void showAlert(Activity activity, int type, String title, String content,
                                  SweetAlertDialog.OnSweetButtonClickListener listener) {
        // The activity must still be alive, because the dialog attaches to it and the confirm
        // label is read from its resources.
        new SweetAlertDialog(activity, type)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(activity.getString(R.string.common_confirm))
                .setButtonClickListener(listener)
                .show();
    }
}
