package com.ixrirex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CityUtility {
    /**
     * Formats a yyyy-MM-dd HH:mm:ss date as its time alone when its day of month is today (the day
     * of month, padded or not), else with day and month first; "" when it does not parse.
     */
    public static String getTimeStamp(String dateStr, String today) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
            String day = new SimpleDateFormat("dd").format(date);
            boolean isToday = day.equals(today.length() < 2 ? "0" + today : today);
            return new SimpleDateFormat(isToday ? "hh:mm a" : "dd LLL, hh:mm a").format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
