/*
 * Holds a user's editable profile fields. Head image, nickname and signature are each paired with
 * an int status. Birthday, city, height, job, tags, question answers, images, skills and a voice
 * record follow. Only SkillsBean has setters; everything else is read-only here and keeps Java
 * defaults until filled from outside.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class UserFixBean {
    private String headImage;
    /**
     * headImage, nickName and signature each have their own status int; the class gives the values
     * no meaning, so every reader must interpret them the same way.
     */
    private int headImageStatus;
    private String nickName;
    private int nickNameStatus;
    private String signature;
    private int signatureStatus;
    private String birthday;
    private String city;
    /**
     * An int here, while UserDetailsBean keeps height as a String, so moving a value between the
     * two needs a conversion.
     */
    private int height;
    private String job;
    private int job_id;
    /**
     * The same TagBean type as UserDetailsBean, so a tag list can be handed between the two
     * without mapping to another type.
     */
    private List<UserDetailsBean.TagBean> tag;
    private List<AnswerBean> answer;
    private List<ImagesBean> images;
    private List<SkillsBean> skills;
    private VoiceInfoBean voiceInfo;

    public String getHeadImage() {
        return headImage;
    }

    public int getHeadImageStatus() {
        return headImageStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNickNameStatus() {
        return nickNameStatus;
    }

    public String getSignature() {
        return signature;
    }

    public int getSignatureStatus() {
        return signatureStatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public int getHeight() {
        return height;
    }

    public String getJob() {
        return job;
    }

    public int getJob_id() {
        return job_id;
    }

    public List<UserDetailsBean.TagBean> getTag() {
        return tag;
    }

    public List<AnswerBean> getAnswer() {
        return answer;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public VoiceInfoBean getVoiceInfo() {
        return voiceInfo;
    }

    public static class AnswerBean {
        /**
         * Only the question id and answer text; the question text itself is not held here.
         */
        private int questionId;
        private String answer;

        public int getQuestionId() {
            return questionId;
        }

        public String getAnswer() {
            return answer;
        }
    }

    public static class ImagesBean {
        private int id;
        private String image;
        /**
         * Per-image status int, parallel to the status fields on the top-level class.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * The only nested type with setters, so callers can build or edit a skill entry. It is not
     * Serializable, unlike the nested types of UserDetailsBean.
     */
    public static class SkillsBean {
        private int id;
        private String name;
        private String girl_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGirl_name() {
            return girl_name;
        }

        public void setGirl_name(String girl_name) {
            this.girl_name = girl_name;
        }
    }

    public static class VoiceInfoBean {
        /**
         * The record's only field; a null voiceInfo means there is no value at all, which is
         * different from a status of 0.
         */
        private int audioShowStatus;

        public int getAudioShowStatus() {
            return audioShowStatus;
        }
    }
}
