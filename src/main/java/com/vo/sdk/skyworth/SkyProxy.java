/*
 * Before the proxy starts, makes sure three files exist in the module directory: the proxy file,
 * the P2P VOD config file and the P2P VOD file. Any file that is missing there is copied from
 * "system/bin/" under the same name. It then starts the proxy through the base class. Copy
 * failures are caught and printed, so the proxy start is still attempted even when a file could
 * not be copied.
 */
package com.vo.sdk.skyworth;

import android.content.Context;

import com.cylalor.tv.common.utils.FileUtil;
import com.cylalor.tv.common.utils.LogUtil;
import com.vo.sdk.base.ConfigProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SkyProxy extends ConfigProxy {
    @Override
    public boolean startProxy(Context context) {
        // A file that is already present is never overwritten, so a copy made on an earlier run is
        // kept.
        String moduleProxyFile = getDir(context) + "/" + v_getProxyFileName();
        if (!new File(moduleProxyFile).exists()) {//没有就拷贝
            LogUtil.d("SkyProxy-->startProxy-->copy ProxyFileName file");
            try {
                String skyProxyFileName = "system/bin/" + v_getProxyFileName();
                // If the system copy is absent, nothing is copied, and the base startProxy runs
                // without this file.
                if (new File(skyProxyFileName).exists()) {//系统中存在则拷贝到模块目录
                    LogUtil.d("SkyProxy-->startProxy-->ProxyFileName exist");
                    InputStream obbIs = FileUtil.getFileInputStream(skyProxyFileName);
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // Bytes go to a "_tmp" file first, and the rename gives the final name only
                    // after the whole input was written. If an IOException interrupts the copy,
                    // only the temp file exists, and the next call tries again.
                    FileOutputStream fos = new FileOutputStream(moduleProxyFile + "_tmp");
                    // read returns -1 at end of stream, which ends the loop; each pass writes just
                    // the count bytes that were read.
                    while ((count = obbIs.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    File file = new File(moduleProxyFile + "_tmp");
                    File file2 = new File(moduleProxyFile);
                    file.renameTo(file2);
                    fos.close();
                    obbIs.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Same copy steps as the proxy file, for the P2P VOD config file.
        String moduleP2pVodConfFileName = getDir(context) + "/" + v_getP2pVodConfFileName();
        if (!new File(moduleP2pVodConfFileName).exists()) {//没有就拷贝
            LogUtil.d("SkyProxy-->startProxy-->copy P2pVodConfFileName file");
            try {
                String skyP2pVodConfFileName = "system/bin/" + v_getP2pVodConfFileName();
                if (new File(skyP2pVodConfFileName).exists()) {//系统中存在则拷贝到模块目录
                    LogUtil.d("SkyProxy-->startProxy-->P2pVodConfFileName exist");
                    InputStream obbIs = FileUtil.getFileInputStream(skyP2pVodConfFileName);
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    FileOutputStream fos = new FileOutputStream(moduleP2pVodConfFileName + "_tmp");
                    while ((count = obbIs.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    File file = new File(moduleP2pVodConfFileName + "_tmp");
                    File file2 = new File(moduleP2pVodConfFileName);
                    file.renameTo(file2);
                    fos.close();
                    obbIs.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Same copy steps again, for the P2P VOD file.
        String moduleP2pVodFileName = getDir(context) + "/" + v_getP2pVodFileName();
        if (!new File(moduleP2pVodFileName).exists()) {//没有就拷贝
            LogUtil.d("SkyProxy-->startProxy-->copy P2pVodFileName file");
            try {
                String skyP2pVodFileName = "system/bin/" + v_getP2pVodFileName();
                if (new File(skyP2pVodFileName).exists()) {//系统中存在则拷贝到模块目录
                    LogUtil.d("SkyProxy-->startProxy-->P2pVodFileName exist");
                    InputStream obbIs = FileUtil.getFileInputStream(skyP2pVodFileName);
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    FileOutputStream fos = new FileOutputStream(moduleP2pVodFileName + "_tmp");
                    while ((count = obbIs.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    File file = new File(moduleP2pVodFileName + "_tmp");
                    File file2 = new File(moduleP2pVodFileName);
                    file.renameTo(file2);
                    fos.close();
                    obbIs.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not any of the copies succeeded.
        return super.startProxy(context);
    }
}
