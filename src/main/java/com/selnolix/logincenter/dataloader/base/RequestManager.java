/*
 * Runs one network request per call for a business ID and reports its progress to the Observers
 * registered under that ID on EventBus. onPreExecute is called on the calling thread. The HTTP
 * call then runs through the NetConnection inside an AsyncExecutor worker. The worker's
 * onPostExecute turns the NetResult into response(businessID, code, text) calls, followed by each
 * observer's onPostExecute. A code of 0 carries the raw body; a code of -1 carries a
 * Gson-serialized Msg with an error code and message.
 */
package com.selnolix.logincenter.dataloader.base;

import android.content.Context;
import android.os.Process;

import com.google.gson.Gson;
import com.selnolix.logincenter.dataloader.data.Msg;
import com.selnolix.logincenter.dataloader.net.NetConnection;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.dataloader.net.OkHttpUtil;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;

import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Set;

public class RequestManager {
    public static final String METHOD_GET            = "GET";
    public static final String METHOD_DELETE         = "DELETE";
    public static final String METHOD_PUT            = "PUT";
    public static final String METHOD_POST           = "POST";
    private Context mContext;
    private Gson mGson;
    private NetConnection mNetConnection;

    public RequestManager(Context context){
        this.mContext = context.getApplicationContext();
        this.mGson = new Gson();
        // Defaults to an OkHttpUtil transport; the second constructor accepts any NetConnection
        // instead.
        this.mNetConnection = new OkHttpUtil(context);
    }

    public RequestManager(Context context, NetConnection netConnection){
        this.mContext = context.getApplicationContext();
        this.mGson = new Gson();
        this.mNetConnection = netConnection;
    }

    public void sendRequest(final int businessID, final String url, final String method, final Map params, final Map header){
        // With no observer set for the ID, nothing is sent and no callback runs.
        if (EventBus.getInstance().get(businessID) == null){
            return ;
        }
        synchronized (EventBus.getInstance().get(businessID)){
            for (Observer o : EventBus.getInstance().get(businessID)){
                o.onPreExecute(businessID);
            }
        }
        AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker<NetResult>() {
            @Override
            protected NetResult doInBackground() {
                NetResult netResult = null;
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // The method is matched case-insensitively. GET and DELETE ignore params. Any
                    // method other than GET, DELETE or PUT is sent as POST, with params serialized
                    // to JSON by Gson.
                    if (method.equalsIgnoreCase(METHOD_GET)){
                        if (header != null){
                            netResult = mNetConnection.get(url, header);
                        }else{
                            netResult = mNetConnection.get(url);
                        }
                    }else if (method.equalsIgnoreCase(METHOD_DELETE)){
                        if (header != null){
                            netResult = mNetConnection.delete(url, header);
                        }else{
                            netResult = mNetConnection.delete(url);
                        }
                    }else if (method.equalsIgnoreCase(METHOD_PUT)){
                        if (header != null){
                            netResult = mNetConnection.put(url, mGson.toJson(params), header);
                        }else{
                            netResult = mNetConnection.put(url, mGson.toJson(params));
                        }
                    }else{
                        if (header != null){
                            netResult = mNetConnection.post(url, mGson.toJson(params), header);
                        }else{
                            netResult = mNetConnection.post(url, mGson.toJson(params));
                        }
                    }
                }catch (SocketTimeoutException e){
                    // The http code stays at the default -1, so isSuccess is false and observers
                    // get -1 with a Msg of code -1003 and message socket timeout.
                    netResult = new NetResult();
                    netResult.setBusinessCode(-1003);
                    netResult.setResponse("socket timeout");
                }catch (Exception e){
                    // Any other exception, a null method included, leaves netResult null, which
                    // onPostExecute reports as code -1000.
                    e.printStackTrace();
                }
                return netResult;
            }

            @Override
            protected void onPostExecute(NetResult result) {
                Set<Observer> observers = EventBus.getInstance().get(businessID);
                // observers may have been unregistered while the request was running
                if (observers == null){
                    return;
                }
                // Iterating a CopyOnWriteArraySet walks a snapshot, so observers added or removed
                // inside a callback do not disturb the current loop.
                synchronized (observers){
                    String response = null;
                    if (result != null){
                        response = result.getResponse();
                        // With OkHttpUtil, success means an http code from 200 to 299. A 404, for
                        // example, takes the else branch: the Msg carries code -1, because
                        // OkHttpUtil never sets the business code, and the error body becomes its
                        // message.
                        if (mNetConnection.isSuccess(result)){
                            for (Observer o : observers){
                                o.response(businessID, 0, response);
                            }
                        }else{
                            Msg msg = new Msg();
                            msg.setCode(result.getBusinessCode());
                            msg.setMessage(result.getResponse());
                            for (Observer o : observers){
                                o.response(businessID, -1, mGson.toJson(msg));
                            }
                        }
                    }else{
                        Msg msg = new Msg();
                        msg.setCode(-1000);
                        msg.setMessage("连接异常，无法发送请求");
                        for (Observer o : observers){
                            o.response(businessID, -1, mGson.toJson(msg));
                        }
                    }
                    // Reached on all three paths, after every response call, so onPostExecute
                    // marks the end of the request for each observer.
                    for (Observer o : observers){
                        o.onPostExecute(businessID);
                    }
                }
            }
        });
    }
}
