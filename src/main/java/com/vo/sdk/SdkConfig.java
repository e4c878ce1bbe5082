package com.vo.sdk;

import android.content.Context;

import com.cylalor.tv.common.util.AssetConfig;

/**
 * Holds the values from the asset file vosdk.properties. Before loadConfig every getter returns
 * null; after it, absent keys read as "".
 */
public class SdkConfig {
    /**
     * Created eagerly, so getInstance always returns the same non-null object.
     */
    private static SdkConfig instance = new SdkConfig();
    private String appId = null;
    private String appType = null;
    private String authFileName = null;
    private String operType = null;
    private String thirdKey = null;
    private String interfaceVersion = null;
    private String apkId = null;
    private String contentUrl = null;

    private SdkConfig() {}

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Each call reads the file again and overwrites all eight fields, including any value set
     * earlier through a setter.
     */
    public void loadConfig(Context context) {
        AssetConfig config = new AssetConfig(context, "vosdk.properties");
        setAppId(config.getProperty("appid", ""));
        setAppType(config.getProperty("apptype", ""));
        setAuthFileName(config.getProperty("authfilename", ""));
        // Keys are case-sensitive. "interfaceVersion" and "thirdKey" are camel-case, while the
        // other keys are lower-case.
        setInterfaceVersion(config.getProperty("interfaceVersion", ""));
        setApkId(config.getProperty("apkid", ""));
        setOperType(config.getProperty("opertype", ""));
        setThirdKey(config.getProperty("thirdKey", ""));
        contentUrl = config.getProperty("content_url", "");
    }

    /**
     * The content server's URL of key (a filmlist4_* key), for when the portal gives none: the
     * "content_url" setting, "${standin.url}" in it replaced by that system property, then the key
     * and "?", to which callers append their "&k=v..." arguments. Null without the setting.
     */
    public String getContentUrl(String key) {
        String base = contentUrl;
        if (base != null && base.contains("${standin.url}")) {
            String standIn = System.getProperty("standin.url");
            base = standIn == null ? null : base.replace("${standin.url}", standIn);
        }
        return base == null || base.isEmpty() ? null : base + key + "?";
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOperType() {
        return operType;
    }

    public void setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppType() {
        return appType;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public String getApkId() {
        return apkId;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public void setAuthFileName(String authFileName) {
        this.authFileName = authFileName;
    }

    public String getAuthFileName() {
        return authFileName;
    }
}
