/*
 * Tells a local proxy and a local p2p service about login and logout by requesting their logon and
 * logoff paths on 127.0.0.1. The shared instance comes from a lazily loaded holder class.
 * setDuankou must run first, since it builds all four URLs from the proxy port and the p2p port,
 * and until then they are null. logon and logoff each start a new background thread that requests
 * the proxy URL, then the p2p URL, and only logs the replies.
 */
package com.vo.yunsdk.sdk0.util;

import com.vo.yunsdk.sdk0.log.YunLogUtil;

import java.io.InputStream;

/**
 * 通过本地端口通知代理和p2p登录、退出登录的工具类
 */
public class ProxyUtil {
	private String logonS = "http://127.0.0.1:%s/logon";
	private String logoffS = "http://127.0.0.1:%s/logoff";
	private String proxyLogon = null;
	private String proxyLogoff = null;
	private String p2pLogon = null;
	private String p2pLogoff = null;

	private static final class LazyHolder {
		private static final ProxyUtil INSTANCE = new ProxyUtil();
	}

	private void ProxyUtil() {
	}

	public static final ProxyUtil getInstance() {
		return LazyHolder.INSTANCE;
	}

	/**
	 * 依次请求代理和p2p的退出登录地址
	 */
	public void logoff() {
		new Thread() {
			@Override
			public void run() {
				java.io.InputStream in = null;
				YunLogUtil.i("logoff方法被调用 访问地址==" + proxyLogoff);
				YunLogUtil.i("logoff方法被调用 访问地址==" + p2pLogoff);
				try {
					in = NetUtil.getInputStream(proxyLogoff,null);
					StringBuffer sb = new StringBuffer();
					int len = 0;
					byte[] buf = new byte[1024];
					// The reply is read in 1024-byte chunks and decoded as UTF-8 only so it can be
					// logged.
					while (-1 != (len = in.read(buf))) {
						sb.append(new String(buf, 0, len, "utf-8"));
					}
					YunLogUtil.i("logoff  返回结果=" + sb);

					// An exception during the proxy request jumps to the catch, so the p2p request
					// is then skipped.
					in.close();
					in = NetUtil.getInputStream(p2pLogoff,null);
					StringBuffer sb1 = new StringBuffer();
					int len1 = 0;
					byte[] buf1 = new byte[1024];
					while (-1 != (len1 = in.read(buf1))) {
						sb1.append(new String(buf1, 0, len1, "utf-8"));
					}
					YunLogUtil.i("logoff  返回结果=" + sb1);
				} catch (Exception e) {
					e.printStackTrace();
					YunLogUtil.e("logoff--->Exception::" + e);
				} finally {
					// Closes the stream that in last pointed to: the p2p stream on success, or the
					// one in use when an exception was thrown.
					if (null != in) {
						try {
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
							YunLogUtil.e("logoff--->Exception::" + e);
						}
					}
				}
			};
		}.start();

	}

	/**
	 * 依次请求代理和p2p的登录地址
	 */
	public void logon() {
		new Thread() {
			@Override
			public void run() {
				java.io.InputStream in = null;
				YunLogUtil.i("logon方法被调用 访问地址==" + proxyLogon);
				YunLogUtil.i("logon方法被调用 访问地址==" + p2pLogon);
				try {
					in = NetUtil.getInputStream(proxyLogon,null);
					StringBuffer sb = new StringBuffer();
					int len = 0;
					byte[] buf = new byte[1024];
					while (-1 != (len = in.read(buf))) {
						sb.append(new String(buf, 0, len, "utf-8"));
					}
					YunLogUtil.i("logon  返回结果=" + sb);

					in.close();
					in = NetUtil.getInputStream(p2pLogon,null);
					StringBuffer sb1 = new StringBuffer();
					int len1 = 0;
					byte[] buf1 = new byte[1024];
					while (-1 != (len1 = in.read(buf1))) {
						sb1.append(new String(buf1, 0, len1, "utf-8"));
					}
					YunLogUtil.i("logon  返回结果=" + sb1);
				} catch (Exception e) {
					e.printStackTrace();
					YunLogUtil.e("logon--->Exception::" + e);
				} finally {
					if (null != in) {
						try {
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
							YunLogUtil.e("logon--->Exception::" + e);
						}
					}
				}
			};
		}.start();

	}

	/**
	 * 设置代理端口，并生成代理和p2p的登录、退出登录地址
	 */
	public void setDuankou(String port) {
		try {
			proxyLogon = String.format(logonS, port);
			proxyLogoff = String.format(logoffS, port);
			// The p2p URLs use the port SdkUtils reports, not the port passed in.
			String p2pPort = SdkUtils.getP2pPort();
			p2pLogon = String.format(logonS, p2pPort);
			p2pLogoff = String.format(logoffS, p2pPort);
		} catch (Exception e) {
			e.printStackTrace();
			YunLogUtil.e("logoff--->Exception::" + e);
		}

	}
}
