/*
 * Builds a date string offset from the current day in one of two patterns.
 */
package com.allelin.mango.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * The date addDays days from today. Format 51 is yyyy-MM-dd for display; any other format
     * (52) is yyyyMMdd, digits only, so it can be compared as an int.
     */
    public static String getToday(int addDays, int format) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over months and years: the last day of a month plus one gives the
        // first of the next, and a negative addDays goes back.
        calendar.add(Calendar.DATE, addDays);
        String pattern = format == 51 ? "yyyy-MM-dd" : "yyyyMMdd";
        // Locale.US keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}
