/*
 * Holds one user's id, type, nickname and avatar address as read from a reply. The string fields
 * start empty and usertype starts as USER_TYPE_UID.
 */
package com.cylalor.tv.common.vuser;

public class VUser {
	/** 1：uid */
	public static final String USER_TYPE_UID = "1";
	/** 2：userid */
	public static final String USER_TYPE_USERID = "2";

	/** 用户id */
	private String userid = "";
	/** 用户类型 */
	private String usertype = USER_TYPE_UID;
	/** -1:默认值 */
	private int aiShiUserType = -1;
	/** 用户昵称 */
	private String nickname = "";
	/** 用户头像图片地址 */
	private String headimg = "";

	public int getAiShiUserType() {
		return aiShiUserType;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsertype() {
		return usertype;
	}

	/**
	 * VUserResultParser never calls this, so users it builds keep the default -1.
	 */
	public void setAiShiUserType(int aiShiUserType) {
		this.aiShiUserType = aiShiUserType;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * Any string is stored, with no check against USER_TYPE_UID or USER_TYPE_USERID.
	 */
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
}
