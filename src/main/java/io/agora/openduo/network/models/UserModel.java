/*
 * Serializable user record with public mutable fields whose identity is its uid alone: equals and
 * hashCode ignore nickname, avatar and imAccid, so sets and map keys treat models with the same
 * uid as one.
 */
package io.agora.openduo.network.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class UserModel implements Serializable {
    public String uid;
    public String nickname;
    public String avatar;
    public String imAccid;

    public UserModel(String name, String uid, String avatar) {
        this.nickname = name;
        this.uid = uid;
        this.avatar = avatar;
    }

    public UserModel() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserModel userModel = (UserModel) o;
        // Two null uids compare equal and both hash to 0, which keeps equals and hashCode
        // consistent.
        return TextUtils.equals(this.uid, userModel.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
