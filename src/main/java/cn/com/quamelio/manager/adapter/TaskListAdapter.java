/*
 * Binds work entries of several types to rows with a round letter avatar, a start time, an
 * optional end time with a separator, the location and the employee name. The employee map is read
 * once in the constructor and reused on every bind. The entry's type sets the avatar letter and
 * decides whether the end time appears.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;
import cn.com.quamelio.manager.constant.LetterMsg;
import cn.com.quamelio.manager.utils.AppUtils;
import cn.com.quamelio.manager.utils.TimeUtil;
import cn.com.quamelio.manager.widget.LetterImageView;

import java.util.HashMap;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<WorkListByDateResponseBean> mList;
    /**
     * Filled once in the constructor and reused by every bind; getView checks it for null before
     * use.
     */
    private HashMap<String, String> mEmployeeHashMap = null;
    private Context mContext;

    public TaskListAdapter(Context context, List<WorkListByDateResponseBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
        mEmployeeHashMap = AppUtils.getEmployeeHashMap(mContext);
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
        // in the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_task_list, null);
            holder.letterIv = (LetterImageView) convertView.findViewById(R.id.iv_avatar);
            holder.startTimeTv = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.lineTv = (TextView) convertView.findViewById(R.id.tv_line);
            holder.endTimeTv = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_employee_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkListByDateResponseBean bean = mList.get(position);
        int type = bean.getType();
        // Every bind sets the avatar to oval, gives it the large text size and sets the type's
        // letter from LetterMsg, so a recycled row never keeps another entry's letter.
        holder.letterIv.setOval(true);
        holder.letterIv.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.text_large));
        holder.letterIv.setLetter(LetterMsg.getLetter(type), type);
        // Types 1, 2 and 3 show start and end times separated by the line view; other types hide
        // the line and the end time with GONE so that only the start remains. Both branches set
        // visibility, so recycled rows switch correctly.
        if (type == 1 || type == 2 || type == 3) { //这些类型显示起止时间
            holder.lineTv.setVisibility(View.VISIBLE);
            holder.endTimeTv.setVisibility(View.VISIBLE);
            holder.startTimeTv.setText(TimeUtil.getFormatTime("HH:mm", bean.getBegin_time()));
            holder.endTimeTv.setText(TimeUtil.getFormatTime("HH:mm", bean.getEnd_time()));
        } else {
            holder.lineTv.setVisibility(View.GONE);
            holder.endTimeTv.setVisibility(View.GONE);
            holder.startTimeTv.setText(TimeUtil.getFormatTime("HH:mm", bean.getBegin_time()));
        }
        // The content line shows the entry's location.
        holder.contentTv.setText(bean.getLocation());
        // When no employee map was loaded, the name text is not set.
        if (mEmployeeHashMap != null) {
            holder.nameTv.setText(mEmployeeHashMap.get(bean.getEmployees()));
        }
        return convertView;
    }

    static class ViewHolder {
        //头像
        LetterImageView letterIv;
        //开始时间
        TextView startTimeTv;
        //分割线
        TextView lineTv;
        //结束时间
        TextView endTimeTv;
        //内容
        TextView contentTv;
        //员工姓名
        TextView nameTv;
    }

}
