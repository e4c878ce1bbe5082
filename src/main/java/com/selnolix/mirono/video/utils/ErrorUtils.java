/*
 * Turns error codes into user-facing text, reports them, and keeps a second blocking error dialog
 * from opening while one is still showing. It does this through a lazily created singleton. The
 * showErrorDialog variants that take no message first ask the VPlay SDK for an ErrorInfo on a new
 * thread. On the main thread they then pass its code and message, or the local table text on
 * failure, to showError. Each showError and offlineDialog call reports the error through
 * sendErrorReport, then shows a dialog only when the static flag and weak context reference say no
 * earlier dialog is open on a live screen. uploadPlayError and sendErrorToMirono only query the
 * SDK and drop or log the result.
 */
package com.selnolix.mirono.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cylalor.tv.common.error.bean.ErrorInfo;
import com.selnolix.mirono.video.widget.dialog.ErrorDialog;
import com.vo.sdk.VPlay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ErrorUtils {
	private static final String TAG = "SelnolixMirono - ErrorUtils";

	/**
	 * Also a key in errorMap, so showError with this code gets a table text rather than the
	 * fallback.
	 */
	public static final String CONNECT_SERVER_FAIL_CODE = "0194100005";

	/**
	 * Filled once in the private constructor and only read afterwards, by getErrorMessage.
	 */
	private Map<String, String> errorMap = null;

	/**
	 * Static, so it is shared by every caller and context. While it is true and the screen that
	 * showed the dialog is still open, further showError and offlineDialog calls still send their
	 * reports but show no dialog. Only the positive button sets it back to false.
	 */
	private static boolean isErrorDialogShow = false;

	/**
	 * Weak so the singleton does not keep a closed screen alive. It starts out empty, so
	 * isDialogOpen is false until the first dialog. If the screen is collected, get returns null
	 * and the flag no longer blocks.
	 */
	private static WeakReference<Context> sDialogContext = new WeakReference<Context>(null);

	/**
	 * Only an Activity can count as finished. Any other Context, such as the application, is never
	 * treated as finished, so once stored it keeps blocking later dialogs for as long as the flag
	 * stays set.
	 */
	private static boolean isFinished(Context context) {
		if (!(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		return activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * The flag alone is not enough: a dialog whose screen finished without the button being
	 * pressed leaves the flag true. Checking the stored screen lets the next call show a dialog
	 * again.
	 */
	private static boolean isDialogOpen() {
		Context shown = sDialogContext.get();
		return isErrorDialogShow && shown != null && !isFinished(shown);
	}

	/**
	 * Set only when offlineDialog opens a dialog, and cleared by that dialog's button after
	 * onOffline runs.
	 */
	private VideoOfflineListener mOfflineListener;

	/**
	 * The Holder class is loaded on the first getInstance call and the JVM runs its static
	 * initialiser once, so the single instance is created lazily without locking.
	 */
	private static class Holder {
		public static ErrorUtils INSTANCE = new ErrorUtils();
	}

	public static ErrorUtils getInstance() {
		return Holder.INSTANCE;
	}

	private ErrorUtils() {
		// Keys repeated further down replace earlier entries because HashMap.put overwrites. For
		// example, 0191100001 ends with the later text that has a final full stop.
		errorMap = new HashMap<String, String>();
		errorMap.put(CONNECT_SERVER_FAIL_CODE, "连接不上服务器");
		errorMap.put("0191100001", "加载应用模块出错了，请稍后尝试");
		errorMap.put("0194100004", "加载节目出错了，请稍后尝试");
		errorMap.put("0194100003", "加载节目出错了，请稍后尝试");
		errorMap.put("0194100002", "加载节目出错了，请稍后尝试");
		errorMap.put("0194100001", "加载节目出错了，请稍后尝试");

		errorMap.put("0192100002", "下载更新时出错了，请稍后尝试");
		errorMap.put("0192100001", "存储空间不足，无法下载更新，请先清理存储空间");
		errorMap.put("0191100009", "加载应用模块出错了，请稍后尝试");
		errorMap.put("0191100008", "加载节目出错了，请稍后尝试");
		errorMap.put("0191100007", "加载节目出错了，请稍后尝试");
		errorMap.put("0191100005", "加载应用模块出错了，请稍后尝试");
		errorMap.put("0191100004", "加载应用模块出错了，请稍后尝试");
		errorMap.put("0191100003", "加载应用模块出错了，请稍后尝试");
		errorMap.put("0191100002", "加载应用模块出错了，请稍后尝试");

		errorMap.put("0101200051", "CIBN互联网电视认证失败，请重试");
		errorMap.put("0101200050", "CIBN互联网电视认证连接异常，请重试");

		errorMap.put("0101200049", "重试结果暂时未能显示，请稍后重试");
		errorMap.put("0101200048", "重试结果暂时未能显示，请稍后重试");

		errorMap.put("0101200047", "充值记录获取失败，请稍后重试");
		errorMap.put("0101200046", "充值记录获取失败，请稍后重试");

		errorMap.put("0101200045", "订购结果暂时未能显示，请稍后重试");
		errorMap.put("0101200044", "订购结果暂时未能显示，请稍后重试");

		errorMap.put("0101200041", "订购记录获取失败，请稍后重试");
		errorMap.put("0101200040", "订购记录获取失败，请稍后重试");

		errorMap.put("0101200039", "订购结果或余额未能显示，请稍后重试");
		errorMap.put("0101200038", "订购结果或余额未能显示，请稍后重试");

		errorMap.put("0101200037", "播放查询故障，请稍后重试");

		errorMap.put("0101200036", "订购结果或余额未能显示，请稍后重试");

		errorMap.put("0101200035", "加载错误，请稍后重试");
		errorMap.put("0101200034", "加载错误，请稍后重试");

		errorMap.put("0101200033", "结果未能显示，请先选择其他影片观看");
		errorMap.put("0101200032", "结果未能显示，请先选择其他影片观看");

		errorMap.put("0101200031", "该功能出错了，请先选择其他影片观看");
		errorMap.put("0101200030", "该功能出错了，请先选择其他影片观看");
		errorMap.put("0101200029", "该功能出错了，请先选择其他影片观看");
		errorMap.put("0101200028", "该功能出错了，请先选择其他影片观看");

		errorMap.put("0101200027", "搜索结果暂时未能呈现，请重试");
		errorMap.put("0101200026", "搜索结果暂时未能呈现，请重试");

		errorMap.put("0101200025", "影片类型获取失败，请稍后重试");
		errorMap.put("0101200024", "影片类型获取失败，请稍后重试");

		errorMap.put("0101200020", "排行榜获取失败，请稍后重试");

		errorMap.put("0101200019", "影片推荐未能显示，请重启应用");

		errorMap.put("0101200018", "影片详情获取失败，请稍后重试");
		errorMap.put("0101200017", "影片详情获取失败，请稍后重试");
		errorMap.put("0101200016", "影片详情获取失败，请稍后重试");

		errorMap.put("0101200015", "服务器繁忙，请稍后重试");
		errorMap.put("0101200014", "服务器繁忙，请稍后重试");

		errorMap.put("0101200013", "出错啦，请重启应用");
		errorMap.put("0101200012", "出错啦，请重启应用");

		errorMap.put("0101200011", "影片列表获取失败，请稍后重试");
		errorMap.put("0101200010", "影片列表获取失败，请稍后重试");

		errorMap.put("0101200009", "栏目列表获取失败，请重试");
		errorMap.put("0101200008", "栏目列表获取失败，请重试");
		errorMap.put("0101200007", "影片列表获取失败，请稍后重试");
		errorMap.put("0101200006", "影片列表获取失败，请稍后重试");
		errorMap.put("0101200005", "影片列表获取失败，请稍后重试");
		errorMap.put("0101200004", "影片列表获取失败，请稍后重试");

		errorMap.put("0101200003", "频道列表获取失败，请稍后重试");
		errorMap.put("0101200002", "频道列表获取失败，请稍后重试");

		errorMap.put("0101200001", "网络不通，请检查网络");
		errorMap.put("0191100001", "加载应用模块出错了，请稍后尝试。");
		errorMap.put("0191100002", "加载应用模块出错了，请稍后尝试。");
		errorMap.put("0191100003", "加载应用模块出错了，请稍后尝试。");

		errorMap.put("0413023411", "第三方登录服务器连接失败，请重试。");
		errorMap.put("0413023412", "第三方登录错误，请重试。");
		errorMap.put("0413023413", "用户系统服务器连接失败，请重试。");
		errorMap.put("0413023414", "用户系统信息错误，请重试。");
		errorMap.put("0101400029", "订购服务出错了，请稍后尝试。");
		errorMap.put("0101400054", "订购服务出错了，请稍后尝试。");
		errorMap.put("0101400055", "获取产品错误，请稍后重试。");
		errorMap.put("0101400056", "获取产品错误，请稍后重试。");

		errorMap.put("200600501", "影片产品查询错误，请稍后重试。");
		errorMap.put("200600502", "影片产品查询错误，请稍后重试。");

		errorMap.put("0194100006", "获取播放历史失败，请稍后重试。");
		errorMap.put("0194100007", "获取播放历史失败，请稍后重试。");
		errorMap.put("0194100008", "获取播放时长失败，请稍后重试。");
		errorMap.put("0194100009", "获取播放时长失败，请稍后重试。");
		errorMap.put("0194100010", "播放历史更新失败，请稍后重试。");
		errorMap.put("0194100011", "播放历史更新失败，请稍后重试。");
		errorMap.put("0194100012", "删除播放记录失败，请稍后重试。");
		errorMap.put("0194100013", "删除播放记录失败，请稍后重试。");

		errorMap.put("200600503", "播放查询故障，请稍后重试。");
		errorMap.put("0101200037", "播放查询故障，请稍后重试。");

		errorMap.put("0101200048", "重试结果暂时未能显示，请稍后重试。");
		errorMap.put("0101200049", "重试结果暂时未能显示，请稍后重试。");

		errorMap.put("0194100014", "获取订单信息失败，请稍后重试。");
		errorMap.put("0194100015", "获取订单信息失败，请稍后重试。");

		errorMap.put("0101200046", "充值记录获取失败，请稍后重试。");
		errorMap.put("0101200047", "充值记录获取失败，请稍后重试。");

		errorMap.put("0194100016", "获取收藏列表失败，请稍后重试。");
		errorMap.put("0194100017", "获取收藏列表失败，请稍后重试。");

		errorMap.put("0194100018", "获取影片收藏状态失败，请稍后重试。");
		errorMap.put("0194100019", "获取影片收藏状态失败，请稍后重试。");

		errorMap.put("0194100020", "收藏影片失败，请稍后重试。");
		errorMap.put("0194100021", "收藏影片失败，请稍后重试。");

		errorMap.put("0194100022", "删除收藏失败，请稍后重试。");
		errorMap.put("0194100023", "删除收藏失败，请稍后重试。");

		errorMap.put("0292100001", "检测升级失败，请稍后重试。");
		errorMap.put("0192100002", "安装包下载异常，请重试。");
		
		errorMap.put("200600504", "搜索影人相关影片失败，请稍后重试");
		errorMap.put("200600505", "搜索影人相关影片失败，请稍后重试");
		
		errorMap.put("200600506", "节目辑返回信息错误，请稍后重试。");
		errorMap.put("200600507", "节目辑返回信息错误，请稍后重试。");
		errorMap.put("200600508", "获取节目辑列表失败，请稍后重试。");
		errorMap.put("200600509", "获取节目辑列表失败，请稍后重试。");
		errorMap.put("200600510", "获取相关影片推荐失败，请稍后重试。");
		errorMap.put("200600511", "获取相关影片推荐失败，请稍后重试。");
		errorMap.put("200600512", "获取配置信息失败，请稍后重试。");
		errorMap.put("200600513", "获取配置信息失败，请稍后重试。");
		
		errorMap.put("200600516", "获取退出推荐失败，请稍后重试。");
		errorMap.put("200600517", "获取退出推荐失败，请稍后重试。");
		
		errorMap.put("200600518", "获取产品包节目辑列表失败，请稍后重试。");
		errorMap.put("200600519", "获取产品包节目辑列表失败，请稍后重试。");
		
		errorMap.put("200600520", "获取栏目关联标签信息失败，请稍后重试。");
		errorMap.put("200600521", "获取栏目关联标签信息失败，请稍后重试。");
		
		errorMap.put("200600522", "获取排序失败，请稍后重试。");
		errorMap.put("200600523", "获取排序失败，请稍后重试。");
		
		errorMap.put("200600524", "获取栏目列表失败，请稍后重试。");
		errorMap.put("200600525", "获取栏目列表失败，请稍后重试。");
		errorMap.put("200600526", "获取栏目列表失败，请稍后重试。");
		errorMap.put("200600527", "获取栏目列表失败，请稍后重试。");
		
		errorMap.put("200600528", "获取影人信息失败，请稍后重试。");
		errorMap.put("200600529", "获取影人信息失败，请稍后重试。");
		
		errorMap.put("0194100004", "加载节目出错了，请稍后尝试。");
		errorMap.put("0191100007", "加载节目出错了，请稍后尝试。");
		errorMap.put("0191100008", "加载节目出错了，请稍后尝试。");
		errorMap.put("0191100009", "加载应用模块出错了，请稍后尝试。");
	}

	/**
	 * Unknown codes, and null, which the table never holds as a key, give the fallback text.
	 */
	private String getErrorMessage(String status) {
		String ret = "未知错误";
		if (errorMap.containsKey(status))
			ret = errorMap.get(status);
		return ret;
	}

	/**
	 * Fire-and-forget: runs the SDK query on the ThreadPoolUtils pool so the caller's thread is
	 * not blocked, and drops the returned ErrorInfo. Null extra fields become empty strings first.
	 */
	public void uploadPlayError(final String status,
			final String responseStatus, final String requestUrl) {

		ThreadPoolUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				VPlay.GetInstance().getErrorInfo(status,
						responseStatus == null ? "" : responseStatus,
						requestUrl == null ? "" : requestUrl);
			}
		});
	}

	/**
	 * Queries the SDK off the main thread, then shows the dialog on the main thread, where Android
	 * requires dialogs to be created and shown. Null extra fields become empty strings before the
	 * query, and a query that throws shows the local table text for status instead.
	 */
	public void showErrorDialog(final Context context, final String status,
			final String responseStatus, final String requestUrl) {

		Observable
				.create(new ObservableOnSubscribe<ErrorInfo>() {
					@Override
					public void subscribe(
							@io.reactivex.annotations.NonNull ObservableEmitter<ErrorInfo> e)
							throws Exception {
						ErrorInfo errorInfo = VPlay.GetInstance().getErrorInfo(
								status,
								responseStatus == null ? "" : responseStatus,
								requestUrl == null ? "" : requestUrl);
						// RxJava 2 does not pass a null item on: the emitter turns onNext(null)
						// into a NullPointerException sent to the error consumer, so a null result
						// ends in showError(context, status) there.
						e.onNext(errorInfo);
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ErrorInfo>() {
					@Override
					public void accept(ErrorInfo errorInfo) throws Exception {
						if (errorInfo != null) {
							showError(context, errorInfo.getErrorInfoCode(),
									errorInfo.getErrorInfoMessage());
						} else {
							showError(context, status);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						KLog.d(TAG, " --> ");
						showError(context, status);
					}
				});
	}

	/**
	 * Unlike the four-argument variant, this passes null rather than empty strings for the extra
	 * fields. A code the SDK does not know (a null result, an error in RxJava 2) shows the local
	 * table text, as in the four-argument variant.
	 */
	public void showErrorDialog(final Context context, final String status) {

		Observable
				.create(new ObservableOnSubscribe<ErrorInfo>() {
					@Override
					public void subscribe(
							@io.reactivex.annotations.NonNull ObservableEmitter<ErrorInfo> e)
							throws Exception {
						ErrorInfo errorInfo = VPlay.GetInstance().getErrorInfo(
								status, null, null);
						e.onNext(errorInfo);
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ErrorInfo>() {
					@Override
					public void accept(ErrorInfo errorInfo) throws Exception {
						if (errorInfo != null) {
							showError(context, errorInfo.getErrorInfoCode(),
									errorInfo.getErrorInfoMessage());
						} else {
							showError(context, status);
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						KLog.d(TAG, " --> ");
						showError(context, status);
					}
				});
	}

	/**
	 * Runs synchronously on the caller's thread with the given message and no SDK query, so it has
	 * to be called from the main thread.
	 */
	public void showErrorDialog(final Context context, final String status,
			final String message) {
		showError(context, status, message);
	}

	/**
	 * Looks the text up in the local table, so an unknown code shows the fallback text with the
	 * raw status beside it.
	 */
	public void showError(final Context context, final String status) {
		String message = getErrorMessage(status);
		// The report goes out before the flag check, so suppressed dialogs are still counted. A
		// screen that has finished gets no dialog.
		sendErrorReport(status, message);
		if (!isDialogOpen() && !isFinished(context)) {
			ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
			builder.setTitle(message);
			builder.setStatus(status);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							isErrorDialogShow = false;
						}
					});
			ErrorDialog dialog = builder.create();
			// Not cancelable, so the back key cannot close the dialog. Closing it any other way
			// than the button leaves the flag set, blocking later dialogs until its screen finishes.
			dialog.setCancelable(false);
			dialog.show();

			// Flag and context are set after show so that isDialogOpen reports this dialog to the
			// next call. The context is replaced each time, so only the latest dialog's screen is
			// checked.
			isErrorDialogShow = true;
			sDialogContext = new WeakReference<Context>(context);
			KLog.d(TAG, "showErrorDialog: status=" + status + " message="
					+ message);
		}

	}

	/**
	 * Same flow as the two-argument showError but with the caller's text: the table is not
	 * consulted, while the status is still shown through setStatus and reported.
	 */
	public void showError(final Context context, final String status,
			final String message) {

		sendErrorReport(status, message);
		if (!isDialogOpen() && !isFinished(context)) {
			ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
			builder.setTitle(message);
			builder.setStatus(status);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							isErrorDialogShow = false;
						}
					});
			ErrorDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();

			isErrorDialogShow = true;
			sDialogContext = new WeakReference<Context>(context);
			KLog.d(TAG, "showErrorDialog: status=" + status + " message="
					+ message);
		}

	}

	/**
	 * Always uses the fixed offline text, not the table, for both the dialog and the report.
	 */
	public void offlineDialog(final Context context, final String status) {
		String message = "该影片已经下线，请观看其它影片";
		sendErrorReport(status, message);
		// Cast before the flag check, so a context without the listener throws even when the
		// dialog is suppressed. The open dialog's button notifies the caller that opened it.
		VideoOfflineListener listener = (VideoOfflineListener)context;
		if (!isDialogOpen() && !isFinished(context)) {
			// Kept on the shared instance so the button of this dialog can reach the screen that
			// opened it. Calls suppressed while it is open do not touch it.
			mOfflineListener = listener;
			ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
			builder.setTitle(message);
			builder.setStatus(status);
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// onOffline runs before dismiss and before the flag is cleared, so any
							// dialog it tries to open through this class is still held back as
							// long as this screen is alive.
							mOfflineListener.onOffline();
							dialog.dismiss();
							isErrorDialogShow = false;
							mOfflineListener = null;
						}
					});
			ErrorDialog dialog = builder.create();
			dialog.setCancelable(false);
			dialog.show();
			isErrorDialogShow = true;
			sDialogContext = new WeakReference<Context>(context);
			KLog.d(TAG, "showErrorDialog: status=" + status + " message="
					+ message);
		}

	}
	/**
	 * 下线的接口回调接口
	 *
	 */
	public interface VideoOfflineListener{
		/**
		 * 下线的回调接口
		 */
		public void onOffline();
	}

	/**
	 * Sends only the ReportUtils report with the table text: no dialog and no UMengReportUtils
	 * events.
	 */
	public void onlySendErrorReport(String status) {
		String message = getErrorMessage(status);
		ReportUtils.sendMironoErrorReport(status, message);
	}
	/**
	 * Each dialog path goes through here: one ReportUtils report plus two UMengReportUtils events
	 * under the same event id, one carrying the message and one the status.
	 */
	private void sendErrorReport(String status, String message) {
		ReportUtils.sendMironoErrorReport(status, message);
		UMengReportUtils.sendReport("xiaok_error_static", "error_message", message);
		UMengReportUtils.sendReport("xiaok_error_static", "error_status", status);
	}

	/**
	 * The overloads chain down with null for each missing field; the three-argument version turns
	 * those nulls into empty strings.
	 */
	public void sendErrorToMirono(String errorCode) {
		sendErrorToMirono(errorCode, null);
	}

	public void sendErrorToMirono(String errorCode, String responseCode) {
		sendErrorToMirono(errorCode, responseCode, null);
	}

	/**
	 * Same SDK query as showErrorDialog, but nothing is shown. A result is only logged, and a
	 * failure, including a null result turned into an error by RxJava 2, is only logged by the
	 * error consumer.
	 */
	public void sendErrorToMirono(final String errorCode,
			final String responseCode, final String url) {

		Observable
				.create(new ObservableOnSubscribe<ErrorInfo>() {
					@Override
					public void subscribe(
							@io.reactivex.annotations.NonNull ObservableEmitter<ErrorInfo> e)
							throws Exception {
						ErrorInfo errorInfo = VPlay.GetInstance().getErrorInfo(
								errorCode,
								responseCode == null ? "" : responseCode,
								url == null ? "" : url);
						e.onNext(errorInfo);
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ErrorInfo>() {
					@Override
					public void accept(ErrorInfo errorInfo) throws Exception {
						if (errorInfo != null) {
							KLog.d(TAG, "errorinfo: ");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						KLog.d(TAG, " send errorinfo error--> ");
					}
				});
	}
}
