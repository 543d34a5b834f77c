package com.fentavo.commonlibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PrivateSettingBean {
	//	receive_strange：接收陌生人信息
	@JSONField(name = "receive_strange")
	public boolean receive_strange;//*接收陌生人信息
	//	invisible：隐身
	@JSONField(name = "invisible")
	public boolean invisible;//*隐身
	//	hide_contacts：通讯录匹配
	@JSONField(name = "hide_contacts")
	public boolean hide_contacts;//*通讯录匹配
	//	receive_video：接收上班视频聊天邀请
	@JSONField(name = "receive_video")
	public boolean receive_video;//*接收上班视频聊天邀请
	//	receive_audio：接收上班语音聊天邀请
	@JSONField(name = "receive_audio")
	public boolean receive_audio;//*接收上班语音聊天邀请
	//	open_luck：接受登陆后随机10项幸运数据
	@JSONField(name = "open_luck")
	public boolean open_luck;//*接受登陆后随机10项幸运数据
	//	hide_rank：隐藏排行榜
	@JSONField(name = "hide_rank")
	public boolean hide_rank;//*隐藏排行榜
	//	hide_level：隐藏等级标示
	@JSONField(name = "hide_level")
	public boolean hide_level;//*隐藏等级标示
	//	hide_location：隐藏位置信息
	@JSONField(name = "hide_location")
	public boolean hide_location;//*隐藏位置信息
	//	strange：陌生人偶遇
	@JSONField(name = "strange")
	public boolean strange;//*陌生人偶遇
	//	night：免打扰模式
	@JSONField(name = "night")
	public boolean night;//*免打扰模式
	//	sweet：甜蜜约会
	@JSONField(name = "sweet")
	public boolean sweet;//*甜蜜约会

}
