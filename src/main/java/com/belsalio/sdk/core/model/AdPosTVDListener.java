/*
 * Shows mid-playback overlay ads at set playback positions and removes them when their time runs
 * out. setData indexes each media entry by start time. start looks up the entry for the current
 * position, less any pre-roll length given to setTime, reports its impression once and shows
 * either a text message box or a picture overlay. notice is polled with the position and calls
 * stop once the ad's length has passed. open handles the viewer's action on the visible ad (image
 * dialog, web page dialog, or launching or installing an app) and then reports the click.
 */
package com.belsalio.sdk.core.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalio.sdk.core.AdReporter;
import com.belsalio.sdk.core.base.AdPos;
import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.MediaInfo;
import com.belsalio.sdk.core.report.ReportSender;
import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.AppInstallChecker;
import com.belsalio.sdk.core.util2.ScreenInfo;
import com.belsalio.sdk.core.view.AdMessageView;
import com.belsalio.sdk.core.view.AdWebView;
import com.belsalio.sdk.core.view.SudokuView;
import com.belsalio.sdk.core.view.ApkInstaller;
import com.belsalio.sdk.core.view.JsWebBridge;
import com.belsalio.sdk.core.view.MarqueeView;
import com.mirono.android.client.UpAndAu.util.Md5Util;
import com.vo.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPosTVDListener extends AdPosBaseListener {

	private RelativeLayout mContentLayout;
	private MarqueeView mCustomMarqueeView;
	private SudokuView sudokuView;
	private AdMessageView adMessageView;
	/**
	 * Reused by open() on later clicks as long as mApkKey, the hashed download name plus the
	 * display name, stays the same; otherwise a new installer replaces it.
	 */
	private ApkInstaller mAPkManager;// apk class
	private String mApkKey;// file of the cached installer
	private AdWebView webView;
	private AdItem mCurrentImage;
	private AdRegister mRegister;
	private AlertDialog dialog;
	private ReportSender mReportManager;
	private ImageView imageview;
	/**
	 * picByte and thread carry the image download started in open(); stop(), reset() and a new
	 * open() null them so a download that finishes late is dropped.
	 */
	private byte[] picByte;
	private Thread thread;
	/**
	 * Maps a start time to its AdItem; setData keeps only the first entry for each start time, and
	 * start() looks up entries by offset playback position.
	 */
	private Map<Integer, Object> hashmap;// td container
	private boolean isView, isTextView;// Advertising has been loaded
	private boolean fullScreenState;
	/**
	 * Key into hashmap of the ad currently shown; open() and handlePicAd read the item through it.
	 */
	private int mRealtime;
	private String AD_FLOAT_TEXT = "3";// is the type of floating layer text
	/**
	 * Offset subtracted from the player position in start(), non-zero only when setTime was called
	 * with platform "0".
	 */
	private int mTVCAdAllLength = 0;
	/**
	 * Compared against the raw player position in notice(), so it is in the same units as the
	 * position passed to start().
	 */
	private int lengthTime = -1;// playback time at which the current ad stops

	public AdPosTVDListener(AdRegister register) {
		mRegister = register;
		hashmap = new HashMap<Integer, Object>();
	}

	/**
	 * One scheduled overlay built by setData; width and height are already scaled to the screen,
	 * and imageUrl holds the media URL used by open().
	 */
	class AdItem {
		int width;
		int height;
		/**
		 * Set by start() after the first impression report, so replaying the same start time does
		 * not report again until setData rebuilds the item.
		 */
		boolean reported = false;
		boolean closed = false;

		/**
		 * setData always stores -1 here, which makes handlePicAd pass the media source as the view
		 * type instead of this number.
		 */
		int displayMode;
		int mediaPos;
		String imageUrl;
		String source;
		MediaInfo mediaInfo;

		public AdItem(int width, int height, int displayMode, String source,
				int mediaPos, String imageUrl, MediaInfo mediaInfo) {
			super();
			this.width = width;
			this.height = height;
			this.displayMode = displayMode;
			this.mediaPos = mediaPos;
			this.imageUrl = imageUrl;
			this.source = source;
			this.mediaInfo = mediaInfo;
		}

		@Override
		public String toString() {
			return "<width=" + width + ",height=" + height + ",r=" + displayMode
					+ ",a=" + mediaPos + ",webURl=" + imageUrl + ",url="
					+ source + ",mediaInfo=" + mediaInfo + ">";
		}

	}

	/**
	 * Returns true once the message layout has been inflated into mViewGroup, which needs a
	 * non-empty text and RelativeLayout params on the group; otherwise returns false and nothing
	 * is added.
	 */
	private boolean handleMessageAd(int adlength, String text) {
		boolean isBack = false;
		ViewGroup layout = mViewGroup;
		if (layout != null && !TextUtils.isEmpty(text)
				&& layout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			Context context = layout.getContext();
			// adapting resolution
			View view = LayoutInflater.from(context).inflate(
					R.layout.ad_message, layout, true)
					.findViewById(R.id.adMessageContainer);
			// ad width.
			int AD_MESSAGE_WIDTH = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 300, context
							.getResources().getDisplayMetrics());
			// Width is 300dp converted to pixels, while the bottom and right margins below are raw
			// pixels.
			RelativeLayout.LayoutParams b = new RelativeLayout.LayoutParams(
					AD_MESSAGE_WIDTH, LayoutParams.WRAP_CONTENT);

			b.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			b.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			b.bottomMargin = 80;
			b.rightMargin = 30;

			if (view != null && view instanceof AdMessageView) {
				view.setLayoutParams(b);
				adMessageView = (AdMessageView) view;
				adMessageView.show(text, adlength, fullScreenState);
				// When the box hides itself it is removed from the group and the field cleared, so
				// the next text ad can be shown.
				adMessageView.setAction(new AdMessageView.HideListener() {

					@Override
					public void onHidden() {
						if (null != mViewGroup) {
							mViewGroup.removeView(adMessageView);
							adMessageView = null;
						}
					}
				});
			}
			isBack = true;
		}

		return isBack;
	}

	/**
	 * Stores the full-screen flag so a message box shown later starts in the right mode, and
	 * forwards the change to whichever views are showing now.
	 */
	public void listenerScreen(boolean currentScreen) {
		this.fullScreenState = currentScreen;
		if (adMessageView != null) {
			adMessageView.animateFullScreen(currentScreen);
		}
		if (sudokuView != null) {
			sudokuView.change(currentScreen);
		}
	}

	/**
	 * Returns stop()'s result when the ad's end time is reached, which is false because isView was
	 * true; otherwise returns true.
	 */
	public boolean notice(int progress) {
		AdLogger.debug("AdPosTVDListener , notice() , Currenttime = " + progress );

		// Example: start(45) with length "10" sets lengthTime to 55, so notice(54) keeps the ad
		// and notice(55) stops it.
		if(isView && lengthTime != -1 ){
			if(lengthTime <= progress){
				return stop();
			}
		}

		return true;
	}

	/**
	 * Runs on the main looper so the decoded image is set on the view from the UI thread; message
	 * 1 is the only one handled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (picByte != null) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(picByte, 0,
							picByte.length);
					imageview.setImageBitmap(bitmap);
					thread = null;
				}
			}
		}
	};

	/**
	 * Acts only while an ad is showing and an item exists at mRealtime; skiptype "1", "2" or "3"
	 * picks the action, and each of them is followed by a click report.
	 */
	public void open() {
		AdLogger.error("AdPosTVDLiveListener , open()");
		if (isView && hashmap.get(mRealtime) != null) {
			String skipType = ((AdItem) hashmap.get(mRealtime)).mediaInfo.getSkiptype();
			AdLogger.error("AdPosTVDLiveListener , open() , skipType = " + skipType);
			if ("1".equals(skipType)) {
				// Cuts off any earlier download so its result fails the thread check below.
				if(picByte != null || thread != null){
					picByte = null;
					thread = null;
				}
				{
					dialog = new AlertDialog.Builder(mViewGroup.getContext())
							.create();
					dialog.show();
					// The image is a square whose side is 30% of the screen width, with the hint
					// "Press [Back] to exit" under it.
					int width = (int) (com.belsalio.sdk.core.util2.ScreenInfo
							.getInstance().getWidth() * 0.3);
					AdLogger.error("handlerMediaInfoSkip() , width = " + width );

					RelativeLayout relay = new RelativeLayout(mViewGroup.getContext());
					LinearLayout linear = new LinearLayout(mViewGroup.getContext());
					linear.setOrientation(LinearLayout.VERTICAL);
					imageview = new ImageView(mViewGroup.getContext());

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams.width = width;
					layoutParams.height = width;

					linear.addView(imageview, layoutParams);

					TextView textView = new TextView(mViewGroup.getContext());
					textView.setTextSize(32);
					textView.setTextColor(Color.parseColor("#ababab"));
					textView.setText("按 [返回] 键退出");

					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layoutParams2.topMargin = 20;
					layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

					linear.addView(textView, layoutParams2);

					RelativeLayout.LayoutParams layoutParams_relative = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

					layoutParams_relative.addRule(RelativeLayout.CENTER_IN_PARENT);

					relay.addView(linear, layoutParams_relative);
					relay.setLayoutParams(new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					dialog.setContentView(relay);
					// Downloads imageUrl on a worker thread with a GET and a 10-second read
					// timeout, buffering the whole body before handing it to the main thread.
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							HttpURLConnection conn = null;
							try {
								String imageUrl = ((AdItem) hashmap.get(mRealtime)).imageUrl;
								URL url = new URL(imageUrl);
								conn = (HttpURLConnection) url
										.openConnection();
								conn.setRequestMethod("GET");
								conn.setReadTimeout(10000);
								int code = conn.getResponseCode();
								// Any status other than 200 leaves the dialog with no image and no
								// error shown.
								if (code == 200) {
									InputStream inputStream = conn.getInputStream();
									ByteArrayOutputStream byteout = new ByteArrayOutputStream();
									byte[] buffer = new byte[1024];
									int len;
									while ((len = inputStream.read(buffer)) != -1) {
										byteout.write(buffer, 0, len);
									}
									final byte[] bytes = byteout.toByteArray();
									final Thread current = Thread.currentThread();
									byteout.close();
									inputStream.close();
									handler.post(new Runnable() {
										@Override
										public void run() {
											// Checked on the main thread: if thread was cleared or
											// replaced since this download began, the bytes are
											// discarded.
											if (thread == current) {
												picByte = bytes;
												Message message = new Message();
												message.what = 1;
												handler.sendMessage(message);
											}
										}
									});
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								if (conn != null) {
									conn.disconnect();
								}
							}
						}
					};
					thread = new Thread(runnable);
					thread.start();
				}

			} else if ("2".equals(skipType)) {
				//web dailog
				final AlertDialog webViewDailog = new AlertDialog.Builder(
						mViewGroup.getContext()).create();
				// Full-screen dialog with a web view; the page can close it through the JS exit
				// callback.
				webViewDailog.show();
				webViewDailog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				AdWebView webView = new AdWebView(mViewGroup.getContext(),
						webParams);
				webView.setJsExitListener(new JsWebBridge.JsExitListener() {

					@Override
					public void onExit() {
						webViewDailog.cancel();
					}
				});
				webViewDailog.setContentView(webView);

				String url = ((AdItem) hashmap.get(mRealtime)).imageUrl;
				AdLogger.error("AdPosTVDLiveListener , open() , skip WebView  url = " + url);
				if(url != null && !url.contains("http://") && !url.contains("https://")){
					url = "http://" + url;
					AdLogger.error("AdPosTVDLiveListener , open() , skip WebView  url = " + url);
				}
				webView.loadUrl(url);
			} else if ("3".equals(skipType)) {
				// Launches the app when its package is installed, otherwise downloads and installs
				// the APK from the media URL.
				MediaInfo mediaInfo = ((AdItem) hashmap.get(mRealtime)).mediaInfo;
				String pkgName = mediaInfo.getPkgname();
				String apkUrl = mediaInfo.getUrl();
				String downloadURLmd5 = "";
				// File name is 16 characters of the URL's MD5 hex, from index 8 to 24, plus
				// ".apk"; with no URL it stays empty.
				if (apkUrl != null){
					downloadURLmd5 = Md5Util
							.md5String(apkUrl).substring(8, 24)+ ".apk";
				}


				String fileName = mediaInfo.getName();

				if (AppInstallChecker.isPackageInstalled(mViewGroup.getContext(),
						pkgName)) {
					// A configured action takes priority; otherwise the package's launch intent is
					// used, which may be null, and then nothing is started.
					Intent intent = new Intent();
					if (!TextUtils.isEmpty(((AdItem) hashmap.get(mRealtime)).mediaInfo
							.getAction())) {
						intent.setAction(((AdItem) hashmap.get(mRealtime)).mediaInfo
								.getAction());
					} else {
						intent = mViewGroup.getContext().getPackageManager()
								.getLaunchIntentForPackage(pkgName);
					}
					if (intent != null) {
					// If the apkinfo JSON is missing either key, the exception is caught and the
					// intent still starts, without one or both extras.
					try {
						JSONObject obj = new JSONObject(((AdItem) hashmap
								.get(mRealtime)).mediaInfo.getApkinfo());
						intent.putExtra("intentMid",
								obj.getString("intentMid"));
						intent.putExtra("fromApp", obj.getString("fromApp"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					mViewGroup.getContext().startActivity(intent);
					}
				} else {
					String apkKey = downloadURLmd5 + "/" + fileName;
					if (mAPkManager == null || !apkKey.equals(mApkKey)) {
						mAPkManager = new ApkInstaller(mViewGroup.getContext(),
								downloadURLmd5, fileName);
						mApkKey = apkKey;
					}
					mAPkManager.install(apkUrl);
				}
			}

			// Click report, using "1" where start() reports the impression with "0".
			if ("1".equals(skipType) || "2".equals(skipType) || "3".equals(skipType)) {
				AdLogger.debug("播放中浮层配了二级跳转,需要汇报,go to report");
				AdReporter
						.getSender()
						.report(((AdItem) hashmap.get(mRealtime)).mediaInfo,
								mRegister, "1", "0",mAdPos.id);
			}
		}

	}

	/**
	 * Removes the picture overlay and web view without calling onAdStop; returns false when
	 * something was showing and true when nothing was.
	 */
	public boolean reset() {
		boolean isBack = true;
		if (isView) {

			if(picByte != null || thread != null){
				picByte = null;
				thread = null;
			}

			isView = false;
			mViewGroup.removeView(sudokuView);
			isBack = false;

			if (webView != null) {
				mViewGroup.removeView(webView);
			}
			sudokuView = null;
		}
		return isBack;
	}

	/**
	 * Builds the schedule before handing the position to the base class; items already present
	 * keep their reported state because duplicate start times are skipped.
	 */
	@Override
	public void setData(AdPos adPos) {
		AdLogger.error("AdPosTVDListener , setData()");

		mReportManager = ReportSender.getInstance();
		for (MediaInfo imageInfo : adPos.mediaInfoList) {
			if (!(AD_FLOAT_TEXT.equals(imageInfo.getViewtype()))) {
				int mWidth = Integer.valueOf(TextUtils.isEmpty(imageInfo.getWidth()) ? "0"
						: imageInfo.getWidth());
				int mHeight = Integer.valueOf(TextUtils.isEmpty(imageInfo.getHeight()) ? "0"
						: imageInfo.getHeight());
				// If either size is missing or zero, a scaled 400x240 default is used; otherwise
				// both given sizes are scaled to the screen.
				if (mWidth == 0 || mHeight == 0) {
					mWidth = ScreenInfo.getInstance().getScaledWidth(400);
					mHeight = ScreenInfo.getInstance().getScaledHeight(240);
				} else {
					mWidth = ScreenInfo.getInstance().getScaledWidth(mWidth);
					mHeight = ScreenInfo.getInstance().getScaledHeight(mHeight);
				}

				// Position defaults to 9 when empty, and the start time defaults to 0.
				int mediaPos = Integer.valueOf(TextUtils.isEmpty(imageInfo
						.getMediapos()) ? "9" : imageInfo.getMediapos());
				int starttime = Integer.valueOf(TextUtils.isEmpty(imageInfo
						.getStarttime()) ? "0" : imageInfo.getStarttime());

				if (!hashmap.containsKey(starttime)) {
					AdItem adItem = new AdItem(mWidth, mHeight, -1,
						imageInfo.getSource(), mediaPos, imageInfo.getUrl(),
							imageInfo);
					hashmap.put(starttime, adItem);
				}
			} else {
				if ((AD_FLOAT_TEXT.equals(imageInfo.getViewtype()))) {
					// Text ads keep position 0 only when it is given as "0"; any other value
					// becomes 9.
					int mediaPos = Integer.valueOf("0".equals(imageInfo
							.getMediapos()) ? imageInfo.getMediapos() : "9");
					int starttime = Integer.valueOf(TextUtils.isEmpty(imageInfo
							.getStarttime()) ? "0" : imageInfo.getStarttime());
					if (!hashmap.containsKey(starttime)) {
						AdItem adItem = new AdItem(0, 0, -1,
								imageInfo.getSource(), mediaPos,
								imageInfo.getUrl(), imageInfo);
						hashmap.put(starttime, adItem);
					}
				}
			}
		}
		super.setData(adPos);
	}

	/**
	 * Only platform "0" sets an offset; any other platform clears it, so positions are used as
	 * they are.
	 */
	public void setTime(int length, String platform) {
		if ("0".equals(platform)) {
			mTVCAdAllLength = length;
		}else{
			mTVCAdAllLength = 0;
		}

	}

	/**
	 * Returns true when an overlay was put up. Example: with offset 30, position 45 looks up start
	 * time 15, and nothing happens when no item is stored there.
	 */
	public boolean start(int mpCurrentPosition) {
		boolean b = false;
		AdLogger.error("AdPosTVDListener浮层广告 , start() , mpCurrentPosition = " + mpCurrentPosition + "---mTVCAdAllLength:" + mTVCAdAllLength );

		if (hashmap.get(mpCurrentPosition - mTVCAdAllLength) != null) {
			if(mpCurrentPosition != -1){
				mRealtime = mpCurrentPosition - mTVCAdAllLength;
			}else{
				mRealtime = -1;
			}

			// A previous overlay is torn down first so only one ad shows at a time.
			if (sudokuView != null || isTextView) {
				stop();
			}
			mCurrentImage = (AdItem) hashmap.get(mRealtime);
			mAdPosStatusListener.onAdStart();

			if (!mCurrentImage.reported) {
				AdLogger.error("片中场景广告--开始--汇报");
				AdReporter.getSender().report(mCurrentImage.mediaInfo, mRegister, "0", "0", mAdPos.id);
				mCurrentImage.reported = true;
			}else{
				AdLogger.error("片中场景广告--开始--已经汇报过,不在汇报");
			}

			int adlength =  Integer.valueOf(TextUtils.isEmpty(mCurrentImage.mediaInfo.getLength()) ? "5"
					: mCurrentImage.mediaInfo.getLength());
			// Length defaults to 5 when empty, and the end time is based on the raw position
			// rather than the offset key.
			lengthTime = adlength + mpCurrentPosition;
			String viewType = mCurrentImage.mediaInfo.getViewtype();
			AdLogger.error("AdPosTVDListener , start() , viewType = " + viewType);
			// Rate is the container width over the screen width, for example 960/1920 = 0.5 when
			// playing in a half-width window; it stays 1.0 with no container.
			float rate = 1.0f;
			if (mViewGroup != null) {
				float Viewidth = mViewGroup.getWidth() * 1.0f;
				int screenWidth = ScreenInfo.getInstance().getWidth();
				rate = Viewidth / screenWidth;
				AdLogger.error("________Viewidth = " + Viewidth);
				AdLogger.error("________screenWidth = " + screenWidth);
				AdLogger.error("________rate = " + rate);
			}

			// A text ad is shown only when no message box is already up; otherwise the code falls
			// through to the picture path.
			if ((AD_FLOAT_TEXT.equals(viewType)) && (adMessageView == null)) {
				isView = true;
				isTextView = true;

				b = handleMessageAd(adlength, mCurrentImage.mediaInfo.getSource());
			} else {
				b = handlePicAd(rate);
			}
		}
		return b;
	}

	/**
	 * Creates the overlay only when none exists, so a second call for the same ad adds nothing; it
	 * always returns true.
	 */
	private boolean handlePicAd(float rate) {
		boolean isBack = true;

		if (sudokuView == null) {
			sudokuView = new SudokuView(mViewGroup.getContext(),
					mCurrentImage.width, mCurrentImage.height, mCurrentImage.mediaPos,
					false, rate);
			mViewGroup.addView(sudokuView);
			String Content = mCurrentImage.mediaInfo.getInnercontent();
			String viewType = mCurrentImage.mediaInfo.getSource();
			String url = mCurrentImage.mediaInfo.getInnersource();
			String namePos = mCurrentImage.mediaInfo.getInnernamepos();

			// Inner position defaults to 9 when the inner media position is empty.
			int innermediaPos = 9;

			if(!TextUtils.isEmpty(mCurrentImage.mediaInfo.getInnermediapos())){
				innermediaPos = Integer.valueOf(mCurrentImage.mediaInfo.getInnermediapos());
			}

			if (((AdItem) hashmap.get(mRealtime)).displayMode == -1) {
				sudokuView.setDataEmbedded(Content, viewType, 0, innermediaPos,
						url, namePos, mCurrentImage.mediaInfo, rate);
			} else {
				sudokuView.setDataEmbedded(Content,
						String.valueOf(mCurrentImage.displayMode), 0, innermediaPos,
						url, namePos, mCurrentImage.mediaInfo, rate);
			}
			isView = true;

		}
		return isBack;

	}

	/**
	 * Returns false after tearing down a showing ad and notifying onAdStop; returns true when
	 * nothing was showing.
	 */
	public boolean stop() {
		boolean isBack = false;
		if (isView) {
			AdLogger.debug("AdPosTVDListener , stop()");
			isView = false;

			if(picByte != null || thread != null){
				picByte = null;
				thread = null;
			}

			if (sudokuView != null) {
				mViewGroup.removeView(sudokuView);
				sudokuView = null;
			}
			if (webView != null) {
				mViewGroup.removeView(webView);
				sudokuView = null;
			}
			if (adMessageView != null) {
				mViewGroup.removeView(adMessageView);
				adMessageView = null;
			}
			// The marquee layout is removed only if it is visible and a text ad was shown.
			if (mContentLayout != null
					&& mContentLayout.getVisibility() == View.VISIBLE
					&& isTextView ) {
				isTextView = false;
				mCustomMarqueeView.stop();
				mContentLayout.setVisibility(View.INVISIBLE);
				mViewGroup.removeView(mContentLayout);
				mContentLayout = null;
				mCustomMarqueeView = null;
			}

			if(!mCurrentImage.closed){
				mCurrentImage.closed = true;
			}

			mAdPosStatusListener.onAdStop();

		} else {
			isBack = true;
		}
		return isBack;
	}

}
