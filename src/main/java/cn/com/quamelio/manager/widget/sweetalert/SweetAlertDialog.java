/*
 * A Dialog showing a title, a message, confirm and cancel buttons, and an icon chosen by alert
 * type. Setters may be called before or after show: each stores its text and applies it only once
 * the views exist, and onCreate replays the stored values. Button clicks go to the per-button
 * OnSweetClickListener if one is set, otherwise they dismiss the dialog. After either path,
 * OnSweetButtonClickListener is also called.
 */
package cn.com.quamelio.manager.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

/**
 * 提示对话框：普通、错误、成功、警告、加载中
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Any value other than ERROR, SUCCESS, WARNING or PROGRESS behaves like NORMAL_TYPE, since
     * initTypeView's default branch returns without showing an icon.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 4;

    private int mAlertType;
    /**
     * Kept so text set before show survives until onCreate applies it.
     */
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mConfirmBtn;
    private Button mCancelBtn;

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetButtonClickListener mButtonClickListener;

    /**
     * 按钮点击，参数为对话框本身
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * 按钮点击，参数为被点的按钮（R.id.confirm_button 或 R.id.cancel_button），此时对话框已关闭
     */
    public interface OnSweetButtonClickListener {
        void onClick(View v);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.sweet_alert_dialog);
        mAlertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);

        mTitleTv = (TextView) findViewById(R.id.title_text);
        mContentTv = (TextView) findViewById(R.id.content_text);
        mConfirmBtn = (Button) findViewById(R.id.confirm_button);
        mCancelBtn = (Button) findViewById(R.id.cancel_button);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);

        // Replays text stored by setters called before show. This also hides the title, the
        // content and the cancel button when their text is empty.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setConfirmText(mConfirmText);
        setCancelText(mCancelText);
        initTypeView();
    }

    /**
     * 按类型显示图标或加载圈；加载中不显示按钮
     */
    private void initTypeView() {
        TextView iconTv = (TextView) findViewById(R.id.tv_alert_icon);
        int color;
        // The three icon types each set a glyph and a color resource, then fall through to the
        // circle below. Progress and normal return early.
        switch (mAlertType) {
            case ERROR_TYPE:
                iconTv.setText("×");
                color = R.color.sweet_alert_error;
                break;
            case SUCCESS_TYPE:
                iconTv.setText("✓");
                color = R.color.sweet_alert_success;
                break;
            case WARNING_TYPE:
                iconTv.setText("!");
                color = R.color.sweet_alert_warning;
                break;
            case PROGRESS_TYPE:
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                // With the buttons hidden, a progress dialog can only be closed from code or by
                // the system back behaviour.
                findViewById(R.id.ll_buttons).setVisibility(View.GONE);
                return;
            default:
                return;
        }
        // An oval filled with the type's color becomes the icon's round background.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getContext().getResources().getColor(color));
        iconTv.setBackgroundDrawable(circle);
        iconTv.setVisibility(View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        // The view is null until onCreate, so only the field is set then.
        if (mTitleTv != null) {
            mTitleTv.setText(text);
            mTitleTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (mContentTv != null) {
            mContentTv.setText(text);
            mContentTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * 不设置时为“确定”
     */
    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        // Empty or null text leaves the layout's default label.
        if (mConfirmBtn != null && !TextUtils.isEmpty(text)) {
            mConfirmBtn.setText(text);
        }
        return this;
    }

    /**
     * 设置了取消文字才显示取消按钮
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (mCancelBtn != null) {
            mCancelBtn.setText(text);
            // The cancel button shows only when its text is non-empty.
            mCancelBtn.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setButtonClickListener(OnSweetButtonClickListener listener) {
        mButtonClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // 设了 OnSweetClickListener 的按钮由它决定是否关闭，否则直接关闭
        OnSweetClickListener listener = v.getId() == R.id.confirm_button ? mConfirmClickListener : mCancelClickListener;
        // A set listener takes over closing: the dialog stays open unless it calls dismiss.
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
        // Runs after the per-button handling on both paths.
        if (mButtonClickListener != null) {
            mButtonClickListener.onClick(v);
        }
    }
}
