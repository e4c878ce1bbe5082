/*
 * Checks for a newer app version, asks the user to upgrade, then either reuses an already
 * downloaded package or downloads it into the app's private files directory, and finally launches
 * the system installer. checkVerison turns the VPlay version callback into an Observable that runs
 * on a new thread and hands an UpdateInfo to the main thread only when an upgrade exists.
 * Accepting calls checkDownloaded, which offers to install a file whose length matches getAppSize
 * and otherwise calls downloadAPK. Download progress, "end" and "error" arrive as strings through
 * a second Observable and drive the tip dialog. Every method builds paths from BASE_URL, and
 * declining any prompt ends the process.
 */
package com.selnolix.mirono.video.module.Main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.selnolix.mirono.video.module.Main.view.MainTipListener;
import com.selnolix.mirono.video.module.Main.view.MainView;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;
import com.umeng.analytics.MobclickAgent;
import com.vo.sdk.VPlay;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.AppUpgradeAuxiliaryer;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpgradePresenter extends BaseActivityPresenter{
    Context mContext;
    MainView mMainView;
    private static String TAG = "Selnolix-" + UpgradePresenter.class.getSimpleName();
    /**
     * Holds a directory path, not a URL. The constructor sets it to the files-directory path, and
     * each package file lives at BASE_URL plus separator plus app name plus current version.
     */
    private String BASE_URL = "";

    public UpgradePresenter(MainView view,Context context) {
        super(context);
        mContext = context;
        mMainView = view;
        BASE_URL = mContext.getFilesDir().getPath();
        KLog.d(TAG,"BASE_URL---->"+BASE_URL+",FILE SIZE---->"+mContext.getFilesDir().length());
    }

    /**
     * 检查版本是否升级
     */

    public void checkVerison() {
        KLog.d(TAG, "checkVerison: ");
        // The callbacks are bridged into the subscriber. With no upgrade, it completes without
        // emitting, so the onNext action below never runs. With an upgrade, it emits one
        // UpdateInfo and then completes. An error goes to the error action.
        Observable<UpdateInfo> observable = Observable.create(new Observable.OnSubscribe<UpdateInfo>() {
            @Override
            public void call(final Subscriber<? super UpdateInfo> subscriber) {
                // The version name, not a numeric code, is sent as versionCode.
                String versionCode = "" + AppUtils.getVersionName(mContext);
                String appid = "-1";
                KLog.d(TAG, "versionCode:" + versionCode + ",appid:" + appid);
                VPlay.GetInstance().checkVersion(mContext, versionCode, appid, new AppUpgradeAuxiliaryer.UpgradeVersionCheckCallBack() {
                    @Override
                    public void onNOUpgrade(UpdateInfo updateInfo) {
                        KLog.d(TAG, "升级检测onNOUpgrade: ");
                        new File(BASE_URL).delete();
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onHasUpgrade(UpdateInfo updateInfo) {
                        KLog.d(TAG, "升级检测onHasUpgrade: ");
                        StringBuilder sb = new StringBuilder();
                        sb.append("currentVersion: " + updateInfo.getCurrentVersion() + "\n");
                        sb.append("updateStyle: " + updateInfo.getUpdateStyle() + "\n");
                        sb.append("appSize: " + updateInfo.getAppSize() + "\n");
                        sb.append("appName:" + updateInfo.getAppname());
                        KLog.d(TAG, sb.toString());
                        //需要升级的处理
                        subscriber.onNext(updateInfo);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String s) {
                        KLog.d(TAG, "升级检测onError: " + s);
                        subscriber.onError(new Throwable(s));
                    }
                });
            }
        });

        // The check runs on a fresh thread, but the dialog must be touched on the main thread, so
        // the result is moved there with observeOn.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UpdateInfo>() {
            @Override
            public void call(final UpdateInfo updateInfo) {
                //在对话框中让用户选择点击确定还是点击取消

                mMainView.showTipDialog("客官新版本到，快升级吧！", new MainTipListener() {
                    @Override
                    public void onOk() {
                        KLog.d(TAG, "OK");
                        // Replaces the prompt with a dialog showing "0" as the starting progress,
                        // which downloadAPK later overwrites with percentage strings.
                        mMainView.closeDialog();
                        mMainView.showTipDialog("0", null);
                        checkDownloaded(updateInfo);
                    }

                    @Override
                    public void onCancel() {
                        KLog.d(TAG, "Cancel");
                        // Cancelling notifies the analytics agent that the process is being killed
                        // and then exits, so the app cannot continue without upgrading.
                        MobclickAgent.onKillProcess(mContext);
                        System.exit(0);
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.d(TAG, "error");
                throwable.printStackTrace();
            }
        });
    }

    private void checkDownloaded(final UpdateInfo updateInfo){
        // App name and version are joined with no separator: name "app" and version "2.1" give
        // BASE_URL/app2.1. downloadAPK and installAPP build the same name, which is how they find
        // this file.
        String appPath = BASE_URL+ File.separator+updateInfo.getAppname()+updateInfo.getCurrentVersion();
        KLog.d(TAG,"appPath:"+appPath);
        File file = new File(appPath);
        // A file counts as complete only when its byte length, written as a decimal string, equals
        // getAppSize exactly. Any other state deletes the file and starts a fresh download.
        if (file.exists() && updateInfo.getAppSize().equals(""+file.length()) ){
            KLog.d(TAG,"已经下载好了，直接安装就行 appSize--->"+file.length()+", updateInfoSize--->"+updateInfo.getAppSize());
            // The dialog is shown from a subscription scheduled on the main thread, so it is
            // created on the UI thread.
            Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    mMainView.showTipDialog("已经下载好了，直接安装就行", new MainTipListener() {
                        @Override
                        public void onOk() {
                            installAPP(BASE_URL, updateInfo.getAppname() + updateInfo.getCurrentVersion(), mContext);
                        }

                        @Override
                        public void onCancel() {
                            MobclickAgent.onKillProcess(mContext);
                            System.exit(0);
                        }
                    });
                }
            });
        }else{
            file.delete();
            downloadAPK(updateInfo,mContext);
        }
    }
    private void downloadAPK(final UpdateInfo updateInfo, final Context context) {
        KLog.d(TAG, "downloadAPK: ");
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Must match the name built in checkDownloaded and installAPP, or the later
                // install would point at a different file.
                String appName = updateInfo.getAppname() + updateInfo.getCurrentVersion();
                String apkPath = "" + BASE_URL;
                if (appName != null && apkPath != null) {
                    VPlay.GetInstance().startDownload(apkPath, appName, updateInfo, new FileDownLoaderListener() {
                        // totalSize is set in onFileDownLoadBegin, so progress percentages are
                        // only meaningful once that callback has arrived.
                        int totalSize;
                        int num = 0;

                        @Override
                        public void onFileDownLoadError(String s) {
                            KLog.d(TAG, "onFileDownLoadError: " + s);
                            // Errors are sent as the value "error" rather than through onError, so
                            // the string handler below closes the dialog. The stream is not
                            // completed here.
                            subscriber.onNext("error");
                        }

                        @Override
                        public void onFileDownLoadProgress(int i) {
                            KLog.d(TAG, "onFileDownLoadProgress: " + i);
                            // Scales the reported count to a percentage: 2500 of totalSize 10000
                            // gives 25, which is emitted as "25".
                            num = (int) (((float) i / totalSize) * 100);
                            subscriber.onNext("" + num);
                            KLog.d(TAG, "num" + num);
                        }

                        @Override
                        public void onFileDownLoadBegin(int i) {
                            KLog.d(TAG, "onFileDownLoadBegin: " + i);
                            totalSize = i;
                        }

                        @Override
                        public void onFileDownLoadEnd() {
                            KLog.d(TAG, "onFileDownLoadEnd: ");
                            subscriber.onNext("end");
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        });
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String i) {
                // Dispatches on the string value: "end" offers installation, "error" reports
                // failure, and anything else is treated as progress text.
                if (i.equals("end")) {
                    mMainView.showTipDialog("已经下载好了，直接安装就行", new MainTipListener() {
                        @Override
                        public void onOk() {
                            installAPP(BASE_URL, updateInfo.getAppname() + updateInfo.getCurrentVersion(), context);
                        }

                        @Override
                        public void onCancel() {
                            MobclickAgent.onKillProcess(mContext);
                            System.exit(0);
                        }
                    });
                } else if (i.equals("error")) {
                    mMainView.closeDialog();
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    // Calling showTipDialog again with a null listener updates the shown progress
                    // value without adding buttons.
                    mMainView.showTipDialog(i, null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.d(TAG, "error");
                throwable.printStackTrace();
            }
        });
    }

    private void installAPP(String apkPath, final String appName, final Context context) {
        String fileName = apkPath + File.separator + appName;
        // Sets mode 644 so other processes, such as the installer, can read the file inside the
        // private directory. If the command fails, the exception is swallowed and installation is
        // still attempted.
        String order = "chmod 644 " + fileName;
        try {
            Process process = Runtime.getRuntime().exec(order);
            try {
                // Waits for chmod to finish so the permission change is in place before the
                // installer opens the file.
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        KLog.d(TAG, "fileName:" + fileName);
        // A file URI with the APK MIME type makes the VIEW intent open the package installer.
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        context.startActivity(intent);
        // Releases the VPlay instance once installation has been handed to the installer.
        VPlay.GetInstance().release();
    }

}
