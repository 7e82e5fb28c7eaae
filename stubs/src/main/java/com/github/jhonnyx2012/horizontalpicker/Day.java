// Stand-in for the HorizontalPicker library (com.github.jhonnyx2012:horizontal-picker), which the
// registry does not serve: one day of the picker, with its day of month, short weekday name and
// whether it is today.
package com.github.jhonnyx2012.horizontalpicker;

import org.joda.time.DateTime;

import java.util.Locale;

public class Day {

    private final DateTime date;

    public Day(DateTime date) {
        this.date = date;
    }

    public DateTime getDate() {
        return date;
    }

    /** The day of the month, e.g. "7". */
    public String getDay() {
        return String.valueOf(date.getDayOfMonth());
    }

    /** The short weekday name in the default locale, upper case, e.g. "MON". */
    public String getWeekDay() {
        return date.toString("EEE", Locale.getDefault()).toUpperCase(Locale.getDefault());
    }

    public boolean isToday() {
        DateTime today = new DateTime().withTimeAtStartOfDay();
        return date.withTimeAtStartOfDay().isEqual(today);
    }
}
