/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and returns the plaintext as a
 * UTF-8 string. The 16-byte key is built from the password's UTF-8 bytes, and the IV comes from a
 * fixed 16-character string. Any decoding, key or padding failure is thrown to the caller.
 */
package com.pridelix.appspeed.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes解密
 */
@SuppressLint("NewApi")
public class AesDecryptor {
	public static String decrypt(String content, String password)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		byte[] keyByte = new byte[16];
		byte[] passwordByte = password.getBytes("UTF-8");
		// A short password is padded with zero bytes and a long one is truncated, e.g. a 5-byte
		// password fills key bytes 0 to 4 and leaves 11 zeros, and a 20-byte one loses its last 4.
		for (int i = 0; i < 16; i++) {
			if (i < passwordByte.length) {
				keyByte[i] = passwordByte[i];
			} else
				keyByte[i] = 0;
		}

		SecretKeySpec key = new SecretKeySpec(keyByte, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] iv = "12345678abcdefgh".getBytes("UTF-8");

		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // The decoded ciphertext must be a whole number of 16-byte blocks, or doFinal throws.
        byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
		String decryptStr = new String(decrypted, Charset.forName("UTF-8"));
		return String.format("%s", decryptStr.toString());
	}
}
