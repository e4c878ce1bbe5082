/*
 * Loads the SDK's settings once from mirono.properties into one shared instance and hands them out
 * as strings through getters and setters. Config.init has to run before the getters are read,
 * since every setting field is null until then. Other classes read these values on demand:
 * ConfigProxy checks the proxy and p2p values for "" and substitutes its own defaults, StandardAd
 * registers the apkid with the ad SDK, and BaseOem's level listener reports the interface version.
 */
package com.vo.sdk;

import android.content.Context;

import com.cylalor.tv.common.utils.PropertiesUtil;

/**
 * Process-wide holder for the values read from mirono.properties. Every field stays null until init
 * runs. After init, a missing key becomes "" rather than null, so callers test for "" to detect an
 * absent setting.
 */
public class Config
{
    // oem厂商类型
    private String oemType = null;
    // appid
    private String appId = null;
    //版本号
    private String versionCode = null;
    // 真实的代理二进制名称
    private String PROXY_FILE_NAME = null;
    // 代理对外服务端口
    private String PROXY_PORT = null;
    // 代理对内端口
    private String PROXY_EXIT_PORT = null;
    // 真实的认证二进制名称
    private String AUTH_FILE_NAME = null;
    // 认证对内端口
    private String AUTH_PORT = null;
    // 接口版本号
    private String INTERFACE_VERSION = null;
    //oemid
    private String oemid = null;
    //B2Bprogram_url
    private String b2bProgramUrl = null;
    //B2Bplay_auth
    private String b2bPlayAuth = null;
    //apkid
    private String apkid = null;

    /**
     * 真实的p2p二进制名称
     */
    private String P2P_PROXY_FILE_NAME = null;

    /**
     * 真实的p2p二进制配置文件名称
     */
    private String P2P_PROXY_CONF_FILE_NAME = null;


    /**
     * 实时时长二进制文件名称
     */
    private String PROXY_RT_FILE_NAME = null;

    /**
     * Created eagerly when the class loads, so GetInstance never returns null, but every setting
     * field still holds null until init is called.
     */
    private static Config instance = new Config();

    /**
     * Private so that the static instance is the only Config; callers reach it through
     * GetInstance.
     */
    private Config()
    {

    }

    /**
     * Returns the same object on every call, so a value stored through a setter is what every
     * later caller reads.
     */
    public static Config GetInstance()
    {
        return instance;
    }

    /**
     * Sets all sixteen setting fields on each call, so a second init rereads the file and
     * overwrites anything stored through a setter since. The context is handed to PropertiesUtil
     * together with the file name.
     */
    public void init(Context context)
    {
        // Property keys are case-sensitive and mix styles ("appid", "mironoVersion",
        // "proxyRtFileName"). Keep the key spelling in step with the file.
        PropertiesUtil utils = new PropertiesUtil(context,
                "mirono.properties");
        this.setOemType(utils.getProperty("oemType", ""));
        this.setAppId(utils.getProperty("appid", ""));
        // The version comes from the key "mironoVersion", not "versionCode".
        this.setVersionCode(utils.getProperty("mironoVersion", ""));

        this.setAUTH_PORT(utils.getProperty("authport", ""));
        this.setAUTH_FILE_NAME(utils.getProperty("authfilename", ""));

        // An empty proxy port, exit port or proxy file name makes ConfigProxy use its built-in
        // values instead, for example "5656" when proxyport is missing.
        this.setPROXY_PORT(utils.getProperty("proxyport", ""));
        this.setPROXY_EXIT_PORT(utils.getProperty("proxyexitport", ""));
        this.setPROXY_FILE_NAME(utils.getProperty("proxyfilename", ""));
        this.setINTERFACE_VERSION(utils
                .getProperty("interfaceVersion", ""));

        this.setOemid(utils.getProperty("oemid", ""));
        this.setB2bProgramUrl(utils.getProperty("b2bprogramurl", ""));
        this.setB2bPlayAuth(utils.getProperty("b2bplayauth", ""));
        // apkid is the value StandardAd passes to the ad SDK's register call, so an empty value
        // here reaches that call as "".
        this.setApkid(utils.getProperty("apkid", ""));

        // These three also fall back in ConfigProxy when empty, to p2pvod, p2pvod.conf and
        // voolert.conf respectively.
        this.setP2P_PROXY_FILE_NAME(utils.getProperty("p2pproxyfilename", ""));
        this.setP2P_PROXY_CONF_FILE_NAME(utils.getProperty("p2pproxyconffilename", ""));
        this.setPROXY_RT_FILE_NAME(utils.getProperty("proxyRtFileName", ""));
    }

    public String getPROXY_RT_FILE_NAME() {
        return PROXY_RT_FILE_NAME;
    }

    public void setPROXY_RT_FILE_NAME(String PROXY_RT_FILE_NAME) {
        this.PROXY_RT_FILE_NAME = PROXY_RT_FILE_NAME;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getApkid() {
        return apkid;
    }

    public void setApkid(String apkid) {
        this.apkid = apkid;
    }

    public String getB2bPlayAuth() {
        return b2bPlayAuth;
    }

    public void setB2bPlayAuth(String b2bPlayAuth) {
        this.b2bPlayAuth = b2bPlayAuth;
    }

    public String getB2bProgramUrl() {
        return b2bProgramUrl;
    }

    public void setB2bProgramUrl(String b2bProgramUrl) {
        this.b2bProgramUrl = b2bProgramUrl;
    }

    public String getOemid() {
        return oemid;
    }

    public void setOemid(String oemid) {
        this.oemid = oemid;
    }

    public String getOemType()
    {
        return oemType;
    }

    public void setOemType(String oemType)
    {
        this.oemType = oemType;
    }

    /**
     * Read by the level listener that BaseOem installs; it yields null before init and "" after
     * init when interfaceVersion is absent from the file.
     */
    public String getINTERFACE_VERSION()
    {
        return INTERFACE_VERSION;
    }

    public void setINTERFACE_VERSION(String iNTERFACE_VERSION)
    {
        INTERFACE_VERSION = iNTERFACE_VERSION;
    }

    public String getPROXY_FILE_NAME()
    {
        return PROXY_FILE_NAME;
    }

    public void setPROXY_FILE_NAME(String pROXY_FILE_NAME)
    {
        PROXY_FILE_NAME = pROXY_FILE_NAME;
    }

    public String getPROXY_PORT()
    {
        return PROXY_PORT;
    }

    public void setPROXY_PORT(String pROXY_PORT)
    {
        PROXY_PORT = pROXY_PORT;
    }

    public String getPROXY_EXIT_PORT()
    {
        return PROXY_EXIT_PORT;
    }

    public void setPROXY_EXIT_PORT(String pROXY_EXIT_PORT)
    {
        PROXY_EXIT_PORT = pROXY_EXIT_PORT;
    }

    public String getAUTH_FILE_NAME()
    {
        return AUTH_FILE_NAME;
    }

    public void setAUTH_FILE_NAME(String aUTH_FILE_NAME)
    {
        AUTH_FILE_NAME = aUTH_FILE_NAME;
    }

    public String getAUTH_PORT()
    {
        return AUTH_PORT;
    }

    public void setAUTH_PORT(String aUTH_PORT)
    {
        AUTH_PORT = aUTH_PORT;
    }

    public String getP2P_PROXY_FILE_NAME() {
        return P2P_PROXY_FILE_NAME;
    }

    public void setP2P_PROXY_FILE_NAME(String p2p_PROXY_FILE_NAME) {
        P2P_PROXY_FILE_NAME = p2p_PROXY_FILE_NAME;
    }

    public String getP2P_PROXY_CONF_FILE_NAME() {
        return P2P_PROXY_CONF_FILE_NAME;
    }

    public void setP2P_PROXY_CONF_FILE_NAME(String p2p_PROXY_CONF_FILE_NAME) {
        P2P_PROXY_CONF_FILE_NAME = p2p_PROXY_CONF_FILE_NAME;
    }
}
