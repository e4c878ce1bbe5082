/*
 * Keeps one process-wide manager that starts, binds and stops DspRecordService and hands it a
 * ReportLogListener. The listener is stored first. It then reaches the service either at once,
 * when a binder is already held, or when the connection reports the service connected. Unbind
 * stops the service and drops the listener.
 */
package com.pridelix.wsplayersdk.dsp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.pridelix.wsplayersdk.log.Logger;

public class DspReportManager {
	
	private DspServiceConnection connection = new DspServiceConnection();
	
	/**
	 * Set in onServiceConnected; bind uses it to reach a service that is already connected.
	 */
	private DspRecordService.RecordBinder recordBinder;
	
	/**
	 * 播放信息回调接口
	 */
	private DspRecordService.ReportLogListener recordListener;
	
	
	/**
	 * 静态内部类实现延时加载单例对象
	 */
	private static class SingletonHolder {
		
        /**
         * Created the first time getInstance touches the holder class, and class loading makes
         * that creation thread-safe.
         */
        private static final DspReportManager INSTANCE = new DspReportManager();
    }

	/**
	 * 不能允许定义
	 */
    private DspReportManager() {

    }
    

    
    /**
     * 返回单例
     */
    public static DspReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    

	/**
	 * 开启服务
	 */
	public void start(Context context){
		Intent intent = new Intent(context.getApplicationContext(), DspRecordService.class);
		context.startService(intent);
	}
	
	
	/**
	 * 绑定服务
	 */
	public void bind(Context context, DspRecordService.ReportLogListener listener){
		
		this.recordListener = listener;
		//服务已经绑定
		if(recordBinder != null){
			DspRecordService service = recordBinder.getService();
			if(service != null){
				service.setReportLogListener(recordListener);
			}
		}
		final Intent intent = new Intent(context.getApplicationContext(), DspRecordService.class);
		boolean bind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		Log.d("DspReport", "bind: " + bind);
		

		
	}
	
	
	/**
	 * 解除服务绑定
	 */
	public void unbind(Context context){

		final Intent intent = new Intent(context.getApplicationContext(), DspRecordService.class);
		context.unbindService(connection);
		context.stopService(intent);
		recordListener = null;
	}

	/**
	 * 服务连接接口
	 *
	 */
	private class DspServiceConnection implements ServiceConnection{

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logger.debug("DspReport", "onServiceConnected");
			recordBinder = (DspRecordService.RecordBinder)service;
			DspRecordService dspRecordService = recordBinder.getService();
			dspRecordService.setReportLogListener(recordListener);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.debug("DspReport", "onServiceDisconnected");
		}
	}
	
	
}
