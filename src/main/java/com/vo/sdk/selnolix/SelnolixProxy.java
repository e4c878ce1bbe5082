/*
 * Before starting the inherited proxy, copies three files from system/bin into the directory given
 * by getDir: the proxy file, the P2P VOD config and the P2P VOD file. Each file is copied only if
 * its local copy is missing and the system copy exists. Each copy is written to a "_tmp" file and
 * then renamed onto the final name, so a partly written copy keeps the "_tmp" name and is copied
 * again on the next call. IO errors are logged and skipped, and super.startProxy runs either way.
 */
package com.vo.sdk.selnolix;

import android.content.Context;

import com.cylalor.tv.common.utils.FileUtil;
import com.cylalor.tv.common.utils.LogUtil;
import com.vo.sdk.base.ConfigProxy;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SelnolixProxy extends ConfigProxy {

	@Override
	public boolean startProxy(Context context) {

		// The local path is built from the name returned by v_getProxyFileName, and the system/bin
		// copy below uses the same name.
		String proxyLocalFilePath = getDir(context) + "/"+v_getProxyFileName();
		File proxyfileTo = new File(proxyLocalFilePath);
		if (!proxyfileTo.exists()) {
			LogUtil.d("SelnolixProxy-->startProxy-->copy ProxyFileName file");
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				String filePath = "system/bin/" + v_getProxyFileName();
				File file = new File(filePath);
				if (file.exists()) {
					LogUtil.d("SelnolixProxy-->startProxy-->ProxyFileName exist");
					in = FileUtil.getFileInputStream(filePath);
					byte[] b = new byte[8192];
					fos = new FileOutputStream(
							proxyLocalFilePath + "_tmp");
					int i = 0;
					// read returns -1 at end of stream, which ends the loop. Each pass writes only
					// the i bytes actually read into the 8192-byte buffer.
					while ((i = in.read(b)) > 0) {
						fos.write(b, 0, i);
					}
					File tmpf = new File(proxyLocalFilePath + "_tmp");
					File f = new File(proxyLocalFilePath);
					tmpf.renameTo(f);
					// The streams are closed here and again in finally. A second close of an
					// already closed stream has no effect.
					fos.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
				closeQuietly(in);
			}

		}

		// Same existence check, temporary copy and rename as above, applied to the P2P VOD config
		// file.
		String p2pconfLocalFilePath = getDir(context) + "/"+v_getP2pVodConfFileName();
		File p2pconflocalfileto = new File(p2pconfLocalFilePath);
		if (!p2pconflocalfileto.exists()) {
			LogUtil.d("SelnolixProxy-->startProxy-->copy P2pVodConfFileName file");
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				String filePath = "system/bin/" + v_getP2pVodConfFileName();
				File file = new File(filePath);
				if (file.exists()) {
					LogUtil.d("SkyProxy-->startProxy-->P2pVodConfFileName exist");
					in = FileUtil.getFileInputStream(filePath);
					byte[] b = new byte[8192];
					fos = new FileOutputStream(
							p2pconfLocalFilePath + "_tmp");
					int i = 0;
					while ((i = in.read(b)) > 0) {
						fos.write(b, 0, i);
					}
					File tmpf = new File(p2pconfLocalFilePath + "_tmp");
					File f = new File(p2pconfLocalFilePath);
					tmpf.renameTo(f);
					fos.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
				closeQuietly(in);
			}
		}

		// Same steps once more, for the P2P VOD file.
		String p2plocalfilePath = getDir(context) + "/"+v_getP2pVodFileName();
		File p2pfileto = new File(p2plocalfilePath);
		if (!p2pfileto.exists()) {
			LogUtil.d("SelnolixProxy-->startProxy-->copy P2pVodFileName file");
			InputStream in = null;
			FileOutputStream fos = null;
			try {
				String filePath = "system/bin/" + v_getP2pVodFileName();
				File file = new File(filePath);
				if (file.exists()) {
					LogUtil.d("SkyProxy-->startProxy-->P2pVodFileName exist");
					in = FileUtil.getFileInputStream(filePath);
					byte[] b = new byte[8192];
					fos = new FileOutputStream(
							p2plocalfilePath + "_tmp");
					int i = 0;
					while ((i = in.read(b)) > 0) {
						fos.write(b, 0, i);
					}
					File tmpf = new File(p2plocalfilePath + "_tmp");
					File f = new File(p2plocalfilePath);
					tmpf.renameTo(f);
					fos.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
				closeQuietly(in);
			}
		}

		// Runs even when a copy was skipped because the source was missing, or failed with an IO
		// error.
		return super.startProxy(context);

	}

	/**
	 * A null argument means the stream was never opened, for example when the source file was
	 * absent. Close failures are only logged.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
