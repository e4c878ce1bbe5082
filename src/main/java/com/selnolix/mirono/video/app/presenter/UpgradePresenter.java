/*
 * Asks the VPlay SDK for an app upgrade on a pool thread. When the server's version code is above
 * the installed one, it reuses an APK already saved in the app's files directory or downloads one
 * there. The ready file's path is kept in shared preferences under NEW_VERSION_PATH, where an
 * empty string means nothing is ready to install. Results are published through static fields, and
 * download progress and completion go out on EventBus. The flow runs checkVersion, isNewVersion,
 * checkDownloaded and, if needed, downloadAPK; install then launches the system installer and
 * clears the stored path.
 */
package com.selnolix.mirono.video.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.selnolix.mirono.video.app.bean.DownloadEndEvent;
import com.selnolix.mirono.video.app.bean.DownloadProgressEvent;
import com.selnolix.mirono.video.utils.AppUtils;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.utils.SPUtils;
import com.selnolix.mirono.video.utils.ThreadPoolUtils;
import com.vo.sdk.VPlay;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpgradePresenter {
    private static String TAG = "SelnolixMirono - UpgradePresenter";

    /**
     * Used from pool threads to reach the files directory, version info and preference writes
     * during the check and the download.
     */
    private Context mContext;

    /**
     * Shared results of the last check. isForced is set from upgradeRequired() only when a newer
     * version is found. hasCheckNewVersion turns true once a callback runs. updateContent keeps
     * its default text unless the server sends a non-empty introduction.
     */
    public static boolean isForced = false;
    public static boolean hasCheckNewVersion = false;
    public static boolean isNewVersion = false;
    public static String updateContent = "1.优化APP性能\n2.修复已知Bug";

    public UpgradePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        // Reset before the asynchronous call so that readers see the check as pending until a
        // callback sets the flag again.
        hasCheckNewVersion = false;

        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends the installed version name and a fixed "-1" argument. The three callbacks
                // below receive the result.
                VPlay.GetInstance().checkVersion(mContext, AppUtils.getVersionName(mContext),
                        "-1", new UpgradeVersionCheckCallBack() {
                            @Override
                            public void onNOUpgrade(UpdateInfo updateInfo) {
                                KLog.d(TAG, "升级检测onNOUpgrade: ");

                                hasCheckNewVersion = true;
                                // Clearing the stored path stops an APK saved by an earlier check
                                // from being offered for install.
                                SPUtils.put(mContext, "NEW_VERSION_PATH", "");
                            }

                            @Override
                            public void onHasUpgrade(UpdateInfo updateInfo) {
                                printLog(updateInfo);

                                // 验证是否是有更新
                                boolean isNewVersion = isNewVersion(updateInfo);
                                hasCheckNewVersion = true;

                                if (isNewVersion) {
                                    isForced = updateInfo.upgradeRequired();
                                    // 判断APK文件是否已经被下载
                                    checkDownloaded(updateInfo);
                                    // Qualified with the class name because the local boolean
                                    // above shadows the static field of the same name.
                                    UpgradePresenter.isNewVersion = true;

                                    if (!(updateInfo.getIntroduction() == null || updateInfo.getIntroduction().isEmpty())) {
                                        UpgradePresenter.updateContent = updateInfo.getIntroduction();
                                    }
                                } else {
                                    SPUtils.put(mContext, "NEW_VERSION_PATH", "");
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // Marked done even on failure, and isNewVersion is left untouched.
                                // The same error code goes through both reporting calls.
                                hasCheckNewVersion = true;
                                KLog.d(TAG, "升级检测onError: " + error);
                                ErrorUtils.getInstance().onlySendErrorReport("0292100001");
                                ErrorUtils.getInstance().sendErrorToMirono("0292100001");
                            }

                            private void printLog(UpdateInfo updateInfo) {
                                KLog.d(TAG, "升级检测onHasUpgrade: ");
                                KLog.d(TAG, "currentVersion: " + updateInfo.getCurrentVersion() +
                                        "\nintroduction: " + updateInfo.getIntroduction() +
                                        "\nupdateStyle: " + updateInfo.getUpdateStyle() +
                                        "\nappSize: " + updateInfo.getAppSize() +
                                        "\nupdateStyle: " + updateInfo.getUpdateStyle() +
                                        "\npackageName: " + updateInfo.getUpdateStyle() +
                                        "\nappName:" + updateInfo.getAppname() +
                                        "\nupgradeRequired: " + updateInfo.upgradeRequired());
                            }
                        });
            }
        });
    }

    /**
     * Treats the text after the last dot of the server version as a version code and compares it
     * with the local code. For "2.1.35" the tail is "35", so the version is newer when the
     * installed code is 34 or less. With no dot, lastIndexOf returns -1 and the whole string is
     * parsed. A null version, or a non-numeric tail such as "2.1.b", yields false, because the
     * parse error is caught.
     */
    private boolean isNewVersion(UpdateInfo updateInfo) {
        boolean newVersion = false;

        if (updateInfo.getCurrentVersion() != null) {
            int delim = updateInfo.getCurrentVersion().lastIndexOf(".");
            int localCode = AppUtils.getVersionCode(mContext);
            String codeStr;
            try {
                codeStr = updateInfo.getCurrentVersion().substring(delim + 1);
                KLog.d(TAG, "codeStr: " + codeStr + " localCode: " + localCode);
                if (Integer.parseInt(codeStr) > localCode) {
                    newVersion = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newVersion;
    }

    /**
     * 检查是否已经下载
     *
     * @param updateInfo
     */
    private void checkDownloaded(UpdateInfo updateInfo) {
        String path = mContext.getFilesDir().getPath();
        // The name is the app name followed directly by the full version string, with no
        // extension. It matches the path downloadAPK stores, so a finished download is found here
        // on a later check.
        String fileName = path + File.separator + updateInfo.getAppname() + updateInfo.getCurrentVersion();

        File file = new File(fileName);
        // A file counts as complete only if its byte length, written as a decimal string, equals
        // the server's appSize. For example, a 10485760-byte file matches "10485760".
        if (file.exists() && updateInfo.getAppSize().equals(file.length() + "")) {
            // 已经下载好了，直接安装就行
            KLog.d(TAG, "已经下载好了，直接安装就行 " +
                    "appSize--->" + file.length() +
                    ", updateInfoSize--->" + updateInfo.getAppSize());
            SPUtils.put(mContext, "NEW_VERSION_PATH", fileName);
        } else {
            // A partial or mismatched file is removed before the path is cleared and a fresh
            // download starts. delete just returns false when no file exists.
            file.delete();
            SPUtils.put(mContext, "NEW_VERSION_PATH", "");
            downloadAPK(updateInfo);
        }
    }

    /**
     * 下载APK升级包
     *
     * @param updateInfo
     */
    private void downloadAPK(final UpdateInfo updateInfo) {
        // Runs as a separate pool task, so checkDownloaded and the check callback return without
        // waiting for the transfer.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                KLog.d(TAG, "getCacheDir(): " + (mContext.getCacheDir() != null ?
                        mContext.getCacheDir().getPath() : null));
                KLog.d(TAG, "getFilesDir()(): " + (mContext.getFilesDir() != null ?
                        mContext.getFilesDir().getPath() : null));
                KLog.d(TAG, "getExternalFilesDir(): " + (mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null ?
                        mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() : null));
                KLog.d(TAG, "getExternalCacheDir(): " + (mContext.getExternalCacheDir() != null ?
                        mContext.getExternalCacheDir().getPath() : null));

                String path = mContext.getFilesDir().getPath();
                String name = updateInfo.getAppname() + updateInfo.getCurrentVersion();
                // Built from the same directory and name passed to startDownload, and saved to the
                // preferences once the download ends.
                final String fileName = path + File.separator + updateInfo.getAppname() + updateInfo.getCurrentVersion();
                KLog.d(TAG, "downloadAPK: " + path);

                if (name == null || name.isEmpty()) {
                    return;
                }

                VPlay.GetInstance().startDownload(path, name, updateInfo, new FileDownLoaderListener() {
                    // Total size for this download, set by onFileDownLoadBegin and used as the
                    // divisor for the percentage.
                    private int totalSize = 0;

                    @Override
                    public void onFileDownLoadError(String errorInfo) {
                        // Only reported here. The stored path stays empty from checkDownloaded, so
                        // no install is offered.
                        KLog.d(TAG, "onFileDownLoadError: " + errorInfo);
                        ErrorUtils.getInstance().onlySendErrorReport("0192100002");
                    }

                    @Override
                    public void onFileDownLoadBegin(int filelength) {
                        KLog.d(TAG, "onFileDownLoadBegin: " + filelength);
                        totalSize = filelength;
                    }

                    @Override
                    public void onFileDownLoadProgress(int downProgress) {
                        KLog.d(TAG, "onFileDownLoadProgress: " + downProgress);
                        // Gives the percent done, truncated: 2621440 of 10485760 bytes is 0.25 *
                        // 100 = 25. If totalSize is still 0, the float division does not throw;
                        // the cast turns NaN into 0 and infinity into Integer.MAX_VALUE.
                        int progress = (int) (((float) downProgress / (float) totalSize) * 100);
                        EventBus.getDefault().post(new DownloadProgressEvent(progress));
                    }

                    @Override
                    public void onFileDownLoadEnd() {
                        KLog.d(TAG, "onFileDownLoadEnd " + fileName);
                        // The path is saved before the event is posted, so subscribers that read
                        // NEW_VERSION_PATH on DownloadEndEvent find it set.
                        SPUtils.put(mContext, "NEW_VERSION_PATH", fileName);
                        EventBus.getDefault().post(new DownloadEndEvent());
                    }
                });
            }
        });
    }

    /**
     * Opens the system package installer for the APK at newVersionPath. It then releases the VPlay
     * SDK, clears the stored path so the same file is not offered again, and finishes the
     * activity.
     */
    public static void install(String newVersionPath, Activity activity) {
        String fileName = newVersionPath;
        // Makes the file in the private files directory world-readable so the installer, a
        // separate app, can open it. Any exception from exec is ignored.
        String[] command = {"chmod", "644", fileName};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (Exception e) {
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        KLog.d(TAG, "fileName:" + fileName);
        // A file Uri with the APK MIME type lets ACTION_VIEW resolve to the package installer.
        Uri uri = Uri.fromFile(new File(fileName));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);

        VPlay.GetInstance().release();

        SPUtils.put(activity, "NEW_VERSION_PATH", "");
        activity.finish();
    }
}
