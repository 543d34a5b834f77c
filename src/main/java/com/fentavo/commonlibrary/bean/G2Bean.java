package com.fentavo.commonlibrary.bean;

/**
 * Data of user/g2Token; no caller reads a member of it yet.
 */
public class G2Bean {
}
