/*
 * Parallel arrays that GiftNumsPopup reads by shared index, pairing each send quantity with its
 * label.
 */
package com.fentavo.interevent;

public class GiftConstants {

    public static int[] giftNumValues = new int[] { 1, 2, 5, 10, 31, 52, 99, 188, 521, 1314, 9999};
    public static String[] giftNames = new String[] { "一生一世", "成双成对", "我喜欢你", "十全十美", "想你", "只爱你", "长长久久", "要抱抱", "我爱你", "一生一世", "天长地久"};
}
