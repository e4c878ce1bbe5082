/*
 * Downloads advertisement media into a local AdFile directory and tracks the local paths.
 * downloadAd records a path before its asynchronous download starts, and setExpectedCount declares
 * how many files are expected. isDownloadComplete compares that count with the recorded paths and
 * checks that each file exists on disk. rotatePaths and takeFirst reorder or trim the path list
 * for playback, while resetAndDelete and clearAdCache remove the files and the state. All of these
 * methods share the path list on the instance, so one instance serves one batch of ads.
 */
package com.misavik.vmatch_player.sdk.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * 文件管理
 */
public class AdFileManager {

    /**
     * Holds the local paths in the order their downloads were requested. getFilePaths and
     * rotatePaths return this same list object, so callers see any later changes to it.
     */
    private ArrayList<String> filePaths = new ArrayList<>();
    private int expectedCount;//期待文件数
    /**
     * Array most recently built by toFiles; resetAndDelete sets it back to null.
     */
    private File[] files;

    //添加路径
    private void addPath(String path) {
        filePaths.add(path);
    }

    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    //路径轮转
    public ArrayList<String> rotatePaths() {
        if(CommonUtils.isEmptyList(filePaths)){
            return null;
        }
        // Moves the first path to the end, so [a, b, c] becomes [b, c, a]. The same list object is
        // returned, not a copy.
        filePaths.add(filePaths.get(0));
        filePaths.remove(0);
        return filePaths;
    }


    //如果有多个广告文件只取第一个值
    public ArrayList<String> takeFirst(ArrayList<String> filePaths) {
        // Throws IndexOutOfBoundsException on an empty list. The result is a new single-element
        // list, and the argument is left untouched.
        String path = filePaths.get(0);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        return paths;
    }

    //清除路径
    private void clearPaths() {
        filePaths.clear();
    }

    //下载是否完成
    public boolean isDownloadComplete() {
        if(CommonUtils.isNull(getFilePaths())){
            Log.e("下载的文件","文件为空");

        }
        // A path is counted as soon as its download is requested, so a matching count alone does
        // not mean the downloads have finished. The existence check below covers that.
        if (getFilePaths().size() != this.expectedCount) {
            Log.e("下载的文件","文件数量不对");
            return false;
        }
        if (!this.allFilesExist()) {
            Log.e("下载的文件","文件不存在");
            return false;
        }
        return true;
    }

    public File[] toFiles(ArrayList<String> list){
        files = new File[list.size()];
        for (int i = 0;i < list.size();i++){
            files[i] = new File(list.get(i));
        }
        return files;
    }

    private boolean allFilesExist() {
        int validCount = 0;
        if (filePaths.size() > 0) {

            for (String filePath : filePaths) {
                filePath = filePath.replaceFirst("file://","");
                File file = new File(filePath);
                if (file.exists()) {
                    validCount++;
                }else{
                    Log.e("下载的文件",filePath+"文件【不】存在");
                }
            }
            if (validCount == filePaths.size()) {
                return true;
            }
        }
        return false;

    }
    //判断文件是否存在
    public boolean fileExists(String path){
        // The path is checked exactly as given, without removing any scheme prefix.
        File file = new File(path);
        if(file.exists()){
            return true;
        }
        return false;
    }

    //设置文件数量
    public void setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
    }

    //下载一个广告文件
    public void downloadAd(Activity activity, String mediaUrl) {

        // The file name is derived from the URL, so the same URL always maps to the same local
        // file. For example, a URL ending in "clip.mp4" is saved as 16 hex characters followed by
        // ".mp4".
        String dir = getAdDirectory(activity);
        String fileName = hashName(mediaUrl) + fileExtension(mediaUrl);
        String filePath = dir + fileName;

        // The path is recorded before the request is issued, and the error callback only logs. A
        // failed download therefore leaves its path in the list, and isDownloadComplete then
        // reports false through the existence check.
        addPath(filePath);
        OkHttpUtils.get().url(mediaUrl).build()
                .execute(new FileCallBack(dir, fileName) {
                    @Override
                    public void onResponse(File response, int id) {
                        onDownloaded(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CallerLogger.log("下载:失败\n" + dir + fileName);
                    }

                    public void onDownloaded(File file, int id) {
                        CallerLogger.log("下载:成功\n" + dir + fileName);
                    }
                });


    }

    //重置,清空变量
    public void resetAndDelete(ArrayList<String> list) {
        // Resets the expected count, the cached array and the path list, then deletes the files
        // named in the argument.
        this.expectedCount = 0;
        files = null;
        clearPaths();
        deleteFiles(list);
    }

    //删除文件
    private void deleteFiles(ArrayList<String> list) {
        try {
            for (String path : list) {
                File f = new File(path);
                // Directories and missing paths are only logged. Each log line contains the whole
                // argument list, not the single path being handled.
                if (f.exists() && f.isFile()) {
                    f.delete();
                    CallerLogger.log("删除文件成功" + list);
                } else {
                    CallerLogger.log("删除文件失败" + list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除广告所有缓存
    public void clearAdCache(Activity activity) {
        String adFileDir = getAdDirectory(activity);
        File dir = new File(adFileDir);
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted. Only direct entries are removed. File.delete does not remove a non-empty
        // subdirectory, and its return value is ignored here.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {// 删除所有文件
            if (file.isDirectory()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            } else if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
        Log.i("删除文件","成功");
    }

    //判断是否有读写权限，返回广告保存文件夹
    private String getAdDirectory(Activity activity) {
        String path;
        try {
            if (isStorageAvailable()) {
                // The shared external AdFile folder is used only when external storage is
                // available and write permission is granted. Otherwise the app-private files
                // directory is used, so the location can change between calls if the permission
                // changes. The returned path always ends with a separator, which downloadAd relies
                // on when it appends the file name.
                int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    path = activity.getFilesDir().getAbsolutePath() + File.separator + "AdFile" + File.separator;
                } else {
                    path = Environment.getExternalStorageDirectory().toString() + File.separator + "AdFile" + File.separator;
                }
            } else {
                path = activity.getFilesDir().getAbsolutePath() + File.separator + "AdFile" + File.separator;
            }
        } catch (Exception e) {
            e.printStackTrace();
            path = activity.getFilesDir().getAbsolutePath() + File.separator + "AdFile" + File.separator;
        }

        return path;
    }

    private static Boolean isStorageAvailable() {
        // External storage counts as available when it is mounted, or when it is built in rather
        // than removable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

    //取URL最后一段路径的扩展名
    private static String fileExtension(String url) {
        String segment = Uri.parse(url).getLastPathSegment();
        if (segment == null) {
            return "";
        }
        int dot = segment.lastIndexOf('.');
        return dot >= 0 ? segment.substring(dot) : "";
    }

    //文件名哈希
    private String hashName(String url) {
        String result;
        if (url != null && url.length() >= 1) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // The URL bytes use the platform default charset. Each digest byte is masked to
                // 0..255 and written as two hex digits, with a leading zero when the high nibble
                // is 0; for example, 0x0A becomes "0a".
                byte[] byteArray = messageDigest.digest(url.getBytes());
                StringBuilder md5StrBuff = new StringBuilder(40);

                for (byte aByteArray : byteArray) {
                    if ((aByteArray & 255) >> 4 == 0) {
                        md5StrBuff.append("0").append(Integer.toHexString(aByteArray & 255));
                    } else {
                        md5StrBuff.append(Integer.toHexString(aByteArray & 255));
                    }
                }

                // An MD5 digest gives 32 hex characters, so the middle 16 (indices 8 to 23) become
                // the file name.
                if (md5StrBuff.length() < 24) {
                    result = md5StrBuff.toString();
                } else {
                    result = md5StrBuff.toString().substring(8, 24);
                }
            } catch (NoSuchAlgorithmException e) {
                Log.e("AdFileManager", "MD5加密失败");
                result = "xxxxx";
            }
        } else {
            // Every null or empty URL gets this same fixed name, so such downloads share one file.
            result = "xxxxx";
        }

        return result;
    }
}
