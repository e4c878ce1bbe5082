package com.cylalor.tv.common.playauth;

/**
 * The terminal level's part of play authorization: getFileName names the file, under the app's
 * files folder, where AdRequester keeps the last authorization reply.
 */
public class LevelUserBase {
	public String getFileName() {
		return "playauth.xml";
	}
}
