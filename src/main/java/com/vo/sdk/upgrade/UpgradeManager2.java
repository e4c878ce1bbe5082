/*
 * Runs an app upgrade check in two stages through one shared singleton. checkForUpgrade stores the
 * credentials, package name and callback in fields; an AsyncTask then reads the upgrade-check URL
 * and user ids from AdRequester in the background. Back on the main thread, startUpgrade strips
 * the URL's query and launches UpgradeVersionChecker with the stored fields. startDownload is
 * separate and downloads the file described by an UpdateInfo that the caller already holds.
 */
package com.vo.sdk.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.cylalor.tv.common.playauth.AdRequester;
import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.DeviceInfo;
import com.mirono.android.client.UpAndAu.config.UpdateCheckUrl;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoader;
import com.mirono.android.client.UpAndAu.downloader.FileDownLoaderListener;
import com.mirono.android.client.UpAndAu.model.UpdateInfo;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionChecker;
import com.mirono.android.client.UpAndAu.upgrade.UpgradeVersionCheckCallBack;

public class UpgradeManager2 {
    private static UpgradeManager2 instance = new UpgradeManager2();
    private String url = null;
    private String appKey = null;
    private String appSecret = null;
    private String oemId = null;
    private String uid = null;
    private String hid = null;
    private String channelId = null;
    /**
     * These fields are written by checkForUpgrade and by GetUrlTask's background step, and
     * startUpgrade reads them together; a second check overwrites them.
     */
    private UpgradeVersionCheckCallBack callback = null;

    private UpgradeManager2() {

    }

    public static UpgradeManager2 getInstance() {
        return instance;
    }


    private class GetUrlTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            return fetchUrl(strings);
        }

        @Override
        protected void onCancelled() {
            AppLog.debug("GetUrlTask-->onCancelled");
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onUrlFetched(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            AppLog.debug("GetUrlTask-->onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onProgress(values);
        }

        /**
         * Succeeds only when the URL list, its UpgradeCheck entry and the user are all present; on
         * failure, values from earlier calls stay in the fields and no check starts.
         */
        protected Boolean fetchUrl(String... params) {
            Boolean success = false;
            if (null != AdRequester.getInstance().getUrlList()
                    && null != AdRequester.getInstance().getUrlList().getUrlMap().get("UpgradeCheck")
                    && null != AdRequester.getInstance().getUser()) {
                url = AdRequester.getInstance().getUrlList().getUrlMap().get("UpgradeCheck");
                oemId = AdRequester.getInstance().getUser().getOemid();
                uid = AdRequester.getInstance().getUser().getUid();
                hid = AdRequester.getInstance().getUser().getHid();
                success = true;
            }
            return success;
        }

        /**
         * Called from onPostExecute, so startUpgrade runs on the main thread after the background
         * lookup.
         */
        protected void onUrlFetched(Boolean success) {
            AppLog.debug("GetUrlTask-->onPostExecute");
            if (success) {
                startUpgrade();
            }
        }

        protected void onProgress(Integer... values) {
            AppLog.debug("GetUrlTask-->onProgressUpdate");
        }
    }

    private void checkUpgradeInfo() {
        new GetUrlTask().execute();
    }

    private void startUpgrade() {
        String UpgradeUrl = null;
        if (null != url && url.contains("?")) {
            UpgradeUrl = url.substring(0, url.indexOf("?"));
        }
        String ip = DeviceInfo.getLocalIpAddress();
        // The library's static auto-check flag is cleared before the checker starts.
        UpdateCheckUrl.autoCheckEnabled = false;
        if (null != UpgradeUrl) {
            new UpgradeVersionChecker(UpgradeUrl, oemId, appSecret, channelId, appKey,
                    hid, uid, ip, callback).start();
        }
    }

    /**
     * 升级的入口，供其他模块调用
     *
     * @param appId    应用ID
     * @param appKey   应用KEY
     * @param callback 升级返回调用函数
     */
    public void checkForUpgrade(Context context, String appId, String appKey,
                                UpgradeVersionCheckCallBack callback) {
        // The appId argument is kept in appKey and the appKey argument in appSecret; startUpgrade
        // passes them in those positions to UpgradeVersionChecker.
        this.appKey = appId;
        this.appSecret = appKey;
        this.channelId = DeviceInfo.getPackageName(context);
        this.callback = callback;

        checkUpgradeInfo();
    }

    public void startDownload(String savefilepathString, String savefilenameString,
                              UpdateInfo updateInfo, FileDownLoaderListener fileDownLoaderListener) {
        FileDownLoader fileDownLoader = null;
        // Any exception, including one from a null updateInfo, is only logged here and is not
        // passed on to fileDownLoaderListener.
        try {
            fileDownLoader = new FileDownLoader(updateInfo.getDownloadUrl(), savefilepathString,
                    savefilenameString, 1, updateInfo.getFid(), updateInfo.getCurrentVersion(),
                    fileDownLoaderListener);
            AppLog.debug("startToUpdate--->downLoadUrl--->" + updateInfo.getDownloadUrl());
            fileDownLoader.start();
        } catch (Exception e) {
            AppLog.debug("Upgrade-->Exception--->" + e.toString());
        }
    }
}
