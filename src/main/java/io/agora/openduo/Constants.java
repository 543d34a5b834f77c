/*
 * Collects the app's shared constants in one holder class: integer order-status and request codes,
 * and string keys that are looked up by their exact text. Most fields are static final primitives
 * or Strings set from constant expressions, so Java inlines their values into each class that uses
 * them, and changing one means rebuilding those callers too. Only WAITING_DRIVER_ANSWER and
 * hidePwd lack final, so they are process-wide mutable state that any code can overwrite and every
 * reader then sees.
 */
package io.agora.openduo;

import java.io.File;

public class Constants {
    /**
     * 808 sits in the 801–812 block with the other integer codes below; each value in that block
     * is assigned exactly once, so the codes can be told apart when compared.
     */
    public static final int BACK_MODEL = 808;

    public static final String APP_NAME = "WildmaIDCardCamera";
    /**
     * File.separator is read at runtime, so BASE_DIR is not a compile-time constant and is not
     * inlined; on Android, where the separator is '/', it is the relative prefix
     * "WildmaIDCardCamera/".
     */
    public static final String BASE_DIR = APP_NAME + File.separator;
    public static final String QR_CODE_FLAG = "qr_code_flag";
    public static final String Kilometer = "公里";
    public static final String Meter = "米";
    /**
     * Order status codes run 1 to 10 in sequence, with 22 and 33 added out of order below; no two
     * share a value, so a status matches exactly one constant.
     */
    public static final int ORDER_CREATE = 1;//订单创建
    public static final int ORDER_DRIVER_ACCEPT = 2;//司机接单
    public static final int ORDER_DRIVER_REFUSE = 3;//司机拒单
    public static final int ORDER_PASSENGER_COME = 4;//乘客到车
    public static final int ORDER_ARRIVE = 5;//司机到达
    public static final int ORDER_DRIVER_VERIFY = 6;//司机核对
    public static final int ORDER_COMPLETE = 7;//订单完成
    public static final int ORDER_EVALUATE = 8;//订单评价
    public static final int ORDER_COME_START = 33;//乘客上车开始行程
    public static final int ORDER_REFUND = 9;//退款
    public static final int ORDER_CANCELED = 10;//乘客取消订单
    public static final int ORDER_START_SEE_PASSENGER = 22;//开始见客
    public static final String ORDER_NO_FLAG = "order_no_flag";
    public static final String ORDER_NO_FLAG_ING = "order_no_flag_ing";
    public static final String ORDER_FLAG = "order_flag";
    // 0所有 1等单 2待支付 3进行中 4 已完成 5 已取消 6未关联车辆
    public static final String ORDER_TYPENUM_FLAG = "order_typenum_flag";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String TTS_PACK_NAME = "com.google.android.tts";
    public static final String PERMISSION_SETTING_TEXT = "permission_setting_text";
    public static final String SETTING_NOTIFY_BUTTON = "setting_notify_button";
    public static final int DRIVER_VEHICLE_NEW_FLAG = 802;
    public static final int COMPLETE_ORDER = 804;
    public static final int REFRESH_MAIN_PAGER = 801;//刷新主页面
    public static final String FROM_TO_FLAG = "from_to_flag";
    public static final String FROM_TO_STR = "from_to_str";
    public static final int CHOOSE_CITY_FLAG = 888;
    public static final int ORDER_HAVE_ERROR = 803;//订单是否有异常
    public static final int PERSONALLY_CALLBACK = 805;//重新回调，在航班延误页面提示已抵达
    public static final int SHOW_CARINFO_FLAG = 806;//选择车辆提醒，有司机但未选车
    public static final int SHOW_HIDE_LOADING = 807;//显示或隐藏加载
    public static final int COMPLETE_ORDER_COST = 809;//订单完成，费用计算
    public static final int COMPLETE_COST_ORDER = 810;//费用不准备，等待支付差价
    public static final String CITY_ID = "city_id";
    public static final String PAY_MODE_TTS = "pay_mode_tts";
    public static final String ORDER_FLIGHT_NO_FLAG = "order_flight_no_flag";
    public static final String USE_SERVICE_STATE = "use_service_state";
    public static final String KEY_INPUT_INFO_AUTHOR_TYPE = "key_input_info_author_type";
    public static final String NETWORK_FLAG = "network_flag";
    public static final String CHANGE_ENVI_FLAG = "change_envi_flag";
    public static final String YIDUN_ALIVE_CARDID = "yidun_alive_cardid";
    public static final String YIDUN_ALIVE_NAME = "yidun_alive_name";
    public static final String KEY_SETTING_BEAUTY = "key_setting_beauty";
    public static final String TERMINAL_ID = "terminal_id";
    public static final String DRIVER_UUID = "driver_uuid";
    public static final String SERVICE_ID = "service_id";
    public static final String TRACK_CALLBACK = "track_callback";
    public static final String PAYMENT_METHOD_ID = "payment_method_id";
    public static final String HAVE_VEHICLE = "have_vehicle";
    public static final String ACTIVITY_FROM_TO_FLAG = "activity_from_to_flag";//从哪里去哪里,1是用车之前，2是行程中,3是行程后
    public static final int TRIP_NAVIGATION_RETURN_FLAG = 811;//从行程页面返回
    public static final int TRIP_PREVIEW_RETURN_FLAG = 812;//返回首页，会去选车
    public static final String ALIVE_TYPE_FLAG = "alive_type_flag";
    public static final String ACCEPT_OR_REJECT_CALLBACK = "accept_or_reject_callback";//接受或者拒绝回调
    public static final String ORDER_NO_FLAG_MQ = "order_no_flag_mq";//商户移动端mq的订单号
    /**
     * Because this is a double, an int divided by it gives a fractional result, e.g. 116397000 /
     * 1000000.0 = 116.397, where integer division by 1000000 would give just 116.
     */
    public static final double LATLNG_TRANS = 1000000;
    public static final String REAL_PRICE = "real_price";
    public static final String PAYMENT_STATUS = "payment_status";
    public static final String ACCEPT_OR_REJECT_FLAG = "accept_or_reject_flag";
    public static final String ORDER_PRICE_FLAG = "order_price_flag";
    public static final String ORDER_PASSENGER_STATUS = "order_passenger_status";
    /**
     * Not final, unlike its neighbours, so code may overwrite this 30 at runtime and later readers
     * get the new value; reads of it are not inlined.
     */
    public static int WAITING_DRIVER_ANSWER = 30;

    /**
     * 密码显示框
     */
    public static boolean hidePwd = true;
    /**
     * 是否更新成功
     */
    public static final String UPDATE_PWD_FLAG = "update_pwd_flag";
    /**
     * 密码规则
     */
    public static final String PASSWORD_SETUP = "password_setup";

    /**
     * 是否接受或是拒绝
     */
    public static final String ACCEPT_REJECT_FLAG = "accept_reject_flag";
    public static final String PAY_MODE_FLAG = "pay_mode_flag";



    /**
     * These call-related keys use hyphens, unlike the underscore keys above and below; a key only
     * matches when spelled exactly, so copy these values rather than retyping them.
     */
    public static final String PREF_USER_ID = "user-call-id";
    public static final String CS_KEY_UID = "cs-key-uid";
    public static final String CS_KEY_CHANNEL = "cs-key-channel";
    public static final String CS_KEY_REMOTE_INVITATION = "cs-key-remote-invitation";
    public static final String CS_KEY_ROLE = "cs-key-role";
    public static final String CS_KEY_SUBSCRIBER = "cs-key-subscriber";

    //来电，去电
    public static final int CALL_ID_IN = 1;
    /**
     * CALL_ID_IN and CALL_ID_OUT use 1 and 2 while ROLE_CALLER and ROLE_CALLEE below use 0 and 1,
     * so the value 1 means inbound in one set and callee in the other; compare each value only
     * against its own set.
     */
    public static final int CALL_ID_OUT = 2;


    public static final String PREF_RTM_TOKEN = "rtm-token";
    public static final String PREF_RTM_INFO_SAVE_TIME = "rtm-info-save-time";

    public static final String PA_LABEL_CALL_OUT = "cs-call-out";
    public static final String PA_LABEL_CALL_IN = "cs-call-in";

    public static final String KEY_CALLING_CHANNEL_TYPE = "key-calling-peer-channel-type";
    public static final String KEY_CALLING_PEER_INVENT_INFO = "key-calling-peer-invite-info";
    public static final String KEY_CALLING_PEER_USER_MODEL = "key-calling-peer-user-model";
    public static final String KEY_CALLING_PEER = "key-calling-peer";
    public static final String KEY_CALLING_CHANNEL = "key-calling-channel";
    public static final String KEY_CALLING_ROLE = "key-calling-role";
    public static final String INTENT_EXTRA_TASK_ID = "key-calling-singleInstance-task-id";
    public static final String SP_NAME = "openduo-sp";

    public static final String PREFERENCE_CONTACTS = "preference_contacts";

    public static final int ROLE_CALLER = 0;
    public static final int ROLE_CALLEE = 1;


    public static final int LOGIN_PHONE_RX = 111;
    public static final String LOGIN_TOKEN = "login_token";
    public static final String LOGIN_INFO = "login_info";
    /**
     * The field is spelled LONGIN_FLAG but its value is "login_flag"; code using this key depends
     * on the string, so renaming the field is harmless while changing the value is not.
     */
    public static final String LONGIN_FLAG = "login_flag";
    public static final String LOGIN_PHONE = "login_phone";
    public static final String LOGIN_SEND_PHONE = "login_send_phone";
    /**
     * Unlike its neighbours this key's value is upper-case "FIRST_FLAG"; string keys are
     * case-sensitive, so "first_flag" would be a different key.
     */
    public static final String first_flag = "FIRST_FLAG";
    /**
     * 是否已经提醒二次进入app
     */
    public static final String SECOND_INTO_APP = "second_into_app";
    /**
     * image照片保存地址
     */
    public static final String PHOTO_PATH = "photo_path";

    //是否已经认证成功
    public static final String PERSON_FLAG = "person_flag";




}
