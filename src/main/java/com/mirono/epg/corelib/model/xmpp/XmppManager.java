/*
 * A process-wide singleton that looks up an XmppUser for a MAC address and fans Smack messages out
 * to registered listeners. Listeners are kept in a list in the order they were added, and
 * sendMessage calls each one in turn on the caller's thread.
 */
package com.mirono.epg.corelib.model.xmpp;

import android.text.TextUtils;

import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.url.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class XmppManager {
	
	private static XmppManager instance = new XmppManager();

	public static XmppManager getInstance() {
		return instance;
	}

	private List<XmppListener> listeners = new ArrayList<XmppListener>();

	private XmppManager() {
	}
	
	public interface XmppListener{
		public void recevie(Message msg);
	}
	
	/**
	 * The mac is appended directly to the configured xmppUser URL; the result is null when no URL
	 * is configured or when fetching or parsing throws, in which case the stack trace is printed.
	 */
	public XmppUser getXmppUser(String mac) {
		XmppUser xmppUser = null;
		String urlString = UrlManager.getInstance().getUrl("xmppUser");
		if (!TextUtils.isEmpty(urlString)) {
			urlString += mac;
			LogUtil.d("getXmppUser--->" + urlString);
			XmppUserParser xmppUserParser = new XmppUserParser();
			try {
				xmppUserParser.setUrl(urlString);
				xmppUser = xmppUserParser.getUser();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return xmppUser;
	}
	
	public void addListenr(XmppListener listener){
		// Duplicates are allowed, so a listener added twice receives every message twice.
		listeners.add(listener);
	}

	public void sendMessage(Message msg) {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			listeners.get(i).recevie(msg);
		}
	}

	/**
	 * Drops every registered listener at once.
	 */
	public void removeListener() {
		int size = listeners.size();
		if (size > 0) {
			listeners.clear();
		}
	}
	
	public void removeListener(XmppListener listener) {
		int size = listeners.size();
		if (size > 0) {
			// Only the first matching entry is removed.
			listeners.remove(listener);
		}
	}

}
