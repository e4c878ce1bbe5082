/*
 * Session contract: init, QR-token login, logout, and reading the token, user id and user.
 */
package com.cylalor.tv.common.playauth;

import android.content.Context;

public interface AuthService {
	void logout();
	
	void init(Context context);
	
	boolean login(Context context, String qrToken);
	
    String getToken();
    
    String getUserId();
    
    User getUser();
}
