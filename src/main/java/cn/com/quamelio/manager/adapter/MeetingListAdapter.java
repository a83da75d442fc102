/*
 * Binds a list of work entries to meeting rows that show the name and an "HH:mm-HH:mm" time span.
 * Each row also gets a status badge and an arrow, chosen from the entry's state and from whether
 * its end time has passed. The list is held as passed in and read on every count and bind. A
 * SignCallBack can be stored through setSignCallBack.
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
import cn.com.quamelio.manager.utils.TimeUtil;

import java.util.List;

/**
 * 会议
 */
public class MeetingListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WorkListByDateResponseBean> mList;
    /**
     * Set only through setSignCallBack and null until then.
     */
    private SignCallBack mCallBack;

    public interface SignCallBack {
        void sign();
    }

    public void setSignCallBack(SignCallBack callBack) {
        mCallBack = callBack;
    }

    public MeetingListAdapter(Context context, List<WorkListByDateResponseBean> list) {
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
        // A row is inflated only when no recycled view is offered, and its child views are cached
        // in a ViewHolder tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_meeting_list, null);
            holder = new ViewHolder();
            holder.meetingTitleTv = (TextView) convertView.findViewById(R.id.tv_meeting_title);
            holder.meetingTimeTv = (TextView) convertView.findViewById(R.id.tv_meeting_time);
            holder.handlerTv = (TextView) convertView.findViewById(R.id.tv_handler);
            holder.arrowIv = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkListByDateResponseBean bean = mList.get(position);
        holder.meetingTitleTv.setText(bean.getWork_name());
        // Both ends are formatted to hours and minutes, so a meeting from nine to half past ten
        // reads 09:00-10:30.
        String beginTime = TimeUtil.getFormatTime("HH:mm", bean.getBegin_time());
        String endTime = TimeUtil.getFormatTime("HH:mm", bean.getEnd_time());
        holder.meetingTimeTv.setText(beginTime + "-" + endTime);
        // The badge image code and arrow visibility come from the state and from
        // TimeUtil.isOverTime on the end time; states other than 0, 1 and 9 set neither here.
        switch (bean.getState()) {
            case 0:
                // For state 0, a passed end time shows the badge with image code 8 and hides the
                // arrow; otherwise the badge is hidden and the arrow shown.
                if (TimeUtil.isOverTime(bean.getEnd_time())) {
                    holder.handlerTv.setVisibility(View.VISIBLE);
                    holder.handlerTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(8));
                    holder.arrowIv.setVisibility(View.INVISIBLE);
                } else {
                    holder.handlerTv.setVisibility(View.INVISIBLE);
                    holder.handlerTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(8));
                    holder.arrowIv.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // For state 1 the arrow always shows, and the badge uses image code 9 once the end
                // time has passed and code 1 before that.
                if (TimeUtil.isOverTime(bean.getEnd_time())) {
                    holder.handlerTv.setVisibility(View.VISIBLE);
                    holder.handlerTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(9));
                    holder.arrowIv.setVisibility(View.VISIBLE);
                } else {
                    holder.handlerTv.setVisibility(View.VISIBLE);
                    holder.handlerTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(1));
                    holder.arrowIv.setVisibility(View.VISIBLE);
                }
                break;
            // State 9 uses image code 9 regardless of time, the same badge that state 1 shows
            // after its end time.
            case 9:
                holder.handlerTv.setVisibility(View.VISIBLE);
                holder.handlerTv.setBackgroundResource(LetterMsg.getOrderStateImgRes(9));
                holder.arrowIv.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        TextView meetingTitleTv;
        TextView meetingTimeTv;
        TextView handlerTv;
        ImageView arrowIv;
    }

}
