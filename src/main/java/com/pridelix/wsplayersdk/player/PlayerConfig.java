/*
 * Reads player settings stored encrypted in the "playsdk_pref_config" preferences, decrypting each
 * with a fixed key before use. Default bit streams are kept per account as one encrypted JSON list
 * of id and stream pairs. The getter returns the entry for the current account, or else falls back
 * to a global stored bit stream. The setter decrypts the list, updates or adds the account's
 * entry, and writes the whole list back encrypted. Logged-in accounts are identified by user id;
 * all others share the "ws_default_person" id.
 */
package com.pridelix.wsplayersdk.player;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.account.AccountController;
import com.pridelix.wsplayersdk.util.CryptoUtils;
import com.pridelix.wsplayersdk.util.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

class PlayerConfig {
    /**
     * 获取用户默认码流
     *
     * @return 用户默认码流
     */
    public static String getPersonDefaultBitStream(Context context) {
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "person_default_bit_stream", "");
        // When nothing is stored, decryption is skipped and Gson turns the empty string into null,
        // which leads straight to the global fallback.
        if (!TextUtils.isEmpty(encrypt)) {
            encrypt = CryptoUtils.decrypt(key, encrypt);
        }
        PersonDefaultBitStreamsEntity personDefaultBitStreamsEntity = new Gson().fromJson(encrypt, PersonDefaultBitStreamsEntity.class);
        if (personDefaultBitStreamsEntity != null) {
            // The setter uses the same id rule, so a value saved while logged out is only read
            // back while logged out.
            String wsId = AccountController.isLoggedIn(context) ? AccountController.getUid(context) : "ws_default_person";
            ArrayList<PersonDefaultBitStreamEntity> personDefaultBitStreamEntities = personDefaultBitStreamsEntity.getPersonDefaultBitStreamEntities();
            for (int i = 0; i < personDefaultBitStreamEntities.size(); i++) {
                // The first entry with a matching id wins.
                if (wsId.equals(personDefaultBitStreamEntities.get(i).getWsId())) {
                    return personDefaultBitStreamEntities.get(i).getDefaultBitStream();
                }
            }
        }

        // Also reached when the list has no entry for the current id.
        return getBitStream(context);
    }

    /**
     * 设置用户默认码流
     *
     * @param bitStream 用户默认码流
     */
    public static void setPersonDefaultBitStream(Context context, String bitStream) {
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "person_default_bit_stream", "");
        if (!TextUtils.isEmpty(encrypt)) {
            encrypt = CryptoUtils.decrypt(key, encrypt);
        }
        PersonDefaultBitStreamsEntity personDefaultBitStreamsEntity = new Gson().fromJson(encrypt, PersonDefaultBitStreamsEntity.class);
        String wsId = AccountController.isLoggedIn(context) ? AccountController.getUid(context) : "ws_default_person";
        if (personDefaultBitStreamsEntity != null) {
            ArrayList<PersonDefaultBitStreamEntity> personDefaultBitStreamEntities = personDefaultBitStreamsEntity.getPersonDefaultBitStreamEntities();
            boolean isNewWsId = true;
            // Every entry with a matching id is updated, not just the first, and in that case no
            // entry is added.
            for (int i = 0; i < personDefaultBitStreamEntities.size(); i++) {
                if (wsId.equals(personDefaultBitStreamEntities.get(i).getWsId())) {
                    isNewWsId = false;
                    personDefaultBitStreamEntities.get(i).setDefaultBitStream(bitStream);
                }
            }

            if (isNewWsId) {
                PersonDefaultBitStreamEntity personDefaultBitStreamEntity = new PersonDefaultBitStreamEntity();
                personDefaultBitStreamEntity.setWsId(wsId);
                personDefaultBitStreamEntity.setDefaultBitStream(bitStream);
                personDefaultBitStreamEntities.add(personDefaultBitStreamEntity);
            }
        } else {
            // With nothing stored yet, Gson yields null and a fresh single-entry list is built.
            personDefaultBitStreamsEntity = new PersonDefaultBitStreamsEntity();
            ArrayList<PersonDefaultBitStreamEntity> personDefaultBitStreamEntities = new ArrayList<>();
            PersonDefaultBitStreamEntity personDefaultBitStreamEntity = new PersonDefaultBitStreamEntity();
            personDefaultBitStreamEntity.setWsId(wsId);
            personDefaultBitStreamEntity.setDefaultBitStream(bitStream);
            personDefaultBitStreamEntities.add(personDefaultBitStreamEntity);
            personDefaultBitStreamsEntity.setPersonDefaultBitStreamEntities(personDefaultBitStreamEntities);
        }

        // The whole list is serialised again and encrypted with the key the getter uses, replacing
        // the stored value.
        encrypt = new Gson().toJson(personDefaultBitStreamsEntity);
        encrypt = CryptoUtils.encrypt(key, encrypt);
        PreferenceUtils.putString(context, "playsdk_pref_config", "person_default_bit_stream", encrypt);
    }

    /**
     * This getter and the single-value getters below decrypt whatever is stored, including the
     * empty default, and have no fallback.
     */
    public static String getMpDspSwitch(Context context){
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "mp_dsp_switch","");
        return CryptoUtils.decrypt(key, encrypt);
    }

    public static String getEncryptKey(Context context){
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "encrypt_key","");
        return CryptoUtils.decrypt(key, encrypt);
    }

    public static long getTimeoutUnix(Context context){
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "timeout_unix","");
        // Throws NumberFormatException unless the decrypted text is a decimal long.
        return Long.valueOf(CryptoUtils.decrypt(key, encrypt));
    }

    public static String getAutoChangeStreamRule(Context context){
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "auto_change_stream_rule","");
        return CryptoUtils.decrypt(key, encrypt);
    }

    public static String getSecret(Context context){
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "secert","");
        return CryptoUtils.decrypt(key, encrypt);
    }

    /**
     * Global bit stream, used when no per-account entry exists.
     */
    private static String getBitStream(Context context) {
        String key = "YOUR_CONFIG_ENCRYPT_KEY";
        String encrypt = PreferenceUtils.getString(context, "playsdk_pref_config", "bit_stream","");
        return CryptoUtils.decrypt(key, encrypt);
    }
}
