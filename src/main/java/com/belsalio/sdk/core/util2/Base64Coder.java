package com.belsalio.sdk.core.util2;

import android.util.Base64;

/**
 * Base64 of the serialized objects CommonUtils keeps in the preferences (flags as android.util.Base64).
 */
public final class Base64Coder {

    private Base64Coder() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
