package com.fentavo.commonlibrary.bean;

/**
 * Data of im/check; no caller reads a member of it yet.
 */
public class ImCheckBean {
}
