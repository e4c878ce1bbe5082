/*
 * HTTP GET, POST, PUT and DELETE calls that return a NetResult, each also with extra request
 * headers. Bodies are passed as JSON strings; I/O failures surface as IOException.
 */
package com.selnolix.logincenter.dataloader.net;

import java.io.IOException;
import java.util.Map;

/**
 * HTTP calls that RequestManager sends through; OkHttpUtil implements it.
 */
public interface NetConnection {
    NetResult get(String url) throws IOException;

    NetResult get(String url, Map<String, String> headers) throws IOException;

    NetResult post(String url, String json) throws IOException;

    NetResult post(String url, String json, Map<String, String> headers) throws IOException;

    NetResult put(String url, String json) throws IOException;

    NetResult put(String url, String json, Map<String, String> headers) throws IOException;

    NetResult delete(String url) throws IOException;

    NetResult delete(String url, Map<String, String> headers) throws IOException;

    /**
     * Lets the implementation decide what counts as a successful result.
     */
    boolean isSuccess(NetResult result);
}
