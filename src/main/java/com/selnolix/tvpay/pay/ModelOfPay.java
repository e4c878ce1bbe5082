package com.selnolix.tvpay.pay;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Data the pay page hands over through JsInterface: it travels Base64-encoded (UTF-8) between the
 * page and the client.
 */
public class ModelOfPay {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Context mContext;

    public ModelOfPay(Context context) {
        mContext = context;
    }

    public String encryption(String content) {
        if (content == null) {
            return null;
        }
        return Base64.encodeToString(content.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            return new String(Base64.decode(content, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
