/*
 * Holds the calendar state behind CollapseCalendarView: a fixed min/max date range, the selected
 * date, the Monday of the week shown, and a shared list of planned dates. getDays builds fresh Day
 * objects for the seven days of the shown week each time it is called, so changes made to the
 * planned-date list by the caller appear on the next redraw. prev, next and selectDay move the
 * shown week only within the range, and hasPrev and hasNext tell the view when to hide the arrows.
 */
package cn.com.quamelio.manager.widget.calendar.manager;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 日历数据管理：当前显示的一周、选中日期、可用的日期范围及有任务的日期
 */
public class CalendarManager {

    /**
     * 日历的显示状态（目前只有按周显示）
     */
    public enum State {
        /**
         * The constructor takes a State but does not store it.
         */
        WEEK
    }

    /**
     * The range is inclusive at both ends, both for enabling days and for selectDay.
     */
    private final LocalDate mMinDate;
    private final LocalDate mMaxDate;
    /**
     * 有任务的日期（yyyy-MM-dd），与调用方共用同一个列表，每次生成日期时读取
     */
    private final List<String> mPlanDates;

    /**
     * May start outside the min/max range, because the constructor does not check it.
     */
    private LocalDate mSelected;
    private LocalDate mWeekStart; // 当前显示的一周的周一

    /**
     * The header is the first day's year and month, plus "-" and the last day's month when the
     * week spans two months. A week that crosses into a new year shows only the first year.
     */
    private final Formatter mFormatter = new Formatter() {
        @Override
        public String getHeaderText(int maxRows, @NonNull LocalDate firstNewDay, @NonNull LocalDate lastNewDay) {
            String header = firstNewDay.toString("yyyy年M月");
            if (firstNewDay.getMonthOfYear() != lastNewDay.getMonthOfYear()) {
                header = header + "-" + lastNewDay.toString("M月");
            }
            return header;
        }

        @Override
        public String getDayName(@NonNull LocalDate day) {
            // The "E" pattern gives the short day name in the default locale.
            return day.toString("E");
        }
    };

    public CalendarManager(@NonNull LocalDate selected, @NonNull State state, @NonNull LocalDate minDate,
                           @NonNull LocalDate maxDate, List<String> planDates) {
        mSelected = selected;
        mMinDate = minDate;
        mMaxDate = maxDate;
        mPlanDates = planDates;
        // The first shown week is the one holding the selected date.
        mWeekStart = weekStartOf(selected);
    }

    private static LocalDate weekStartOf(LocalDate date) {
        // Joda weeks run Monday to Sunday, so a Sunday moves back six days and a Monday stays
        // where it is.
        return date.withDayOfWeek(DateTimeConstants.MONDAY);
    }

    public Formatter getFormatter() {
        return mFormatter;
    }

    /**
     * 当前显示的一周的七天
     */
    public List<Day> getDays() {
        List<Day> days = new ArrayList<>();
        // Today is read once per call, so all seven days compare against the same date.
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate date = mWeekStart.plusDays(i);
            Day day = new Day(date, date.isEqual(today));
            day.setSelected(date.isEqual(mSelected));
            day.setEnabled(!date.isBefore(mMinDate) && !date.isAfter(mMaxDate));
            // Plans match by exact string, so the list entries must use the same yyyy-MM-dd
            // format; a null list means no day gets a mark.
            day.setHasPlan(mPlanDates != null && mPlanDates.contains(date.toString("yyyy-MM-dd")));
            days.add(day);
        }
        return days;
    }

    /**
     * 当前一周的标题
     */
    public String getHeaderText() {
        // The formatter shown here ignores the row count argument.
        return mFormatter.getHeaderText(1, mWeekStart, mWeekStart.plusDays(6));
    }

    public boolean hasPrev() {
        // Going back is allowed while the previous week's Sunday is not before the minimum, so a
        // week that is only partly in range can still be shown.
        return !mWeekStart.minusDays(1).isBefore(mMinDate);
    }

    public boolean hasNext() {
        // Going forward is allowed while next week's Monday is not after the maximum.
        return !mWeekStart.plusWeeks(1).isAfter(mMaxDate);
    }

    public void prev() {
        // The move is guarded again here, so a call past the limit is ignored instead of leaving
        // the range.
        if (hasPrev()) {
            mWeekStart = mWeekStart.minusWeeks(1);
        }
    }

    public void next() {
        if (hasNext()) {
            mWeekStart = mWeekStart.plusWeeks(1);
        }
    }

    /**
     * 选中某天，超出范围则不选中
     *
     * @return 是否选中
     */
    public boolean selectDay(@NonNull LocalDate date) {
        if (date.isBefore(mMinDate) || date.isAfter(mMaxDate)) {
            return false;
        }
        mSelected = date;
        // Selecting a date also jumps the shown week to that date's week.
        mWeekStart = weekStartOf(date);
        return true;
    }

    /**
     * 回到今天所在的一周并选中今天
     */
    public void toToday() {
        // The result is ignored: if today is outside the range, neither the selection nor the week
        // changes.
        selectDay(LocalDate.now());
    }
}
