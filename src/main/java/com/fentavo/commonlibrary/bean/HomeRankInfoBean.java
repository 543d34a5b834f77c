package com.fentavo.commonlibrary.bean;

/**
 * Data of home/rankInfo; no caller reads a member of it yet.
 */
public class HomeRankInfoBean {
}
