/*
 * Tells whether a "yyyy-MM-dd" string names the current day in the default time zone, parsing it
 * with a formatter kept per thread.
 */
package com.fentavo.commonlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 判断当天时间
 */

public class TodayUtil {

    /**
     * SimpleDateFormat holds mutable state, so each thread gets its own instance instead of
     * sharing one.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();


    /**
     * 获取系统时间，判断是否为当天
     */
    public static boolean IsToday(String time) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            // An unparseable string counts as not today; parse(String) ignores any text after a
            // valid date.
            date = TodayUtil.getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        cal.setTime(date);
        // The same year and the same day of year mean the same day; both calendars use the default
        // zone.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


}
