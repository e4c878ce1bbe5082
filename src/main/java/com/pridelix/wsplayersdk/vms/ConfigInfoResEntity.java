/*
 * Holds the configuration values returned to VmsClient.fetchConfig and writes them into the shared
 * "playsdk_pref_config" preferences through VmsPrefs. saveConfig stores cv, cms_url and bms_url as
 * plain text, which is the form VmsClient.getCmsUrl and getBmsUrl read back. Every other value is
 * passed through CryptoUtils.encrypt with one fixed key string before it is stored. Any reader of
 * those keys must therefore decrypt with that same key. The log-reporting values are saved under
 * "play_log_" keys rather than their field names.
 */
package com.pridelix.wsplayersdk.vms;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.util.CryptoUtils;

import java.io.Serializable;

public class ConfigInfoResEntity implements Serializable {

    private String cv;
    private String cms_url;
    private String bms_url;
    private String bit_stream;
    private String encrypt_key;
    private String secert;
    /**
     * Primitive long, so it reads 0 when the response never set it; saveConfig then still stores
     * "0".
     */
    private long timeout_unix;
    private String auto_change_stream_rule;
    private String appspeed_work_mode;

    private String dsp_report_cycle;//上报心跳周期
    private String dsp_report_url;//日志上报地址
    private String dsp_log_expire;//日志过期时间
    private String mp_dsp_switch;//日志开关

    private String analysisCode;

    /**
     * A null entity writes nothing. Most keys are written only when their value is non-null, so a
     * partial response leaves earlier stored values in place rather than clearing them.
     */
    public static void saveConfig(Context context,ConfigInfoResEntity entity) {
        if(entity!=null) {
            // Plain text is what VmsClient.getCmsUrl and getBmsUrl expect, since they use the
            // stored value directly as a URL prefix.
            if(entity.getCv()!=null)
                VmsPrefs.saveConfigValue("cv",entity.getCv(),context);
            if(entity.getCms_url()!=null)
                VmsPrefs.saveConfigValue("cms_url",entity.getCms_url(),context);
            if(entity.getBms_url()!=null)
                VmsPrefs.saveConfigValue("bms_url",entity.getBms_url(),context);

            // From here on every value is encrypted with the same fixed key before storage, so it
            // can't be read as plain text through VmsPrefs.getConfigValue.
            if(entity.getBit_stream()!=null)
                VmsPrefs.saveConfigValue("bit_stream", CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getBit_stream()), context);
            if(entity.getEncrypt_key()!=null)
                VmsPrefs.saveConfigValue("encrypt_key",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getEncrypt_key()), context);
            if(entity.getSecert()!=null)
                VmsPrefs.saveConfigValue("secert",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getSecert()), context);
            // No null check is possible on a long, so this key is always written, for example 3600
            // becomes "3600" before encryption.
            VmsPrefs.saveConfigValue("timeout_unix",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getTimeout_unix()+""),context);
            if(entity.getAuto_change_stream_rule()!=null)
                VmsPrefs.saveConfigValue("auto_change_stream_rule",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getAuto_change_stream_rule()), context);
            // TextUtils.isEmpty also skips "", whereas the null checks elsewhere let an empty
            // string through and overwrite the stored value.
            if(!TextUtils.isEmpty(entity.getAppspeed_work_mode()))
                VmsPrefs.saveConfigValue("appspeed_work_mode",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getAppspeed_work_mode()), context);

            //日志上报
            if(entity.getDsp_report_url()!=null)
                VmsPrefs.saveConfigValue("play_log_report_url",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getDsp_report_url()),context);
            if(entity.getDsp_report_cycle()!=null) //上报心跳时间
                VmsPrefs.saveConfigValue("play_log_report_cycle",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getDsp_report_cycle()),context);
            if(entity.getDsp_log_expire() != null){
                VmsPrefs.saveConfigValue("play_log_expire_time",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getDsp_log_expire()),context);
            }

            if(entity!=null) //日志上报
                VmsPrefs.saveConfigValue("play_log_analysisCode",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getAnalysisCode()),context);
            if(entity!=null)
                VmsPrefs.saveConfigValue("mp_dsp_switch",CryptoUtils.encrypt("YOUR_CONFIG_ENCRYPT_KEY",entity.getMp_dsp_switch()),context);
        }
    }


    public String getAnalysisCode() {
        return analysisCode;
    }

    public String getAppspeed_work_mode() {
        return appspeed_work_mode;
    }

    public String getAuto_change_stream_rule() {
        return auto_change_stream_rule;
    }

    public String getBit_stream() {
        return bit_stream;
    }

    public String getBms_url() {
        return bms_url;
    }

    public String getCms_url() {
        return cms_url;
    }

    public String getCv() {
        return cv;
    }

    public String getDsp_log_expire() {
        return dsp_log_expire;
    }

    public String getDsp_report_cycle() {
        return dsp_report_cycle;
    }

    public String getDsp_report_url() {
        return dsp_report_url;
    }

    public String getEncrypt_key() {
        return encrypt_key;
    }

    public String getMp_dsp_switch() {
        return mp_dsp_switch;
    }

    public String getSecert() {
        return secert;
    }

    public long getTimeout_unix() {
        return timeout_unix;
    }

    public void setAnalysisCode(String analysisCode) {
        this.analysisCode = analysisCode;
    }

    public void setAppspeed_work_mode(String appspeed_work_mode) {
        this.appspeed_work_mode = appspeed_work_mode;
    }

    public void setAuto_change_stream_rule(String auto_change_stream_rule) {
        this.auto_change_stream_rule = auto_change_stream_rule;
    }

    public void setBit_stream(String bit_stream) {
        this.bit_stream = bit_stream;
    }

    public void setBms_url(String bms_url) {
        this.bms_url = bms_url;
    }

    public void setCms_url(String cms_url) {
        this.cms_url = cms_url;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public void setDsp_log_expire(String dsp_log_expire) {
        this.dsp_log_expire = dsp_log_expire;
    }

    public void setDsp_report_cycle(String dsp_report_cycle) {
        this.dsp_report_cycle = dsp_report_cycle;
    }

    public void setDsp_report_url(String dsp_report_url) {
        this.dsp_report_url = dsp_report_url;
    }

    public void setEncrypt_key(String encrypt_key) {
        this.encrypt_key = encrypt_key;
    }

    public void setMp_dsp_switch(String mp_dsp_switch) {
        this.mp_dsp_switch = mp_dsp_switch;
    }

    public void setSecert(String secert) {
        this.secert = secert;
    }

    public void setTimeout_unix(long timeout_unix) {
        this.timeout_unix = timeout_unix;
    }

    @Override
    public String toString() {
        return "ConfigInfoResEntity{" +
                "cv='" + cv + '\'' +
                ", cms_url='" + cms_url + '\'' +
                ", bms_url='" + bms_url + '\'' +
                ", bit_stream='" + bit_stream + '\'' +
                ", encrypt_key='" + encrypt_key + '\'' +
                ", secert='" + secert + '\'' +
                ", timeout_unix=" + timeout_unix +
                ", auto_change_stream_rule='" + auto_change_stream_rule + '\'' +
                ", appspeed_work_mode='" + appspeed_work_mode + '\'' +
                ", dsp_report_cycle='" + dsp_report_cycle + '\'' +
                ", dsp_report_url='" + dsp_report_url + '\'' +
                ", dsp_log_expire='" + dsp_log_expire + '\'' +
                ", analysisCode='" + analysisCode + '\'' +
                '}';
    }


    /**
     * Non-static inner class, so creating an instance needs an enclosing ConfigInfoResEntity; it
     * is not Serializable itself.
     */
    public class StreamRule {
        private int buffer_nums;
        private int time_second;

        public int getBuffer_nums() {
            return buffer_nums;
        }

        public int getTime_second() {
            return time_second;
        }

        public void setBuffer_nums(int buffer_nums) {
            this.buffer_nums = buffer_nums;
        }

        public void setTime_second(int time_second) {
            this.time_second = time_second;
        }
    }
}
