/*
 * Shows a WeChat login QR code fetched by LoginPresenter and finishes once the presenter delivers
 * the scanned user's profile. onCreate reads which screen started it, builds the presenter and
 * requests the code; the presenter then calls back through the LoginView methods with the QR URL,
 * the user info or a timeout. On success the profile is saved to preferences, the platform login
 * runs on a worker thread, and several EventBus events announce the result before the activity
 * closes. A lazily inflated error panel offers a refresh that requests a new code.
 */
package com.selnolix.mirono.video.module.Login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Login.bean.LoginEvent;
import com.selnolix.mirono.video.module.Login.bean.UserInfoRet;
import com.selnolix.mirono.video.module.Login.presenter.LoginPresenter;
import com.selnolix.mirono.video.module.Main.bean.LoginSuccessEvent;
import com.selnolix.mirono.video.module.Main.fragment.Hot.bean.UserLoginEvent;
import com.selnolix.mirono.video.utils.EncrypDES;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.squareup.picasso.Picasso;
import com.vo.sdk.VPlay;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.greenrobot.eventbus.EventBus;

public class LoginByWeChatActivity extends AppCompatActivity
		implements LoginView, View.OnClickListener {


	private static String TAG = "SelnolixMirono - LoginActivity";

	public static final String SOURCE_ACTIVITY = "source_activity";

	private int fromHomeOrCardBox = 0;//当前从哪个activity启动的
	// 0是其他页面启动，1是从首页启动，2是从卡包页面启动

	@BindView(R.id.iv_qrcode)
	ImageView mIV_QRCode;//二维码

	private LoginPresenter presenter;//登录的presenter

	@BindView(R.id.login_error_view_sub)
	ViewStub errorViewSub;//加载错误的View
	private View errorRootView;//加载错误的View根目录
	private TextView errorText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_by_we_chat_activity);
		ButterKnife.bind(this);

		// A missing extra defaults to 0; values other than 0, 1 or 2 are kept but not logged.
		fromHomeOrCardBox = getIntent().getIntExtra(SOURCE_ACTIVITY,0);
		if(fromHomeOrCardBox == 0){
			KLog.d(TAG,"其他页面启动登录页");
		} else if (fromHomeOrCardBox == 1){
			KLog.d(TAG,"从主页启动登录页");
		} else if (fromHomeOrCardBox == 2){
			KLog.d(TAG,"从卡包页面启动登录页");
		}

		//初始化
		presenter = new LoginPresenter(LoginByWeChatActivity.this, this);
		// The refresh button in onClick repeats this same request.
		presenter.getWeChatQRCode();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁资源
		presenter.onDestory();
	}

	/**
	 * 显示微信的二维码
	 *
	 * @param qrCodeUrl 二维码的地址
	 */
	@Override
	public void showWeChatQRCode(String qrCodeUrl) {
		// A null URL leaves the image view unchanged.
		if (qrCodeUrl != null) {
			// The image is scaled to a square of the h_492 dimension; centerInside keeps its
			// aspect ratio within that box, and RGB_565 halves bitmap memory since no alpha is
			// needed.
			int qrCodeWidthAndHeight = (int) getResources().getDimension(R.dimen.h_492);

			Picasso.with(this)
					.load(qrCodeUrl)
					.config(Bitmap.Config.RGB_565)
					.resize(qrCodeWidthAndHeight, qrCodeWidthAndHeight).centerInside()
					.into(mIV_QRCode);
		}
	}

	/**
	 * 显示获取到的用户信息
	 * @param userInfoBean
	 */
	@Override
	public void showUserInfo(final UserInfoRet.UserInfoBean userInfoBean) {
		if(userInfoBean == null){
			return;
		}
		KLog.d(TAG,userInfoBean.toString());

		// The platform login runs off the calling thread, and because the runnable is only queued
		// it may complete after the activity has finished; EventBus keeps the sticky
		// UserLoginEvent so subscribers registering later still receive it.
		ThreadPoolUtils.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				//登录聚合的平台
				VPlay.GetInstance().thirdLogin(userInfoBean.getUnionid());
				//通知登录成功
				EventBus.getDefault().postSticky(new UserLoginEvent(true));
			}
		});

		// The nickname, avatar URL and unionid are stored before any of the events below are
		// posted.
		SPUtils.put(LoginByWeChatActivity.this, "USER_NAME", userInfoBean.getNickname());
		SPUtils.put(LoginByWeChatActivity.this, "USER_HEAD_IMG", userInfoBean.getHeadimgurl());
		SPUtils.put(LoginByWeChatActivity.this, "OPEN_ID", userInfoBean.getUnionid());
		encodeUserID(userInfoBean.getUnionid());
		sendLoginSuccessEvent();
		EventBus.getDefault().post(new LoginEvent());  //发送登录成功的通知
		finish();
	}


	private void sendLoginSuccessEvent(){
		LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
		loginSuccessEvent.setLoginSuccess(true);
		// Subscribers can tell from comeFrom whether login started from another page (0), the home
		// page (1) or the card box (2).
		loginSuccessEvent.setComeFrom(fromHomeOrCardBox);
		EventBus.getDefault().post(loginSuccessEvent);
	}



	@Override
	public void onWeChatQRCodeTimeout() {
		// runOnUiThread makes the view changes happen on the main thread, whichever thread the
		// presenter calls from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initErrorView();
				errorText.setText("获取二维码超时");
			}
		});
	}

	@Override
	public void onPollingTimeout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initErrorView();
				errorText.setText("登录超时");
			}
		});
	}


	private void initErrorView() {
		// A ViewStub can be inflated only once, so the inflated root is cached and later calls
		// reuse it together with its text view.
		if (errorRootView == null) {
			errorRootView = errorViewSub.inflate();
			errorText = (TextView) errorRootView.findViewById(R.id.login_err_tip);
			View refresh = errorRootView.findViewById(R.id.login_refresh);
			refresh.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.login_refresh:
				// The panel is hidden before a fresh code is requested.
				errorRootView.setVisibility(View.GONE);
				presenter.getWeChatQRCode();
				break;
			default:break;
		}
	}

	private void encodeUserID(String userID){

		try {
			EncrypDES de1 = new EncrypDES();

			// The ciphertext is turned into a String and stored under both THRID_ID and
			// SELNOLIX_LOGIN_ID.
			byte[] encontent = de1.Encrytor(userID);
			SPUtils.put(LoginByWeChatActivity.this, "THRID_ID",new String(encontent));
			SPUtils.put(LoginByWeChatActivity.this, "SELNOLIX_LOGIN_ID",new String(encontent));

			// Decrypting again only feeds the consistency log; an exception from Encrytor leaves
			// both keys unwritten, while one from Decryptor comes after they are already stored.
			byte[] decontent = de1.Decryptor(encontent);

			// 只记录加解密是否一致，不记录ID本身
			KLog.d(TAG, "加解密一致:" + new String(decontent).equals(userID));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
	}
}
