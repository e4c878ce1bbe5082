package com.selnolix.logincenter;

/**
 * Result callback of the login centre's asynchronous calls. onComplete gets the result (null when
 * the call failed); onError gets the error text, mostly a Msg serialized as JSON.
 */
public abstract class CallBack<T> {

    public abstract void onComplete(T t);

    public abstract void onError(String msg);
}
