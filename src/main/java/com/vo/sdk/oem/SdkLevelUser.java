/*
 * Uses the SDK config's auth file name, or the base class's name when that one is empty.
 */
package com.vo.sdk.oem;

import com.cylalor.tv.common.playauth.LevelUserBase;
import com.vo.sdk.SdkConfig;

public class SdkLevelUser extends LevelUserBase {
	@Override
	public String getFileName() {
		String name=SdkConfig.getInstance().getAuthFileName();
		if(name.equals("")) {
			name = super.getFileName();
		}
		return name;
	}

}
