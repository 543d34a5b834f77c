package com.fentavo.commonlibrary.bean;

/**
 * rtm移除对方接听计时超时消息
 */
public class RtmRemoveTimerEvent {
}
