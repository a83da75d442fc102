/*
 * Formats and converts times for the app. It reads the current time in milliseconds or seconds,
 * turns server timestamps given as strings of seconds into milliseconds, and formats with
 * SimpleDateFormat or Joda-Time in the device's default locale and time zone. String timestamps go
 * through getTimestampByPhpTime or the String overload of getFormatTime, and both scale seconds to
 * milliseconds first. isCanStart and isOverTime compare those values with
 * System.currentTimeMillis, and getTimeSlotByTime joins two formatted stamps into a range. Every
 * method is static and no state is kept.
 */
package cn.com.quamelio.manager.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * 时间相关工具类
 */
public class TimeUtil {
    /**
     * EEE and MMM produce weekday and month names in the default locale, so the text follows the
     * device language.
     */
    public static final String FORMAT_MM_DD_HH_MM = "MM月dd日 HH:mm";
    public static final String FORMAT_YYYY_MM_DD_EEE_HH_MM = "yyyy年MM月dd日 EEE HH:mm";
    public static final String FORMAT_HH_MM = "HH:mm";
    public static final String FORMAT_EEE = "EEE";
    public static final String FORMAT_MMM_D = "MMM d";


    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String FORMAT_YYYY_MM_DD_HH__MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    // 获取以秒为单位的当前时间戳
    public static long getPhpTimestamp() {
        // Integer division drops the milliseconds, e.g. 1,500,999 ms gives 1,500 s.
        return System.currentTimeMillis() / 1000L;
    }

    // 根据时间戳，获取时间的每个字段:yyyy/MM/dd HH:mm:ss
    public static int[] getTimeFields(long timestamp) {
        // Calendar.getInstance uses the default time zone, so every field is local time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Order is year, month, day, hour, minute, second; the month comes from Calendar.MONTH and
        // is zero-based, so January is 0.
        int[] t = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
        return t;
    }

    public static String getFormatTime(String formatType, long timestamp) {
        // A new formatter is built on each call; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public static String getFormatTime(String formatType, String mtimestamp) {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.getDefault());
        // The string holds seconds, e.g. "1700" becomes 1,700,000 ms; null, empty or non-numeric
        // text makes Long.valueOf throw NumberFormatException.
        long mTsLong = Long.valueOf(mtimestamp) * 1000;
        return format.format(new Date(mTsLong));
    }

    public static long getTimestampByPhpTime(String time) {
        // Appending "000" multiplies seconds by 1000 as text, so "1700" becomes 1700000; null or
        // empty gives 0, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(time) ? 0 : Long.valueOf(new StringBuilder(time).append("000").toString());
    }

    // 根据时间戳，判断是否是今天
    public static boolean isToday(long timestamp) {
        long systemTime = getSystemTime();
        int[] sysTimeFields = getTimeFields(systemTime);
        int[] validTimeFields = getTimeFields(timestamp);
        // Only year, month and day are compared, so any timestamp from local midnight up to the
        // next midnight counts as today.
        return sysTimeFields[0] == validTimeFields[0] &&
                sysTimeFields[1] == validTimeFields[1] &&
                sysTimeFields[2] == validTimeFields[2];
    }

    public static boolean isSameDay(Calendar from, Calendar to) {
        // A null on either side gives false; each Calendar is read in its own time zone.
        if (from != null && to != null) {

            return from.get(Calendar.YEAR) == to.get(Calendar.YEAR)
                    && from.get(Calendar.MONTH) == to.get(Calendar.MONTH)
                    && from.get(Calendar.DAY_OF_MONTH) == to.get(Calendar.DAY_OF_MONTH);
        } else {
            return false;
        }
    }

    /**
     * 计划调用，生成yyyyMMdd格式的日期
     */
    public static String getDateForPlan(LocalDate date) {
        // A null date returns this empty string.
        String dateStr = "";
        if (date != null) {
            String y = String.valueOf(date.getYear());
            String m = String.valueOf(date.getMonthOfYear());
            // Month 3 becomes "03" and day 5 becomes "05"; the year is not padded, so the result
            // is the year digits followed by "0305".
            if (m.length() == 1) {
                m = "0" + m;
            }
            String d = String.valueOf(date.getDayOfMonth());
            if (d.length() == 1) {
                d = "0" + d;
            }
            dateStr = y + m + d;
        }
        return dateStr;
    }

    public static String getCurrentDate() {
        DateTime dateTime = new DateTime();
        // Today's date in the default zone, e.g. in the form yyyy-MM-dd.
        return dateTime.toString(FORMAT_YYYY_MM_DD);
    }

    public static String getDayOfWeekWithMonthDay() {
        DateTime dateTime = new DateTime(System.currentTimeMillis());
        String monthDayStr = dateTime.toString(FORMAT_MMM_D);
        String dayOfWeek = dateTime.toString(FORMAT_EEE);
        // Result is the short month and day number, a space, then the short weekday name.
        return new StringBuilder(monthDayStr).append(" ").append(dayOfWeek).toString();
    }

    /**
     * 当前时间是否在可开始的时间段内
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static boolean isCanStart(String beginTime, String endTime) {
        // 提前30分钟
        long tsAdvance = 30 * 60 * 1000;
        // The window opens 1,800,000 ms early: begin "3600" gives 3,600,000 − 1,800,000 =
        // 1,800,000 ms.
        long st = getTimestampByPhpTime(beginTime) - tsAdvance;
        long et = getTimestampByPhpTime(endTime);
        long curTs = System.currentTimeMillis();
        // Both ends are inclusive; an empty endTime gives et = 0, so the result is false at any
        // current time.
        if (curTs >= st && curTs <= et) {
            return true;
        }
        return false;
    }

    /**
     * 是否超过时间
     *
     * @param endTime 结束时间
     */
    public static boolean isOverTime(String endTime) {
        long et = getTimestampByPhpTime(endTime);
        long curTs = System.currentTimeMillis();
        // Only strictly later counts, so equal is false; an empty endTime gives 0 and so true.
        if (curTs > et) {
            return true;
        }
        return false;
    }

    /**
     * 通过日期获取时间戳
     */
    public static long getTimeStampByDate(String dateTime) {
        // The pattern expects the Chinese year/month/day text, a space and HH:mm, parsed in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date();
        try {
            // If parsing fails, date keeps the new Date() value, so the current time in seconds is
            // returned.
            date = sdf.parse(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (date.getTime() / 1000);// 单位为秒
    }

    /**
     * 通过开始、结束时间生成时间段字符串
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public static String getTimeSlotByTime(String beginTime, String endTime) {
        // Both arguments are strings of seconds; the start shows the full date, weekday and time,
        // the end only HH:mm.
        String bt = getFormatTime(FORMAT_YYYY_MM_DD_EEE_HH_MM, beginTime);
        String et = getFormatTime(FORMAT_HH_MM, endTime);
        return new StringBuilder(bt).append("-").append(et).toString();
    }
}
