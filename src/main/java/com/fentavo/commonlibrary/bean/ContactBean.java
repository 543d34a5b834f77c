package com.fentavo.commonlibrary.bean;

import java.util.List;

/**
 * One page of contacts: an offset and a list of ResultBean profiles. Each field is private with
 * only a getter, so nothing in the class sets it, and unset values keep Java defaults of 0, false
 * or null.
 */
public class ContactBean {
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private int uid;
        private String nickName;
        private String headImage;
        private String gender;
        private int age;
        /**
         * height is a string while age is an int, so comparing heights means parsing first.
         */
        private String height;
        private String job;
        private String city;
        private String signature;
        private String loginLabel;
        /**
         * userStatus and level are plain ints with no range check here.
         */
        private int userStatus;
        private int level;
        /**
         * sayHello is an int rather than a boolean, and this row type gives it no setter.
         */
        private int sayHello;
        /**
         * Read through isSVip; an absent value reads as false.
         */
        private boolean sVip;
        /**
         * addtime is kept as the raw string, with no date parsing here.
         */
        private String addtime;

        public int getId() {
            return id;
        }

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

        public int getUserStatus() {
            return userStatus;
        }

        public int getLevel() {
            return level;
        }

        public int getSayHello() {
            return sayHello;
        }

        public boolean isSVip() {
            return sVip;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
