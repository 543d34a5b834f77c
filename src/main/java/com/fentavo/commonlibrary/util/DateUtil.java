package com.fentavo.commonlibrary.util;

import java.util.Calendar;
import java.util.Date;

/**
 * The range of birthdays a user may pick: born at most 118 years ago, and at least 18.
 */
public class DateUtil {

    public static Date getMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - 118, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    public static Date getMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        return calendar.getTime();
    }
}
