/*
 * Filters tagged messages by level and forwards them to android.util.Log, and can also append them
 * to a per-day text file on external storage. Every public w/e/d/i/v overload funnels into log.
 * log prints only when EnvConfig.isDebug() is true, and then calls writeLogtoFile if file output
 * is on. The writer and delFile share the static formatters and the directory path, so both build
 * the same file name for a given day.
 */
package io.agora.openduo.utils;

import android.os.Environment;
import android.util.Log;

import com.fentavo.commonlibrary.bean.EnvConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Base调试类
 *
 */
public class LogUtils extends Object {
    private static Boolean MYLOG_SWITCH = false;// 日志文件总开关
    /**
     * Copied from MYLOG_SWITCH once at class initialization, so it starts false and file output
     * stays off unless this field itself is changed.
     */
    private static Boolean MYLOG_WRITE_TO_FILE = MYLOG_SWITCH;// 日志写入文件开关
    private static char MYLOG_TYPE = 'v';// 输入日志类型，v代表输出所有信息,w则仅输出警告...
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    private static String MYLOG_PATH_SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/miyi/Log";// 日志文件在sdcard中的路径
    /**
     * Days subtracted by getDateBefore; at 0 the date it returns is today, so delFile targets the
     * current day's file.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;// sd卡中日志文件的最多保存天数
    private static String MYLOGFILEName = ".log";// 本类输出的日志文件名称
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 日志的输出格式
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式
    private static final String TAG = "~~~~~";

    /**
     * 警告信息
     *
     */
    public static void w(String tag, Object msg) {
        // msg.toString() runs before the debug check, so a null msg throws even when nothing would
        // be printed.
        log(tag, msg.toString(), 'w');
    }

    public static void w(String tag, String text) {
        log(tag, text, 'w');
    }

    /**
     * 错误信息
     *
     */
    public static void e(String tag, Object msg) {
        log(tag, msg.toString(), 'e');
    }

    public static void e(String tag, String text) {
        log(tag, text, 'e');
    }

    /**
     * 调试信息
     *
     */
    public static void d(String tag, Object msg) {
        log(tag, msg.toString(), 'd');
    }

    public static void d(String tag, String text) {
        log(tag, text, 'd');
    }

    /**
     * 输出信息
     *
     */
    public static void i(String tag, Object msg) {
        log(tag, msg.toString(), 'i');
    }

    public static void i(String tag, String text) {
        log(tag, text, 'i');
    }

    /**
     * 输出日志
     *
     */
    public static void v(String tag, Object msg) {
        log(tag, msg.toString(), 'v');
    }

    public static void v(String tag, String text) {
        log(tag, text, 'v');
    }

    /**
     * 根据tag, msg和等级，输出日志
     *
     */
    private static void log(String tag, String msg, char level) {
        // When EnvConfig.isDebug() is false the call does nothing, and no file is written either.
        if(EnvConfig.isDebug()) {
            // 只输出指定类型日志
            if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
                Log.i(tag, msg);
            } else {
                // Any level that MYLOG_TYPE does not accept lands here: with MYLOG_TYPE 'w', an
                // 'e' message fails the first four tests and is printed through Log.v.
                Log.v(tag, msg);
            }
            if (MYLOG_WRITE_TO_FILE ) {
                writeLogtoFile(String.valueOf(level), tag, msg);
            }
        }
    }

    /**
     * 打开日志文件并写入日志
     *
     */
    private static void writeLogtoFile(String mylogtype, String tag, String text) {
        File path = new File(MYLOG_PATH_SDCARD_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        Date nowtime = new Date();
        // There is one file per calendar day, because the name is the yyyy-MM-dd string plus
        // MYLOGFILEName, so every message of that day goes to the same file.
        String needWriteFiel = logfile.format(nowtime);
        String needWriteMessage = myLogSdf.format(nowtime) + "    " + mylogtype + "    " + tag + "    " + text;
        File file = new File(path.getAbsolutePath() + "/", needWriteFiel + MYLOGFILEName);
        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // The second argument true opens the file in append mode, so earlier lines of the day
            // are kept.
            filerWriter = new FileWriter(file, true);
            bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(needWriteMessage);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除制定的日志文件
     */
    public static void delFile() {// 删除日志文件
        // Rebuilds the name writeLogtoFile would have used on the date from getDateBefore; if no
        // such file exists, nothing happens.
        String needDelFiel = logfile.format(getDateBefore());
        File file = new File(MYLOG_PATH_SDCARD_DIR, needDelFiel + MYLOGFILEName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 得到现在时间前的几天日期，用来得到需要删除的日志文件名
     */
    private static Date getDateBefore() {
        Date nowtime = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(nowtime);
        // Calendar is lenient by default, so subtracting past the first of the month rolls back
        // into the previous month instead of failing.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

}
