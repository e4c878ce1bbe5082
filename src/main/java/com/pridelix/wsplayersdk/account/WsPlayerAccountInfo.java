/*
 * Holds a user's id, name, image URL and login token. It is built from a login reply or copied
 * from another instance, and AccountStore stores it as Gson JSON of these fields. Getters turn a
 * null field into an empty string, so callers never see null.
 */
package com.pridelix.wsplayersdk.account;

/**
 * 账号信息
 */
public class WsPlayerAccountInfo {

	private String uid;
	private String userName;
	private String userImgUrl;
	private String tokenId;
	
	public WsPlayerAccountInfo(AccountInfoResEntity accountInfoResEntity) {
		uid = accountInfoResEntity.getWsId();
		userName = accountInfoResEntity.getAccountName();
		userImgUrl = accountInfoResEntity.getHeadImg();
		tokenId = accountInfoResEntity.getLoginToken();
	}
	
	public WsPlayerAccountInfo(WsPlayerAccountInfo sourceObj) {
		// A null source leaves every field null, which the getters report as empty strings.
		if (sourceObj != null) {
			uid = sourceObj.getUid();
			userName = sourceObj.getUserName();
			userImgUrl = sourceObj.getUserImgUrl();
			tokenId = sourceObj.getTokenId();
		}
	}

	public String getTokenId() {
		return tokenId != null ? tokenId : "";
	}

	public String getUid() {
		return uid != null ? uid : "";
	}

	public String getUserImgUrl() {
		return userImgUrl != null ? userImgUrl : "";
	}

	public String getUserName() {
		return userName != null ? userName : "";
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Reads the raw fields, so a missing value prints as null here.
		return "WsPlayerAccountInfo {uid='" + uid
				+ "', userName='" + userName
				+ "', userImgUrl='" + userImgUrl 
				+ "', tokenId='" + tokenId + "'}";
	}

}
