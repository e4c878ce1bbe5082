/*
 * Serves as the base for presenters that send network requests and listen for bus events. Each
 * instance builds its own RequestManager from the application context, with a given NetConnection
 * if one is supplied. The get, delete, post and put overloads all end in request, which passes
 * tag, url, method and two maps to sendRequest. registerEvent and unRegisterEvent pass this
 * presenter and an integer key to the EventBus singleton.
 */
package com.selnolix.logincenter.dataloader.wrapper;

import android.content.Context;

import com.selnolix.logincenter.dataloader.base.EventBus;
import com.selnolix.logincenter.dataloader.base.Observer;
import com.selnolix.logincenter.dataloader.base.RequestManager;
import com.selnolix.logincenter.dataloader.net.NetConnection;

import java.util.Map;

public abstract class BasePresenter extends Observer {
    protected Context       mContext;
    protected RequestManager mRequestManager;

    public BasePresenter(Context context) {
        mContext = context;
        // 在Presenter中，默认生成一个RequestManager用于发起网络请求
        mRequestManager = new RequestManager(context.getApplicationContext());
    }

    public BasePresenter(Context context, NetConnection netConnection) {
        mContext = context;
        // Receives the application context, so the RequestManager never holds the context passed
        // to this presenter.
        mRequestManager = new RequestManager(context.getApplicationContext(), netConnection);
    }

    public void registerEvent(int key) {
        EventBus.getInstance().register(key, this);
    }

    public void unRegisterEvent(int key) {
        EventBus.getInstance().unRegister(key, this);
    }

    public void get(int tag, String url) {
        get(tag, url, null);
    }

    public void getWithAuth(int tag, String url) {

    }

    protected void get(int tag, String url, Map params) {
        request(tag, url, "GET", null, params );
    }

    public void delete(int tag, String url) {
        delete(tag, url, null);
    }
    public void deleteWithAuth(int tag, String url) {

    }

    protected void delete(int tag, String url, Map params){
        request(tag, url, "DELETE", null, params);
    }

    public void post(int tag, String url, Map params) {
        post(tag, url, params, null);
    }
    public void postWithAuth(int tag, String url, Map params) {

    }

    public void post(int tag, String url, Map params, Map header){
        // params and header fill request's matching positions unchanged.
        request(tag, url, "POST", params, header);
    }

    public void put(int tag, String url, Map params){
        put(tag, url, params, null);
    }
    public void putWithAuth(int tag, String url, Map params){

    }

    public void put(int tag, String url, Map params, Map header){
        request(tag, url, "PUT", params, header);
    }

    @Override
    public void request(int tag, String url, String method, Map params, Map header){
        // Overrides Observer's request. Every verb helper here ends in this one call, so a change
        // here affects all of them.
        mRequestManager.sendRequest(tag, url, method, params , header );
    }

}
