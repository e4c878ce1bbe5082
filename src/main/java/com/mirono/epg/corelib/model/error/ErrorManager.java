/*
 * Turns error-code strings into ErrorInfo objects that carry a user-facing message, the code and a
 * contact value, taking message text from a built-in table or from a remote error-code service.
 * One eagerly created instance fills the local code-to-message table in its constructor, and
 * addErrorMap can merge further entries into it later. init stores the contact values and starts
 * the remote service. Its result decides whether getErrorMsg asks ErrorCodeQuerySer first or
 * answers from the local table alone, so every call made before a successful init gets local-only
 * messages.
 */
package com.mirono.epg.corelib.model.error;

import android.text.TextUtils;

import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.error.code.container.BaseConfig;
import com.mirono.error.code.log.ILog;
import com.mirono.error.code.main.StartService;
import com.mirono.error.code.pojo.ErrorCodeOemPojo;
import com.mirono.error.code.ser.ErrorCodeQuerySer;

import java.util.HashMap;
import java.util.Map;

/**
 * Eager singleton with no synchronization, so the HashMap, the started flag and the contact fields
 * are mutable state shared by every caller of GetInstance.
 */
public class ErrorManager {

	/**
	 * Created during class initialization, so the constructor's table is already filled before any
	 * GetInstance call can return.
	 */
	private static ErrorManager instance = new ErrorManager();

	/**
	 * Keyed by the ten-character code strings below, with message text as values; a lookup of a
	 * code that was never registered returns null.
	 */
	private Map<String, String> error_map = new HashMap<String, String>();
	/**
	 * Written only by init; while false, getErrorMsg never calls ErrorCodeQuerySer and builds
	 * every result from error_map.
	 */
	private boolean isStarted = false;

	/**
	 * Codes that callers pass as local_code to getErrorMsg; the constructor registers a message
	 * under each of these values.
	 */
	public static final String ERROR_NET_FAIL = "0101200001";
	public static final String ERROR_GET_CHANNEL_NULL = "0101200002";
	public static final String ERROR_GET_CHANNEL = "0101200003";
	public static final String ERROR_GET_RECOMMEND1_NULL = "0101200004";
	public static final String ERROR_GET_RECOMMEND1 = "0101200005";
	public static final String ERROR_GET_RECOMMEND2_NULL = "0101200006";
	public static final String ERROR_GET_RECOMMEND2 = "0101200007";
	public static final String ERROR_GET_PROGRAMA_NULL = "0101200008";
	public static final String ERROR_GET_PROGRAMA = "0101200009";
	public static final String ERROR_GET_MOVIES_NULL = "0101200010";
	public static final String ERROR_GET_MOVIES = "0101200011";
	public static final String ERROR_GET_TOPIC_NULL = "0101200012";
	public static final String ERROR_GET_TOPIC = "0102100013";
	public static final String ERROR_GET_TOPIC_MOVIES_NULL = "0101200014";
	public static final String ERROR_GET_TOPIC_MOVIES = "0101200015";
	public static final String ERROR_GET_DETAIL_NULL = "0101200016";
	public static final String ERROR_GET_DETAIL = "0101200017";

	public static final String ERROR_GET_DETAIL_RECOMMEND_NULL = "0101200018";
	public static final String ERROR_GET_DETAIL_RECOMMEND = "0101200019";
	public static final String ERROR_GET_RANK_MOVIES_NULL = "0101200020";
	public static final String ERROR_GET_RANK_MOVIES = "0101200021";
	public static final String ERROR_GET_RANK_DSJ_NULL = "0101200022";
	public static final String ERROR_GET_RANK_DSJ = "0101200023";
	public static final String ERROR_GET_MTYPES_NULL = "0101200024";
	public static final String ERROR_GET_MTYPES = "0101200025";
	public static final String ERROR_GET_SEARCH_NULL = "0101200026";
	public static final String ERROR_GET_SEARCH = "0101200027";
	public static final String ERROR_GET_AREA_NULL = "0101200028";
	public static final String ERROR_GET_AREA = "0101200029";
	public static final String ERROR_GET_FIND_NULL = "0101200030";
	public static final String ERROR_GET_FIND = "0101200031";
	public static final String ERROR_GET_CONTENT_NULL = "0101200032";
	public static final String ERROR_GET_CONTENT = "0101200033";
	public static final String ERROR_GET_PLAYCHECK_NULL = "0101200034";
	public static final String ERROR_GET_PLAYCHECK = "0101200035";
	public static final String ERROR_GET_USER_INFO_NULL = "0101200036";
	public static final String ERROR_GET_USER_INFO = "0101200037";
	public static final String ERROR_GET_ORDERLIST_NULL = "0101200038";
	public static final String ERROR_GET_ORDERLIST = "0101200039";
	public static final String ERROR_GET_PRODUCTS_NULL = "0101200040";
	public static final String ERROR_GET_PRODUCTS = "0101200041";
	public static final String ERROR_GET_ORDERRESULT_NULL = "0101200044";
	public static final String ERROR_GET_ORDERRESULT = "0101200045";
	public static final String ERROR_GET_RECHARGLIST_NULL = "0101200046";
	public static final String ERROR_GET_RECHARGLIST = "0101200047";
	public static final String ERROR_GET_RECHARGRESULT_NULL = "0101200048";
	public static final String ERROR_GET_RECHARGRESULT = "0101200049";
	public static final String ERROR_GET_CIBN_NULL = "0101200050";
	public static final String ERROR_GET_CIBN = "0101200051";
	public static final String ERROR_GET_COLLECTFILMLIST_NULL = "0101200052";
	public static final String ERROR_GET_COLLECTFILMLIST = "0101200053";
	public static final String ERROR_GET_COLLECTPLAYFILMSTATE_NULL = "0101200054";
	public static final String ERROR_GET_COLLECTPLAYFILMSTATE = "0101200055";
	public static final String ERROR_GET_COLLECTPLAYFILM_NULL = "0101200056";
	public static final String ERROR_GET_COLLECTPLAYFILM = "0101200057";
	public static final String ERROR_GET_DELETECOLLECTFILMINFO_NULL = "0101200058";
	public static final String ERROR_GET_DELETECOLLECTFILMINFO = "0101200059";
	public static final String ERROR_GET_PLAYHISTORY_NULL = "0101200060";
	public static final String ERROR_GET_PLAYHISTORY = "0101200061";
	public static final String ERROR_GET_PLAYTIME_NULL = "0101200062";
	public static final String ERROR_GET_PLAYTIME = "0101200063";
	public static final String ERROR_GET_UPDATEPLAYTIME_NULL = "0101200064";
	public static final String ERROR_GET_UPDATEPLAYTIME = "0101200065";
	public static final String ERROR_GET_DELETEPLAYTIME_NULL = "0101200066";
	public static final String ERROR_GET_DELETEPLAYTIME = "0101200067";
	public static final String ERROR_GET_CREATEFILMORDERNO_NULL = "0101200068";
	public static final String ERROR_GET_CREATEFILMORDERNO = "0101200069";
	public static final String ERROR_GET_CREATEPORDUCTORDERNO_NULL = "0101200070";
	public static final String ERROR_GET_CREATEPORDUCTORDERNO = "0101200071";
	public static final String ERROR_START_AUTH = "0191100001";
	public static final String ERROR_GET_USER_NULL = "0191100002";
	public static final String ERROR_GET_USER = "0191100003";
	public static final String ERROR_URLLIST_NULL = "0191100004";
	public static final String ERROR_URLLIST = "0191100005";
	public static final String ERROR_GET_PLAYURL_NULL = "0191100007";
	public static final String ERROR_GET_PLAYURL = "0191100008";
	public static final String ERROR_START_PROXY = "0191100009";
	public static final String ERROR_UPGRADE_CHECK = "0192100001";
	public static final String ERROR_UPGRADE_DOWNLOAD = "0192100002";
	public static final String ERROR_PLAYER = "0194100001";
	public static final String ERROR_PLAYER_TIMEOUT = "0194100002";
	public static final String ERROR_PLAYER_PROXY = "0194100003";
	/**
	 * Default contact value returned by getQq and copied into every ErrorInfo, until init supplies
	 * a non-empty replacement.
	 */
	private String qq = "100000000";
	/**
	 * Default second contact value, replaced by init under the same rule; only getWeixin exposes
	 * it, and getErrorMsg does not use it.
	 */
	private String weixin = "http://weixin.qq.com/r/EXAMPLE_PLACEHOLDER";

	public String getQq() {
		return qq;
	}

	public String getWeixin() {
		return weixin;
	}

	/**
	 * Always returns the same eagerly built instance; there is no lazy creation or null check.
	 */
	public static ErrorManager GetInstance() {
		return instance;
	}

	/**
	 * Private so that only the static instance exists; it loads the built-in message for every
	 * code constant before any caller can see the object.
	 */
	private ErrorManager() {
		error_map.put("0101200001", "网络不通，请检查网络。");
		// channel 2
		error_map.put("0101200002", "频道列表获取失败，请稍后重试。");
		error_map.put("0101200003", "频道列表获取失败，请稍后重试。");
		// recommend 4
		error_map.put("0101200004", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200005", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200006", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200007", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200006", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200007", "影片列表获取失败，请稍后重试。");
		// programa 8,9
		error_map.put("0101200008", "栏目列表获取失败，请重试。");
		error_map.put("0101200009", "栏目列表获取失败，请重试。");
		// movies 10,11
		error_map.put("0101200010", "影片列表获取失败，请稍后重试。");
		error_map.put("0101200011", "影片列表获取失败，请稍后重试。");
		// topic 12
		error_map.put("0101200012", "出错啦，请重启应用。");
		error_map.put("0102100013", "出错啦，请重启应用。");
		// topic movies 14
		error_map.put("0101200014", "服务器繁忙，请稍后重试。");
		error_map.put("0101200015", "服务器繁忙，请稍后重试。");
		// detail 16
		error_map.put("0101200016", "获取影片详情，连接服务器异常。");
		error_map.put("0101200017", "获取影片详情，连接服务器异常。");
		error_map.put("0101200016", "获取影片详情，连接服务器异常。");
		error_map.put("0101200017", "获取影片详情，连接服务器异常。");
		// detail recommend 18
		error_map.put("0101200018", "影片推荐未能显示，请重启应用。");
		error_map.put("0101200019", "影片推荐未能显示，请重启应用。");
		// rank movies 20
		error_map.put("0101200020", "排行榜获取失败，请稍后重试。");
		error_map.put("0101200021", "排行榜获取失败，请稍后重试。");
		// rank dsj 22
		error_map.put("0101200022", "排行榜获取失败，请稍后重试。");
		error_map.put("0101200023", "排行榜获取失败，请稍后重试。");
		// mtypes 24
		error_map.put("0101200024", "影片类型获取失败，请稍后重试。");
		error_map.put("0101200025", "影片类型获取失败，请稍后重试。");
		// search 26
		error_map.put("0101200026", "搜索结果暂时未能呈现，请重试。");
		error_map.put("0101200027", "搜索结果暂时未能呈现，请重试。");
		// area 28
		error_map.put("0101200028", "该功能出错了，请先选择其他影片观看。");
		error_map.put("0101200029", "该功能出错了，请先选择其他影片观看。");
		// find 30
		error_map.put("0101200030", "结果未能显示，请先选择其他影片观看。");
		error_map.put("0101200031", "结果未能显示，请先选择其他影片观看。");
		// content 32
		error_map.put("0101200032", "加载错误，请稍后重试。");
		error_map.put("0101200033", "加载错误，请稍后重试。");
		// playcheck 34
		error_map.put("0101200034", "播放查询故障，请稍后重试。");
		error_map.put("0101200035", "播放查询故障，请稍后重试。");
		// userInfo 36
		error_map.put("0101200036", "订购结果或余额未能显示，请稍后重试。");
		error_map.put("0101200037", "订购结果或余额未能显示，请稍后重试。");
		// orderlist 38
		error_map.put("0101200038", "订购记录获取失败，请稍后重试。");
		error_map.put("0101200039", "订购记录获取失败，请稍后重试。");
		// products 40
		error_map.put("0101200040", "产品信息获取失败，请稍后重试。");
		error_map.put("0101200041", "产品信息获取失败，请稍后重试。");
		// orderresult 44
		error_map.put("0101200044", "订购结果暂时未能显示，请稍后重试。");
		error_map.put("0101200045", "订购结果暂时未能显示，请稍后重试。");
		// rechargelist 46
		error_map.put("0101200046", "充值记录获取失败，请稍后重试。");
		error_map.put("0101200047", "充值记录获取失败，请稍后重试。");
		// rechargeresult 48
		error_map.put("0101200048", "充值结果服务器连接异常，请重试。");
		error_map.put("0101200049", "充值结果服务器异常，请重试。");
		// cibn 50
		error_map.put("0101200050", "CIBN互联网电视认证连接异常，请重试。");
		error_map.put("0101200051", "CIBN互联网电视认证失败请重试");
		// collectFilmList 52
		error_map.put("0101200052", "收藏服务器连接异常，请重试。");
		error_map.put("0101200053", "收藏列表获取失败，请重试");
		// collectPlayFilmState 54
		error_map.put("0101200054", "收藏服务器连接异常，请重试。");
		error_map.put("0101200055", "收藏状态获取失败，请重试");
		// collectPlayFilm 56
		error_map.put("0101200056", "收藏服务器连接异常，请重试。");
		error_map.put("0101200057", "收藏影片失败，请重试");
		// deleteCollectFilmInfo 58
		error_map.put("0101200058", "收藏服务器连接异常，请重试。");
		error_map.put("0101200059", "删除收藏影片失败，请重试");
		// playHistory 60
		error_map.put("0101200060", "续播服务器连接异常，请重试。");
		error_map.put("0101200061", "播放记录获取失败，请重试");
		// playTime 62
		error_map.put("0101200062", "续播服务器连接异常，请重试。");
		error_map.put("0101200063", "播放记录获取失败，请重试");
		// updatePlayTime 64
		error_map.put("0101200064", "续播服务器连接异常，请重试。");
		error_map.put("0101200065", "更新播放记录失败，请重试");
		// deletePlayTime 66
		error_map.put("0101200066", "续播服务器连接异常，请重试。");
		error_map.put("0101200067", "删除播放记录失败，请重试");
		// createFilmOrderNo 68
		error_map.put("0101200068", "续播服务器连接异常，请重试。");
		error_map.put("0101200069", "获得单点订单失败，请重试");
		// createPorductOrderNo 70
		error_map.put("0101200070", "续播服务器连接异常，请重试。");
		error_map.put("0101200071", "获得订购订单失败，请重试");
		// startAuth
		error_map.put("0191100001", "Auth没有启动，请重试。");
		// user info from auth
		error_map.put("0191100002", "连接Auth服务的网络异常，请检测网络。");
		error_map.put("0191100003", "Auth返回状态码异常，请稍后重试。");
		// urlList
		error_map.put("0191100004", "访问动态入口,服务连接异常，请检查网络重试。");
		error_map.put("0191100005", "访问动态入口返回错误状态码，请稍后重试。");
		// playUrl
		error_map.put("0191100007", "获取播放串时,连接服务器异常，请稍后重试。");
		error_map.put("0191100008", "获取播放串时,返回错误状态码，请稍后重试。");
		// startProxy
		error_map.put("0191100009", "代理启动失败，请重试。");
		// upgrade check
		error_map.put("0192100001", "检测升级版本时出现异常！");
		// upgrade download
		error_map.put("0192100002", "安装包下载异常，请重试。");
		// player
		error_map.put("0194100001", "播放器出错了，请重试。");
		error_map.put("0194100002", "缓冲时间过长，请先选择其他节目观看。");
		error_map.put("0194100003", "访问代理出错，请重");

	}

	/**
	 * Merges caller-supplied entries with HashMap.putAll, so an entry whose code is already
	 * present replaces the built-in text for that code, and a null map throws
	 * NullPointerException.
	 */
	public void addErrorMap(Map<String, String> map) {
		error_map.putAll(map);
	}

	/**
	 * Returns whether the remote service started, and stores that value as isStarted; calling it
	 * again overwrites the flag, so a failed second call sends getErrorMsg back to local-only
	 * lookups.
	 */
	public boolean init(String oemid, String qq, String weixin) {

		// A null or empty argument keeps the current value instead of clearing it; weixin follows
		// the same rule below.
		if (!TextUtils.isEmpty(qq)) {
			this.qq = qq;
		}
		if (!TextUtils.isEmpty(weixin)) {
			this.weixin = weixin;

		}

		// Sets the read timeout on the shared error-code config to 10000 before start, so the
		// value is already in place when the service starts.
		com.mirono.error.code.container.BaseConfig.ERRORCODE.setReadTimeout(10000);

		// The oemid is concatenated directly into a one-element JSON array string with an oemType
		// field of "0"; the remaining arguments are passed through as fixed values.
		isStarted = com.mirono.error.code.main.StartService.getInstance().start("http://ecmc.example/gene_ecode/", "ecdaq.example",
				"[{\"oemInfo\":\"" + oemid + "\",\"oemType\":\"0\"}]", "01", new ILog() {

					// Every ILog method in this anonymous logger has an empty body, so all log
					// output from the error-code library is dropped.
					public void warn(String message, Throwable throwable) {
					}

					public void warn(String message) {
					}

					public void trace(String message, Throwable throwable) {
					}

					public void trace(String message) {
					}

					public void info(String message, Throwable throwable) {
					}

					public void info(String message) {
					}

					public void fatal(String message, Throwable throwable) {
					}

					public void fatal(String message) {
					}

					public void error(String message, Throwable throwable) {
					}

					public void error(String message) {
					}

					public void debug(String message, Throwable throwable) {
					}

					public void debug(String message) {
					}
				}, null, 0, true, false);
		return isStarted;
	}

	/**
	 * Builds the ErrorInfo in one of three ways: remote lookup succeeded, remote lookup returned
	 * null, or the service was never started. The last two produce the same local-only result,
	 * built from error_map with local_code as the shown code.
	 */
	public ErrorInfo getErrorMsg(String local_code, String net_code, String net_message) {

		ErrorInfo error = new ErrorInfo();
		if (isStarted) {
			ErrorCodeOemPojo errockOem;
			String net_data_code;
			String net_data_message;
			// The checkCode result decides what is sent as the second query argument: when it is
			// true, local_code is sent in both code slots and net_code is not forwarded; otherwise
			// net_code is sent.
			boolean b = ErrorCodeQuerySer.checkCode(net_code);
			if (b) {
				errockOem = ErrorCodeQuerySer.queryByApk(local_code, local_code, null, net_message, null);
			} else {
				errockOem = ErrorCodeQuerySer.queryByApk(local_code, net_code, null, net_message, null);
			}
			// A non-null result means the service produced a code; its message takes priority, and
			// the local table text is used only when that message is null or empty.
			if (null != errockOem) {
				net_data_code = errockOem.getErrorCode();
				// fall back to the local message when the server has none
				if (TextUtils.isEmpty(errockOem.getMessage())) {
					// If local_code is also missing from error_map, this is null, and the string
					// concatenation below then writes the literal text "null".
					net_data_message = error_map.get(local_code);
				} else {
					net_data_message = errockOem.getMessage();
				}

				// Null and the sentinel "0000000000", which the one-argument overload passes, are
				// treated alike. For example, a server code "X" with a real net_code "N" gives
				// "message\n错误码：X,N" and errorCodeOther "N", while the sentinel gives
				// "message\n错误码：X" and an empty errorCodeOther.
				if (net_code == null || "0000000000".equals(net_code)) {

					error.setErroeMessageAndCode(net_data_message + "\n错误码：" + net_data_code);
					error.setErrorCodeOther("");
				} else {
					error.setErroeMessageAndCode(net_data_message + "\n错误码：" + net_data_code + "," + net_code);
					error.setErrorCodeOther(net_code);
				}

				// The code stored is the server's code, not local_code, even when the message text
				// came from the local table.
				error.setErrorCode(net_data_code);
				error.setQq(qq);

				LogUtil.e("ErrorManager----->net_data_message:" + net_data_message + ",net_data_code:" + net_data_code);
			} else {
				// Remote lookup gave no result, so this branch uses local_code and its table text;
				// errorCodeOther is never set here.
				error.setErrorCode(local_code);
				error.setErroeMessageAndCode(error_map.get(local_code) + "\n错误码：" + local_code);
				error.setQq(qq);

				LogUtil.e("ErrorManager----->local_data_message:" + error_map.get(local_code) + ",net_data_code:"
						+ local_code);
			}
		} else {
			// Identical to the null-result branch above; it runs whenever init was never called or
			// returned false.
			error.setErrorCode(local_code);
			error.setErroeMessageAndCode(error_map.get(local_code) + "\n错误码：" + local_code);
			error.setQq(qq);
			LogUtil.e("ErrorManager----->local_data_message:" + error_map.get(local_code) + ",net_data_code:"
					+ local_code);
		}
		return error;
	}

	/**
	 * Convenience form for errors with no server code: it passes the sentinel net code and an
	 * empty net message, so a remote result never gets a second code appended.
	 */
	public ErrorInfo getErrorMsg(String local_code) {
		return getErrorMsg(local_code, "0000000000", "");
	}

}
