package tv.tvcloud.tvsee.vodauthentication.bean;

/**
 * 试用还是正式
 */
public enum State {
	
	/**
	 * Declaration order fixes the ordinals (this is 0, FORMAL is 1), so reordering changes them.
	 */
	TYAIL,//试用
	FORMAL//正式
}
