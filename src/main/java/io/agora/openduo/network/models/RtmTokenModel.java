package io.agora.openduo.network.models;

public class RtmTokenModel {
    private String token;
    private int uid;

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }
}
