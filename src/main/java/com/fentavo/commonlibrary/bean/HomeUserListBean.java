/*
 * One page of home-list users: an offset and a list of Result profiles. Each field is read-only
 * except sayHello, which has a setter, so it is the only value code can change in place on a list
 * item.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class HomeUserListBean {
    private int offset;
    private List<Result> result;

    public int getOffset() {
        return offset;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private int uid;
        private int sayHello;
        private String nickName;
        private String headImage;
        private String gender;
        private int age;
        /**
         * height stays a string, unlike the int age.
         */
        private String height;
        private String job;
        private String city;
        private String signature;
        private String loginLabel;
        /**
         * Photo strings, kept apart from imageCount; nothing here keeps the two in agreement. The
         * list is null when absent, so check it before looping.
         */
        private List<String> photos;
        private boolean real;
        private int userStatus;
        private int level;
        /**
         * hideLevel is a separate flag beside level; this class does not combine them.
         */
        private boolean hideLevel;
        private int imageCount;
        /**
         * Read through isSVip; an absent value reads as false.
         */
        private boolean sVip;
        /**
         * distance is text, so sorting by it needs parsing first.
         */
        private String distance;

        public int getUid() {
            return uid;
        }

        public int getSayHello() {
            return sayHello;
        }

        /**
         * Changes only this row; nothing here notifies anyone of the change.
         */
        public void setSayHello(int sayHello) {
            this.sayHello = sayHello;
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

        public String getHeight() {
            return height;
        }

        public String getJob() {
            return job;
        }

        public String getCity() {
            return city;
        }

        public String getSignature() {
            return signature;
        }

        public String getLoginLabel() {
            return loginLabel;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public boolean isReal() {
            return real;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public int getLevel() {
            return level;
        }

        public boolean isHideLevel() {
            return hideLevel;
        }

        public int getImageCount() {
            return imageCount;
        }

        public boolean isSVip() {
            return sVip;
        }

        public String getDistance() {
            return distance;
        }
    }
}
