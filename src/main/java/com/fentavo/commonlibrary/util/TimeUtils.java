/*
 * Formats millisecond durations as zero-padded clock text, and detects when local midnight has
 * passed since the last check by comparing the clock with a next-midnight timestamp kept in
 * UserPrefs. modeSecondsNextEarlyMorningFlag reads and advances that timestamp and copies its
 * answer into the public static flag.
 */
package com.fentavo.commonlibrary.util;

import com.fentavo.commonlibrary.cache.UserPrefs;

import java.util.Calendar;
import java.util.Formatter;
import java.util.TimeZone;

public class TimeUtils {
    public static boolean secondsNextEarlyMorningFlag = false;

    public static String stringForTime(long timeMs) {
        // Hours are not wrapped at 24 and leftover milliseconds are dropped: 90061500 ms gives
        // 90061 s and "25:01:01".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return new Formatter().format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Hours are dropped rather than folded into minutes: 3725000 ms is 3725 s, (3725 / 60) % 60 =
     * 2, so the result is "02:05".
     */
    public static String stringForTimeToMine(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        return new Formatter().format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 计算若干时间值，始终返回 false
     */
    public static boolean getTodayTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 00);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        long secondsNextEarlyMorning = (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        // System.currentTimeMillis() 系统当前时间(毫秒)
        long millis = System.currentTimeMillis();
        // 自1970年1月1日0时0分0秒以来经历的秒数
        long seconds = System.currentTimeMillis() / 1000;
        // 用毫秒数除以86400 (24*60*60)算出自从1970年1月1日0时0分0秒以来的天数
        long days = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
        // 与时区补差
        long hours = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60);

        return false;
    }

    public static boolean modeSecondsNextEarlyMorningFlag() {
        // Tomorrow's date with every time field cleared, which is the next local midnight in the
        // default time zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 00);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);

        long secondsNextEarlyMorning = (c.getTimeInMillis() - System.currentTimeMillis()) / 1000;

        // On the very first call the coming midnight is stored, so that call returns false.
        if (UserPrefs.isWeeHoursFirstFlag()) {
            UserPrefs.setWeeHours(c.getTimeInMillis());
            UserPrefs.setWeeHoursFirstFlag(false);
        }

        // Once the stored midnight has passed, it is moved to the next one, so only the first call
        // of a new day returns true: with midnight of day 2 stored, a call at 08:00 on day 2
        // returns true and stores midnight of day 3.
        if (UserPrefs.getWeeHours() <= System.currentTimeMillis()) {
            UserPrefs.setWeeHours(c.getTimeInMillis());
            secondsNextEarlyMorningFlag = true;
            return true;
        } else {
            secondsNextEarlyMorningFlag = false;
            return false;
        }
    }
}
