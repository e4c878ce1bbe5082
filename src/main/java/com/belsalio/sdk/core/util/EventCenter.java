package com.belsalio.sdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belsalio.sdk.core.util2.AdLogger;
import com.belsalio.sdk.core.util2.CommonUtils;

public class EventCenter {

    private static Handler handler;


    /**
     * stop the event handler.
     */
    public static void stopSendEvent(){
        AdLogger.debug("EventCenterManager , stopSendEvent()");

        if(handler!=null){

            if(handler.hasMessages(0)){
                handler.removeMessages(0);
                handler = null;
            }

        }
    }

    /**
     * start the event handler, must be called on the main thread
     */
    public static void startSendEvent(Context context){

        // A second start while a handler exists does nothing.
        if(handler!=null) return;
        //just run on master process and foreground status
        if(CommonUtils.isMainProcess(context) && CommonUtils.isAppInForeground(context)){
            // The no-argument Handler binds to the calling thread's looper. Other threads throw,
            // but only in the main process while in the foreground.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                handler =new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                    }
                };
                // Queues what=0 at once. stopSendEvent looks for this message.
                handler.sendEmptyMessageDelayed(0,0L);
            }else{
                throw new RuntimeException("please init in main ui thread !");
            }
        }
    }
}
