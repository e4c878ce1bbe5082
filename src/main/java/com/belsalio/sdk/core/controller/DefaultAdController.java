/*
 * Registers with an ad service and then builds ad request URLs, fetches ad positions and puts them
 * on screen for several fixed slot types. Registration comes either from a given URL or from a
 * loopback query built from an apk id. The parsed AdRegister supplies the URL templates and the
 * registered position ids that the later methods check against. Most other methods quietly return
 * empty, null or nothing until register() has stored a successful AdRegister. The EPG-exit fetch
 * stores its result in adPositions, which open() and the exit dialog's key handler read
 * afterwards. Player, EPG and boot-ad work is handed to helper objects that are created lazily and
 * kept in fields.
 */
package com.belsalio.sdk.core.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.AdSlotIds;
import com.belsalio.sdk.core.base.AdInfo;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.base.interfaces.IAdController;
import com.belsalio.sdk.core.base.interfaces.IAdEpgOperationHandler;
import com.belsalio.sdk.core.base.interfaces.IAdHomeEpgOperationHandler;
import com.belsalio.sdk.core.base.interfaces.IAdPlayer;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerController;
import com.belsalio.sdk.core.base.interfaces.IAdPlayerUIController;
import com.belsalio.sdk.core.base.interfaces.IAdStartupListener;
import com.belsalio.sdk.core.model.AdPosBooterListener;
import com.belsalio.sdk.core.net.http.AdApiCallback;
import com.belsalio.sdk.core.net.http.AdApiClient;
import com.belsalio.sdk.core.net.http.AdRegisterParser;
import com.belsalio.sdk.core.report.ReportSender;
import com.belsalio.sdk.core.util.AdJumper;
import com.belsalio.sdk.core.util.SharedPreferencesManager;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.CommonUtils;
import com.belsalio.sdk.core.view.AdDisplay;
import com.belsalio.sdk.core.view.AdWebView;
import com.belsalio.sdk.core.view.EpgExitView;
import com.belsalio.sdk.core.view.JsWebBridge;
import com.belsalio.sdk.core.view.RecommendedAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 默认的广告控制器实现
 */
public class DefaultAdController implements IAdController {
	/**
	 * 注册解析，解析配置文件获取的对象
	 */
	private AdRegister adRegister;

	//播放器
	private IAdPlayerController playerController = null;

	/**
	 * Built once, on the first call to getEpgOperationHandler, from whatever adRegister held at
	 * that moment; a later register() call does not rebuild it.
	 */
	private IAdEpgOperationHandler epgOperationHandler = null;
	private IAdHomeEpgOperationHandler homeEpgOperationHandler = null;
	/**
	 * Created on the first open() call and reused for every later jump.
	 */
	private AdJumper openReporter = null;

	//全局设置播放器类型
	private String playerType = "0";

	private AdWebView webView;
	/**
	 * 屏幕宽和高
	 */
	private int screenWidth;
	/**
	 * Set from the display metrics in showAd's EPG-exit branch and read later in fetchAdPositions'
	 * callback to size the exit dialog, so they are zero until that branch has run once.
	 */
	private int screenHeight;
	/**广告位结果*/
	List<AdPos> adPositions = null;
	/**
	 * Shared by showApkStartAd and updateApkStartAd, whichever runs first creates it, so both act
	 * on the same instance.
	 */
	private AdPosBooterListener bootAdListener = null;

	/**
	 * (广告位)退出页广告展示
	 *
	 * @param context
	 * @param dialog
	 * @param webView
	 */
	private List<AdPos> fetchAdPositions(final Context context, final AlertDialog dialog,
										 final RelativeLayout mRelative, AdWebView webView, String catcode, String mtype) {
		// Only the adpos, mid, fid, catcode, mtype and version placeholders are filled here; mid
		// and fid are always blanked, and any other placeholder in defaultadinf stays in the URL
		// as written.
		String url = adRegister.defaultadinf.replace("<adpos>", AdSlotIds.epgExitPosId).replace("<mid>", "").replace("<fid>", "")
				.replace("<catcode>", TextUtils.isEmpty(catcode) ? "" : catcode).replace("<mtype>", TextUtils.isEmpty(mtype) ? "" : mtype)
				.replace("<version>", "3.3.0");

		AdLogger.info("onXml() , url = " + url);

		AdApiClient client = new AdApiClient();
		// The method returns adPositions as it stands when it returns; the callback overwrites the
		// field whenever it runs, so the return value may be an earlier result or null.
		client.loadAsync(url, new AdApiCallback<AdInfo>() {
			@Override
			public void onResult(AdInfo adInfo) {
				if (adInfo != null) {
					// Only the first position and its first media item are read below, so a
					// position whose mediaInfoList is empty fails at the next line.
					if (adInfo.adPostions != null && adInfo.adPostions.size() > 0) {
						adPositions = adInfo.adPostions;
						// Empty fields get defaults before Integer.valueOf: mediapos 1, width and
						// height 500, inner media pos 0; for example a width of "" gives 500. A
						// non-numeric value throws NumberFormatException inside the callback.
						int mediapos = Integer.valueOf(TextUtils.isEmpty(adPositions.get(0).mediaInfoList.get(0).getMediapos()) ? "1" : adPositions.get(0).mediaInfoList.get(0).getMediapos());
						final int width = Integer.valueOf(TextUtils.isEmpty(adPositions.get(0).mediaInfoList.get(0).getWidth()) ? "500" : adPositions.get(0).mediaInfoList.get(0).getWidth());
						final int height = Integer.valueOf(TextUtils.isEmpty(adPositions.get(0).mediaInfoList.get(0).getHeight()) ? "500" : adPositions.get(0).mediaInfoList.get(0).getHeight());

						final String innerContent = adPositions.get(0).mediaInfoList.get(0).getInnercontent();
						final String source = adPositions.get(0).mediaInfoList.get(0).getSource();
						// The length field is used as the image count and parsed at the setData
						// call, where an empty value becomes 0.
						final String images = adPositions.get(0).mediaInfoList.get(0).getLength();
						final int imagespos = Integer.valueOf(TextUtils.isEmpty(adPositions.get(0).mediaInfoList.get(0).getInnermediapos()) ? "0" : adPositions.get(0).mediaInfoList.get(0).getInnermediapos());
						final String innersource = adPositions.get(0).mediaInfoList.get(0).getInnersource();
						final String namepos = adPositions.get(0).mediaInfoList.get(0).getInnernamepos();


						// The context must be an Activity or this cast throws; all view work is
						// posted to its UI thread.
						Activity mActivity = (Activity) context;
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final EpgExitView mExitView = new EpgExitView(context, width, height, mediapos, false);
								mExitView.setOnTimerTextListener(new EpgExitView.EpgExitTimerListener() {
									@Override
									public void onTick(int second) {
										AdLogger.debug("AdController , show()#TimerText.getCurrentTime() , second = " + second);
									}

									@Override
									public void onFinish() {
										// When the view's countdown ends the exit dialog is
										// closed.
										dialog.dismiss();
									}

									@Override
									public void onReport() {
										AdLogger.debug("----汇报");
										// Same report call that open() makes for clicks, but with
										// "0" as the first flag instead of "1".
										AdReporter.getInstance().reportMedia(adPositions.get(0).mediaInfoList.get(0), adRegister, "0", "0", adPositions.get(0).id);
									}
								});
								mExitView.setData(innerContent, source, Integer.valueOf(TextUtils.isEmpty(images) ? "0" : images), imagespos, innersource, namepos, adInfo.adPostions.get(0));
								mRelative.addView(mExitView);
								// The view is added to mRelative in every case, but the dialog is
								// shown only when the media has a source.
								if (!TextUtils.isEmpty(source)) {
									dialog.show();
									// The window is sized after show(), using the screen size
									// captured in showAd.
									dialog.getWindow().setLayout(screenWidth, screenHeight);
									dialog.setContentView(mRelative);

								}
							}
						});


					}
				}

			}
		});
		return adPositions;
	}


	@Override
	public List<AdPos> getAdInfos(String rawData) {
		// Parses the given text locally with no request; returns null for empty input, a failed
		// parse or a result without positions.
		AdLogger.debug("AdController , getAdInfos() ,  rawData = " + rawData);

		if (!TextUtils.isEmpty(rawData)) {
			AdApiClient client = new AdApiClient();
			AdInfo info = client.parse(rawData);
			if (info != null && info.adPostions != null) {
				return info.adPostions;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public List<AdPos> getAdInfos(String adposId, String mid, String fid, String catcode, String mtype, String cattype) {
		// The same list object is returned whatever happens to the request; the callback adds to
		// it in place.
		final List<AdPos> results = new ArrayList<>();
		results.clear();

		// Missing registration or a null id gives an empty list, while an id that is not
		// registered gives null at the next check, so callers must handle both.
		if (adRegister == null || adRegister.defaultadinf == null || adposId == null) {
			return results;
		}

		if (!adRegister.isContainPosId(adposId)) {
			AdLogger.error("注册接口无此adposId = " + adposId);
			return null;
		}
		String adpos = "";
		// Prefix lookup, for example "171015" with registered positions "17101501", "17101502" and
		// "18000001" gives "17101501,17101502". Registered ids shorter than six characters are
		// compared whole.
		if (adposId.length() <= 6){ //传入前6位时，取注册接口中前6位相同的所有广告位
			for (AdRegister.Adposinfo adp : adRegister.adposs) {
				if (adposId.equals(adp.pos.length() >= 6 ? adp.pos.subSequence(0,6) : adp.pos)) {
					adpos = TextUtils.isEmpty(adpos) ? adp.pos : adpos + "," + adp.pos;
				}
			}
		}else{
			adpos = adposId;
		}
		adpos = TextUtils.isEmpty(adpos) ? "" : adpos;
		// Null and empty both become "" so the placeholders are cleared rather than filled with
		// "null".
		mid = TextUtils.isEmpty(mid) ? "" : mid;
		fid = TextUtils.isEmpty(fid) ? "" : fid;
		catcode = TextUtils.isEmpty(catcode) ? "" : catcode;
		cattype = TextUtils.isEmpty(cattype) ? "" : cattype;
		mtype = TextUtils.isEmpty(mtype) ? "" : mtype;

		// Only mid, fid, catcode, cattype, mtype, adpos and version are passed; the isv4 argument
		// is ignored there because getAdPutUrl reads the playerType field.
		String url = getAdPutUrl("","","",mid,fid,catcode,cattype,mtype,"","","","","","","","","","","","",adpos,"",
				"3.3.0", playerType,"","","");
		AdLogger.info("AdController , getAdInfos() , url = " + url);

		// Also covers a null URL from getAdPutUrl, so no request is made.
		if (TextUtils.isEmpty(url)) {
			return results;
		}

		AdApiClient client = new AdApiClient();
		client.load(url, new AdApiCallback<AdInfo>() {
			@Override
			public void onResult(AdInfo adInfo) {
				if (adInfo != null && adInfo.adPostions != null && adInfo.adPostions.size() > 0) {
					results.addAll(adInfo.adPostions);
				}
			}
		});


		return results;
	}


	@Override
	public String getAdPutUrl(String oemid, String hid, String uid, String mid, String fid, String catcode,
							  String cattype, String mtype, String width, String height, String fps, String mimeid,
							  String audiorate, String level, String isthird, String ven, String dist, String isfee,
							  String isrt, String areacode, String adpos, String ip, String version, String isv4,
							  String msid, String aid, String epgid) {
		// Without a registration template no URL can be built, so null is returned.
		if (adRegister == null || adRegister.defaultadinf == null || adpos == null) {
			return null;
		}
		String url = "";
		//根据注册接口返回来调用填补未知参数
		for (AdRegister.Report report : adRegister.mReports) {
			if (report.key.equals("OEMID")) {
				oemid = report.value;
			}
			if (report.key.equals("HID")) {
				hid = report.value;
			}
			if (report.key.equals("UID")) {
				uid = report.value;
			}
			if (report.key.equals("MID")) {
				mid = report.value;
			}
			if (report.key.equals("FID")) {
				fid = report.value;
			}
			if (report.key.equals("catcode")) {
				catcode = report.value;
			}
			if (report.key.equals("CATTYPE")) {
				cattype = report.value;
			}
			if (report.key.equals("mtype")) {
				mtype = report.value;
			}
			if (report.key.equals("WIDTH")) {
				width = report.value;
			}
			if (report.key.equals("HEIGHT")) {
				height = report.value;
			}
			if (report.key.equals("FPS")) {
				fps = report.value;
			}
			if (report.key.equals("MIMEID")) {
				mimeid = report.value;
			}
			if (report.key.equals("AUDIORATE")) {
				audiorate = report.value;
			}
			if (report.key.equals("LEVEL")) {
				level = report.value;
			}
			if (report.key.equals("ISTHIRD")) {
				isthird = report.value;
			}
			if (report.key.equals("VEN")) {
				ven = report.value;
			}
			if (report.key.equals("DIST")) {
				dist = report.value;
			}
			if (report.key.equals("ISFEE")) {
				isfee = report.value;
			}
			if (report.key.equals("ISRT")) {
				isrt = report.value;
			}
			if (report.key.equals("AREACODE")) {
				areacode = report.value;
			}
			if (report.key.equals("ADPOS")) {
				adpos = report.value;
			}
			if (report.key.equals("IP")) {
				ip = report.value;
			}
		}

			// Each placeholder gets its value or "" when empty; <isv4> takes the playerType field
			// with "0" as default, for example playerType "2" writes "2" whatever isv4 was passed.
			url = adRegister.defaultadinf.replace("<oemid>", TextUtils.isEmpty(oemid) ? "" : oemid)
					.replace("<hid>", TextUtils.isEmpty(hid) ? "" : hid)
					.replace("<uid>", TextUtils.isEmpty(uid) ? "" : uid)
					.replace("<mid>", TextUtils.isEmpty(mid) ? "" : mid)
					.replace("<fid>", TextUtils.isEmpty(fid) ? "" : fid)
					.replace("<catcode>", TextUtils.isEmpty(catcode) ? "" : catcode)
					.replace("<cattype>", TextUtils.isEmpty(cattype) ? "" : cattype)
					.replace("<mtype>", TextUtils.isEmpty(mtype) ? "" : mtype)
					.replace("<width>", TextUtils.isEmpty(width) ? "" : width)
					.replace("<height>", TextUtils.isEmpty(height) ? "" : height)
					.replace("<fps>", TextUtils.isEmpty(fps) ? "" : fps)
					.replace("<mimeid>", TextUtils.isEmpty(mimeid) ? "" : mimeid)
					.replace("<audiorate>", TextUtils.isEmpty(audiorate) ? "" : audiorate)
					.replace("<level>", TextUtils.isEmpty(level) ? "" : level)
					.replace("<isthird>", TextUtils.isEmpty(isthird) ? "" : isthird)
					.replace("<ven>", TextUtils.isEmpty(ven) ? "" : ven)
					.replace("<dist>", TextUtils.isEmpty(dist) ? "" : dist)
					.replace("<isfee>", TextUtils.isEmpty(isfee) ? "" : isfee)
					.replace("<isrt>", TextUtils.isEmpty(isrt) ? "" : isrt)
					.replace("<areacode>", TextUtils.isEmpty(areacode) ? "" : areacode)
					.replace("<adpos>", TextUtils.isEmpty(adpos) ? "" : adpos)
					.replace("<ip>", TextUtils.isEmpty(ip) ? "" : ip)
					.replace("<version>", TextUtils.isEmpty(version) ? "" : version)
					.replace("<isv4>", TextUtils.isEmpty(playerType) ? "0" : playerType)//播放器类型
					.replace("<msid>", TextUtils.isEmpty(msid) ? "" : msid)
					.replace("<aid>", TextUtils.isEmpty(aid) ? "" : aid)
					.replace("<epgid>", TextUtils.isEmpty(epgid) ? "" : epgid);

		return url;
	}

	@Override
	public AdRegister getAdRegister() {
		return adRegister;
	}

	@Override
	public String getAdVersion() {
		// The same version string is written into the request URLs built in this class.
		return "3.3.0";
	}

	@Override
	public List<MediaInfo> getApkExitAdInfos(String adposid) {
		// The adposid argument is not used; "171015" is always requested, and as a six-character
		// id it expands to every registered position with that prefix.
		AdLogger.error("VAdSDK , getEpgApkExitAdInfos()");
		List<MediaInfo> infos = new ArrayList<>();

		List<AdPos> adPosList = getAdInfos("171015", "", "", "", "", "");
		// Null, rather than an empty list, when the lookup returns null or finds no positions.
		if (adPosList == null || adPosList.size() == 0) {
			infos = null;
		} else {
			infos.clear();

			for (int i = 0; i < adPosList.size(); i++) {
				AdPos ad = adPosList.get(i);
				if (ad != null && ad.mediaInfoList != null && ad.mediaInfoList.size() > 0) {
					infos.addAll(ad.mediaInfoList);

					// Every report URL of every returned media item is sent at once, with flags
					// "0" and "0" and the owning position's id.
					for (MediaInfo media : ad.mediaInfoList) {
						List<String> urls = media.getReportValues();
						for (String u : urls) {
							ReportSender.getInstance().report(adRegister,u,"0","0",ad.id);
						}
					}
				}
			}
		}

		return infos;
	}

	@Override
	public IAdEpgOperationHandler getEpgOperationHandler() {
		if (epgOperationHandler == null) {
			epgOperationHandler = new EpgOperationHandler(adRegister);
		}
		return epgOperationHandler;
	}

	@Override
	public IAdHomeEpgOperationHandler getHomeEpgOperationHandler() {
		if (homeEpgOperationHandler == null) {
			homeEpgOperationHandler = new HomeEpgOperationHandler(adRegister);
		}
		return homeEpgOperationHandler;
	}

	@Override
	public String getPlayerAdUrl(int startupType, String vid, String title, String length, String btid, boolean is4k) {
		String result = "";

		if (adRegister == null) {
			AdLogger.error("please register ad system first!!!");
			return result;
		}

		if (TextUtils.isEmpty(adRegister.adparams)) {
			AdLogger.error("the adparams is null");
			return result;
		}

		if (adRegister.adposs == null || adRegister.adposs.size() == 0) {
			AdLogger.error("no adposid in register");
			return result;
		}

		String adposIdsStr = "";
		for (int i = 0; i < adRegister.adposs.size(); i++) {
			String adposId = adRegister.adposs.get(i).pos;
			// Type 1 picks the first and second player slots, plus the extra slot when is4k; type
			// 2 picks the extended slot; any other type leaves the list empty. Ids come out in
			// registration order, not in the order added here.
			if (startupType == 1) {
				List<String> ids = new ArrayList<>();
				ids.add(AdSlotIds.playerFirstPosId);
				ids.add(AdSlotIds.playerSecondPosId);

				if (is4k) {
					ids.add(AdSlotIds.playerExtraPosId);
				}

				if (ids.contains(adposId)) {
					// Builds a comma list, for example two matches "A" and "B" give "A,B".
					adposIdsStr = TextUtils.isEmpty(adposIdsStr) ? adRegister.adposs.get(i).pos : adposIdsStr + "," + adposId;
				}
			} else if (startupType == 2) {
				if (AdSlotIds.extendedPlayerPosId.equals(adposId)) {
					adposIdsStr = TextUtils.isEmpty(adposIdsStr) ? adRegister.adposs.get(i).pos : adposIdsStr + "," + adposId;
				}
			}
		}

		// Only <adpos> and <version> are replaced; an empty match list leaves <adpos> as "".
		result = adRegister.adparams.replace("<adpos>", adposIdsStr).replace("<version>", "3.3.0");

		AdLogger.debug("getPlayerAdUrl() , adparams = " + result);
		return result;
	}

	@Override
	public String getPlayerAdUrl(int startupType, String... adposIdsList) {
		String result = "";

		// A null varargs array gives an empty list, so type 1 then selects nothing; type 2 ignores
		// the list and uses the extended slot.
		List<String> ids = new ArrayList<>();
		if (adposIdsList != null) {
			for (String id : adposIdsList) {
				ids.add(id);
			}
		}

		if (adRegister == null) {
			AdLogger.error("please register ad system first!!!");
			return result;
		}

		if (TextUtils.isEmpty(adRegister.adparams)) {
			AdLogger.error("the adparams is null");
			return result;
		}

		if (adRegister.adposs == null || adRegister.adposs.size() == 0) {
			AdLogger.error("no adposid in register");
			return result;
		}

		String adposIdsStr = "";
		for (int i = 0; i < adRegister.adposs.size(); i++) {
			String adposId = adRegister.adposs.get(i).pos;
			if (startupType == 1) {
				// Only ids that are both given and registered are kept, in registration order.
				if (ids.contains(adposId)) {
					adposIdsStr = TextUtils.isEmpty(adposIdsStr) ? adRegister.adposs.get(i).pos : adposIdsStr + "," + adposId;
				}
			} else if (startupType == 2) {
				if (AdSlotIds.extendedPlayerPosId.equals(adposId)) {
					adposIdsStr = TextUtils.isEmpty(adposIdsStr) ? adRegister.adposs.get(i).pos : adposIdsStr + "," + adposId;
				}
			}
		}

		result = adRegister.adparams.replace("<adpos>", adposIdsStr).replace("<version>", "3.3.0");

		AdLogger.debug("getPlayerAdUrl() , adparams = " + result);
		return result;
	}

	@Override
	public void initPlayerAd(int playerType, Context context, IAdPlayer adPlayer, IAdPlayerUIController uiController) {
		// The controller type is fixed by the first call; later calls reuse it until
		// releasePlayerAd clears the field, but init runs on every call with the current
		// adRegister.
		if (playerController == null) {
			if (playerType == 2) {
				playerController = new ExtendedPlayerAdController();
			} else {
				playerController = new AdEpgPlayerController();
			}
		}
		playerController.init(context, adPlayer, uiController, adRegister);
	}

	@Override
	public void open(final MediaInfo mediaInfo, Context context, String str) {
		// mediaInfo must be non-null; its skip type selects both the jump and whether a click is
		// reported.
		String skipType = mediaInfo.getSkiptype();
		AdLogger.debug("AdController , open() , skipType = " + skipType);

		if (openReporter == null) {
			openReporter = new AdJumper();
		}

		// The jump happens for every skip type, before and apart from reporting.
		openReporter.jump(DefaultAdController.class.getSimpleName(), context, mediaInfo, skipType);

		if (adRegister != null && adPositions != null && ("1".equals(skipType) || "2".equals(skipType) || "3".equals(skipType))) {
			// A click is reported only for skip types 1 to 3, under the exit ad's position, so only
			// once an exit-ad fetch has filled adPositions.
			AdReporter.getInstance().reportMedia(mediaInfo, adRegister, "1", "0", adPositions.get(0).id);


		}
	}

	/**
	 * 注册接口
	 *
	 * @param str1
	 */
	@Override
	public boolean register(String str1, String playerType) {
		// Delegates with no host override and a null tag.
		return register(str1, playerType, null, null);
	}


	/**
	 * 注册接口
	 *
	 * @param str1
	 */
	@Override
	public boolean register(String str1, String playerType, String host, String urlTag) {
		AdLogger.debug("AdController , register() , apkId = " + str1 + " , playeType = " + playerType);
		// Stored even if registration fails; getAdPutUrl later writes it into <isv4>.
		this.playerType = playerType;

		String url = str1;
		// A string starting with "http" is a full registration URL whose apkpid query parameter
		// seeds the slot ids; anything else is taken as the apk id itself and sent in a loopback
		// query on AdReporter's port, for example "abc" gives a reqinfo body containing
		// "apkpid":"abc".
		if (str1.length() > 4 && "http".equals((str1.subSequence(0, 4)))) {
			//url注册
			Uri uri = Uri.parse(str1);
			String apkId = uri.getQueryParameter("apkpid");
			AdSlotIds.initIds(apkId);
		} else {
			AdSlotIds.initIds(str1);
			String apkid = "\"apkpid\":\"" + str1 + "\",";
			url = "http://127.0.0.1:" + AdReporter.getInstance().getPort()
					+ "/query?reqinfo=<req><data>{\"action\":\"adregister\"," + apkid
					+ "\"version\":\"3.3.0\"}</data></req>";
		}

		AdLogger.info("AdController , register() , url = " + url);

		// Parsing is repeated only while no successful registration exists; once status is "0",
		// later calls reuse the stored AdRegister with no request but still reseed the slot ids
		// and playerType.
		if (adRegister == null || !"0".equals(adRegister.status)){
            AdRegisterParser adRegisterParser = new AdRegisterParser();
            adRegister = adRegisterParser.parse(url);
        }

		boolean result = false;
		if (adRegister != null && "0".equals(adRegister.status)) {
			// The register is serialized before the host rewrite below, so the stored copy keeps
			// the original host.
			SharedPreferencesManager.putString("shared_preferences_set", "ad_register_info",
					CommonUtils.serialize(adRegister));
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(adRegister.defaultadinf)) {
                adRegister.defaultadinf = adRegister.defaultadinf.replaceFirst("\\/\\/[^:|/]+", "//" + host);
            }
            result = true;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void release() {

	}

	@Override
	public void releasePlayerAd() {
		// Clearing the field lets the next initPlayerAd choose the controller type again.
		if (playerController != null) {
			playerController.release();
			playerController = null;
		}
	}

	/**
	 * EPG退出广告
	 *
	 * @param posId
	 */
	@Override
	public void showAd(String posId, final Context context, final ViewGroup container, final String mid, final String fid, final String catcode, final String mtype, final AdDisplay.AdDisplayListener listener) {
		// Nothing is shown, and nothing is reported, unless registration has a template, a first
		// position and the requested posId.
		AdLogger.debug("AdController , showAd() , posId = " + posId);
		/*
		 * 根据广告位展示不同的广告 <br>
		 */
		if (adRegister == null || adRegister.defaultadinf == null || adRegister.adposs == null
				|| adRegister.adposs.size() == 0 || adRegister.adposs.get(0) == null) {
			return;
		}

		if (!adRegister.isContainPosId(posId)) {
			AdLogger.error("posId[" + posId + "]不在注册接口内,无法展示广告");
			return;
		}

		// The context must be an Activity; the network callbacks below post their view work to its
		// UI thread.
		final Activity activity = (Activity) context;

		if (AdSlotIds.reservedPosId.equals(posId)) {
			// 此广告位不做展示
		} else if (AdSlotIds.liveExitPosId.equals(posId)) {
			// 直播退出推荐
			final AdDisplay display = new AdDisplay(context, adRegister);
			AdApiClient client = new AdApiClient();
			// Here null mid and fid become "" but empty values pass through unchanged, with the
			// same effect on the URL.
			String url = adRegister.defaultadinf.replace("<adpos>", AdSlotIds.liveExitPosId).replace("<mid>", mid == null ? "" : mid)
					.replace("<fid>", fid == null ? "" : fid).replace("<catcode>", TextUtils.isEmpty(catcode) ? "" : catcode).replace("<mtype>", TextUtils.isEmpty(mtype) ? "" : mtype)
					.replace("<version>", "3.3.0");

			AdLogger.debug("ad_epg_z_exit[直播退出推荐] , url = " + url);

			client.loadAsync(url, new AdApiCallback<AdInfo>() {
				@Override
				public void onResult(AdInfo adInfo) {
					if (adInfo != null) {
						// The display is bound and added only when a response arrives, on the UI
						// thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								display.bind(adInfo, listener);
								container.addView(display);
							}
						});
					}
				}
			});
		} else if (AdSlotIds.epgExitPosId.equals(posId)) {
			// The dialog is created now but only shown by fetchAdPositions' callback, and only
			// when the media has a source.
			final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();

			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			RelativeLayout mRelative = new RelativeLayout(context);
			// Full-screen size from the metrics just read; the same values later size the dialog
			// window.
			LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(screenWidth, screenHeight);
			mRelative.setLayoutParams(rllp);
			mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean isEvented = false;
					switch (keyCode) {
						// The D-pad centre key closes the exit dialog and opens a second
						// full-screen dialog whose web view loads the first media item's URL; the
						// media is reported with the same flags as the countdown report.
						case KeyEvent.KEYCODE_DPAD_CENTER:
							isEvented = true;
							final AlertDialog dialog2 = new AlertDialog.Builder(context, 5).create();
							// Window layout is set before show() so the second dialog fills the
							// screen.
							dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							dialog.dismiss();
							dialog2.show();
							AdReporter.getInstance().reportMedia(adPositions.get(0).mediaInfoList.get(0), adRegister, "0", "0", adPositions.get(0).id);
							LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

							AdWebView adWebView = new AdWebView(context, llp);
							LinearLayout ll = new LinearLayout(context);
							ll.setBackgroundColor(0xffffffff);
							LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
							ll.setLayoutParams(llp2);
							ll.addView(adWebView);
							// When the page signals exit through the bridge, the second dialog is
							// cancelled.
							adWebView.setJsExitListener(new JsWebBridge.JsExitListener() {
								@Override
								public void onExit() {
									dialog2.cancel();
								}
							});
							dialog2.setContentView(ll);
							if (adPositions != null) {
								String url = adPositions.get(0).mediaInfoList.get(0).getUrl();
								adWebView.loadUrl(url);
							}
							adWebView.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
					// Only the centre key is consumed; other keys, such as back, keep the dialog's
					// default handling.
					return isEvented;
				}
			});
			if (adRegister != null) {
				fetchAdPositions(context, mAlertDialog, mRelative, webView, catcode, mtype);
			}
		} else if ("13161810".equals(posId)) {
			// 推荐位，四个广告位分别请求后填充到同一个视图
			final RecommendedAdView recommendView = new RecommendedAdView(context, adRegister);
			// Each response puts its first position into the view's map under its own id and
			// reapplies the whole map, so the view updates as responses arrive in any order.
			for (final String pos : new String[]{"13161810", "13161811", "13161812", "13161813"}) {
				String url = adRegister.defaultadinf.replace("<adpos>", pos).replace("<mid>", mid != null ? mid : "")
						.replace("<fid>", fid != null ? fid : "")
						.replace("<catcode>", TextUtils.isEmpty(catcode) ? "" : catcode)
						.replace("<mtype>", TextUtils.isEmpty(mtype) ? "" : mtype).replace("<version>", "3.3.0");
				new AdApiClient().loadAsync(url, new AdApiCallback<AdInfo>() {
					@Override
					public void onResult(AdInfo adInfo) {
						if (adInfo != null && adInfo.adPostions != null && adInfo.adPostions.size() > 0) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									HashMap hashMap = recommendView.getHashMap();
									hashMap.put(pos, adInfo.adPostions.get(0));
									recommendView.setData(hashMap);
								}
							});
						}
					}
				});
			}
			// The view is added at once, before any response has filled it.
			container.addView(recommendView);
		}
	}




	@Override
	public boolean showApkStartAd(ViewGroup container, IAdStartupListener listener, boolean isPlay) {
		// The result comes from the shared listener's show call, with the container, callback and
		// play flag passed through unchanged.
		if (bootAdListener == null) {
			bootAdListener = new AdPosBooterListener();
		}
		return bootAdListener.show(container, listener, isPlay);
	}

	@Override
	public void updateApkStartAd(Context context) {
		// The listener is created even when the method then returns early for lack of
		// registration.
		if (bootAdListener == null) {
			bootAdListener = new AdPosBooterListener();
		}

		if (adRegister == null) {
			return;
		}

		// bootPosId comes from the slot ids seeded during register().
		bootAdListener.updateApkBootAd(context, adRegister, AdSlotIds.bootPosId);
	}
}
