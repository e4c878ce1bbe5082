/*
 * Keeps one shared list of AccountListener objects, called in the order they were added, each time
 * login succeeds or fails. A listener whose callback returns true is removed through the iterator
 * during the pass; one added twice is called twice.
 */
package com.pridelix.wsplayersdk.account;

import java.util.ArrayList;
import java.util.Iterator;

class AccountListenerRegistry {

	private static ArrayList<AccountListener> listeners = new ArrayList<AccountListener>();

	public static synchronized void addAccountListener(AccountListener listener) {
		listeners.add(listener);
	}

	public static synchronized void notifyFailure(int errcode, String errmsg) {
		Iterator<AccountListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			AccountListener listener = iterator.next();
			boolean remove = listener.onFailure(errcode, errmsg);
			if (remove) {
				iterator.remove();
			}
		}
	}

	public static synchronized void notifySuccess(WsPlayerAccountInfo account) {
		Iterator<AccountListener> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			AccountListener listener = iterator.next();
			boolean remove = listener.onSuccess(account);
			if (remove) {
				iterator.remove();
			}
		}
	}
}
