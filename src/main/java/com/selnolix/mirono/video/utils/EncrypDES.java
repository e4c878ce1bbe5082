package com.selnolix.mirono.video.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * DES of the stored user id: each instance makes its own key, so one instance encrypts and decrypts.
 */
public class EncrypDES {
    private final SecretKey key;
    private final Cipher cipher;

    public EncrypDES() throws NoSuchAlgorithmException, NoSuchPaddingException {
        key = KeyGenerator.getInstance("DES").generateKey();
        cipher = Cipher.getInstance("DES");
    }

    public byte[] Encrytor(String text) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] Decryptor(byte[] data) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
