/*
 * Supplies one row per WorkTypeBean showing its work type name, in list order, using the same
 * item_choose row layout as CommunityGroupAdapter. Recycled rows keep their TextView in a
 * ViewHolder tag.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.WorkTypeBean;

import java.util.List;

/**
 * 工作类型列表，每行显示类型名称，按列表顺序排列
 */
public class WorkTypeAdatper extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, so edits to the caller's list appear on the widget's next refresh.
     */
    private List<WorkTypeBean> mList;

    public WorkTypeAdatper(Context context, List<WorkTypeBean> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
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
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the TextView only for a new row. A recycled row brings its holder
        // along.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.item_choose, null);
            holder.nameTv = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.nameTv.setText(mList.get(position).getWork_type_name());
        return v;
    }

    static class ViewHolder {
        TextView nameTv;
    }

}
