// Stand-in for NetEase YiDun: the reply of the liveness check request.
package com.netease.nis.alivedetected.entity;

public class CheckResponse {
    private int code;
    /** Encrypted Result. */
    private String result;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public static class Result {
        /** 1: passed. */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
