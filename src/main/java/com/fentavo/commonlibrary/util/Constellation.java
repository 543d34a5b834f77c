package com.fentavo.commonlibrary.util;

/**
 * 星座：按月、日（月份从 1 开始）得到星座名。
 */
public class Constellation {

    /** The day on or after which each month (1-12) moves to the next sign. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /** The sign a month begins in, e.g. January starts in 摩羯座. */
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String get(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        return day < START_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
    }
}
