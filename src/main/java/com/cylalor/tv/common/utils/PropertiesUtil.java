/*
 * Gives AssetConfig its older name, PropertiesUtil, adding only a constructor that passes both
 * arguments straight through.
 */
package com.cylalor.tv.common.utils;

import android.content.Context;

import com.cylalor.tv.common.util.AssetConfig;

/**
 * AssetConfig under the older name.
 */
public class PropertiesUtil extends AssetConfig {

	public PropertiesUtil(Context context, String fileName) {
		super(context, fileName);
	}
}
