/*
 * Stores and reads the user's app settings as key-value pairs in one private SharedPreferences
 * file named "UserInfo", fetched from BaseApp on every call. Public getters and setters wrap a few
 * private typed helpers, and each write is committed synchronously before it returns. Unset values
 * fall back to these defaults: ints read as 0, booleans as true, strings as null and longs as the
 * caller's default. Several string getters swap a fixed fallback in for a missing value. Lists are
 * stored as Gson JSON strings.
 */
package com.fentavo.commonlibrary.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.MessageModel;

import java.util.List;

/**
 * 用户缓存*
 */
public class UserPrefs {


    public static void setSplashPermissionSetting(boolean isSetting) {
        putBoolean("key_splash_permission_setting_flag", isSetting);
    }

    /**
     * Goes through getBoolean, so this reads true until setSplashPermissionSetting(false) has been
     * stored.
     */
    public static boolean isSplashPermissionSetting() {
        return getBoolean("key_splash_permission_setting_flag");
    }

    public static void setSplashPermission(boolean isSetting) {
        putBoolean("key_splash_permission_flag", isSetting);
    }


    public static void setMessageFlag(int flag) {
        putInt("key_message_flag", flag);
    }

    public static void setCallWindows(int callValue) {
        putInt("key_call_windows", callValue);
    }

    /**
     * Returns 0 when nothing has been stored, because getInt defaults to 0; the same holds for
     * getVideoSettingBeauty.
     */
    public static int getCallWindows() {
        return getInt("key_call_windows");
    }

    public static void setVideoSettingBeauty(int beauty) {
        putInt("key_video_setting_beauty", beauty);
    }

    public static int getVideoSettingBeauty() {
        return getInt("key_video_setting_beauty");
    }

    public static void setLoginProtocol(boolean isSetting) {
        putBoolean("key_login_protocal", isSetting);
    }

    public static void setTodayLuckIcon(boolean isSetting) {
        putBoolean("key_today_luck_icon", isSetting);
    }

    public static boolean isTodayLuckIcon() {
        return getBoolean("key_today_luck_icon");
    }

    /**
     * A null or empty list writes nothing, so any JSON stored earlier under key_say_hello_list
     * stays in place rather than being cleared.
     */
    public static <T> void saveSayHelloList(List<T> helloList) {
        if (helloList != null && helloList.size() > 0) {
            Gson gson = new Gson();
            String json = gson.toJson(helloList);
            putString("key_say_hello_list", json);
        }
    }

    public static void setNickname(String nickname) {
        putString("nickname", nickname);
    }

    /**
     * Maps both a missing key (null) and a stored empty string to "", so callers never get null
     * here.
     */
    public static String getNickname() {
        String nickname = getString("nickname");
        if (TextUtils.isEmpty(nickname)) return "";
        return nickname;
    }

    public static void setGender(String gender) {
        putString("gender", gender);
    }

    /**
     * With no stored code, returns the string form of GenderEnum.UNKNOWN, so callers always get a
     * non-empty value.
     */
    public static String getGender() {
        String genderCode = getString("gender");
        if (TextUtils.isEmpty(genderCode)) {
            return GenderEnum.UNKNOWN.toString();
        }
        return genderCode;
    }


    /**
     * The fallback "未知" is returned for a missing or empty value; nothing in this class writes
     * "city", so the value comes from a direct putString on that key.
     */
    public static String getCity() {
        String city = getString("city");
        if (TextUtils.isEmpty(city)) {
            return "未知";
        }
        return city;
    }

    /**
     * Coordinates are kept as strings, and each has its own fallback when missing or empty: "-90"
     * for longitude and "0" for latitude.
     */
    public static String getLongitude() {
        String longitude = getString("longitude");
        if (TextUtils.isEmpty(longitude)) {
            return "-90";
        }
        return longitude;
    }

    public static String getLatitude() {
        String latitude = getString("latitude");
        if (TextUtils.isEmpty(latitude)) {
            return "0";
        }
        return latitude;
    }

    public static void setTodayLuckDialog(int todayLuckDialog) {
        putInt("key_today_luck_dialog", todayLuckDialog);
    }

    public static void setTeenagerModeDialog(boolean isDialog) {
        putBoolean("key_teenager_mode_dialog", isDialog);
    }

    public static boolean isTeenagerModeDialog() {
        return getBoolean("key_teenager_mode_dialog");
    }

    public static void setTeenagerModeFirstPassword(String isOpen) {
        putString("key_teenager_mode_firstpasswordset", isOpen);
    }

    public static String getTeenagerModeFirstPassword() {
        String password = getString("key_teenager_mode_firstpasswordset");
        if (TextUtils.isEmpty(password)) return "";
        return password;
    }

    /**
     * Unlike saveSayHelloList there is no empty check: an empty list is stored as "[]" and a null
     * list as the JSON literal "null".
     */
    public static void saveMessageList(List<MessageModel> messageModels) {
        Gson gson = new Gson();
        String json = gson.toJson(messageModels);
        putString("key_message_list_data", json);
    }

    /**
     * The anonymous TypeToken keeps the generic type, so Gson builds MessageModel elements rather
     * than maps. When nothing was stored the JSON is null, and Gson returns null for null input;
     * it also returns null for a stored "null".
     */
    public static List<MessageModel> getMessageList() {
        String json = getString("key_message_list_data");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<MessageModel>>() {
        }.getType());
    }

    public static void setTeenagerModeReturn(int isReturn) {
        putInt("teenager_mode_return", isReturn);
    }

    /**
     * An unset value reads as 0.
     */
    public static int getTeenagerModeReturn() {
        return getIntWithDefault("teenager_mode_return", 0);
    }

    public static void setTeenagerModeOpen(boolean isOpen) {
        putBoolean("teenager_mode_isOpen", isOpen);
    }

    public static boolean isTeenagerModeOpen() {
        return getBoolean("teenager_mode_isOpen");
    }

    public static void setWeeHoursFirstFlag(boolean isSetting) {
        putBoolean("key_wee_hours_first_flag", isSetting);
    }

    public static boolean isWeeHoursFirstFlag() {
        return getBoolean("key_wee_hours_first_flag");
    }

    /**
     * The Long is unboxed when it is passed to putLong, so a null argument throws a
     * NullPointerException.
     */
    public static void setWeeHours(Long weeHours) {
        putLong("key_wee_hours", weeHours);
    }

    public static Long getWeeHours() {
        return getLong("key_wee_hours", 0L);
    }

    public static void setAccountYx(String accountId) {
        putString("account_yx", accountId);
    }

    public static String getAccountYx() {
        return getString("account_yx");
    }

    public static void setTokenYx(String token) {
        putString("token_yx", token);
    }

    public static String getTokenYx() {
        return getString("token_yx");
    }

    /**
     * commit() writes to disk on the calling thread and returns a success flag, which is ignored
     * here; every put helper below works the same way.
     */
    private static void putInt(String key, int value) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putInt(key, value);
        ed.commit();
    }

    private static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    private static void putLong(String key, long value) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putLong(key, value);
        ed.commit();
    }

    private static long getLong(String key, long longValue) {
        return getPrefs().getLong(key, longValue);
    }

    private static int getIntWithDefault(String key, int value) {
        return getPrefs().getInt(key, value);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putString(key, value);
        ed.commit();
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor ed = getPrefs().edit();
        ed.putBoolean(key, value);
        ed.commit();
    }

    /**
     * Defaults to true, so every is... getter in this class reports true for a key that has never
     * been written.
     */
    private static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, true);
    }

    /**
     * Looked up on each access rather than cached in a field. Android itself keeps one
     * SharedPreferences instance per file name within a process.
     */
    static SharedPreferences getPrefs() {
        return BaseApp.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

}
