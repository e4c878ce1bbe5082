/*
 * Probes whether a Thrift server answers by opening a framed binary socket and then closing it
 * again. The host is resolved from a domain when the class loads, and one lazily built shared
 * instance holds the transport that each probe reuses.
 */
package com.pelvara.ThriftClient;

import com.pelvara.util.LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * 探测服务端连接是否可用
 * */
public class KKClientProble {

	private static  String IP = "192.168.4.141";
    private static  int PORT = 9901;
    private static  String domain = "sdk.service.example";

    // 域名解析失败时使用的默认地址
    private static String webIP ="203.0.113.10";
    
	/**
	 * Built after the static block runs, so it uses the resolved address and the 30-second
	 * timeout.
	 */
	public TTransport transport = new TFramedTransport(new TSocket(webIP, PORT, clientTimeout));

	public TProtocol protocol = new TBinaryProtocol(transport);

	public static int OP = 2;
	public static int clientTimeout = 30 * 1000;

	static{
		try {
			// On lookup failure webIP keeps its default value.
			webIP = InetAddress.getByName(domain).getHostAddress();
			LogUtils.d("=== "+webIP);
		} catch (UnknownHostException e) {
			e.printStackTrace();
			LogUtils.e("unknown Proble host");
		}catch(Exception e){
			LogUtils.e("unknown Proble error");
		}
	}
	private KKClientProble() {
	}

	private static KKClientProble proble = null;
	private static Object lock = new Object();
	
	public static KKClientProble getInstance() {
		// Locking makes concurrent first calls share one instance.
		synchronized (lock) {
			if (proble == null) {
				proble = new KKClientProble();
			}
		}
		return proble;
	}
	/**
	 * true 表示连接 成功 则 断开， false表示 连接失败或已处于连接状态
	 * */
	public boolean probeTransport(){
		try{
			// An already open transport still gets closed below and yields false.
			if(transport.isOpen()){
			}else{
				transport.open();
				LogUtils.d(" socket: re connect 1");
				return true;
			}
		}catch (TTransportException ex) {
			LogUtils.e(" socket: re connect 0");
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on every path, so even a successful probe leaves the transport closed.
			transport.close();
		}
		
		return false;
	}
}
