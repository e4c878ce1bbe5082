/*
 * Supplies the error-reporting settings that the shared base error manager uses. It is a singleton
 * that registers the SDK's own error codes with their messages, reads its endpoints and report
 * period from UrlManager entries, and fixes the report cap and vendor string.
 */
package com.vo.sdk.error;

import android.text.TextUtils;

import com.cylalor.tv.common.error.BaseErrorManager;
import com.cylalor.tv.common.util.AppLog;
import com.mirono.epg.corelib.model.url.UrlManager;

public class ErrorManager extends BaseErrorManager {
    private static ErrorManager instance = new ErrorManager();

    /**
     * Filled once when the eager singleton is created; codes 0131000002 to 0131000008 are the ones
     * BaseStandard passes to onInitCompleted.
     */
    private ErrorManager() {
        errorMessages.put("0131000001", "apk没有实现sdk回调接口。");
        errorMessages.put("0131000002", "启动auth失败。");
        errorMessages.put("0131000003", "初始化云sdk失败。");
        errorMessages.put("0131000004", "获取用户信息为空。");
        errorMessages.put("0131000005", "获取用户信息失败。");
        errorMessages.put("0131000006", "获取动态入口为空。");
        errorMessages.put("0131000007", "获取动态入口失败。");
        errorMessages.put("0131000008", "注册广告失败。");
    }

    public static ErrorManager getInstance() {
        return instance;
    }

    @Override
    public String getBaseUrl() {
        return UrlManager.getInstance().getUrl("error_code_url");
    }

    @Override
    public String getReportUrl() {
        return UrlManager.getInstance().getUrl("error_collect_url");
    }

    @Override
    public int getMaxCount() {
        return 10;
    }

    @Override
    public int getReportPeriod() {
        String duration = UrlManager.getInstance().getUrl("error_report_period");
        AppLog.debug("ErrorManager->getReportPeriod, duration: " + duration);
        // Only an all-digit value is used, so "60" gives 60, while a missing entry or "3m" falls
        // back to 180.
        if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
            return Integer.valueOf(duration);
        }

        return 180;
    }

    @Override
    public String getOemInfo() {
        return "com.example.video";
    }

    @Override
    public String getOemType() {
        return "";
    }
}
