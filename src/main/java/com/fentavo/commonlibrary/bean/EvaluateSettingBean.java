package com.fentavo.commonlibrary.bean;

/**
 * Data of evaluate/getEvaluateSetting; no caller reads a member of it yet.
 */
public class EvaluateSettingBean {
}
