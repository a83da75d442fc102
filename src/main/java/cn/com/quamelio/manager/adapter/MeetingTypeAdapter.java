/*
 * Lists the two fixed meeting types as string resources. getItem returns the resolved text, while
 * getView passes the resource id straight to the row's TextView. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

/**
 * 会议类型：位置0为早会，位置1为大区会议，位置加1即为会议类型
 */
public class MeetingTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept only so getItem can turn a resource id into text.
     */
    private Context mContext;
    /**
     * The array order fixes the selection mapping. Picking position 1 gives type 2, which is what
     * LaunchMeetingRequestBean.meeting_type expects for a large-area meeting.
     */
    private int[] mTypeNames = {R.string.morning_meeting, R.string.large_area_meeting};

    public MeetingTypeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mTypeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return mContext.getString(mTypeNames[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_meeting_type, null);
            holder = new ViewHolder();
            holder.typeNameTv = (TextView) convertView.findViewById(R.id.tv_meeting_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // setText with an int reads it as a resource id, so no explicit getString is needed here.
        holder.typeNameTv.setText(mTypeNames[position]);
        return convertView;
    }

    static class ViewHolder {
        TextView typeNameTv;
    }

}
