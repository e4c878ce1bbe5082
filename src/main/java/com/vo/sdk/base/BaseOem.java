/*
 * Default IOem behaviour that the OEM variants extend. initApp starts the report, ad and
 * local-storage singletons and installs the level listener. The auth, proxy, user, entry-URL,
 * start-ad and upgrade calls hand off to AuthManager, VAdSDK, Upgrade and the Config-backed
 * ConfigAuth and ConfigProxy. Most account, order, playback, collection and history methods here
 * return null or false, or do nothing, so a variant that needs them overrides them and callers
 * must expect null.
 */
package com.vo.sdk.base;

import android.content.Context;
import android.view.ViewGroup;

import com.cylalor.tv.common.ap.AuthManager;
import com.cylalor.tv.common.ap.IAuth;
import com.cylalor.tv.common.ap.IProxy;
import com.cylalor.tv.common.ap.LevelManager;
import com.cylalor.tv.common.ap.User;
import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.utils.LocalManager;
import com.cylalor.tv.common.utils.LogUtil;
import com.belsalio.sdk.core.VAdSDK;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.vo.sdk.Config;
import com.vo.sdk.interfaces.IOem;
import com.vo.sdk.selnolix.UserInfo;
import com.vo.sdk.upgrade.Upgrade;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.AppUpgradeAuxiliaryer;
import com.mirono.epg.corelib.model.account.bean.CheckGiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.ConsumeListInfo;
import com.mirono.epg.corelib.model.account.bean.FilmPrice;
import com.mirono.epg.corelib.model.account.bean.GetOrderResult;
import com.mirono.epg.corelib.model.account.bean.GiftCardInfo;
import com.mirono.epg.corelib.model.account.bean.OrderListInfo;
import com.mirono.epg.corelib.model.account.bean.OrderResult;
import com.mirono.epg.corelib.model.account.bean.PlayFilmInfo;
import com.mirono.epg.corelib.model.account.bean.PlayInfo;
import com.mirono.epg.corelib.model.account.bean.PlayTimeInfo;
import com.mirono.epg.corelib.model.account.bean.Product;
import com.mirono.epg.corelib.model.account.bean.ProductListInfo;
import com.mirono.epg.corelib.model.account.bean.RechargeListInfo;
import com.mirono.epg.corelib.model.account.bean.RechargeResult;
import com.mirono.epg.corelib.model.error.ErrorInfo;
import com.mirono.statistics.report.ReportManager;

import java.util.List;

/*
 * epg功能接口实现
 */
public abstract class BaseOem implements IOem
{

	protected static final int INIT_SDK_SYNC = 1;// 同步初始化
	protected static final int INIT_SDK_ASYNC = 2;// 异步初始化

	/**
	 * Overrides are expected to call super (StandardAd does so after setting up AuthManager).
	 * LocalManager gets its context here, and StandardAd's doInit later reads and writes the
	 * stored SDK version through it, so initApp belongs before any init call.
	 */
	@Override
	public void initApp(Context context)
	{
		LogUtil.d("StandardAd--->initApp");
		ReportManager.getInstance().init(context);
		VAdSDK.getInstance().init(context, false);
		LocalManager.GetInstance().init(context);
		initLevel();
	}

	protected void initLevel()
	{
		// The listener pins the level: each getLevel call first sets LEVEL_NORMAL and then reads
		// it back, so a level set elsewhere is overwritten whenever the listener is asked.
		LevelManager.GetInstance().setLevelManagerListener(
				new LevelManager.LevelManagerListener()
				{
					@Override
					public LevelManager.Level getLevel()
					{
						LevelManager.GetInstance().setCurrentLevel(
								LevelManager.Level.LEVEL_NORMAL);
						return LevelManager.GetInstance().getCurrentLevel();
					}

					@Override
					public boolean getSupport3D()
					{
						return true;
					}

					@Override
					public String getInterfaceVersionCode()
					{
						// Read at each call, so this is "" when interfaceVersion is missing from
						// mirono.properties and null if Config.init has not run.
						return Config.GetInstance().getINTERFACE_VERSION();
					}
				});
	}

	@Override
	public IAuth getAuth()
	{
		// A new ConfigAuth on each call; StandardAd passes one to AuthManager.init.
		return new ConfigAuth();
	}

	@Override
	public IProxy getProxy()
	{
		// A new ConfigProxy on each call; it consults Config at every lookup, so a value changed
		// in Config later is still seen.
		return new ConfigProxy();
	}

	@Override
	public User getUser()
	{
		// User and portal URL come straight from AuthManager with nothing cached here.
		return AuthManager.GetInstance().getUser();
	}

	@Override
	public String getEntryUrl()
	{
		return AuthManager.GetInstance().getPortalUrl();
	}

	@Override
	public boolean showApkStartAd(ViewGroup parent,
			IAdStartupListener listener)
	{
		LogUtil.d("BaseOem--->showApkStartAd");
		// Returns the ad SDK's answer unchanged; StandardAd only asks the SDK to update the start
		// ad after a successful register.
		return VAdSDK.getInstance().showApkStartAd(parent, listener);
	}

	@Override
	public void checkVersion(Context context, String versionCode,
			String appid,
			AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack callBack)
	{
		// Both upgrade calls pass their arguments unchanged to the shared Upgrade instance.
		Upgrade.GetInstance().checkVersion(context, versionCode, appid,
				callBack);
	}

	@Override
	public void startDownload(String filePath, String fileName,
			UpdateInfo updateInfo, FileDownLoaderListener l)
	{
		Upgrade.GetInstance().startDownload(filePath, fileName, updateInfo,
				l);
	}

	@Override
	public PlayInfo getPlayInfo(String aid, String mclassify, String sid,
			String msid, String mtype, String cpid, String mid)
	{
		// Playback lookups return null by default; a variant that plays content must override
		// them.
		return null;
	}

	@Override
	public String getPlayUrl(String mid, String sid, String fid,
			String pid, String playtype, String downUrl)
	{
		return null;
	}

	@Override
	public UserOrderInfo getUserOrderInfo(int page, int pageSize)
	{
		// Account, order, consumption and recharge queries default to null, and resetUser reports
		// false.
		return null;
	}

	@Override
	public OrderListInfo getUserOrderList(String groupid)
	{
		return null;
	}

	@Override
	public ConsumeListInfo getConsumeListInfo(int page, int pageSize)
	{
		return null;
	}

	@Override
	public RechargeResult recharge(String cardNo)
	{
		return null;
	}

	@Override
	public RechargeListInfo getRechargeListInfo(int page, int pageSize)
	{
		return null;
	}

	@Override
	public boolean resetUser()
	{
		return false;
	}

	@Override
	public PlayUrlAdInfo getPlayUrlAndAd(String mid, String sid,
			String fid, String pid, String playtype, String downUrl,
			String mtype, String appid)
	{
		return null;
	}

	@Override
	public void reportAdInfo(String reportvalue, int uv, String type,
			String reportUrl, String posid)
	{
		// Ad reports are only written to the debug log here; nothing is sent anywhere.
		LogUtil.d("BaseOem--->reportAdInfo--->reportvalue--->" + reportvalue);
		LogUtil.d("BaseOem--->reportAdInfo--->uv--->" + uv);
		LogUtil.d("BaseOem--->reportAdInfo--->type--->" + type);
		LogUtil.d("BaseOem--->reportAdInfo--->reportUrl--->" + reportUrl);
		LogUtil.d("BaseOem--->reportAdInfo--->posid--->" + posid);
	}

	@Override
	public String getAppid()
	{
		// Read from Config on each call, so it is "" when appid is absent and null before
		// Config.init.
		return Config.GetInstance().getAppId();
	}

	@Override
	public OrderListInfo getUserOrderList(int page, int pageSize)
	{
		return null;
	}

	@Override
	public ProductListInfo getUserProductList()
	{
		return null;
	}

	@Override
	public String getProductQRImageUrl(String price, String title,
			String pid, String ptype)
	{
		return null;
	}

	@Override
	public OrderResult order(Product product)
	{
		return null;
	}

	@Override
	public String getRechargeQRImageUrl(String price)
	{
		return null;
	}

	@Override
	public List<FilmPrice> getFilmListPrice(List<FilmPrice> prices)
	{
		return null;
	}

	@Override
	public String getLivePlayUrl(String channelCode, String channelName)
	{
		return null;
	}

	@Override
	public String getPlayUrl(String mid, String sid)
	{
		return null;
	}

	@Override
	public UserInfo getThirdlogin(String packagename, String thirdId)
	{
		return null;
	}

	@Override
	public GetOrderResult createFilmOrderNo(String price, String aid,
			String msid, String mid, String mclassify, String sid,
			String title, String pid, String ptype, String cpid)
	{
		return null;
	}

	@Override
	public GetOrderResult createPorductOrderNo(String price, String pid,
			String ptype)
	{
		return null;
	}

	@Override
	public PlayFilmInfo getCollectFilmList(String userid, int page,
			int pagesize, String babyid)
	{
		// Collection and play-history operations all default to null, so callers must check before
		// reading a result.
		return null;
	}

	@Override
	public BaseInfo collectPlayFilmState(String aid, String userid, String mstype,
			String mtype, String title, String imgurl, String babyid)
	{
		return null;
	}

	@Override
	public BaseInfo collectPlayFilm(String aid, String userid, String mstype,
			String mtype, String title, String imgurl, String babyid)
	{
		return null;
	}

	@Override
	public BaseInfo deleteCollectFilmInfo(String userid, String aid,
			String mstype, String babyid)
	{
		return null;
	}

	@Override
	public PlayFilmInfo getPlayHistory(String userid, String aid, int page,
			int pagesize, String babyid)
	{
		return null;
	}

	@Override
	public BaseInfo UpdatePlayHistoryInfo(String mid, String sid,
			String userid, String aid, String msid, String mstype,
			String mtype, String title, String Imgurl, String totaltime,
			String playtime, String babyid)
	{
		return null;
	}

	@Override
	public PlayTimeInfo getPlayTime(String mid, String sid, String aid,
			String msid, String userid, String mtype, String babyid)
	{
		return null;
	}

	@Override
	public BaseInfo deletePlayHistory(String userid, String aid,
			String msid, String sid, String babyid)
	{
		return null;
	}

	/**
	 * Empty hooks: the IMEI and action reports are dropped unless a variant overrides them.
	 */
	@Override
	public void setIMEI(String imei)
	{

	}

	@Override
	public void sendActionReport(String pagetype, String moduletype,
			String position, String focusid, String action)
	{

	}

	@Override
	public ErrorInfo getErrorInfo(String codeApk, String status,
			String resultDec)
	{
		// Error descriptions and URL lookups default to null whatever key or code is passed.
		return null;
	}

	@Override
	public String getUrl(String urlKey)
	{
		return null;
	}

	@Override
	public CheckGiftCardInfo checkGiftCard()
	{
		return null;
	}

	@Override
	public GiftCardInfo giftCard()
	{
		return null;
	}
	@Override
	public List<MediaInfo> getEpgApkExitAdInfos() {
		// No exit ads by default: the list is null rather than empty, and dealEpgExitAd ignores
		// its input.
		return null;
	}
	@Override
	public void dealEpgExitAd(Context context, MediaInfo mediaInfo) {

	}
}
