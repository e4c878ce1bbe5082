package com.selnolix.tvpay.data;

/**
 * The pay result the pay page (or the pay server) hands to JsInterface.close:
 * {"ret":{"ret_code":"0","ret_msg":"..."}}.
 */
public class Result {

    public Ret ret;

    public static class Ret {
        public String ret_code;
        public String ret_msg;
    }
}
