package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.utils.TimeUtil;

import java.util.List;

/**
 * 消息列表：今日待签到的会议
 */
public class MsgListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WorkListByDateResponseBean> mList;

    /**
     * 列表不复制，修改后调用notifyDataSetChanged
     */
    public MsgListAdapter(Context context, List<WorkListByDateResponseBean> list) {
        mInflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_msg_list, null);
            holder = new ViewHolder();
            holder.msgTitleTv = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.msgTimeTv = (TextView) convertView.findViewById(R.id.tv_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkListByDateResponseBean bean = mList.get(position);
        holder.msgTitleTv.setText(bean.getWork_name());
        // 时间显示为 HH:mm-HH:mm
        String beginTime = TimeUtil.getFormatTime("HH:mm", bean.getBegin_time());
        String endTime = TimeUtil.getFormatTime("HH:mm", bean.getEnd_time());
        holder.msgTimeTv.setText(beginTime + "-" + endTime);
        return convertView;
    }

    static class ViewHolder {
        TextView msgTitleTv;
        TextView msgTimeTv;
    }

}
