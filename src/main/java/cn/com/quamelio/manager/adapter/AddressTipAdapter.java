/*
 * Adapter for address suggestions that shows the current address list plus one trailing row for
 * clearing history, and filters the list by a case-insensitive prefix. The first filtering pass
 * copies the list into mUnfilteredData, and every later pass filters that copy. publishResults
 * then swaps mMeetingAddrList to the result and refreshes the view. getCount, getItem and getView
 * all rely on the extra row being the last position.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.quamelio.manager.CommonMeetingAddr;
import cn.com.quamelio.manager.R;

import java.util.ArrayList;
import java.util.List;

public class AddressTipAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<CommonMeetingAddr> mMeetingAddrList;
    private ArrayFilter mFilter;
    /** 缓存原始数据 */
    private List<CommonMeetingAddr> mUnfilteredData;
    /** 为清空历史添加的position偏移量 */
    private int item_position_offset = 1;

    public AddressTipAdapter(Context context, List<CommonMeetingAddr> addrList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mMeetingAddrList = addrList;
    }

    @Override
    public int getCount() {
        // With 3 addresses this returns 4: positions 0 to 2 are addresses and position 3 is the
        // clear row; an empty list still yields 1.
        return mMeetingAddrList.size() + item_position_offset;
    }

    @Override
    public Object getItem(int position) {
        // The last position yields a String rather than a CommonMeetingAddr, so callers must check
        // the position or the type before casting.
        return position == getCount() - 1 ? "清除历史" : mMeetingAddrList.get(position);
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
            v = mInflater.inflate(R.layout.item_meeting_addr, null);
            holder.addrTv = (TextView) v.findViewById(R.id.tv_meeting_addr);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // This is the same last-row test as in getItem; only the other positions index into
        // mMeetingAddrList.
        if (position == getCount() - 1) {
            holder.addrTv.setText(R.string.common_clear_history);
        } else {
            CommonMeetingAddr addr = mMeetingAddrList.get(position);
            holder.addrTv.setText(addr.getCommonMeetingAddr());
        }
        return v;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * 类描述：自定义Filter规则
     *
     */
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The copy is made once, from whatever list is current at the first filter call; later
            // passes never reread mMeetingAddrList, which publishResults has replaced by then.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<CommonMeetingAddr>(mMeetingAddrList);
            }

            // An empty or null prefix restores the full cached copy itself as the shown list.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<CommonMeetingAddr> list = (ArrayList<CommonMeetingAddr>) mUnfilteredData;
                results.values = list;
                results.count = list.size();

            } else {

                // Both sides are lowercased before startsWith, so the prefix "ro" matches "Room 2"
                // but not "Big room".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<CommonMeetingAddr> unfilteredValues = (ArrayList<CommonMeetingAddr>) mUnfilteredData;
                int count = unfilteredValues.size();
                ArrayList<CommonMeetingAddr> newValues = new ArrayList<CommonMeetingAddr>(count);
                for (int i = 0; i < count; i++) {
                    CommonMeetingAddr addr = unfilteredValues.get(i);
                    // Entries that are null, or whose text is null, are skipped rather than
                    // matched.
                    if (addr != null && addr.getCommonMeetingAddr() != null
                            && addr.getCommonMeetingAddr().toLowerCase().startsWith(prefixString)) {
                        newValues.add(addr);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mMeetingAddrList = (List<CommonMeetingAddr>) results.values;
            // With no matches the data set is invalidated, yet getCount still reports 1, so the
            // clear row remains.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }

    static class ViewHolder {
        TextView addrTv;

    }

}
