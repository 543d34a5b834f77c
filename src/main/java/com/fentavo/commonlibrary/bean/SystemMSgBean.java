/*
 * Holds one page of system messages: an offset and a list of entries. Each entry has text fields,
 * a link, an int kefu value and an optional nested push-data record. Every member is a getter and
 * no code in the class sets a field, so unset fields keep the defaults null, 0 or false.
 */
package com.fentavo.commonlibrary.bean;

import java.util.List;

public class SystemMSgBean {
    /**
     * Passed through as received; nothing here changes or checks it.
     */
    private int offset;
    private List<ResultBean> result;

    public int getOffset() {
        return offset;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String timeline;
        private String content;
        private String tips;
        private String url;
        private int kefu;
        /**
         * Null unless filled from outside, so check it before reading its fields.
         */
        private PushDataBean pushData;

        public String getTitle() {
            return title;
        }

        public String getTimeline() {
            return timeline;
        }

        public String getContent() {
            return content;
        }

        public String getTips() {
            return tips;
        }

        public String getUrl() {
            return url;
        }

        public int getKefu() {
            return kefu;
        }

        public PushDataBean getPushData() {
            return pushData;
        }

        public static class PushDataBean {
            private String time;
            private String targetObject;
            private String result;
            private String handleType;
            private boolean isSuccess;

            public String getTime() {
                return time;
            }

            public String getTargetObject() {
                return targetObject;
            }

            public String getResult() {
                return result;
            }

            public String getHandleType() {
                return handleType;
            }

            /**
             * The getter keeps the field's own "is" prefix, giving isIsSuccess; callers must use
             * this exact name.
             */
            public boolean isIsSuccess() {
                return isSuccess;
            }
        }
    }
}
