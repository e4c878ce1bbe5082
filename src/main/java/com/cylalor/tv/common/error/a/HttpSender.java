/*
 * Contract for sending a GET request and returning the body as text.
 */
package com.cylalor.tv.common.error.a;

public abstract interface HttpSender {

    public String sendGet(String url, String param);

}
