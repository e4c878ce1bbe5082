package com.selnolix.logincenter.dataloader.base;

import java.util.Map;

/**
 * Only response and request must be implemented; the other hooks are no-ops. RequestManager calls
 * onPreExecute, then response, then onPostExecute.
 */
public abstract class Observer {

    /**
     * 网络请求开始前会调用
     */
    public void onPreExecute(int businessID){}

    /**
     * 网络数据获取回调
     * @param business 业务ID
     * @param resultType 结果类型
     * @param response json数据
     */
    public abstract void response(int business, int resultType, String response);

    public abstract void request(int business, String url, String method, Map params, Map header);

    public void onMessageArrived(int businessID, int httpCode, String businessCode){}
    /**
     * 网络数据获取完毕后会被调用
     */
    public void onPostExecute(int businessID){}
}
