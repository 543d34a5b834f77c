// Stand-in for the NIM SDK's GenderEnum: the gender of an IM user profile.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE
}
