/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a fixed key and a fixed
 * 16-byte IV, and returns the plaintext decoded as UTF-8. Malformed input, wrong padding or a
 * wrong key surface as one of the declared checked exceptions for the caller to handle.
 */
package com.pridelix.wsplayersdk.volley;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesUtil {
    public static String decrypt(String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // 密钥截取/补零到16字节
        byte[] rawKey=new byte[16];
        byte[] keyData = "YOUR_AES_KEY".getBytes("UTF-8");
        // The key is forced to 16 bytes: bytes past 16 are dropped and a shorter key is padded
        // with zeros. For example, 10 key bytes become those 10 followed by 6 zeros.
        for (int i = 0; i < 16; i++) {
            if (i < keyData.length) {
                rawKey[i]=keyData[i];
            } else {
                rawKey[i]=0;
            }
        }

        Key key1 = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec iv = new IvParameterSpec("12345678abcdefgh".getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, key1, iv);

        // NO_WRAP expects input without line breaks, and doFinal removes the PKCS5 padding.
        byte[] dec=cipher.doFinal(Base64.decode(value, Base64.NO_WRAP));
        return new String(dec,Charset.forName("UTF-8"));
    }
}
