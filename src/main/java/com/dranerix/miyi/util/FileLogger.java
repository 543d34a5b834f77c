/*
 * Static logger that writes to the Android log only in debug builds, picking the Log method from
 * the message level and the minimum level, and can also append each entry to a per-day text file.
 * All settings are static fields shared by every caller, and file output is off while logToFile
 * stays false.
 */
package com.dranerix.miyi.util;

import android.os.Environment;
import android.util.Log;

import com.fentavo.commonlibrary.bean.EnvConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件记录
 * 控制台日志  可按日志等级进行输出
 */

public class FileLogger {

    /**
     * 是否输出到控制台和文件
     */
    private static Boolean logToConsole = true, logToFile = false;
    //最低日志级别(e > w > d > v)
    private static char minLevel = 'v';
    //文件输出的路径
    private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qingyou/Log";

    private static int sequence = 0;

    private static String logSuffix = ".log";

    /**
     * Gives each entry its second-precision timestamp.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Names the file, so each calendar day gets its own yyyy-MM-dd.log and later entries that day
     * append to it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void error(String tag, String message) {
        logWithLevel(tag, message, 'e');
    }

    public static void debug(String tag, String message) {
        logWithLevel(tag, message, 'd');
    }

    public static void info(String tag, String message) {
        logWithLevel(tag, message, 'i');
    }

    private static void logWithLevel(String tag, String message, char level) {
        if (EnvConfig.isDebug()) {
            // A level prints with its own method only if minLevel equals it or is 'v'; otherwise
            // the final branch logs at verbose. With minLevel 'e', a debug message ends up in
            // Log.v.
            if ('e' == level && ('e' == minLevel || 'v' == minLevel)) {
                Log.e(tag, message);
            } else if ('w' == level && ('w' == minLevel || 'v' == minLevel)) {
                Log.w(tag, message);
            } else if ('d' == level && ('d' == minLevel || 'v' == minLevel)) {
                Log.d(tag, message);
            } else if ('i' == level && ('d' == minLevel || 'v' == minLevel)) {
                Log.i(tag, message);
            } else {
                Log.v(tag, message);
            }

            if (logToFile) {
                writeToFile(String.valueOf(level), tag, message);
            }
        }

    }

    /**
     * 追加写入当天的日志文件
     *
     * @param level 日志等级
     * @param tag
     * @param text  日志内容
     */
    private static void writeToFile(String level, String tag, String text) {

        File filePath = new File(logDir);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        Date nowTime = new Date();
        String date = dateFormat.format(nowTime);
        String time = timestampFormat.format(nowTime);
        // Fields are joined by four spaces: time, level letter, tag, text.
        String needWriteMessage = time + "    " + level + "    " + tag + "    " + text;
        File file = new File(filePath.getAbsolutePath() + "/", date + logSuffix);

        FileWriter filerWriter = null;
        BufferedWriter bufWriter = null;
        try {
            // The true flag opens in append mode, so earlier lines of the day are kept.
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


}
