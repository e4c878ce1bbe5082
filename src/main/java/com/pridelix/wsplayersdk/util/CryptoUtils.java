/*
 * Turns strings into MD5 hex digests, and encrypts or decrypts them with AES in CBC mode, carrying
 * the ciphertext as Base64 text. encrypt and decrypt are inverses when given the same password,
 * because both derive the same 16-byte key from the MD5 of the password and the suffix "salt" and
 * use the same IV. Both return empty or null input unchanged and return null when any step throws.
 * String and byte conversions use the platform default charset.
 */
package com.pridelix.wsplayersdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Each digest byte becomes two lowercase hex digits, so the result is always 32 characters;
     * e.g. byte -1 is shifted by 256 to 255 and gives "ff", and byte 10 gets a leading zero and
     * gives "0a".
     */
    public static String toHexMd5(String normalText) throws NoSuchAlgorithmException {
        byte[] bts = md5Bytes(normalText);
        StringBuffer des = new StringBuffer("");
        for (int i = 0; i < bts.length; i++) {
            int tmp = bts[i];
            if (tmp < 0)
                tmp += 256;
            if (tmp < 16)
                des.append("0");
            des.append(Integer.toHexString(tmp));
        }
        return des.toString();
    }

    /**
     * Base64.DEFAULT inserts line breaks into long output, which decrypt's Base64.decode accepts.
     */
    public static String encrypt(String password, String normalText) {
        if (!TextUtils.isEmpty(normalText)) {
            try {
                String base64Str = Base64.encodeToString(encryptBytes(password, normalText.getBytes()), Base64.DEFAULT);
                return base64Str;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return normalText;
    }

    private static byte[] encryptBytes(final String password, final byte[] bytes) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // the AES key is the MD5 digest of the password plus a fixed salt
        byte[] realKey = md5Bytes(password + "salt");
        SecretKeySpec key = new SecretKeySpec(realKey, "AES");
        // An MD5 digest is 16 bytes, so the cipher runs as AES-128.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a zero-filled array one block long, 16 bytes for AES, so equal password and
        // text always give equal output and decryptBytes can rebuild the same IV.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[cipher
                .getBlockSize()]));
        byte[] encryptedBytes = cipher.doFinal(bytes);
        return encryptedBytes;
    }

    /**
     * Input that is not valid Base64, a wrong password or a corrupt block makes decryptBytes or
     * decode throw, which is turned into a null return.
     */
    public static String decrypt(String password, String base64Str) {
        if (!TextUtils.isEmpty(base64Str)) {
            try {
                byte[] encryptedBytes = Base64.decode(base64Str, Base64.DEFAULT);
                String normalText = new String(decryptBytes(password, encryptedBytes));
                return normalText;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return base64Str;
    }

    private static byte[] md5Bytes(String normalText) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(normalText.getBytes());
        return messageDigest.digest();
    }

    private static byte[] decryptBytes(final String password, final byte[] encryptedBytes) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Must derive the key exactly as encryptBytes does, or doFinal fails on padding.
        byte[] realKey = md5Bytes(password + "salt");
        SecretKeySpec key = new SecretKeySpec(realKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[cipher
                .getBlockSize()]));
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return decryptedBytes;
    }
}
