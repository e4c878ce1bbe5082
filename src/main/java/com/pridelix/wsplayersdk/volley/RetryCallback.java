/*
 * Sits between VolleyResponseHandler and the caller's callback, and resends a request once when
 * the error number is 6. The resend is a new VmsRequest with the same URL, parameter map and retry
 * policy, and its handler reports back to this same object. Since retryCount is then 0, a second
 * error 6 goes to the caller. Every other error and every success passes straight through.
 */
package com.pridelix.wsplayersdk.volley;

import android.content.Context;

import com.android.volley.Request;

import java.lang.reflect.Type;

class RetryCallback<T> implements Callback2<T> {

    /**重试一次*/
    private int retryCount = 1;

    /**
     * Must be set before any error arrives, since a resend reads the URL and params from it.
     * RequestBuilder sets it in its constructor.
     */
    private VmsRequest request;
    private Type type;
    private Context context;
    private Callback2<T> delegate;

    public RetryCallback(Context context,Type type,Callback2<T> callback){
        this.context=context;
        this.type=type;
        this.delegate=callback;
    }

    @Override
    public void onError(int errNo, Exception ex) {
        switch (errNo){//重发
            case 6:{
                if(retryCount>=1){
                    VolleyResponseHandler cw1Hadnler=new VolleyResponseHandler(context,type,this);
                    // The parameter map already holds the common fields added when the first
                    // attempt was signed. On the resend, getParams overwrites token and t with a
                    // fresh timestamp.
                    VmsRequest cw1Request=new VmsRequest(context, Request.Method.POST,request.getRequestUrl(),request.getParamMap(),cw1Hadnler,cw1Hadnler);
                    cw1Hadnler.setRequest(cw1Request);
                    // Reuses the earlier request's retry policy object rather than building a new
                    // one.
                    cw1Request.setRetryPolicy(request.getRetryPolicy());
                    RequestQueueHolder.getInstance(context).add(cw1Request);
                    // Pointing at the new request makes any later step read the latest attempt.
                    request=cw1Request;
                    retryCount--;
                }else{
                    if (delegate != null) {
                        delegate.onError(errNo, ex);
                    }
                }
                break;
            }
            default://其它直接回调到外部
            {
                if (delegate != null) {//客户程序
                    delegate.onError(errNo, ex);
                }
                break;
            }
        }
    }

    public void setRequest(VmsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(T data) {
        if (delegate != null) {
            delegate.onSuccess(data);
        }
    }
}
