/*
 * Turns a server timestamp into a short display string. It compares the timestamp's day with a
 * given yyyy-MM-dd date to choose between the time alone and day, month and time.
 */
package com.ixrirex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CityUtility {
    /**
     * Formats a yyyy-MM-dd HH:mm:ss date as its time alone when it falls on today (a yyyy-MM-dd
     * date), else with day and month first; "" when it does not parse.
     */
    public static String getTimeStamp(String dateStr, String today) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
            boolean isToday = new SimpleDateFormat("yyyy-MM-dd").format(date).equals(today);
            // Example: 14:05 on the given day gives 02:05 PM, while the same time on another day
            // is prefixed with its day and short month name.
            return new SimpleDateFormat(isToday ? "hh:mm a" : "dd LLL, hh:mm a").format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
