/*
 * Decides whether a token issued at iat seconds, with a lifetime of expiresIn seconds, is still
 * valid. It uses the device clock unless that clock reads earlier than a fixed cutoff; in that
 * case it uses a network clock instead. The network time is the Date header of an HTTP response,
 * fetched on the AsyncExecutor worker. Results reach the caller's CallBack either directly from
 * the local-clock path or later from the worker's post-execute step.
 */
package com.selnolix.logincenter.utils;

import android.content.Context;

import com.selnolix.logincenter.CallBack;
import com.selnolix.logincenter.dataloader.utils.AsyncExecutor;
import com.selnolix.logincenter.dataloader.utils.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Second-precision text in the fixed MM/dd/yyyy HH:mm:ss pattern, which parseTimeString reads
     * back.
     */
    public static String getCurrentTimeString() {
        Date currentDate = new Date();
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(currentDate);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseTimeString(String timeString) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());

        Date date = null;
        try {
            date = formatter.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 判断服务器返回的token是否未过期
     */
    public static void checkTimeNotOverdue(final Context context, final long iat, final long expiresIn, final CallBack<Boolean> callBack) {
        boolean isNotOverdue = true;

        // Formatting and then parsing the current time drops the milliseconds, leaving a Date to
        // compare against the cutoff.
        String currentTimeString = getCurrentTimeString();
        Date currentDate = parseTimeString(currentTimeString);
        Date illegalDate = parseTimeString("01/01/2016 00:00:00");  //设置非法时间，当前时间早于此时间则为系统时间有问题

        if (currentDate.before(illegalDate)) {  //判断当前系统时间是否早于2016
            LogUtil.w("system time is illegal!!!");

            final boolean isNetworkConnected = DeviceUtil2.isNetworkConnected(context);
            if (!isNetworkConnected) {
                isNotOverdue = false;
                callBack.onError(String.format("%s", -1002));
                callBack.onComplete(isNotOverdue);   //设备断网返回不能判断是否过期
                LogUtil.w("device off line");
            } else {
                // Here the outcome arrives later through the worker, after this method has
                // returned.
                fetchNetworkTime(new CallBack<Date>() {
                    @Override
                    public void onComplete(Date date) {
                        checkNetTime(date);
                    }
                    public void checkNetTime(Date date){
                        if(date!=null) {
                            // Server time in seconds minus iat is the token's age. For example,
                            // iat 1000, expiresIn 3600 and server time 4000 give an age of 3000
                            // and 600 seconds left, so the result is true.
                            long l = date.getTime() / 1000;
                            long i = l - iat;
                            boolean available = expiresIn - i > 0;
                            callBack.onComplete(available);
                            LogUtil.i("token available： " + available);
                        }else{
                            // A null date needs no report here: handleNetworkDate first calls
                            // onError, which already completes with false, and only then calls
                            // onComplete(null).
                            LogUtil.e("get net time fail!!");
                        }
                    }
                    @Override
                    public void onError(String message) {
                        callBack.onError(message);
                        callBack.onComplete(false);
                        LogUtil.w("get net time fail!!");
                    }
                });
            }
        } else {
            // Answers before the method returns; an age exactly equal to expiresIn counts as
            // expired.
            long currentTime = System.currentTimeMillis() / 1000;   //获取当前时间戳
            long istime = currentTime - iat;
            isNotOverdue = expiresIn - istime > 0;
            callBack.onComplete(isNotOverdue);
            LogUtil.d("time not overdue： " + isNotOverdue);
        }

    }


    /**
     * 获取网络时间
     */
    public static void fetchNetworkTime(final CallBack<Date> callback) {

        AsyncExecutor.getInstance().execute(new AsyncExecutor.Worker() {
            @Override
            protected Object doInBackground() {
                return requestNetworkDate();
            }

            @Override
            protected void onPostExecute(Object date) {
                handleNetworkDate((Date) date);
            }

            protected Date requestNetworkDate() {
                URL url;
                URLConnection uc = null;
                Date date = null;
                try {
                    // the setting "standin.url" (this machine's stand-in server) stands for the time server
                    url = new URL(System.getProperty("standin.url", "http://www.baidu.com"));//取得资源对象
                    uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    // getDate returns 0 when the response has no Date header, which becomes the
                    // epoch date rather than null.
                    long l = uc.getDate(); //读取网站日期时间
                    date = new Date(l);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Only HTTP connections are disconnected; uc stays null when opening the
                    // connection fails.
                    if (uc instanceof HttpURLConnection) {
                        ((HttpURLConnection) uc).disconnect();
                    }
                }
                return date;
            }

            protected void handleNetworkDate(Date date) {
                if (date != null) {
                    callback.onComplete(date);
                } else {
                    // On failure the caller receives onError with -1003 and then onComplete(null),
                    // in that order.
                    callback.onError(String.format("%s", -1003));
                    callback.onComplete(null);
                }
            }
        });

    }
}
