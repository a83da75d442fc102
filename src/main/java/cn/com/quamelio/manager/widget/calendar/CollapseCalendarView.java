/*
 * Shows one week from a CalendarManager as a title, a row of day names and a row of day cells, and
 * rebuilds all of them from scratch after every change. The prev/next labels and the day cells all
 * route their clicks to onClick, which asks the manager to move the week or select a date and then
 * redraws. init must be called with a manager before anything is shown; until then, clicks and
 * gotoToday do nothing. A listener hears only about dates the manager accepts.
 */
package cn.com.quamelio.manager.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.widget.calendar.manager.CalendarManager;
import cn.com.quamelio.manager.widget.calendar.manager.Day;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 按周显示的日历控件：标题栏可前后翻周，有任务的日期下方带标记，点击日期选中并回调
 */
public class CollapseCalendarView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until init; onClick and gotoToday check it, but populateLayout does not, so it
     * must not run before init.
     */
    private CalendarManager mManager;
    private OnDateSelect mListener;

    private TextView mTitleTv;
    private TextView mPrevTv;
    private TextView mNextTv;
    private LinearLayout mWeekNamesLayout;
    private LinearLayout mDaysLayout;

    /**
     * 日期选中回调
     */
    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated layout must contain every view id looked up below, or the later casts and
        // calls fail.
        LayoutInflater.from(context).inflate(R.layout.view_collapse_calendar, this, true);
        mTitleTv = (TextView) findViewById(R.id.tv_calendar_title);
        mPrevTv = (TextView) findViewById(R.id.tv_calendar_prev);
        mNextTv = (TextView) findViewById(R.id.tv_calendar_next);
        mWeekNamesLayout = (LinearLayout) findViewById(R.id.ll_calendar_week_names);
        mDaysLayout = (LinearLayout) findViewById(R.id.ll_calendar_days);
        mPrevTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
    }

    /**
     * Sets the manager and draws the first week at once; calling it again swaps in a new manager
     * and redraws.
     */
    public void init(CalendarManager manager) {
        mManager = manager;
        populateLayout();
    }

    public void setListener(OnDateSelect listener) {
        mListener = listener;
    }

    /**
     * 回到今天，不触发选中回调
     */
    public void gotoToday() {
        // A date that toToday selects is not reported to the listener; only a date tapped in a
        // cell is.
        if (mManager != null) {
            mManager.toToday();
            populateLayout();
        }
    }

    /**
     * 按管理器的当前一周重绘标题、星期名和日期
     */
    private void populateLayout() {
        mTitleTv.setText(mManager.getHeaderText());
        // INVISIBLE rather than GONE keeps the arrow's space, so the title does not shift when an
        // arrow hides at the range limit.
        mPrevTv.setVisibility(mManager.hasPrev() ? View.VISIBLE : View.INVISIBLE);
        mNextTv.setVisibility(mManager.hasNext() ? View.VISIBLE : View.INVISIBLE);

        // Both rows are emptied first, so each redraw adds exactly seven new views in place of the
        // old ones instead of adding to them.
        mWeekNamesLayout.removeAllViews();
        mDaysLayout.removeAllViews();
        List<Day> days = mManager.getDays();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Day day : days) {
            TextView nameTv = new TextView(getContext());
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setText(mManager.getFormatter().getDayName(day.getDate()));
            nameTv.setTextColor(getResources().getColor(R.color.text_mid_gray));
            // Zero width with weight 1 splits the row into equal columns that line up with the day
            // cells below.
            mWeekNamesLayout.addView(nameTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            // The cell is inflated with the row as its parent, for layout params only, and not
            // attached; addView attaches it at the end of the loop.
            View cell = inflater.inflate(R.layout.item_calendar_day, mDaysLayout, false);
            TextView dayTv = (TextView) cell.findViewById(R.id.tv_calendar_day);
            View markView = cell.findViewById(R.id.v_calendar_mark);
            dayTv.setText(day.getText());
            // The branch order sets priority: selected beats disabled, and disabled beats today. A
            // selected today shows the selected style, and an out-of-range today shows the hint
            // colour.
            if (day.isSelected()) {
                dayTv.setBackgroundColor(getResources().getColor(R.color.global_theme_color));
                dayTv.setTextColor(getResources().getColor(R.color.global_white));
            } else if (!day.isEnabled()) {
                dayTv.setTextColor(getResources().getColor(R.color.text_hint_color));
            } else if (day.isToday()) {
                dayTv.setTextColor(getResources().getColor(R.color.global_theme_color));
            } else {
                dayTv.setTextColor(getResources().getColor(R.color.global_black));
            }
            // INVISIBLE keeps the mark's space, so cells with and without plans are the same
            // height.
            markView.setVisibility(day.isHasPlan() ? View.VISIBLE : View.INVISIBLE);
            // 每个日期格子的tag为对应的Day
            cell.setTag(day);
            // The Day stored as the tag lets onClick tell a cell from the two arrow labels.
            cell.setOnClickListener(this);
            mDaysLayout.addView(cell);
        }
    }

    @Override
    public void onClick(View v) {
        if (mManager == null) {
            return;
        }
        // The manager ignores prev or next past the range, but the layout is rebuilt either way.
        if (v == mPrevTv) {
            mManager.prev();
            populateLayout();
        } else if (v == mNextTv) {
            mManager.next();
            populateLayout();
        } else if (v.getTag() instanceof Day) {
            Day day = (Day) v.getTag();
            // selectDay returns false for a date outside the range, so tapping a disabled cell
            // causes no redraw and no callback.
            if (mManager.selectDay(day.getDate())) {
                populateLayout();
                if (mListener != null) {
                    // The callback runs after the redraw, so the listener sees the calendar
                    // already showing the new selection.
                    mListener.onDateSelected(day.getDate());
                }
            }
        }
    }
}
