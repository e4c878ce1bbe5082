package com.vo.sdk.selnolix;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * The user system's third-party login reply, as UserInfoParser reads it: status (result),
 * resultDesc (message), token and userid.
 */
public class UserInfo extends BaseInfo {
	private String token;
	private String userid;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
