/*
 * Builds random strings from a SecureRandom, each character drawn uniformly from the 62 letters
 * and digits in CHARS.
 */
package com.fentavo.commonlibrary.util;

import java.security.SecureRandom;

public class RandomUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Letters and digits, length characters long.
     */
    public static String getRandomString(int length) {
        // A negative length makes this constructor throw, and zero yields an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
