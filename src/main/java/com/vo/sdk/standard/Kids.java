/*
 * Gives BaseStandard a null order source and a null user id, and leaves app setup entirely to the
 * base class.
 */
package com.vo.sdk.standard;

import android.content.Context;

public class Kids extends BaseStandard {
	
	
	@Override
	public String getOrderFrom() {
		return null;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public void initApp(Context context) {
		super.initApp(context);
	}


}
