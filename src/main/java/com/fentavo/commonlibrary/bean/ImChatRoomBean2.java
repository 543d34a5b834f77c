/*
 * Declares the same chat-room field tree as ImChatRoomBean, minus isService, with a nested promote
 * type that lacks the two nickname fields. No method reads or writes any field, so values can only
 * get in or out through reflection.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, with every nested type also Serializable; with no serialVersionUID, Java derives
 * one from the field layout, so changing a field breaks reading older serialized data.
 */
public class ImChatRoomBean2 implements Serializable {

    private ToBean to;
    private int cash;
    private int balance;
    private int gift;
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
    private int targetUserStatus;   // 0 没限制
    private boolean isBlacklist;     // 是否黑名单
    private int isNonageFlag;       // 是否未成年 0="普通用户" 1="在校大学生" 2="在校中学生"
    /**
     * A List-typed field, so serialization needs the stored list to be serializable.
     */
    private List<String> speedy;        // 快捷回复

    public static class ToBean implements Serializable {
        /**
         * uid : 1
         * gender : MALE
         */

        private int uid;
        private String gender;
    }

    /**
     * Holds only prop, levelAuth and the two head-image strings.
     */
    public static class GratePromoteBean  implements Serializable{
        /**
         * prop : {"displace":"嘻1","mind":"额1"}
         * levelAuth : [{"authInfo":"嘻嘻","lv":"15","status":2},{"authInfo":"嘻嘻","lv":"20","status":0},{"authInfo":"嘻嘻","lv":"25","status":2},{"authInfo":"嘻嘻","lv":"30","status":1},{"authInfo":"","lv":"50","status":0}]
         */

        private PropBean prop;
        private List<LevelAuthBean> levelAuth;
        private String toHeadImage;
        private String tarHeadImage;

        public static class PropBean  implements Serializable{
            /**
             * displace : 嘻1
             * mind : 额1
             */

            private String displace;
            private String mind;
        }

        public static class LevelAuthBean  implements Serializable{
            /**
             * authInfo : 嘻嘻
             * lv : 15
             * status : 2
             */

            private String authInfo;
            private String lv;
            private int status;
        }
    }

}
