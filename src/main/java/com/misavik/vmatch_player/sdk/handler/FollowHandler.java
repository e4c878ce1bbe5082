/*
 * Shows a companion ad overlay inside a caller-supplied root view and runs its life cycle through
 * messages on one Handler. The caller sets the root view, materiel data, callback, file manager
 * and show time with the chained setters, then posts MSG_FOLLOW_START with sendFollowBegin. That
 * step builds and positions the layout from the materiel's position string, then posts the frame,
 * GIF or interactive H5 message and a clear after 15 seconds. Later messages open an H5 panel or a
 * shopping dialog, hide or pause the media, or clear views and reset the static Follow flags that
 * the callback also reports. ScaledSize maps design-pixel sizes and offsets to the current screen.
 */
package com.misavik.vmatch_player.sdk.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.misavik.vmatch_player.sdk.DontObfuscateInterface;
import com.misavik.vmatch_player.sdk.bean.FollowBean;
import com.misavik.vmatch_player.sdk.callback.FollowCallBack;
import com.misavik.vmatch_player.sdk.common.AdFileManager;
import com.misavik.vmatch_player.sdk.common.CallerLogger;
import com.misavik.vmatch_player.sdk.common.CommonUtils;
import com.misavik.vmatch_player.sdk.common.DeviceInfo;
import com.misavik.vmatch_player.sdk.port.AdTrackReporter;
import com.misavik.vmatch_player.sdk.port.ExposureReporter;
import com.misavik.vmatch_player.sdk.port.Follow;
import com.misavik.vmatch_player.sdk.port.InteractionReporter;
import com.misavik.vmatch_player.sdk.widget.GifView;
import com.misavik.vmatch_player.sdk.widget.imageframe.ImageFrameView;
import com.yunos.tvbuyview.TVDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All work runs in handleMessage, so the fields below are read and written on the thread whose
 * looper the Handler was created on.
 */
public class FollowHandler implements DontObfuscateInterface {

	/**
	 * Message codes for mHandler; sendFollowBegin posts them and removeFollowHandler cancels
	 * pending ones by the same code.
	 */
	public static final int MSG_FOLLOW_START = 0x65;
	public static final int MSG_FOLLOW_H5 = 0x66;
	public static final int MSG_FOLLOW_FRAME = 0x67;
	public static final int MSG_FOLLOW_GIF = 0x68;
	public static final int MSG_FOLLOW_HIDE = 0x69;
	public static final int MSG_FOLLOW_CLEAR = 0x6a;
	public static final int MSG_FOLLOW_GIF_PAUSE = 0x6b;
	public static final int MSG_FOLLOW_H5_INTERACTION = 0x6c;
	public static final int MSG_FOLLOW_TB = 0x6d;

	private Context mContext;
	/**
	 * Null when the one-argument constructor is used; MSG_FOLLOW_TB then opens no dialog but still
	 * reports clicks.
	 */
	private TVDialogManager tvDialogManager;
	private Handler mHandler;
	/**
	 * Holds only the most recently obtained message; sendFollowBegin replaces it on each call.
	 */
	private Message mMessage;
	/**
	 * Paths from mFileUtil.rotatePaths, filled by MSG_FOLLOW_START and read by the frame and GIF
	 * cases, so those cases must run after start.
	 */
	private ArrayList<String> mFileUrl;
	/**
	 * Self reference, set in init and set to null by MSG_FOLLOW_CLEAR.
	 */
	private FollowHandler mNoumenon;

	private WebView h5;
	private ImageFrameView mImageFrameView;
	private GifView mGifView;

	private RelativeLayout mFollowLayout;
	private ViewGroup mRootView;
	private FollowBean.Data.Follow.Materiel mMateriel;
	private AdFileManager mFileUtil;
	private String mShowTime;
	/**
	 * Copy of the item list passed to the shopping list dialog when the list does not hold exactly
	 * one item.
	 */
	private List<String> list;

	/**
	 * One-shot flag: when set, the next MSG_FOLLOW_CLEAR only resets it and leaves the ad on
	 * screen.
	 */
	private boolean isClear;

	private FollowCallBack mFollowCallBack;

	public FollowHandler(Context context, TVDialogManager tvDialogManager) {
		mContext = context;
		this.tvDialogManager = tvDialogManager;
		init();
	}

	public FollowHandler(Context context) {
		mContext = context;
		init();
	}

	private void init() {

		mNoumenon = this;

		mMessage = new Message();
		// Handler() with no looper argument binds to the constructing thread's looper, so this
		// object must be built on the UI thread for the view work below.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int i;
				switch (msg.what) {

					case MSG_FOLLOW_START:

						// Start needs mFileUtil and a path list; without them nothing is built.
						// mMateriel, mRootView and mFollowCallBack are not checked and must be set
						// before posting.
						if (CommonUtils.isNull(mFileUtil)) {
							CallerLogger.log("伴随广告：FileUtil为空");
							break;
						}

						mFileUrl = mFileUtil.rotatePaths();
						if (CommonUtils.isNull(mFileUrl)) {
							CallerLogger.log("伴随广告：文件路径为空");
							break;
						}

						// resizeToMateriel returns the same object, so size and materielSize are
						// one instance; lp copies width and height before the default branch
						// reuses it for offsets. Example: a 1280x720 screen with the default
						// 1920x1080 original and size "300,200" gives 200 by 133.33 before
						// floorToInt.
						ScaledSize size = new ScaledSize();
						ScaledSize materielSize = size.resizeToMateriel();
						RelativeLayout layout = new RelativeLayout(mContext);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(materielSize.width, materielSize.height);
						lp.setMargins(20, 20, 20, 20);

						// An empty position falls back to right-bottom; the -1 passed to addRule
						// equals RelativeLayout.TRUE.
						String pos = mMateriel.getPosition();
						if (CommonUtils.isEmptyText(pos)) {
							pos = "right-bottom";
						}
						switch (pos) {
							case "left":
								lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
								lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
								break;

							case "right":
								lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
								lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
								break;

							case "bottom":
								lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
								lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
								break;

							case "top":
								lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
								lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
								break;

							case "middle":
								lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
								lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
								break;

							case "left-top":
								lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
								lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
								break;

							case "left-bottom":
								lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
								lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
								break;

							case "right-top":
								lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
								lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
								break;

							case "right-bottom":
								lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
								lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
								break;

							// Any other value is read as "x,y" in original-size pixels, scaled,
							// and applied as left and top margins with no alignment rule. Example:
							// "960,540" on 1280x720 gives margins from 640 and 360.
							// Integer.parseInt throws NumberFormatException if either part is not
							// an integer.
							default:
								String[] split = CommonUtils.splitByComma(pos);
								size.scaleTo(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
								lp.leftMargin = size.width;
								lp.topMargin = size.height;
								break;
						}

						// Still images with interaction type "4" get an empty WebView in the slot
						// and hide the root view until onPageFinished in h5Setting shows it again;
						// other still images become frame sequences, and GIFs a GifView. Any other
						// type leaves the inner layout empty, but it is still attached.
						if (("image/png".equals(mMateriel.getType()) || "image/jpeg".equals(mMateriel.getType()))) {
							if (mMateriel.getInteraction_type().equals("4")) {
								h5 = new WebView(mContext);
								layout.addView(h5, lp);
								sendFollowBegin(MSG_FOLLOW_H5_INTERACTION,0);
								mRootView.setVisibility(View.GONE);
							} else {
								mImageFrameView = new ImageFrameView(mContext);
								layout.addView(mImageFrameView, lp);
								sendFollowBegin(MSG_FOLLOW_FRAME,0);
							}
						} else if ("image/gif".equals(mMateriel.getType())) {
							mGifView = new GifView(mContext);
							layout.addView(mGifView, lp);
							sendFollowBegin(MSG_FOLLOW_GIF,0);
						}

						// The follow layout fills the root view and carries the positioned inner
						// layout.
						mFollowLayout = new RelativeLayout(mContext);
						mFollowLayout.addView(layout, -1, -1);
						mRootView.addView(mFollowLayout, -1, -1);

						// Schedules removal 15000 ms after start unless isClear is set or the
						// message is removed first.
						sendFollowBegin(MSG_FOLLOW_CLEAR, 15000);
						// mH5Status 1 marks an ad waiting to be opened; type "1" sets the H5 flag,
						// type "5" the shopping flag, and other types report no pending
						// interaction.
						if (mMateriel.getInteraction_type().equals("1")) {
							Follow.isH5Follow = true;
							mFollowCallBack.onSuccess(Follow.isH5Follow);
							Follow.mH5Status = 1;
							mFollowCallBack.onInteract(Follow.mH5Status, "待显示H5伴随广告状态");
						} else if(mMateriel.getInteraction_type().equals("5")){
							Follow.isTBFollow = true;
							mFollowCallBack.onSuccess(Follow.isTBFollow);
							Follow.mH5Status = 1;
							mFollowCallBack.onInteract(Follow.mH5Status, "待显示淘宝伴随广告状态");
						} else {
							Follow.isH5Follow = false;
							mFollowCallBack.onSuccess(Follow.isH5Follow);
						}

						// One display tracking request per show monitor URL, then one exposure
						// report for the ad.
						if(mMateriel.getShow_monitor_url().size() > 0) {
							for(i = 0; i < mMateriel.getShow_monitor_url().size(); i++) {
								new AdTrackReporter(mContext).setDisplayUrl(mMateriel.getShow_monitor_url().get(i)).reportDisplay();
							}
						}

						new ExposureReporter(mContext)
								.setShowTime(mShowTime)
								.setAdId(mMateriel.getAd_id())
								.setAdvId(mMateriel.getAdv_id())
								.setYun(mMateriel.getYun() + "")
								.report();
						break;

					// When downloads are complete all frames play, passing 20 to playFrames;
					// otherwise only the takeFirst list plays, if its first file exists, and
					// nothing plays when it does not.
					case MSG_FOLLOW_FRAME:
						if (mFileUtil.isDownloadComplete()) {
							CallerLogger.log("伴随广告：完整显示");
							mImageFrameView.playFrames(mFileUtil.toFiles(mFileUrl), 20, new ImageFrameView.OnPlayListener() {
								@Override
								public void onFinish() {

								}
							});
						} else if (mFileUtil.fileExists(mFileUtil.takeFirst(mFileUrl).get(0))) {
							CallerLogger.log("伴随广告：不完整显示");
							mImageFrameView.playFrames(mFileUtil.toFiles(mFileUtil.takeFirst(mFileUrl)), 20, new ImageFrameView.OnPlayListener() {
								@Override
								public void onFinish() {

								}
							});

						} else {
							CallerLogger.log("伴随广告：第一张未下载完");
						}
						break;

					// Plays the first path as a GIF and posts a pause after mGifView.getTime()
					// milliseconds, the unit sendMessageDelayed uses. If the file is missing the
					// case only logs and schedules nothing.
					case MSG_FOLLOW_GIF:
						if (mFileUtil.fileExists(mFileUrl.get(0))) {
							mGifView.setGifResource(mFileUrl.get(0));
							mGifView.play();
							sendFollowBegin(MSG_FOLLOW_GIF_PAUSE, mGifView.getTime());
							mFollowCallBack.onVisibility(false);
							CallerLogger.log("伴随广告GIF：显示完成" + mFileUrl.get(0));
						} else {
							CallerLogger.log("伴随广告GIF：未下载完成");
						}

						break;

					case MSG_FOLLOW_GIF_PAUSE:

						if (!CommonUtils.isNull(mGifView)) {
							mGifView.stop();
						}
						break;

					// Replaces the current overlay with a WebView panel, by default a quarter of
					// the screen wide and full height at the chosen edge: 480x1080 on a 1920x1080
					// screen.
					case MSG_FOLLOW_H5:
						h5 = new WebView(mContext);

						h5.setFocusable(false);

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
						DeviceInfo.ScreenSize screenSize = new DeviceInfo.ScreenSize((Activity) mContext);
						int screenWidth = screenSize.width;
						int screenHeight = screenSize.height;

						params.width = screenWidth/4;
						params.height = screenHeight;

						String h5position = mMateriel.getH5position();
						if (CommonUtils.isEmptyText(h5position)) {
							h5position = "right";
						}

						switch (h5position) {
							case "left":
								params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
								break;

							case "right":
								params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
								break;

							case "bottom":
								params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
								break;

							case "top":
								params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
								break;

							// A coordinate value sets margins, then switches to a full-width panel
							// one fifth of the screen high, centred at the bottom: 1920x216 on a
							// 1920x1080 screen.
							default:
								String[] split = CommonUtils.splitByComma(h5position);
								ScaledSize offset = new ScaledSize().scaleTo(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
								params.leftMargin = offset.width;
								params.topMargin = offset.height;

								params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
								params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

								params.width = screenWidth;
								params.height = screenHeight/5;
								break;
						}

						Follow.isVisible = true;
						mFollowCallBack.onVisibility(Follow.isVisible);

						h5.setLayoutParams(params);

						h5Setting(h5);

						// Loads the materiel page with the h5Setting settings, so in-page links
						// stay in this WebView.
						h5.loadUrl(mMateriel.getPage());

						// Removing the old follow layout drops the image or GIF overlay; the new
						// one holds only the WebView.
						mRootView.removeView(mFollowLayout);
						mFollowLayout = new RelativeLayout(mContext);
						mFollowLayout.addView(h5, params);
						mRootView.addView(mFollowLayout, -1, -1);

						// Opening counts as a click: each click monitor URL is reported, the
						// status moves to 2 and an interaction report is sent.
						if (mMateriel.getClick_monitor_url().size() > 0) {
							for (i = 0; i < mMateriel.getClick_monitor_url().size(); i++) {
								new AdTrackReporter(mContext).setClickUrl(mMateriel.getClick_monitor_url().get(i)).reportClick();
							}
						}

						Follow.mH5Status = 2;
						mFollowCallBack.onInteract(Follow.mH5Status, "待关闭H5伴随广告状态");
						new InteractionReporter(mContext)
								.setShowTime(mShowTime)
								.setAdId(mMateriel.getAd_id())
								.setAdvId(mMateriel.getAdv_id())
								.setMatId(mMateriel.getMat_id())
								.setYun(mMateriel.getYun()+"")
								.report();

						break;

					// A pending clear is swallowed once when isClear was set, leaving views and
					// flags untouched.
					case MSG_FOLLOW_CLEAR:

						if (isClear) {
							isClear = false;
							break;
						}

						// Resets the static Follow flags and sets status 0, reporting each to the
						// callback before the views are torn down.
						Follow.isH5Follow = false;
						Follow.isH5Interaction = false;
						Follow.isVisible = false;
						mFollowCallBack.onSuccess(Follow.isH5Follow);
						mFollowCallBack.onVisibility(Follow.isVisible);
						Follow.mH5Status = 0;
						mFollowCallBack.onInteract(Follow.mH5Status, "无H5伴随广告状态");
						// Detaches the follow layout from whatever parent holds it, guarding
						// against a layout never built or already detached.
						if (!CommonUtils.isNull(mFollowLayout)) {
							ViewGroup parent = (ViewGroup) mFollowLayout.getParent();
							if (!CommonUtils.isNull(parent)) {
								// This removes only mFollowLayout from its parent.
								parent.removeView(mFollowLayout);
							}
						}

						mRootView.removeView(mFollowLayout);

						// Each media view is stopped and dropped so a later start builds fresh
						// ones; destroy releases the WebView.
						if (!CommonUtils.isNull(mImageFrameView)) {
							mImageFrameView.stop();
							mImageFrameView.setVisibility(View.GONE);
							mImageFrameView = null;
						}

						if (!CommonUtils.isNull(mGifView)) {
							mGifView.stop();
							mGifView = null;
						}

						if (!CommonUtils.isNull(h5)) {
							h5.destroy();
							h5 = null;
						}

						if (!CommonUtils.isNull(mNoumenon)) {
							mNoumenon = null;
						}

						CallerLogger.log("伴随广告：清理对象");
						break;

					// Hides the frame and GIF views without removing them; the WebView and layouts
					// stay as they are.
					case MSG_FOLLOW_HIDE:

						if (!CommonUtils.isNull(mImageFrameView)) {
							mImageFrameView.setVisibility(View.GONE);
							CallerLogger.log("BX伴随ddd");
						}

						if (!CommonUtils.isNull(mGifView)) {
							mGifView.setVisibility(View.GONE);
						}
						break;

					// Activates the WebView that start placed for interaction type "4": it takes
					// focus, gets a transparent background and loads the page. It relies on start
					// having created h5.
					case MSG_FOLLOW_H5_INTERACTION:

						Follow.isH5Interaction = true;
						Follow.isVisible = true;
						mFollowCallBack.onVisibility(Follow.isVisible);
						// 让WebView获取焦点
						h5.setFocusable(true);
						h5.requestFocus();
						h5.setBackgroundColor(0);

						h5Setting(h5);
						h5.loadUrl(mMateriel.getPage());
						break;

					case MSG_FOLLOW_TB:

						// Without a dialog manager no dialog opens, but click tracking and the
						// status change below still happen.
						if(tvDialogManager != null) {

							// The listener mirrors the dialog's shown state into Follow.isVisible
							// and the callback.
							tvDialogManager.setOnDialogStateListener(new TVDialogManager.OnDialogStateListener() {
								@Override
								public void onDialogStateListener(boolean isShow) {
									Follow.isVisible = isShow;
									mFollowCallBack.onVisibility(Follow.isVisible);
								}
							});

							if (mMateriel.getBuy() != null) {
								// Exactly one item opens the item detail; any other count,
								// including zero, opens the list with a copy of the items.
								if (mMateriel.getBuy().getItem_list().size() == 1) {
									tvDialogManager.showCustomItemDetail("YOUR_TB_APP_KEY",
											mMateriel.getBuy().getItem_list().get(0),
											mMateriel.getBuy().getRe_name(), "", "2");
									tvDialogManager.isTvDialogShowing();
								} else {
									list = new ArrayList<String>();
									list.addAll(mMateriel.getBuy().getItem_list());
									tvDialogManager.showCustomItemsList("YOUR_TB_APP_KEY",
											list,
											mMateriel.getBuy().getRe_name(), "", "2");
									tvDialogManager.isTvDialogShowing();
								}
							}
						}

						if (mMateriel.getClick_monitor_url().size() > 0) {
							for (i = 0; i < mMateriel.getClick_monitor_url().size(); i++) {
								new AdTrackReporter(mContext).setClickUrl(mMateriel.getClick_monitor_url().get(i)).reportClick();
							}
						}

						Follow.mH5Status = 2;
						mFollowCallBack.onInteract(Follow.mH5Status, "待关闭TB伴随广告状态");
						new InteractionReporter(mContext)
								.setShowTime(mShowTime)
								.setAdId(mMateriel.getAd_id())
								.setAdvId(mMateriel.getAdv_id())
								.setMatId(mMateriel.getMat_id())
								.setYun(mMateriel.getYun()+"")
								.report();

						break;
				}
			}
		};

	}

	/**
	 * Enables JavaScript and plugins with UTF-8 as the default encoding. The client loads each
	 * clicked URL itself and returns true, so navigation stays in this WebView, and it shows the
	 * root view when a page finishes, undoing the hide done for interaction type "4".
	 */
	private void h5Setting(WebView web) {
		WebSettings s = web.getSettings();
		s.setPluginState(WebSettings.PluginState.ON);
		s.setJavaScriptEnabled(true);
		s.setDefaultTextEncodingName("utf-8");
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 设置在WebView内部可以跳转
				view.loadUrl(url);// 在自己的WebView中响应
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mRootView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The setters return this so calls chain; all of them must run before MSG_FOLLOW_START is
	 * posted.
	 */
	public FollowHandler setRootView(ViewGroup rootView) {
		this.mRootView = rootView;
		return this;
	}

	public FollowHandler setData(FollowBean.Data.Follow.Materiel materiel) {
		this.mMateriel = materiel;
		return this;
	}

	public FollowHandler setCallBack(FollowCallBack callBack) {
		this.mFollowCallBack = callBack;
		return this;
	}

	public FollowHandler setFileUtil(AdFileManager adFileManager) {
		this.mFileUtil = adFileManager;
		return this;
	}

	/**
	 * Set true to make the next MSG_FOLLOW_CLEAR, such as the 15-second one, do nothing.
	 */
	public FollowHandler isClear(boolean isClear) {
		this.isClear = isClear;
		return this;
	}

	public FollowHandler setShowTime(String showTime) {
		this.mShowTime = showTime;
		return this;
	}

	/**
	 * time is the delay in milliseconds, and 0 posts for the next looper pass. obtainMessage gives
	 * a fresh Message on each call, so a queued message is never sent again.
	 */
	public FollowHandler sendFollowBegin(int what,int time) {
		mMessage = mHandler.obtainMessage(what);
		mHandler.sendMessageDelayed(mMessage,time);
		return this;
	}

	/**
	 * Cancels every pending message with this code, for example MSG_FOLLOW_CLEAR to keep the ad
	 * up.
	 */
	public FollowHandler removeFollowHandler(int what) {
		mHandler.removeMessages(what);
		return this;
	}

	/**
	 * Maps design-pixel values, relative to original_size or 1920x1080 when it is empty, to screen
	 * pixels through per-axis ratios. width and height first hold floorToInt of the ratios
	 * themselves, and resizeToMateriel or scaleTo overwrites them.
	 */
	private class ScaledSize  {
		int scaleX;
		int width;
		int scaleY;
		int height;
		double ratioX;
		double ratioY;

		private ScaledSize() {
			// Casts mContext to Activity, so scaling needs an Activity context.
			DeviceInfo.ScreenSize size = new DeviceInfo.ScreenSize((Activity) mContext);
			int screenSizeX = size.width;
			int screenSizeY = size.height;
			int originSizeX, originSizeY;
			if (CommonUtils.isEmptyText(mMateriel.getOriginal_size())) {
				originSizeX = 1920;
				originSizeY = 1080;
			} else {
				String[] split = CommonUtils.splitByComma(mMateriel.getOriginal_size());
				originSizeX = Integer.parseInt(split[0]);
				originSizeY = Integer.parseInt(split[1]);
			}
			width = scaleX = CommonUtils.floorToInt(ratioX = (double) screenSizeX / originSizeX);
			height = scaleY = CommonUtils.floorToInt(ratioY = (double) screenSizeY / originSizeY);
		}

		/**
		 * size is read as "w,h", and each part is multiplied by its axis ratio. Example: "400,300"
		 * with both ratios 0.5 gives 200 and 150.
		 */
		private ScaledSize resizeToMateriel() {
			String[] split = CommonUtils.splitByComma(mMateriel.getSize());
			int width = Integer.parseInt(split[0]);
			int height = Integer.parseInt(split[1]);
			this.width = CommonUtils.floorToInt(width * ratioX);
			this.height = CommonUtils.floorToInt(height * ratioY);
			return this;
		}

		/**
		 * Scales an offset the same way: with a 1920x1080 screen and a 3840x2160 original, 100,50
		 * becomes 50,25.
		 */
		private ScaledSize scaleTo(int oldWidth, int oldHeight) {
			this.width = CommonUtils.floorToInt(ratioX * oldWidth);
			this.height = CommonUtils.floorToInt(ratioY * oldHeight);
			return this;
		}
	}
}
