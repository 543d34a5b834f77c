package com.fentavo.commonlibrary.util;

public class RefreshLoadUtil {

    /** How long a refresh or load-more indicator stays after the data came, in ms. */
    public static final int refresh_load_time = 500;
}
