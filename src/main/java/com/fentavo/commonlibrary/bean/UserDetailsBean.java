/*
 * Holds the full profile of one user as read-only fields: status values, identity, age and level,
 * text details, flags, photo and skill lists, tags, question answers and a voice record. No field
 * has a setter, so values keep Java defaults until filled from outside. TagBean is also used by
 * UserFixBean, so a change to it affects both classes.
 */
package com.fentavo.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so are its three nested types, so the whole object can go through Java
 * serialization. Every element in the lists must also be serializable for that to succeed.
 */
public class UserDetailsBean implements Serializable {
    private int status;
    private int userStatus;
    private int numId;
    private String nickName;
    private String gender;
    private String headImage;
    private int age;
    private int level;
    private String loginLabel;
    /**
     * Price, distance and height are strings, not numbers; no parsing happens here.
     */
    private String priceStr;
    private String distance;
    private String city;
    private String constellation;
    private String height;
    private String job;
    private String signature;
    private String verfy_video;
    private boolean collected;
    private boolean hideLevel;
    private boolean realNew;
    private boolean sVip;
    /**
     * Lists stay null, not empty, when not filled, so check for null before iterating.
     */
    private List<String> photos;
    private List<String> skills;
    /**
     * Typed as List<Object>, so its elements have no fixed shape here and readers must cast. Under
     * Java serialization each element must itself be Serializable.
     */
    private List<Object> dynamicData;
    private List<TagBean> tag;
    private List<AnswerBean> answer;
    /**
     * Null unless filled; url and duration come together in one nested record.
     */
    private VoiceinfoBean voiceinfo;

    public int getStatus() {
        return status;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getNumId() {
        return numId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getAge() {
        return age;
    }

    public int getLevel() {
        return level;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getDistance() {
        return distance;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHeight() {
        return height;
    }

    public String getJob() {
        return job;
    }

    public String getSignature() {
        return signature;
    }

    public String getVerfy_video() {
        return verfy_video;
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean isHideLevel() {
        return hideLevel;
    }

    public boolean isRealNew() {
        return realNew;
    }

    public boolean isSVip() {
        return sVip;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getSkills() {
        return skills;
    }

    public List<Object> getDynamicData() {
        return dynamicData;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public VoiceinfoBean getVoiceinfo() {
        return voiceinfo;
    }

    /**
     * Holds only a name. UserFixBean refers to it directly, so the two profile beans share one tag
     * type.
     */
    public static class TagBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Carries both ids and the question text along with the answer, unlike UserFixBean.AnswerBean,
     * which keeps only questionId and answer.
     */
    public static class AnswerBean implements Serializable {
        private int id;
        private int questionId;
        private String question;
        private String answer;

        public int getId() {
            return id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }

    public static class VoiceinfoBean implements Serializable {
        private String url;
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }
}
