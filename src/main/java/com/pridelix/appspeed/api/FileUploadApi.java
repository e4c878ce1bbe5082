/*
 * Uploads one file as a multipart POST, with text fields for the codec, the package names, the
 * user id, the device id and the upload type. Unlike the other calls it extends BaseRequest, so it
 * has no clock sync or timestamp token, and success means the response body is exactly "OK".
 * Callers set the file, app info, device info, URL and user id before execute, which blocks until
 * the response is handed to the callback.
 */
package com.pridelix.appspeed.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.pridelix.appspeed.api.base.BaseRequest;
import com.pridelix.appspeed.request.MultipartRequest;
import com.pridelix.appspeed.request.RequestQueueHolder;
import com.pridelix.appspeed.model.AppInfo;
import com.pridelix.appspeed.model.DeviceInfo;
import com.pridelix.appspeed.task.ApiCallback;

import java.io.File;

/** Uploads a gzip file together with app and device identifiers. */
public class FileUploadApi extends BaseRequest {
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    /**
     * Hides BaseRequest's url field. setUrl writes both, so the request sent here and the error
     * messages built in handleResponse use the same address.
     */
    private String url;
    private MultipartRequest multipartRequest;
    private File file;

    public FileUploadApi(ApiCallback callback) {
        super(callback);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void execute() {
        RequestQueue queue = RequestQueueHolder.getQueue();
        try {
            @SuppressWarnings("unchecked")
            RequestFuture<NetworkResponse> future = RequestFuture.newFuture();
            multipartRequest = new MultipartRequest(Method.POST, url, future, future);
            // The file's own name is the part name, and its path is where MultipartRequest reads
            // the content. A null file throws here, and the exception is only printed.
            multipartRequest.addFileParam(file.getName(), file.getPath());
            multipartRequest.addTextParam("codec", "gzip");
            multipartRequest.addTextParam("appPackageName", appInfo.getPackageName());
            multipartRequest.addTextParam("packageName", "com.pridelix.appspeed");
            // Comes from BaseRequest.setUserId; the same value is what onSuccess receives.
            multipartRequest.addTextParam("userId", userId);
            multipartRequest.addTextParam("mac", deviceInfo.getDeviceId());
            multipartRequest.addTextParam("type", "app-speed");
            queue.add(multipartRequest);
            handleResponse(future);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        this.url = url;
    }
}
