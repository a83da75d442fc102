/*
 * Builds a full-width popup with two meeting-type buttons and a cancel button. The constructor
 * inflates the layout, wires the clicks, and then sets the window's content, size, focus, bottom
 * animation and transparent background. Nothing appears until the window is shown.
 */
package cn.com.quamelio.manager.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.com.quamelio.manager.R;

public class MeetingTypePopWindow extends PopupWindow {
    private Button mCancelBtn;
    private Button mLargeAreaMeetingBtn;
    private Button mMorningMeetingBtn;

    private View mPopView;

    public MeetingTypePopWindow(Activity context, View.OnClickListener itemOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied; the window's
        // width and height set below govern its size instead.
        mPopView = inflater.inflate(R.layout.popupwindow_meeting_type, null);
        mCancelBtn = (Button) mPopView.findViewById(R.id.btn_cancel);
        mLargeAreaMeetingBtn = (Button) mPopView.findViewById(R.id.btn_large_area_meeting);
        mMorningMeetingBtn = (Button) mPopView.findViewById(R.id.btn_morning_meeting);
        // Only cancel dismisses from inside this class.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both meeting buttons share the caller's listener, which receives the clicked Button as
        // its view; this class does not dismiss after those clicks.
        mLargeAreaMeetingBtn.setOnClickListener(itemOnClick);
        mMorningMeetingBtn.setOnClickListener(itemOnClick);
        // 设置弹出窗体的View
        this.setContentView(mPopView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.global_transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
