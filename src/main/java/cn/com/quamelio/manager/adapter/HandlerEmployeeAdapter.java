/*
 * Shows four fixed rows of work categories, each with an icon and a title that both start as the
 * unauth pair. The constructor reads role codes and upgrades slots in the parallel arrays
 * realImgIds and realItems: code 1 sets slot 0, code 3 sets slot 1, code 2 sets slots 2 and 3, and
 * other codes change nothing. getView then draws a title in gray while it still holds
 * R.string.unauth and in white once its slot has been upgraded.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

import java.util.List;

public class HandlerEmployeeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<Integer> mWorkRoles;

    /**
     * The index in both arrays is the row position, and getCount uses realItems.length, so there
     * are always four rows whatever the roles are.
     */
    private int[] realImgIds = new int[] { R.drawable.icon_unauth_black, R.drawable.icon_unauth_black,
            R.drawable.icon_unauth_black, R.drawable.icon_unauth_black };
    private int[] realItems = new int[] { R.string.unauth, R.string.unauth, R.string.unauth,
            R.string.unauth };

    public HandlerEmployeeAdapter(Context context, List<Integer> workRoles) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mWorkRoles = workRoles;
        int size = mWorkRoles.size();
        for (int i = 0; i < size; i++) {
            int workRole = mWorkRoles.get(i);
            for (int j = 0; j < realImgIds.length; j++) {
                // For roles [2, 3], slots 1, 2 and 3 are upgraded and slot 0 stays unauth;
                // duplicate codes only repeat the same assignments.
                switch (workRole) {
                case 1:
                    realImgIds[0] = R.drawable.icon_proganda_black;
                    realItems[0] = R.string.proganda;
                    break;
                case 2:
                    realImgIds[2] = R.drawable.icon_repair_black;
                    realItems[2] = R.string.repair;
                    realImgIds[3] = R.drawable.icon_maintain_black;
                    realItems[3] = R.string.maintain;
                    break;
                case 3:
                    realImgIds[1] = R.drawable.icon_install_black;
                    realItems[1] = R.string.install;
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return realItems.length;
    }

    @Override
    public Object getItem(int position) {
        return realItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.item_handle_employee, null);
            holder.iconIv = (ImageView) v.findViewById(R.id.iv_icon);
            holder.titleTv = (TextView) v.findViewById(R.id.tv_title);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.iconIv.setImageResource(realImgIds[position]);
        // An unauth row is recognized by comparing resource ids, not the displayed text.
        if (realItems[position] == R.string.unauth) {
            holder.titleTv.setTextColor(getColorFormResource(R.color.tab_selected_gray));
        } else {
            holder.titleTv.setTextColor(getColorFormResource(R.color.global_white));
        }
        holder.titleTv.setText(realItems[position]);
        return v;
    }

    protected int getColorFormResource(int color) {
        return mContext.getResources().getColor(color);
    }


    static class ViewHolder {
        ImageView iconIv;
        TextView titleTv;

    }

    /**
     * This returns the array field itself, so any writes by the caller change what getView draws.
     */
    public int[] getRealItems() {
        return realItems;
    }


}
