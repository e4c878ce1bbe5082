/*
 * Keeps a shared list of LogoutListener objects told of each logout, in the order they were added.
 * A listener returning true is removed through the iterator during the same pass.
 */
package com.pridelix.wsplayersdk.account;

import java.util.ArrayList;
import java.util.Iterator;

class LogoutListenerRegistry {

	private static ArrayList<LogoutListener> logoutListeners = new ArrayList<LogoutListener>();

	public static synchronized void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}

	public static synchronized void notifyLogout(String uid, String loginToken) {
		Iterator<LogoutListener> iterator = logoutListeners.iterator();
		while (iterator.hasNext()) {
			LogoutListener listener = iterator.next();
			boolean remove = listener.onLogout(uid, loginToken);
			if (remove) {
				iterator.remove();
			}
		}
	}
}
