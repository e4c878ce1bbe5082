/*
 * Reads reporting settings from the playsdk_pref_config preferences and decrypts stored values
 * with CryptoUtils. A value that is missing, empty or equal to defValue comes back as defValue
 * without decryption. Defaults are therefore given in plain text, while stored values are expected
 * to be encrypted.
 */
package com.pridelix.wsplayersdk.dsp;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.util.CryptoUtils;
import com.pridelix.wsplayersdk.util.PreferenceUtils;

class PlayConfigPrefs {
    private static final String PLAY_SDK_CONFIG_PREF = "playsdk_pref_config";
    private static final String SECRET_KEY = "YOUR_CONFIG_ENCRYPT_KEY";

    PlayConfigPrefs() {
    }

    public static String getString(String key, Context context, String defValue) {
        String stored = PreferenceUtils.getString(context, PLAY_SDK_CONFIG_PREF, key, defValue);
        if (!TextUtils.isEmpty(stored) && !stored.equals(defValue)) {
            defValue = CryptoUtils.decrypt(SECRET_KEY, stored);
            Logger.debug("DspRecordService", key + ":getString: " + defValue);
        }
        return defValue;
    }
}
