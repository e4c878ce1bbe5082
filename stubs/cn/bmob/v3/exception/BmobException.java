/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.exception.BmobException (Bmob is not served), written from the
 * project's callers: why a save or query failed, with a code.
 */
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public static final int NOT_INITIALIZED = 9002;
    public static final int STORAGE_FAILED = 9015;
    public static final int NO_CLASS = 9018;
    private final int mErrorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
