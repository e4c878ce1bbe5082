/*
 * Provides MD5 hashing for request signatures and DES decryption of server data keyed by the
 * stored app key. decryptWithAppKey first converts URL-safe Base64 to the standard alphabet.
 * desDecrypt then takes the first and last four characters of the app key and uses those 8
 * characters as both the DES key and the CBC IV. On any failure it returns the input unchanged.
 * The static decrypted flag records whether the most recent call succeeded, and it is shared by
 * every caller.
 */
package com.misavik.vmatch_player.sdk.common;

import android.content.Context;
import android.util.Base64;

import com.misavik.vmatch_player.sdk.api.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 解密算法
 */
public class CryptoUtils {

    public static boolean decrypted = false;

    /**
     * 取私钥前后各4位
     */
    public static String abbreviate(String key) {
        // Throws StringIndexOutOfBoundsException for keys shorter than 4 characters. For example,
        // "abcdefghij" becomes "abcdghij".
        return key.substring(0, 4) + key.substring(key.length() - 4);
    }

    /**
     * urlsafe-base64转换成标准的base64
     */
    public static String urlSafeToBase64(String base64String) {
        // Padding characters are left alone; only the two characters that differ between the
        // alphabets are mapped.
        base64String = base64String.replace("-", "+");
        base64String = base64String.replace("_", "/");

        return base64String;
    }

    /**
     * Base64解码
     */
    public static byte[] base64Decode(String base64Content) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and
        // desDecrypt catches it.
        return Base64.decode(base64Content, Base64.DEFAULT);
    }

    /**
     * md5
     */
    public static String md5Hex(String src) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(src.getBytes());
            StringBuffer md5 = new StringBuffer();
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                // Java bytes are signed, so negative values are shifted into 0..255. Values below
                // 16 get a leading zero, which keeps every byte at exactly two hex digits.
                int tempDig = digest[i];
                if (tempDig < 0) {
                    tempDig += 256;
                }
                if (tempDig < 16) {
                    md5.append("0");
                }
                md5.append(Integer.toHexString(tempDig));
            }

            return md5.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returned only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * DES解密，失败时返回原数据
     */
    public static String desDecrypt(String data, String plainText) {
        String result = data;
        try {
            // DESKeySpec reads the first 8 key bytes, and DES/CBC requires an 8-byte IV. The
            // abbreviated key therefore has to encode to exactly 8 UTF-8 bytes; otherwise init
            // fails and control goes to the catch block.
            plainText = abbreviate(plainText);
            byte[] encryptedData = base64Decode(data);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(plainText.getBytes("UTF-8"));
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(plainText.getBytes("UTF-8"));

            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decryptedData = cipher.doFinal(encryptedData);
            decrypted = true;
            // The plaintext bytes are decoded with the platform default charset.
            return new String(decryptedData);
        } catch (Exception e) {
            // On failure the flag is cleared and the input is returned as it was passed in.
            // Through decryptWithAppKey, that input is the text already converted to standard
            // Base64. Callers have to check decrypted to tell plaintext from ciphertext.
            decrypted = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 给定特定的秘钥，解密数据
     */
    public static String decryptWithAppKey(String data, Context mContext) {
        String safeData = urlSafeToBase64(data);
        String key = RequestParams.getAppKey(mContext);
        return desDecrypt(safeData, key);
    }

}
