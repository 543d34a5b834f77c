/*
 * One page of posts: an offset and a list of ResultBean entries. Each entry joins the author's
 * profile, the post text with its date and distance, a like count and a list of MediaDataBean
 * items. Only like, liked, follow and showContent have setters, so these four are the values that
 * can change in place after loading, and everything else is read-only.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class RecDynamicBean {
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
        private int level;
        private int userStatus;
        private boolean sVip;
        private boolean real;
        private String content;
        /**
         * date stays a raw string; no parsing happens here.
         */
        private String date;
        private String distance;
        /**
         * like is a count and liked is a flag; setLike and setLiked are separate, so updating one
         * leaves the other unchanged.
         */
        private int like;
        private boolean liked;
        private boolean follow;
        /**
         * showContent is not tied to content; it is a flag the caller can flip.
         */
        private boolean showContent;
        /**
         * Null when absent, so check it before reading the first item.
         */
        private List<MediaDataBean> mediaData;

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

        public int getLevel() {
            return level;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public boolean isSVip() {
            return sVip;
        }

        public boolean isReal() {
            return real;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getDistance() {
            return distance;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isShowContent() {
            return showContent;
        }

        public void setShowContent(boolean showContent) {
            this.showContent = showContent;
        }

        public List<MediaDataBean> getMediaData() {
            return mediaData;
        }

        /**
         * One media item: image, thumImage and videoUrl strings, each null when unset.
         */
        public static class MediaDataBean {
            private String image;
            private String thumImage;
            private String videoUrl;

            public String getImage() {
                return image;
            }

            public String getThumImage() {
                return thumImage;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
