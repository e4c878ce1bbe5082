/*
 * Wraps one Thrift LogService client, over a framed binary socket, that fetches an app's logging
 * configuration and uploads gzip-compressed, Kryo-serialized log buffers. LoadConfig sends the
 * caller's token and version, screens the reply size with checkLength, then onDownConfSuccess
 * decodes the reply, checks the token and writes one properties set per log plus a shared
 * "ComFields" set. sendMapLog and sendLog open the transport for each call and close it in
 * finally. They are synchronized because getInstance hands every caller the same transport and
 * client. checkDataMap and checkField validate buffers locally without any network call.
 */
package com.pelvara.ThriftClient;

import com.pelvara.SDK.ConfigWrite;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.beans.UploadResult;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogService;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;
import com.pelvara.util.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class KKClient {

	private static int PORT = 9900;
	private static String domain = "sdk.example";
	private static int clientTimeout = 60000;// milliseconds
	private static String webIP = "203.0.113.10";
	private static KKClient kkClient = null;
	private static Object lock = null;

	static
	{
		// setting: the log server as "host:port" in the system property pelvara.log.server (the stand-in publishes it)
		String server = System.getProperty("pelvara.log.server");
		if (server != null) {
			webIP = server.substring(0, server.lastIndexOf(':'));
			PORT = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
		} else try{
			webIP= InetAddress.getByName(domain).getHostAddress();
			LogUtils.d("=== "+webIP);
		}catch(UnknownHostException e){
			e.printStackTrace();
			LogUtils.e("unknown host: " + e.toString());
		}catch(Exception e){
			LogUtils.e("unknown Exception: " + e.toString());
		}catch(Throwable e){
			LogUtils.e("unknown error: " + e.toString());
		}

		kkClient = null;
		lock = new Object();
	}

	/**
	 * Creation happens under lock, so at most one instance is built. The constructor only builds
	 * the transport and does not open a socket.
	 */
	public static KKClient getInstance() {
		synchronized (lock) {
			if (KKClient.kkClient == null) {
				KKClient.kkClient = new KKClient();
			}
		}
		return KKClient.kkClient;
	}

	public String getAppName() {
		return appName;
	}

	/**
	 * Every entry goes out as its own sendLog call over one connection. Status is 0 when all were
	 * accepted, 4 if the server returned false for any key, and 2 on a transport timeout. The
	 * upload list holds only the keys the server accepted, so a caller can tell which keys to
	 * resend.
	 */
	public synchronized UploadResult sendMapLog(Map<String, ByteBuffer> dataMap) {
		int sendStatus = 0;
		UploadResult result = new UploadResult();
		List<String> list = new ArrayList<String>();

		try {
			if (!transport.isOpen()){
				transport.open();
			}
			LogUtils.d("=== step1");
			for(String key:dataMap.keySet()){
				//send eachLogBuffer
				LogUtils.d("sLog "+ key + " start");
				// A blank string and 0 fill the first two arguments, and the map key is passed as
				// the log name.
				boolean eachResult = client.sendLog(" ", 0, key, dataMap.get(key));
				if(eachResult){
					list.add(key);
					LogUtils.d("sLog "+ key + " success");
				}else{
					sendStatus = 4;
					LogUtils.d("sLog "+ key + " fail");
				}
			}
			LogUtils.d(" === step2");
		} catch (TTransportException e) {
			// Only a timeout changes the status. Other failures keep the earlier value, for
			// example 0 together with a partial list after a dropped connection.
			if (e.getType() == TTransportException.TIMED_OUT) {
				sendStatus = 2;//2 host TIMED_OUT
			}
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"Connect to the server E");
			;e.printStackTrace();
		} catch (TApplicationException e) {
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"info transfer E");
			;e.printStackTrace();
		} catch (TException e) {
			LogUtils.e(" === " + e.getMessage()+"  transfer E");
			;e.printStackTrace();
		} catch (Exception e) {
			LogUtils.e(" === " + e.getMessage()+"  unkonw E");
			;e.printStackTrace();
		} finally {
			if (transport.isOpen()){
				transport.close();
			}
		}
		LogUtils.d(" === UpResult:"+sendStatus);
		result.setStatus(sendStatus);
		result.setUploadlist(list);
		return result;
	}


	public enum EnumLoadConfig{
		LOAD_CONFIG_RESULT_FAIL,
		LOAD_CONFIG_RESULT_NONEED_DOWN,
		LOAD_CONFIG_RESULT_DOWN,
		LOAD_CONFIG_RESULT_TIMEOUT
	}

	/**
	 * A reply of 0 bytes means there is no newer config and 1 means the token was rejected. 61 to
	 * 20480 bytes counts as a real config. Everything else fails, so 60 gives FAIL while 61 gives
	 * DOWN.
	 */
	private EnumLoadConfig checkLength(int dataLength){
		EnumLoadConfig res;
		switch(dataLength){
			case 0:
				LogUtils.d("AppConf version is same or no conf");
				res = EnumLoadConfig.LOAD_CONFIG_RESULT_NONEED_DOWN;
				break;
			case 1:
				LogUtils.d("App Token is error");
				res = EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
				break;
			default:
				if((dataLength > 60) && (dataLength <= 20480)){
					res = EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN;
				}else{
					LogUtils.e(" Recv error conf Data ");
					res = EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
				}
				break;
		}
		return res;
	}

	/**
	 * Copies the remaining bytes, gunzips them and deserializes an AppConf. It rejects a null
	 * object, a non-positive status or threshMAX, a null token or log map, and a token that
	 * differs from the caller's. Only after all checks pass are appName, cVersion and allConfMap
	 * changed and the files written.
	 */
	private EnumLoadConfig onDownConfSuccess(ByteBuffer data, String token, String confSavePath){
		EnumLoadConfig res;
		int dataLength = data.remaining();
		byte[] appConfByte = new byte[dataLength];
		// A direct buffer has no backing array, so get is used, which advances its position. A
		// heap buffer is copied from its array starting at position, which leaves the position
		// unchanged.
		if(data.isDirect()){
			data.get(appConfByte, 0, dataLength);
		}else
			System.arraycopy(data.array(),data.position(),appConfByte, 0, dataLength);
		AppConf appConf;
		try {
			appConf = (AppConf)KryoUtil.readObject(GzipBytes.uncompress(appConfByte));
		} catch (Exception e) {
			LogUtils.e("app data parse error ");
			return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
		}

		if (appConf == null){
			LogUtils.e("Get Null AppConf From Server Error");
			return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
		}else if(appConf.getAppStatus()<=0  || appConf.getAppToken()==null || appConf.getLogConf() == null || appConf.getThreshMAX()<=0){
			LogUtils.e("Get Null AppConf Fields From Server Error");
			return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
		}else{
			String app = appConf.getAppToken();
			if(!app.equals(token)){
				LogUtils.e("GetAppConf["+app+"] From Server Error, supost to be "+token);
				return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
			}else{
				appName = app;
				cVersion = appConf.getSVersion();
				Map<String, String> verMap = new HashMap<String, String>();
				verMap.put("cVersion", String.valueOf(cVersion));

				StringBuffer sb = new StringBuffer();

				String threshMax = String.valueOf(appConf.getThreshMAX());
				int AppStatus = appConf.getAppStatus();
				Map<String, LogConf> logConf = appConf.getLogConf();
				ConfigWrite configWrite = new ConfigWrite();
				for (Map.Entry<String, LogConf> entry : logConf.entrySet()) {
					LogConf lc = entry.getValue();
					// A non-numeric log status makes parseInt throw here. The exception leaves
					// this method, and LoadConfig's general catch turns it into FAIL, possibly
					// after earlier logs were already written.
					int status = this.Switch(AppStatus, Integer.parseInt(lc.getLogStatus()));
					Map<String, String> map = new HashMap<String, String>();
					map.put("AppName", app);
					map.put("LogName", entry.getKey());
					map.put("LogStatus", String.valueOf(lc.getLogStatus()));
					map.put("AppStatus", String.valueOf(AppStatus));
					map.put("Threshhold", String.valueOf(lc.getThreshNum()));
					map.put("ThreshTime", String.valueOf(lc.getThreshTime()));
					map.put("Rule", lc.getLogDefine());
					map.put("SwitchStatus", String.valueOf(status));
					map.put("threshMax",threshMax);

					// Builds a comma-separated list of log names, and the trailing comma is
					// dropped below, so logs "a" and "b" give "a,b".
					sb.append(entry.getKey()+",");

					// Entries build up across loads, so a log missing from a later config keeps
					// its old rule here.
					allConfMap.put(entry.getKey(),lc.getLogDefine());

					configWrite.WriteProperties(entry.getKey(),map,confSavePath);
				}

				if (sb.length() > 0)
					sb.deleteCharAt(sb.length()-1);
				verMap.put("logName", sb.toString());
				// ComFields is written after the per-log sets and carries the server's version and
				// the log-name list.
				configWrite.WriteProperties("ComFields",verMap,confSavePath);

				res = EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN;
				return res;
			}
		}
	}

	/**
	 * The parameter cVersion hides the field of the same name. The socket is closed right after
	 * getConf, before parsing and file writes. A timeout gives TIMEOUT, and any other exception
	 * falls through to FAIL at the end.
	 */
	public synchronized EnumLoadConfig LoadConfig(String token, String logSavePath, String confSavePath, int cVersion){
		EnumLoadConfig result = EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;

		ByteBuffer data = null;
		LogUtils.d("local cVersion : "+cVersion);
		try {
			LogUtils.d(" === try to load config ");
			if (!transport.isOpen()){
				transport.open();
			}
			// An empty string and 0 fill the trailing arguments.
			data = client.getConf(token, cVersion, "", 0);

			if (transport.isOpen()){
				transport.close();
			}
			if (data == null)
				return result;

			int dataLength = data.remaining();
			LogUtils.d("getConf:"+dataLength);

			result = checkLength(dataLength);
			//if data need down load further
			if(result != EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN)
				return result;
			return onDownConfSuccess(data, token, confSavePath);
		} catch (TTransportException e) {
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"Connect to the server E");
			;e.printStackTrace();
			if (e.getType() == TTransportException.TIMED_OUT) {
				return EnumLoadConfig.LOAD_CONFIG_RESULT_TIMEOUT;
			}
		} catch (TApplicationException e) {
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"info transfer E");
			;e.printStackTrace();
		} catch (TException e) {
			LogUtils.e(" === " + e.getMessage()+"  transfer E");
			;e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (transport.isOpen()){
				transport.close();
				LogUtils.d(" === fin socket off ======= ");
			}
		}

		result = EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
		return  result;
	}

	/**
	 * Combines app status and log status. App status 1 returns the log status unchanged. App
	 * status 2 maps log status 1 to 2 and passes others through. App status 3 returns 4 if the log
	 * status is 4, else 3. Any other app status gives 4. For example (2,1) gives 2 and (3,2) gives
	 * 3.
	 */
	public int Switch(int appStatus, int logStatus) {
		if (appStatus == 1) {
			return logStatus;
		} else if (appStatus == 2) {
			if (logStatus == 1) {
				return 2;
			} else {
				return logStatus;
			}
		} else if (appStatus == 3) {
			when1:
			{
				if (logStatus == 4) {
					return 4;
				}
			}
			return 3;
		} else
			return 4;
	}

	/**
	 * Keys come back in keySet order, and the map itself is not changed.
	 */
	public List<String> checkDataMap(Map<String, ByteBuffer> dataMap){
		List<String> list = new ArrayList<String>();
		for(String key:dataMap.keySet()) {
			if(this.checkField(dataMap.get(key)))
				list.add(key);
		}
		return list;
	}

	/**
	 * A buffer passes when it holds 61 bytes up to one byte under 1 MiB and decodes to LogData
	 * with a non-empty app name, log name and data. Any decode exception returns false.
	 */
	public boolean checkField(ByteBuffer data){
		boolean flag = false;
		try {
			int dataLength = data.remaining();
			if((dataLength > 60) && ( dataLength < (1024 * 1024))){
				byte[] logDataByte = new byte[dataLength];
				// For a direct buffer this get moves the position to the limit, so remaining() on
				// the same buffer is 0 afterwards.
				if(data.isDirect()){
					data.get(logDataByte, 0, dataLength);
				}else
					System.arraycopy(data.array(),data.position(),logDataByte, 0, dataLength);
				LogData logDataTemp = (LogData) KryoUtil.readObject(GzipBytes.uncompress(logDataByte));
				if(logDataTemp.getAppName() == null || "".equals(logDataTemp.getAppName())){
					LogUtils.e(" LD : Miss AppN");
				}else if(logDataTemp.getLogName() == null || "".equals(logDataTemp.getLogName())){
					LogUtils.e(" LD : Miss LN");
				} else if (logDataTemp.getData() == null || "".equals(logDataTemp.getData())){
					LogUtils.e(" LD : Miss Data "+logDataTemp.getData()+"_");
				}else{
					LogUtils.d(" LD : pass");
					flag = true;
				}
			}else{
				LogUtils.e(" LD : DHELength");
			}
		}catch(Exception e){
			e.printStackTrace();
			LogUtils.e(" LD : other E");
		}
		return flag;
	}

	/**
	 * Returns the server's answer, and false whenever an exception is caught, since sendStatus is
	 * set only by a completed call.
	 */
	public synchronized boolean sendLog(String logName, ByteBuffer data) {
		boolean sendStatus = false;

		try {
			if (!transport.isOpen()){
				transport.open();
			}
			LogUtils.d(" === ");
			sendStatus = client.sendLog(" ", 0, logName, data);
			LogUtils.d(" === ");
			if (transport.isOpen()){
				transport.close();
				LogUtils.d(" === off");
			}
			if(sendStatus){
				LogUtils.d(" === batch t 1");
			}else{
				LogUtils.d(" === batch t 0");
			}
			return sendStatus;
		} catch (TTransportException e) {
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"Connect to the server E");
			;e.printStackTrace();
		} catch (TApplicationException e) {
			LogUtils.e(" === " + e.getMessage()+" "+e.getType()+"info transfer E");
			;e.printStackTrace();
		} catch (TException e) {
			LogUtils.e(" === " + e.getMessage()+"  transfer E");
			;e.printStackTrace();
		} catch (Exception e) {
			;e.printStackTrace();
		} finally {
			if (transport.isOpen()){
				transport.close();
			}
		}
		// reached only when an exception was thrown
		LogUtils.w(" === Single connect error");
		return sendStatus;
	}

	/**
	 * Returns the field itself, so callers see later loads' changes.
	 */
	public Map<String, String> getAllConfMap(){
		return allConfMap;
	}

	/**
	 * The socket uses a 60000 ms timeout and is opened lazily by each request method.
	 */
	private KKClient(){
		transport = new TFramedTransport(new TSocket(webIP, PORT, clientTimeout));
		protocol = new TBinaryProtocol(transport);
		client = new LogService.Client(protocol);
	}

	private int cVersion;
	/**
	 * Null until a load passes the token check.
	 */
	private String appName;
	private Map<String, String> allConfMap = new HashMap<String, String>();

	private TTransport transport;
	private TProtocol protocol;
	private LogService.Client client;
}
