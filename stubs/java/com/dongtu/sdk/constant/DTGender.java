// Stand-in for the Dongtu sticker SDK: the user's gender.
package com.dongtu.sdk.constant;

public enum DTGender {
    MALE, FEMALE
}
