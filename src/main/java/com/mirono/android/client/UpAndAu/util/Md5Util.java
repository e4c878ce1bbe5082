/*
 * Computes lowercase hexadecimal MD5 strings for files, strings and byte arrays through one
 * MessageDigest created when the class loads. Each hashing path locks on the class, feeds that
 * shared digest and calls digest(), which also resets it for the next caller. Each resulting byte
 * then becomes two hex characters.
 */
package com.mirono.android.client.UpAndAu.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	protected static MessageDigest digest = null;
	// 不是MessageDigest对象的实现对象，则MD5Util初始化失败
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Util.class.getName()
					+ "初始化失败，MessageDigest不支持MD5Util。");
			e.printStackTrace();
		}
	}

	public static String md5File(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		byte buffer[] = new byte[1024];
		int len;
		synchronized (Md5Util.class) {
			try {
				while ((len = in.read(buffer)) > 0)
					digest.update(buffer, 0, len);
			} catch (IOException e) {
				// A failed read leaves partial data in the shared digest, so it is reset before
				// rethrowing, and the next hash does not start with that data.
				digest.reset();
				throw e;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return digestToHex(digest.digest());
		}
	}

	public static String md5String(String str) {
		// getBytes() uses the platform default charset, so the hash depends on it.
		return md5Bytes(str.getBytes());
	}

	public static String md5Bytes(byte[] bytes) {
		synchronized (Md5Util.class) {
			digest.update(bytes);
			return digestToHex(digest.digest());
		}
	}

	private static String toHex(byte[] bytes, int offset, int len) {
		StringBuffer buffer = new StringBuffer(len * 2);
		int end = offset + len;
		for (int i = offset; i < end; i++)
			appendHexByte(bytes[i], buffer);
		return buffer.toString();
	}

	private static void appendHexByte(byte b, StringBuffer buffer) {
		// Example: byte 0xA7 gives high nibble 0xA -> 'a' and low nibble 7 -> '7', appending "a7".
		char c0 = hexDigits[(b & 0xf0) >> 4];
		char c1 = hexDigits[b & 0xf];
		buffer.append(c0);
		buffer.append(c1);
	}

	private static String digestToHex(byte[] digest) {
		return toHex(digest, 0, digest.length);
	}
}
