/*
 * Shows a popup for one employee from a status response: avatar, name, online or work status, a
 * call button, and a grid of task types built from work roles. The constructor matches the
 * response to a local Employee record, inflates and fills the views, attaches listeners, and then
 * configures the window. Tapping the container or close icon dismisses it. A grid tap starts
 * LaunchProgandaActivity with the matched record or shows a toast, then dismisses.
 */
package cn.com.quamelio.manager.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.proganda.LaunchProgandaActivity;
import cn.com.quamelio.manager.adapter.HandlerEmployeeAdapter;
import cn.com.quamelio.manager.bean.response.EMStatusResponseBean;
import cn.com.quamelio.manager.utils.DBHelper;
import cn.com.quamelio.manager.utils.Utils;
import cn.com.quamelio.manager.widget.CircleImageView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ScanEmployeePopWindow extends PopupWindow {
    private GridView mGridView;
    private CircleImageView mUserCiv;
    private CircleImageView mCloseCiv;

    private HandlerEmployeeAdapter mAdapter;
    private Activity mContext;
    /**
     * Loaded from DBHelper in the constructor and used only for the id match.
     */
    private List<Employee> mEmployeeList = null;

    private View mPopView;
    // 用户头像
    private ImageLoader.ImageListener mImageListener;
    private EMStatusResponseBean mEmployee;
    private List<Integer> mWorkRoles;
    // 员工姓名
    private TextView mNameTv;
    // 员工状态
    private TextView mStatusTv;
    // 联系电话
    private ImageView mCallPhoneIv;
    private RelativeLayout mContainerLayout;

    /**
     * Stays null when no local record matched; it is still passed as-is in the launch intent.
     */
    private Employee mCurrentEm;

    public ScanEmployeePopWindow(Activity context, EMStatusResponseBean em,
            List<Integer> workRoles) {
        super(context);
        mContext = context;
        mEmployee = em;
        mWorkRoles = workRoles;
        // Finds the local Employee whose id matches the response. The loop never breaks, so the
        // last match wins. mCurrentEm stays null when em is null, or the list is null, empty or
        // has no match.
        mEmployeeList = DBHelper.getInstance(mContext).getEmployeeList();
        if (mEmployee != null && mEmployeeList != null && mEmployeeList.size() > 0) {
            int size = mEmployeeList.size();
            for (int i = 0; i < size; i++) {
                if (mEmployee.getEmployee_id().equals(mEmployeeList.get(i).getId())) {
                    mCurrentEm = mEmployeeList.get(i);
                }
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.popupwindow_scan_employee, null);
        // Must run before setData and setListener, because both use the views it assigns.
        initView(mPopView);
        if (mEmployee != null) {
            setData(mEmployee);
        } else {
            // 员工信息为空，退出
            dismiss();
        }
        setListener();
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
        ColorDrawable dw = new ColorDrawable(getColorFormResource(R.color.global_transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void initView(View view) {
        mContainerLayout = (RelativeLayout) view.findViewById(R.id.rl_scan_employee);
        mGridView = (GridView) view.findViewById(R.id.gv_handle);
        // The adapter gets the work roles; the click handler later reads getRealItems() string
        // ids, where R.string.unauth marks a task the employee cannot take.
        mAdapter = new HandlerEmployeeAdapter(mContext, mWorkRoles);
        mGridView.setAdapter(mAdapter);
        mUserCiv = (CircleImageView) view.findViewById(R.id.civ_user);
        mCloseCiv = (CircleImageView) view.findViewById(R.id.civ_close);
        mNameTv = (TextView) view.findViewById(R.id.tv_name);
        mStatusTv = (TextView) view.findViewById(R.id.tv_status);
        mCallPhoneIv = (ImageView) view.findViewById(R.id.iv_call_phone);
    }

    private void setData(EMStatusResponseBean bean) {
        // With an empty image key no request is made, and the avatar keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(bean.getImage())) {
            // Builds the avatar URL from the CDN base and the image key, with a query asking for a
            // 203 by 203 size.
            String url = "http://cdn.example/" + bean.getImage()
                    + "?imageView2/2/w/203/h/203";
            // 用户头像
            // default_user_icon serves as both the loading image and the error image.
            mImageListener = ImageLoader.getImageListener(mUserCiv,
                    R.drawable.default_user_icon, R.drawable.default_user_icon);
            DrManagerApplication.getInstance().getImageLoader()
                    .get(url, mImageListener);
        }

        mNameTv.setText(bean.getName());
        // 0=离线，1=在线
        if (bean.getOnline() == 0) {
            mStatusTv.setText(R.string.offline);
        } else if (bean.getOnline() == 1) {
            // 工作状态：0=空闲，1=工作中
            if (bean.getWorking() == 0) {
                mStatusTv.setText(R.string.free);
            } else if (bean.getWorking() == 1) {
                mStatusTv.setText(R.string.working);
            }
        }
    }

    private void setListener() {
        // A tap on the container layout dismisses the popup, as does the close icon below.
        mContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanEmployeePopWindow.this.dismiss();
            }
        });
        mCloseCiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanEmployeePopWindow.this.dismiss();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The unauth check comes before the switch. For example, position 0 marked unauth
                // only shows the toast and never starts the activity; the popup dismisses either
                // way.
                if (mAdapter.getRealItems()[position] == R.string.unauth) {
                    Toast.makeText(mContext, "此员工暂不能执行该类型任务", Toast.LENGTH_SHORT).show();
                } else {
                    // Only position 0 starts an activity; positions 1 to 3 show a not-yet-open
                    // toast, and any higher position does nothing before dismissing.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(mContext, LaunchProgandaActivity.class);
                            // Compiles only because Employee is Serializable or Parcelable; the
                            // record comes from the local match, not the response bean.
                            intent.putExtra("employee_tag", mCurrentEm);
                            mContext.startActivity(intent);
                            break;
                        case 1:
                            Toast.makeText(mContext, "暂未开通此功能", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mContext, "暂未开通此功能", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(mContext, "暂未开通此功能", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                // Runs after every branch, so the popup closes whether a task was launched,
                // refused or not yet available.
                dismiss();
            }
        });

        mCallPhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the server response bean, not from the local Employee
                // record.
                if (!TextUtils.isEmpty(mEmployee.getMobile())) {
                    Utils.callPhone(mContext, mEmployee.getMobile());
                } else {
                    Toast.makeText(mContext, "没有员工联系方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Resolves a color resource id to its ARGB int through the stored activity's resources.
     */
    protected int getColorFormResource(int colorStringId) {
        return mContext.getResources().getColor(colorStringId);
    }
}
