/*
 * Callback interface whose single method onCall receives a Channel.
 */
package tv.tvcloud.tvsee.vodauthentication.interf;

import tv.tvcloud.tvsee.vodauthentication.bean.Channel;

public interface  AuthCallBack {
	void onCall(Channel channel);
}
