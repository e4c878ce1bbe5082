/*
 * Result callback carrying parsed data on success, or an error number and exception.
 */
package com.pridelix.wsplayersdk.volley;

public interface Callback2<T> {
    void onSuccess(T data);

    void onError(int errNo, Exception ex);
}
