package com.cylalor.tv.common.vuser;

/**
 * Adds a token and the parsed user to the base result.
 */
public class VUserResult extends BaseResultBean{
	private String token = "";
	private VUser user = null;
	
	public String getToken() {
		return token;
	}

	/**
	 * Null unless the parser closed a user element after a "0" result.
	 */
	public VUser getUser() {
		return user;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	public void setUser(VUser user) {
		this.user = user;
	}
	
}
