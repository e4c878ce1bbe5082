/*
 * Encrytor returns the IV followed by the GCM output, which is the ciphertext plus a 16-byte tag.
 * Decryptor splits that same layout apart again with the instance's key. The one Cipher object is
 * re-initialised on every call and shared by both methods, so an instance must not be used from
 * two threads at once. Data from another instance, or altered data, fails the tag check and
 * throws.
 */
package com.selnolix.mirono.video.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM of the stored user id: each instance makes its own key, so one instance encrypts and decrypts.
 * Each encryption takes a new random 12-byte IV and puts it before the ciphertext.
 */
public class EncrypDES {
    private static final int IV_LENGTH = 12;
    private final SecretKey key;
    private final Cipher cipher;

    public EncrypDES() throws NoSuchAlgorithmException, NoSuchPaddingException {
        key = KeyGenerator.getInstance("AES").generateKey();
        cipher = Cipher.getInstance("AES/GCM/NoPadding");
    }

    public byte[] Encrytor(String text) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf grows the IV array to the full length. For a 5-byte text the result is 12 + 5 +
        // 16 = 33 bytes.
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
        return data;
    }

    public byte[] Decryptor(byte[] data) throws InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // Data shorter than IV_LENGTH makes the GCMParameterSpec constructor throw
        // IllegalArgumentException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
