/*
 * Holds one calendar cell: a Joda LocalDate with display flags for today, selected, enabled and
 * current, plus plan fields (planDate, realDate, hasPlan). The date and the today flag are fixed
 * at construction, and the other fields are set through setters. equals and hashCode use only the
 * date and the today, selected and enabled flags, so cells that differ only in current or plan
 * data compare equal. getText renders the day of month for display.
 */
package cn.com.quamelio.manager.widget.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Day {

    /**
     * Pattern "d" gives the day of month without padding, e.g. 5 becomes "5" and 12 becomes "12";
     * Joda formatters are immutable, so one static instance is shared.
     */
    private static final DateTimeFormatter mFormatter = DateTimeFormat.forPattern("d");

    @NonNull
    private final LocalDate mDate;
    private boolean mToday;
    private boolean mSelected;
    private boolean mEnabled;

    private boolean mCurrent;

    private String planDate;    // 服务计划
    private String realDate;    // 真实服务日期
    private boolean hasPlan;

    /**
     * A new cell starts enabled and current, not selected, without a plan, and with null planDate
     * and realDate.
     */
    public Day(@NonNull LocalDate date, boolean today) {
        mDate = date;
        mToday = today;
        mEnabled = true;
        mCurrent = true;
    }

    @NonNull
    public LocalDate getDate() {
        return mDate;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isCurrent() {
        return mCurrent;
    }

    public void setCurrent(boolean current) {
        mCurrent = current;
    }

    public boolean isToday() {
        return mToday;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getRealDate() {
        return realDate;
    }

    public void setRealDate(String realDate) {
        this.realDate = realDate;
    }

    public boolean isHasPlan() {
        return hasPlan;
    }

    public void setHasPlan(boolean hasPlan) {
        this.hasPlan = hasPlan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Day day = (Day) o;

        if (mEnabled != day.mEnabled) { return false; }
        if (mSelected != day.mSelected) { return false; }
        if (mToday != day.mToday) { return false; }

        // isEqual compares the local dates, after the three flags above already matched.
        return mDate.isEqual(day.mDate);

    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals checks, so equal cells get equal hash codes.
        int result = mDate.hashCode();
        result = 31 * result + (mToday ? 1 : 0);
        result = 31 * result + (mSelected ? 1 : 0);
        result = 31 * result + (mEnabled ? 1 : 0);
        return result;
    }

    @NonNull
    public String getText() {
        return mDate.toString(mFormatter);
    }
}
