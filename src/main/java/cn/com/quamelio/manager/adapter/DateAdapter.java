/*
 * Lists four consecutive days starting from the given Calendar, each shown as month, day and
 * weekday, with a today label on the current date. The constructor precomputes two parallel string
 * lists: yyyy-MM-dd values for getItem and getDateList, and display text for getShowDateList.
 * getView instead recomputes each row's date from calendar when the row is drawn.
 */
package cn.com.quamelio.manager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.utils.TimeUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateAdapter extends BaseAdapter {

    /** 一次性加载的天数 */
    private final int daysCount = 4;

    Calendar calendar;
    private LayoutInflater mInflater;

    @SuppressLint("SimpleDateFormat")
    private DateFormat showDateFormat = new SimpleDateFormat("MM月dd日 EEE");
    @SuppressLint("SimpleDateFormat")
    private DateFormat realDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private boolean isFrist = true;

    private ArrayList<String> dateList = new ArrayList<String>();
    private ArrayList<String> showDate = new ArrayList<String>();

    public DateAdapter(Context context, Calendar calendar) {
        this.calendar = calendar;
        mInflater = LayoutInflater.from(context);
        if (isFrist) {
            for (int i = 0; i < daysCount; i++) {
                // Each day is computed on a clone, so the caller's Calendar is not moved;
                // Calendar.add with DAY_OF_YEAR carries over into the next month or year, so
                // starting two days before a year ends gives those two days plus the first two
                // days of the next year.
                Calendar newCalendar = (Calendar) calendar.clone();
                newCalendar.add(Calendar.DAY_OF_YEAR, i);
                dateList.add(realDateFormat.format(newCalendar.getTime()));
                showDate.add(showDateFormat.format(newCalendar.getTime()));

                isFrist = false;
            }
        }

    }
    @Override
    public int getCount() {
        return daysCount;
    }

    @Override
    public Object getItem(int position) {
        return dateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        int day = position;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_date, parent, false);
            holder = new ViewHolder();
            holder.dateTv = (TextView) v.findViewById(R.id.time2_monthday);
            holder.todayTv = (TextView) v.findViewById(R.id.tv_today);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The row date is rebuilt from the held calendar, which is the same object the caller
        // passed in, rather than read from showDate; position 2 shows the start day plus two.
        Calendar newCalendar = (Calendar) calendar.clone();
        newCalendar.add(Calendar.DAY_OF_YEAR, day);
        holder.dateTv.setText(showDateFormat.format(newCalendar.getTime()));
        holder.dateTv.setTextColor(0xff111111);
        // The today label depends on TimeUtil.getCurrentDate returning the same yyyy-MM-dd form
        // that realDateFormat produces.
        if (realDateFormat.format(newCalendar.getTime()).equals(TimeUtil.getCurrentDate())) {
            holder.todayTv.setVisibility(View.VISIBLE);
        } else {
            holder.todayTv.setVisibility(View.GONE);
        }
        return v;
    }

    public ArrayList<String> getDateList() {
        return dateList;
    }

    public ArrayList<String> getShowDateList() {
        return showDate;
    }



    static class ViewHolder {
        TextView dateTv;
        TextView todayTv;

    }

}
