/*
 * Defines the numeric result codes and matching Chinese messages reported for API calls. 0 means
 * success, and 1 to 4 cover a request failure, an empty response, a data error and empty data. Two
 * of the message builders embed the server's status value in their text.
 */
package com.misavik.vmatch_player.sdk.api;

public class StatusCodes {

    public static int codeOk() {
        return 0;
    }

    public static String requestErrorMessage() {
        return "请求错误";
    }

    public static int codeRequestError() {
        return 1;
    }

    public static String emptyResponseMessage() {
        return "返回数据为空";
    }

    public static int codeEmptyResponse() {
        return 2;
    }

    public static String responseErrorMessage(int status) {
        return "返回数据错误:status = " + status;
    }

    public static int codeDataError() {
        return 3;
    }

    public static String dataErrorMessage(int status) {
        return "数据错误:status = " + status;
    }

    public static int codeDataEmpty() {
        return 4;
    }

    public static String dataEmptyMessage() {
        return "数据为空";
    }

}
