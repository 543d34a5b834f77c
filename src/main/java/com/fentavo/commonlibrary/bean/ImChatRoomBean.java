/*
 * Holds the state of one chat room as a serializable data object: the other party in ToBean,
 * wallet numbers, call prices, level progress, flags and a list of quick replies. GratePromoteBean
 * nests further serializable types, PropBean and a list of LevelAuthBean, so the whole tree can go
 * through Java serialization together. Every member is a plain getter or setter with no checks.
 * Values are kept exactly as set, and unset fields stay at 0, false or null.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class ImChatRoomBean implements Serializable {

    private ToBean to;
    private int cash;
    private int balance;
    private int gift;
    /**
     * Both prices are kept as strings while cash, balance and gift are ints; nothing here parses
     * them, so a non-numeric value passes through unchanged.
     */
    private String price_audio;
    private String price_video;
    private int level;
    private int next_level;
    private int next_num;
    private int num;        // 小蜜蜂数量
    private String tips;
    private GratePromoteBean gratePromote;
    private boolean receiveStrange;
    private boolean isEvaluate;
    /**
     * Only 0 is documented; the setter accepts any int without a range check.
     */
    private int targetUserStatus;   // 0 没限制
    private boolean isBlacklist;     // 是否黑名单
    /**
     * Despite the is prefix this is an int code, read through getIsNonageFlag, not a boolean.
     */
    private int isNonageFlag;       // 是否未成年 0="普通用户" 1="在校大学生" 2="在校中学生"
    private boolean isService;
    /**
     * Declared as List, so Java serialization of this bean succeeds only if the list actually
     * stored is itself serializable, such as an ArrayList.
     */
    private List<String> speedy;        // 快捷回复


    public int getIsNonageFlag() {
        return isNonageFlag;
    }

    public void setIsNonageFlag(int isNonageFlag) {
        this.isNonageFlag = isNonageFlag;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }

    public boolean isEvaluate() {
        return isEvaluate;
    }

    public void setEvaluate(boolean evaluate) {
        isEvaluate = evaluate;
    }

    public boolean isBlacklist() {
        return isBlacklist;
    }

    public void setBlacklist(boolean blacklist) {
        isBlacklist = blacklist;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public String getPrice_audio() {
        return price_audio;
    }

    public void setPrice_audio(String price_audio) {
        this.price_audio = price_audio;
    }

    public String getPrice_video() {
        return price_video;
    }

    public void setPrice_video(String price_video) {
        this.price_video = price_video;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNext_level() {
        return next_level;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNext_num() {
        return next_num;
    }

    public void setNext_num(int next_num) {
        this.next_num = next_num;
    }

    public GratePromoteBean getGratePromote() {
        return gratePromote;
    }

    public void setGratePromote(GratePromoteBean gratePromote) {
        this.gratePromote = gratePromote;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isReceiveStrange() {
        return receiveStrange;
    }

    public void setReceiveStrange(boolean receiveStrange) {
        this.receiveStrange = receiveStrange;
    }

    public int getTargetUserStatus() {
        return targetUserStatus;
    }

    public void setTargetUserStatus(int targetUserStatus) {
        this.targetUserStatus = targetUserStatus;
    }

    /**
     * Holds a uid and a gender string; nothing limits gender to the sample value shown in its
     * note.
     */
    public static class ToBean implements Serializable {
        /**
         * uid : 1
         * gender : MALE
         */

        private int uid;
        private String gender;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

    }

    /**
     * Groups a PropBean, a LevelAuthBean list, and head-image and nickname strings for the to and
     * tar sides; each nested type implements Serializable, so default serialization of the outer
     * bean does not stop at them.
     */
    public static class GratePromoteBean  implements Serializable{
        /**
         * prop : {"displace":"嘻1","mind":"额1"}
         * levelAuth : [{"authInfo":"嘻嘻","lv":"15","status":2},{"authInfo":"嘻嘻","lv":"20","status":0},{"authInfo":"嘻嘻","lv":"25","status":2},{"authInfo":"嘻嘻","lv":"30","status":1},{"authInfo":"","lv":"50","status":0}]
         */

        private PropBean prop;
        /**
         * The same serialization rule as speedy applies: the runtime list must be serializable,
         * and a null list is written and read back as null.
         */
        private List<LevelAuthBean> levelAuth;
        private String toHeadImage;
        private String tarHeadImage;
        private String toNickName;
        private String tarNickName;


        public String getToHeadImage() {
            return toHeadImage;
        }

        public void setToHeadImage(String toHeadImage) {
            this.toHeadImage = toHeadImage;
        }

        public String getTarHeadImage() {
            return tarHeadImage;
        }

        public void setTarHeadImage(String tarHeadImage) {
            this.tarHeadImage = tarHeadImage;
        }

        public String getToNickName() {
            return toNickName;
        }

        public void setToNickName(String toNickName) {
            this.toNickName = toNickName;
        }

        public String getTarNickName() {
            return tarNickName;
        }

        public void setTarNickName(String tarNickName) {
            this.tarNickName = tarNickName;
        }


        public PropBean getProp() {
            return prop;
        }

        public void setProp(PropBean prop) {
            this.prop = prop;
        }

        public List<LevelAuthBean> getLevelAuth() {
            return levelAuth;
        }

        public void setLevelAuth(List<LevelAuthBean> levelAuth) {
            this.levelAuth = levelAuth;
        }

        /**
         * Two free strings with no setter checks; each stays null until setDisplace or setMind is
         * called.
         */
        public static class PropBean  implements Serializable{
            /**
             * displace : 嘻1
             * mind : 额1
             */

            private String displace;
            private String mind;

            public String getDisplace() {
                return displace;
            }

            public void setDisplace(String displace) {
                this.displace = displace;
            }

            public String getMind() {
                return mind;
            }

            public void setMind(String mind) {
                this.mind = mind;
            }
        }

        /**
         * One entry of levelAuth; lv is a string, so ordering entries by lv as text puts "5" after
         * "15", and numeric order needs parsing first.
         */
        public static class LevelAuthBean  implements Serializable{
            /**
             * authInfo : 嘻嘻
             * lv : 15
             * status : 2
             */

            private String authInfo;
            private String lv;
            /**
             * An int code; the sample note shows 0, 1 and 2, and no value is checked here.
             */
            private int status;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getLv() {
                return lv;
            }

            public void setLv(String lv) {
                this.lv = lv;
            }

            public String getAuthInfo() {
                return authInfo;
            }

            public void setAuthInfo(String authInfo) {
                this.authInfo = authInfo;
            }
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean; null comes
     * back if nothing was set.
     */
    public List<String> getSpeedy() {
        return speedy;
    }

    public void setSpeedy(List<String> speedy) {
        this.speedy = speedy;
    }
}
