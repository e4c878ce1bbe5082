package com.mirono.error.code.ser;

import com.cylalor.tv.common.error.oem.OemErrorReporter;
import com.mirono.error.code.pojo.ErrorCodeOemPojo;

/**
 * Error-code lookup under its older name, over OemErrorReporter.
 */
public class ErrorCodeQuerySer {

    /** Whether code is a system-wide code. */
    public static boolean checkCode(String code) {
        return OemErrorReporter.isSysWideCode(code);
    }

    /**
     * Looks the code up in the loaded code table and queues its report; see
     * OemErrorReporter.reportError.
     */
    public static ErrorCodeOemPojo queryByApk(String errorCode, String subSys, String sessionId,
            String message, String errorStack) {
        com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo found = OemErrorReporter.reportError(
                errorCode, subSys, sessionId, message, errorStack, "", "", "");
        ErrorCodeOemPojo pojo = new ErrorCodeOemPojo();
        pojo.setErrorCode(found.getErrorCode());
        pojo.setMessage(found.getMessage());
        return pojo;
    }
}
