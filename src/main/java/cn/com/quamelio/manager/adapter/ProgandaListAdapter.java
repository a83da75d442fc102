/*
 * Binds work entries to rows that show the employee name, the location, a status badge, an arrow
 * and an "HH:mm-HH:mm" time span. The name is looked up in the employee map from AppUtils, keyed
 * by the entry's employees value. The badge image comes from LetterMsg for the entry's state.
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
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.constant.LetterMsg;
import cn.com.quamelio.manager.utils.AppUtils;
import cn.com.quamelio.manager.utils.TimeUtil;

import java.util.List;

/**
 * 宣导
 */
public class ProgandaListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WorkListByDateResponseBean> mList;
    /**
     * Kept for the employee-map lookup that runs on every bind.
     */
    private Context mContext;

    public ProgandaListAdapter(Context context, List<WorkListByDateResponseBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the ViewHolder tag for
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_proganda_list, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            holder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);
            holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkListByDateResponseBean bean = mList.get(position);
        // The map is fetched again on each bind, and a key with no entry gives null as the text.
        holder.nameTv.setText(AppUtils.getEmployeeHashMap(mContext).get(bean.getEmployees()));
        holder.addressTv.setText(bean.getLocation());
        // Only state 0 shows the arrow, and every other state hides it; both branches set the
        // badge from the same state, so a recycled row always gets its own badge.
        if (bean.getState() == 0) {
            holder.arrowIv.setVisibility(View.VISIBLE);
            holder.statusTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(bean.getState()));
        } else {
            holder.arrowIv.setVisibility(View.INVISIBLE);
            holder.statusTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(bean.getState()));
        }
        // Both ends are formatted to hours and minutes, for example 14:00-15:30.
        holder.timeTv.setText(TimeUtil.getFormatTime("HH:mm", bean.getBegin_time()) + "-" + TimeUtil.getFormatTime("HH:mm", bean.getEnd_time()));
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView addressTv;
        TextView statusTv;
        TextView timeTv;
        ImageView arrowIv;
    }

}
