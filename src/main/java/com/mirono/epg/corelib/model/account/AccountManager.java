package com.mirono.epg.corelib.model.account;

import android.text.TextUtils;

import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.base.BaseParser;
import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.vuser.VUser;
import com.cylalor.tv.common.vuser.VUserManager;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.account.bean.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.GiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;
import com.mirono.epg.corelib.model.account.parse.AccountInfoParser;
import com.mirono.epg.corelib.model.account.parse.AuthInfoParser;
import com.mirono.epg.corelib.model.account.parse.BaseAccountParser;
import com.mirono.epg.corelib.model.account.parse.CardInfoParser;
import com.mirono.epg.corelib.model.account.parse.CardListInfoParser;
import com.mirono.epg.corelib.model.account.parse.OrderHistoryParser;
import com.mirono.epg.corelib.model.account.parse.PlayCheckParser;
import com.mirono.epg.corelib.model.account.parse.PlayFilmParser;
import com.mirono.epg.corelib.model.account.parse.PlayTimeParser;
import com.mirono.epg.corelib.model.account.parse.ProductSetInfoParser;
import com.mirono.epg.corelib.model.account.parse.UserProductInfoParser;
import com.mirono.epg.corelib.model.account.parser.CheckGiftCardInfoParser;
import com.mirono.epg.corelib.model.account.parser.GiftCardInfoParser;
import com.mirono.epg.corelib.model.url.UrlManager;
import com.mirono.epg.corelib.model.util.UrlParams;

/**
 * The account (BOSS) server's calls: favourites, play history, play check, products, orders,
 * cards and gift cards. Each request goes to the server URL that UrlManager names
 * (UrlManager.ACCOUNT_SERVER), carries the user (VUserManager) and the terminal (AdRequester),
 * passes through UrlParams, and its reply is parsed by the parser of the bean it returns. A call
 * that fails (no server URL, HTTP error, unreadable reply) returns null.
 */
public class AccountManager {
	private static final AccountManager instance = new AccountManager();
	private String appType = "";

	private AccountManager() {
	}

	public static AccountManager getInstance() {
		return instance;
	}

	public void init(String appType) {
		this.appType = appType == null ? "" : appType;
	}

	/** Adds a film to the favourites. */
	public BaseInfo getBaseInfo(String aid, String atype, String mstype, String mtype, String title,
			String imgurl, String cpid, String babyid) {
		BaseAccountParser parser = new BaseAccountParser();
		return fetch(parser, url("/collect/add", "aid", aid, "atype", atype, "mstype", mstype, "mtype", mtype,
				"title", title, "imgurl", imgurl, "cpid", cpid, "babyid", babyid)) ? parser.getBaseInfo() : null;
	}

	/** Whether a film is a favourite: status "0" and resultDesc "1" when it is. */
	public BaseInfo getBaseInfoFull(String aid, String mstype, String mtype, String title, String imgurl,
			String babyid) {
		AccountInfoParser parser = new AccountInfoParser();
		return fetch(parser, url("/collect/state", "aid", aid, "mstype", mstype, "mtype", mtype, "title", title,
				"imgurl", imgurl, "babyid", babyid)) ? parser.getBaseInfo() : null;
	}

	/** Deletes a favourite; with no aid, all of them. */
	public BaseInfo queryBaseInfo(String aid, String atype, String mstype, String babyid) {
		BaseAccountParser parser = new BaseAccountParser();
		return fetch(parser, url("/collect/delete", "aid", aid, "atype", atype, "mstype", mstype,
				"babyid", babyid)) ? parser.getBaseInfo() : null;
	}

	/** A page of the favourites; server is not used (BaseOem passes ""). */
	public PlayFilmInfo getPlayFilm(String server, int page, int pageSize, String babyid) {
		PlayFilmParser parser = new PlayFilmParser();
		return fetch(parser, url("/collect/list", "page", String.valueOf(page), "pagesize",
				String.valueOf(pageSize), "babyid", babyid)) ? parser.getPlayFilmInfo() : null;
	}

	/** Saves where an episode was left in the play history. */
	public BaseInfo getBaseInfoDetailed(String mid, String sid, String aid, String msid, String mstype,
			String mtype, String title, String imgurl, String totaltime, String playtime, String cpid,
			String babyid) {
		BaseAccountParser parser = new BaseAccountParser();
		return fetch(parser, url("/history/update", "mid", mid, "sid", sid, "aid", aid, "msid", msid,
				"mstype", mstype, "mtype", mtype, "title", title, "imgurl", imgurl, "totaltime", totaltime,
				"playtime", playtime, "cpid", cpid, "babyid", babyid)) ? parser.getBaseInfo() : null;
	}

	/** A page of the play history, newest first. */
	public PlayFilmInfo getPlayFilmList(int page, int pageSize, String babyid) {
		PlayFilmParser parser = new PlayFilmParser();
		return fetch(parser, url("/history/list", "page", String.valueOf(page), "pagesize",
				String.valueOf(pageSize), "babyid", babyid)) ? parser.getPlayFilmInfo() : null;
	}

	/** The play history of one film (and one of its sets when msid is given). */
	public PlayFilmInfo getPlayFilmByIds(String aid, String msid, int page, int pageSize) {
		PlayFilmParser parser = new PlayFilmParser();
		return fetch(parser, url("/history/list", "aid", aid, "msid", msid, "page", String.valueOf(page),
				"pagesize", String.valueOf(pageSize))) ? parser.getPlayFilmInfo() : null;
	}

	/** Deletes a play history entry; with no aid, the whole history. */
	public BaseInfo getBaseInfoByCode(String aid, String msid, String sid, String babyid) {
		BaseAccountParser parser = new BaseAccountParser();
		return fetch(parser, url("/history/delete", "aid", aid, "msid", msid, "sid", sid, "babyid", babyid))
				? parser.getBaseInfo() : null;
	}

	/** Where an episode was left. */
	public PlayTimeInfo getPlayTime(String mid, String sid, String aid, String msid, String mtype,
			String babyid) {
		PlayTimeParser parser = new PlayTimeParser();
		return fetch(parser, url("/history/playtime", "mid", mid, "sid", sid, "aid", aid, "msid", msid,
				"mtype", mtype, "babyid", babyid)) ? parser.getPlayTimeInfo() : null;
	}

	/** Whether the user may play a film: its product, with order "0" while it is not bought. */
	public PlayCheckInfo checkPlay(String aid, String mclassify, String sid, String msid, String mtype,
			String cpid, String mid) {
		PlayCheckParser parser = new PlayCheckParser();
		return fetch(parser, url("/playcheck", "aid", aid, "mclassify", mclassify, "sid", sid, "msid", msid,
				"mtype", mtype, "cpid", cpid, "mid", mid)) ? parser.getPlayCheckInfo() : null;
	}

	/**
	 * The products of a film (fid) or of a product group (productid). server, uid and oemId are not
	 * used: every request carries the terminal's ids.
	 */
	public ProductSetInfo getProductSet(String server, String appId, String uid, String fid, String epgFid,
			String productid, String oemId) {
		ProductSetInfoParser parser = new ProductSetInfoParser();
		return fetch(parser, url("/product/set", "appid", appId, "fid", fid, "epgfid", epgFid, "pid", productid))
				? parser.getProductSetInfo() : null;
	}

	/** The products of a group; "0" is the top group. */
	public ProductSetInfo getProductSetById(String productId) {
		ProductSetInfoParser parser = new ProductSetInfoParser();
		return fetch(parser, url("/product/set", "pid", productId)) ? parser.getProductSetInfo() : null;
	}

	/** The products the user has bought. */
	public UserProductInfo getUserProduct(int page, int pageSize) {
		UserProductInfoParser parser = new UserProductInfoParser();
		return fetch(parser, url("/product/user", "page", String.valueOf(page), "pagesize",
				String.valueOf(pageSize))) ? parser.getUserProductInfo() : null;
	}

	/** The user's orders. */
	public OrderHistoryInfo getOrderHistory(int page, int pageSize) {
		OrderHistoryParser parser = new OrderHistoryParser();
		return fetch(parser, url("/order/history", "page", String.valueOf(page), "pagesize",
				String.valueOf(pageSize))) ? parser.getOrderHistoryInfo() : null;
	}

	/** A page of the user's cards of one kind. */
	public CardListInfo getCardList(int kqtype, int page, int pageSize) {
		CardListInfoParser parser = new CardListInfoParser();
		return fetch(parser, url("/card/list", "kqtype", String.valueOf(kqtype), "page", String.valueOf(page),
				"pagesize", String.valueOf(pageSize))) ? parser.getCardListInfo() : null;
	}

	/** A page of the user's cards that are still valid (not used, not expired). */
	public CardListInfo getCardListPaged(int page, int pageSize, int type) {
		CardListInfoParser parser = new CardListInfoParser();
		return fetch(parser, url("/card/list", "kqtype", String.valueOf(type), "page", String.valueOf(page),
				"pagesize", String.valueOf(pageSize), "valid", "1")) ? parser.getCardListInfo() : null;
	}

	/** All the user's cards for this app. */
	public CardListInfo getAllCards(String packageName) {
		CardListInfoParser parser = new CardListInfoParser();
		return fetch(parser, url("/card/list", "packagename", packageName)) ? parser.getCardListInfo() : null;
	}

	/** A card by its number. */
	public CardInfo getCardInfo(String cardno) {
		CardInfoParser parser = new CardInfoParser();
		return fetch(parser, url("/card/info", "cardno", cardno)) ? parser.getCardInfo() : null;
	}

	/** Activates a card: status "0" and the product it gave. */
	public AuthInfo getAuthInfo(String cardno, String packageName) {
		AuthInfoParser parser = new AuthInfoParser();
		return fetch(parser, url("/card/activate", "cardno", cardno, "packagename", packageName))
				? parser.getAuthInfo() : null;
	}

	/** Authenticates a terminal and user: status "0" and the user's current product. */
	public AuthInfo authenticate(String server, int authType, String uid, String hid, String oemid, String mac,
			String dtype, String screen, String userId, String appid, String oemVersion, String oemToken,
			String expVersion) {
		AuthInfoParser parser = new AuthInfoParser();
		return fetch(parser, url("/auth", "authtype", String.valueOf(authType), "authuid", uid, "authhid", hid,
				"authoemid", oemid, "mac", mac, "dtype", dtype, "screen", screen, "authuserid", userId, "appid",
				appid, "oemversion", oemVersion, "oemtoken", oemToken, "expversion", expVersion))
				? parser.getAuthInfo() : null;
	}

	/** Whether the user has a gift card to receive. */
	public CheckGiftCardInfo checkGiftCard() {
		CheckGiftCardInfoParser parser = new CheckGiftCardInfoParser();
		return fetch(parser, url("/gift/check")) ? parser.getCheckGiftCardInfo() : null;
	}

	/** Receives the user's gift card. */
	public GiftCardInfo giftCard() {
		GiftCardInfoParser parser = new GiftCardInfoParser();
		return fetch(parser, url("/gift/receive")) ? parser.getGiftCardInfo() : null;
	}

	/** The URL that places an (unpaid) order of a product. */
	public String buildProductOrderUrl(String pid, String ptype, String pname, String price, String appid,
			String appFlowId, String timestamp) {
		return url("/order/product", "pid", pid, "ptype", ptype, "pname", encode(pname), "price", price, "appid", appid,
				"appflowid", appFlowId, "timestamp", timestamp);
	}

	/** The URL that places an (unpaid) order of a single film. */
	public String buildUniPayUrl(String appid, String aid, String mclassify, String sid, String mid, String cpid,
			String title, String pid, String msid, String ptype, String pname, String price, String appFlowId,
			String timestamp) {
		return url("/order/film", "appid", appid, "aid", aid, "mclassify", mclassify, "sid", sid, "mid", mid,
				"cpid", cpid, "title", encode(title), "pid", pid, "msid", msid, "ptype", ptype, "pname", encode(pname), "price",
				price, "appflowid", appFlowId, "timestamp", timestamp);
	}

	/**
	 * The account server's URL for path, with the user, the terminal and the given name/value
	 * pairs (appended as given, like the tree's other request builders); null without a server.
	 */
	private String url(String path, String... pairs) {
		String server = UrlManager.getInstance().getUrl(UrlManager.ACCOUNT_SERVER);
		if (TextUtils.isEmpty(server)) {
			AppLog.debug("AccountManager--->no account server for " + path);
			return null;
		}
		VUser user = VUserManager.getInstance().getUser();
		User terminal = AdRequester.getInstance().getUser();
		StringBuilder sb = new StringBuilder(server).append(path);
		sb.append("?userid=").append(value(user == null ? null : user.getUserid()));
		sb.append("&token=").append(value(VUserManager.getInstance().getToken()));
		sb.append("&apptype=").append(appType);
		sb.append("&oemid=").append(value(terminal == null ? null : terminal.getOemid()));
		sb.append("&uid=").append(value(terminal == null ? null : terminal.getUid()));
		sb.append("&hid=").append(value(terminal == null ? null : terminal.getHid()));
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			sb.append('&').append(pairs[i]).append('=').append(value(pairs[i + 1]));
		}
		return UrlParams.replaceParams(sb.toString());
	}

	/** The order calls get the product and film names as the app shows them: they go into the URL encoded. */
	private static String encode(String text) {
		try {
			return text == null ? null : java.net.URLEncoder.encode(text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String value(String value) {
		return value == null ? "" : value;
	}

	/** Fetches url into parser; false when there is no URL or the request or its reply fails. */
	private static boolean fetch(BaseParser parser, String url) {
		if (url == null) {
			return false;
		}
		try {
			parser.setUrl(url);
			return true;
		} catch (Exception e) {
			AppLog.debug("AccountManager--->" + url + " failed: " + e);
			return false;
		}
	}
}
