/*
 * One page of suggested users: an offset and a list of read-only ResultBean profiles. Each profile
 * may carry a nested VoiceinfoBean holding an int duration.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class RecomTalkForBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * uid is the only identifier in a row; there is no separate id field.
         */
        private int uid;
        private String nickName;
        private String headImage;
        private String gender;
        private int age;
        private int level;
        private String job;
        private String signature;
        private String loginLabel;
        /**
         * distance is text, not a number.
         */
        private String distance;
        /**
         * imageCount is an int count, with no list of images beside it.
         */
        private int imageCount;
        /**
         * Read through isSVip; an absent value reads as false.
         */
        private boolean sVip;
        /**
         * Null when absent, so getVoiceinfo().getDuration() needs a null check first.
         */
        private VoiceinfoBean voiceinfo;

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public int getLevel() {
            return level;
        }

        public String getJob() {
            return job;
        }

        public String getSignature() {
            return signature;
        }

        public String getLoginLabel() {
            return loginLabel;
        }

        public String getDistance() {
            return distance;
        }

        public int getImageCount() {
            return imageCount;
        }

        public boolean isSVip() {
            return sVip;
        }

        public VoiceinfoBean getVoiceinfo() {
            return voiceinfo;
        }

        public static class VoiceinfoBean {
            private int duration;

            public int getDuration() {
                return duration;
            }
        }
    }
}
