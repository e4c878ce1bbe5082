/*
 * Declares the SDK's client-facing contract. Callers pass plain strings and ints and read results
 * back through the returned beans such as AuthInfo, BaseInfo, CardListInfo, PlayFilmInfo and
 * VUserResult. Setup goes through initialize, which takes an Android Context, an SDKListener and
 * two strings. The interface itself holds no state, so whatever order the methods need is set by
 * the implementation.
 */
package com.vo.sdk.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.cylalor.tv.common.playauth.User;
import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.vuser.VUserResult;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.vo.sdk.bean.UniPayResult;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;
import com.mirono.epg.corelib.model.account.bean.AuthInfo;
import com.mirono.epg.corelib.model.account.bean.CardInfo;
import com.mirono.epg.corelib.model.account.bean.CardListInfo;
import com.mirono.epg.corelib.model.account.bean.OrderHistoryInfo;
import com.mirono.epg.corelib.model.account.bean.PlayCheckInfo;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.ProductSetInfo;
import com.mirono.epg.corelib.model.account.bean.UserProductInfo;

/**
 * SDK entry points for payment, authentication, account, card and order queries, playback checks,
 * users, startup ads and upgrades. Most calls return a result bean. Only initialize, registerListener,
 * showStartupAd, checkUpgrade and downloadUpdate take listeners or callbacks.
 */
public interface SDKApi {

	/**
	 * Takes four strings and returns a UniPayResult directly, with no callback.
	 */
	public UniPayResult uniPay(String mediaId, String timeStamp, String ext,
			String signType);
	
	/**
	 * Returns the same type as uniPay. It keeps mediaId, timeStamp, ext and signType and adds
	 * filmIdType plus the play, enter, smil, stream, area and episode identifiers.
	 */
	public UniPayResult uniPayWithDetails(String mediaId, String filmIdType, String
			timeStamp, String ext, String signType, String playId,
			String enterId, String smilId, String stream, String area,
			String episodeId);

	/**
	 * Returns an AuthInfo bean; optype is the only int among its thirteen parameters.
	 */
	public AuthInfo authenticate(String enterId, int optype, String orderId,
			String payBackUrl, String playback_url, String payExt,
			String source, String price, String timeStamp, String signType,
			String mediaId, String filmIdType, String ext);

	/**
	 * Also returns an AuthInfo, but takes only an enter id and a token instead of authenticate's
	 * full argument list.
	 */
	public AuthInfo getAuthInfo(String enterid, String token);

	/**
	 * Its signature matches getCardListPaged exactly, and both return CardListInfo; getAllCards
	 * returns the same type with no paging arguments.
	 */
	public CardListInfo getCardList(int pageNo, int pageSize, int cardStatus);

	public OrderHistoryInfo getOrderHistory(int pageNo, int pageSize);

	/**
	 * getBaseInfoDetailed takes these same eight strings in the same order, followed by uik,
	 * mobile, nickName and isVip.
	 */
	public BaseInfo getBaseInfo(String token, String channelId, String userId,
			String extData, String enterInfo, String cardId, String sourceNO,
			String bufferImgVer);

	public BaseInfo getBaseInfoDetailed(String token, String channelId,
			String userId, String extData, String enterInfo, String cardId,
			String sourceNO, String bufferImgVer, String uik, String mobile,
			String nickName, String isVip);

	/**
	 * Unlike getBaseInfo, it takes hashed token and sec values instead of a plain token;
	 * getBaseInfoFull starts with the same three leading arguments.
	 */
	public BaseInfo getBaseInfoByCode(String tokenHashed, String secHashed,
			String proList, String enterInfo);

	/**
	 * Shortest BaseInfo variant: the first four arguments of getBaseInfo, in the same order.
	 */
	public BaseInfo queryBaseInfo(String token, String channelId, String userId, String extData);
	
	public BaseInfo getBaseInfoFull(String tokenHashed, String secHashed,
			String proList, String sourceNO, String mbmId, String mbmName,
			String offline);

	/**
	 * checkPlay and getPlayTime share cardId, ext, proId, filmId, episodeId and hopDesc; only
	 * checkPlay also takes sourceNo.
	 */
	public PlayCheckInfo checkPlay(String cardId, String ext, String proId,
			String filmId, String episodeId, String sourceNo, String hopDesc);

	public PlayFilmInfo getPlayFilm(String proId, int filmType,
			int durationOrBitRate, String fileNo);
	
	public PlayFilmInfo getPlayFilmByIds(String mBoxSn, String hopDesc,
			int playType, int position, String epgId);
	
	public PlayTimeInfo getPlayTime(String cardId, String ext, String proId,
			String filmId, String episodeId, String hopDesc);

	public ErrorInfo getErrorInfo(String event, String type, String info);

	/**
	 * Returns void, so the caller gets no result for the key and its four value slots.
	 */
	public void recordEvent(String key, String valueOne, String valueTwo,
			String valueThree, String valueForth);

	public void setAccount(String info);
	
	/**
	 * The listener's onInitCompleted(isSuccess, info) carries the only success report, because
	 * this method returns void.
	 */
	public void initialize(Context context, SDKListener info, String uikhashed, String client);
	
	public void registerListener(SDKListener listener);
	
	public boolean isInitialized();
	
	/**
	 * A VUserResult comes from three places: from a Context, from a hashed uik string like the one
	 * initialize takes, or with no argument from getUserResult.
	 */
	public VUserResult loadUser(Context context);
	
	public VUserResult loadUserByToken(String uikhashed);
	
	public VUserResult getUserResult();
	
	public User getUser();

	public CardListInfo getCardListPaged(int pageNo, int pageSize, int cardStatus);

	public ProductSetInfo getProductSet(String hopDesc, String badwidth,
			String typeBy, String fileId, String filmId, String episId,
			String type);

	public CardListInfo getAllCards();

	public CardInfo getCardInfo(String cardId);

	public UserProductInfo getUserProduct(int pageNo, int pageSize);

	public ProductSetInfo getProductSetById(String productId);

	/**
	 * Takes a ViewGroup parent and an IAdStartupListener, and also returns a boolean directly.
	 */
	public boolean showStartupAd(ViewGroup viewParent, IAdStartupListener callBack);
	
	/**
	 * Returns void, so the check's outcome comes only through UpgradeVersionCheckCallBack.
	 * downloadUpdate is likewise void and reports through a FileDownLoaderListener.
	 */
	public void checkUpgrade(Context context, String userTokenString,
			String packageName, UpgradeVersionCheckCallBack callBack);

	public void downloadUpdate(String downFileUrl, String installPackageName,
			UpdateInfo updateInfo, FileDownLoaderListener callBack);

	public String getConfig(String key);

	public String getSdkVersion();
}
