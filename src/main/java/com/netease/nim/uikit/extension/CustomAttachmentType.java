package com.netease.nim.uikit.extension;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {

    /**
     * These are the values packData writes under type and parse switches on; values used as case
     * labels there must stay distinct.
     */
    int SnapChat = 2; //闪照
    int MATCH_TEXT = 199;  //文字匹配句子
    int MATCH_AUDIO = 200;  //语音对话
    int MATCH_VIDEO = 201;  //视频对话
    int MY_USER_LEVEL = 202;  //用户等级
    int MY_LEVEL = 203;  //等级
    int REPORT_ENTER = 206;  // 标签
    int ReportMessage = 101;
    int CustomGift = 100; //礼物消息
    int DT_STICK = 115;  //动图
    int DT_STICK_STICK = 116;
    int PERSON_STICK = 117;
    int AV_CUT_CODE = 204;  //剪切板码


    int MATCH_AUDIO_SECOND = 207;  //语音对话 二次
    int MATCH_VIDEO_SECOND = 208;  //视频对话 二次

    /**
     * 已有成员
     */
    int Guess = 1;
    int RTS = 4;
    int RedPacket = 5;
    int OpenedRedPacket = 6;
    int Sticker = 3;
    int MultiRetweet = 15;

}
