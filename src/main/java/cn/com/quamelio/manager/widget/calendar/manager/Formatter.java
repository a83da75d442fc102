/*
 * Contract for turning dates into display text: a header for the span between firstNewDay and
 * lastNewDay given maxRows, and a name for one day.
 */
package cn.com.quamelio.manager.widget.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

public interface Formatter {
    String getHeaderText(int maxRows, @NonNull LocalDate firstNewDay, @NonNull LocalDate lastNewDay);

    String getDayName(@NonNull LocalDate day);
}
