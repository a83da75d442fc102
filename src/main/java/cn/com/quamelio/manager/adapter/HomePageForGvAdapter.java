/*
 * Feeds a three-column grid of menu cells whose titles come from the achievements_menu string
 * array and whose icons come from a fixed drawable array matched by position. The constructor
 * loads the titles and pads the count up to a whole number of rows. Because of that padding,
 * getCount, getItem and getView all treat positions at or past the title count as empty
 * placeholder cells.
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

public class HomePageForGvAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private String[] items;

    //每行列数为3
    private final int NUMCOLUMNS = 3;
    /**
     * Number of empty cells added so the last row is full; set once in the constructor from the
     * title count.
     */
    private int item_position_offset; //数据占位符个数

    //图片
    private int[] icons = {R.drawable.icon_meeting, R.drawable.icon_proganda, R.drawable.icon_maintain_gray, R.drawable.icon_install_gray, R.drawable.icon_repair_gray, R.drawable.icon_computerroom_maintain_gray,
            R.drawable.icon_employee, R.drawable.icon_statistics_gray, R.drawable.icon_examine};

    public HomePageForGvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        items = mContext.getResources().getStringArray(R.array.achievements_menu);
        item_position_offset = getPositionOffsetCount(items.length);
    }

    /**
     * Returns how many cells the last row lacks: 7 titles give 7 % 3 = 1, so 3 - 1 = 2
     * placeholders and a count of 9; 9 titles give remainder 0 and no padding.
     */
    private int getPositionOffsetCount(int length) {
        // 得到最后一行占位符个数
        int lastItem_position = length % NUMCOLUMNS;
        if (lastItem_position == 0)
            return 0;
        else
            return NUMCOLUMNS - lastItem_position;
    }

    @Override
    public int getCount() {
        return items.length + item_position_offset;
    }

    @Override
    public Object getItem(int position) {
        // Placeholder positions have no title, so null is returned for them.
        return position < items.length ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_achievements, null);
            holder.menuIv = (ImageView) convertView.findViewById(R.id.iv_menu_icon);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only real titles are filled in; placeholder positions get no icon or text here.
        if (position < items.length) {
            holder.menuIv.setVisibility(View.VISIBLE);
            holder.menuIv.setImageResource(icons[position]);
            // Positions 0, 1, 6 and 8 use the default text color, and every other title uses the
            // hint color.
            if (position == 0 || position == 1 || position == 6 || position == 8) {
                holder.titleTv.setTextColor(getColorFormResource(R.color.text_default_color));
                holder.titleTv.setText(items[position]);
            } else {
                holder.titleTv.setTextColor(getColorFormResource(R.color.text_hint_color));
                holder.titleTv.setText(items[position]);
            }
        }
        return convertView;
    }

    protected int getColorFormResource(int colorId) {
        return mContext.getResources().getColor(colorId);
    }


    static class ViewHolder {
        ImageView menuIv;
        TextView titleTv;
    }

}
