// Stand-in for NetEase YiDun: the reply of the config request.
package com.netease.nis.alivedetected.entity;

public class GetConfigResponse {
    private int code;
    /** Encrypted Result. */
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public static class Result {
        private String token;
        private String actions;
        private String hdActions;
        private boolean asyncUploadImage;
        private boolean needCloudCheck;
        private boolean needHdImage;
        private NosConfig nosConfig;

        public String getToken() {
            return token;
        }

        public String getActions() {
            return actions;
        }

        public String getHdActions() {
            return hdActions;
        }

        public boolean isAsyncUploadImage() {
            return asyncUploadImage;
        }

        public boolean isNeedCloudCheck() {
            return needCloudCheck;
        }

        public boolean isNeedHdImage() {
            return needHdImage;
        }

        public NosConfig getNosConfig() {
            return nosConfig;
        }
    }

    /** Where images are uploaded to (the app only passes it on). */
    public static class NosConfig {
    }
}
