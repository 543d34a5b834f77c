package com.fentavo.commonlibrary.bean;

/**
 * Data of home/getMatchRandomUser; no caller reads a member of it yet.
 */
public class MatchRandomUserBean {
}
