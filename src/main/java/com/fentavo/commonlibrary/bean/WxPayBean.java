/*
 * Holds a payment order: out_trade_no and a nested set of signed request parameters. The fields
 * are read through Gson, as the @SerializedName mapping shows. There are no setters, so values
 * stay exactly as deserialized.
 */
package com.fentavo.commonlibrary.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {
    private String out_trade_no;
    private WxContentBean wxContent;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public WxContentBean getWxContent() {
        return wxContent;
    }

    /**
     * Every value is a string, timestamp included, and none is altered here, so each one is passed
     * on exactly as it arrived.
     */
    public static class WxContentBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * A string rather than a number, so no conversion happens between reading and use.
         */
        private String timestamp;
        // "package" is a Java keyword, so the JSON key is mapped onto packageX.
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
