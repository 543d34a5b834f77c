/*
 * Maps the version-check JSON through fastjson field names into three levels: a status code, a
 * wrapper carrying expiry and type, and the update details.
 */
package com.dranerix.miyi.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class VersionBean {

    @JSONField(name = "code")
    public int code;
    @JSONField(name = "data")
    public Data data;

    public static class Data {

        /**
         * This key is also named data, so the update details sit at data.data in the response.
         */
        @JSONField(name = "data")
        public Data2 data;
        @JSONField(name = "expiredTime")
        public String expiredTime;
        @JSONField(name = "type")
        public String type;
    }

    public static class Data2 {

        @JSONField(name = "content")
        public String content;
        @JSONField(name = "force")
        public boolean force;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "version")
        public String version;
    }
}
