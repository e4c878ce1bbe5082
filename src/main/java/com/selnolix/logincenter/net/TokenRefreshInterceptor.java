/*
 * Answers an HTTP 401 by refreshing the stored access token once and replaying the request with
 * the new Authorization header. The refresh is a POST through the NetRequests instance, whose
 * client carries this interceptor. For that reason the token endpoint's own path is excluded, so a
 * refresh that itself gets 401 does not recurse. The new token is written to TokenStore before the
 * retry, so later getAuthHeaders calls pick it up.
 */
package com.selnolix.logincenter.net;

import android.content.Context;

import com.google.gson.Gson;
import com.selnolix.logincenter.storage.TokenStore;
import com.selnolix.logincenter.base.data.BusinessConstant;
import com.selnolix.logincenter.dataloader.net.NetResult;
import com.selnolix.logincenter.launch.data.AccessToken;
import com.selnolix.logincenter.utils.DeviceUtil2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRefreshInterceptor implements Interceptor {

    private Context context;

    private final int unauthorizedCode = 401;

    public TokenRefreshInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The first attempt always goes out, and a refresh is tried only after it. When no token
        // comes back, the original 401 response is returned as is.
        Response response = chain.proceed(request);
        if(response.code() == 401 && !request.url().encodedPath().equals("/oauth2/access_token")){
            AccessToken token = fetchRefreshedToken();
            if(token != null){
                // OkHttp's header() replaces any existing Authorization value rather than adding a
                // second one; the value is the token type and the access token joined by a space.
                Request newRequest = request.newBuilder()
                        .header("Authorization", String.format("%s %s", token.getTokenType(), token.getAccessToken()))
                        .build();
                // Releases the first response before the same chain proceeds again with the
                // rebuilt request.
                if(response.body() != null){
                    response.body().close();
                }
                response = chain.proceed(newRequest);
            }
        }

        return response;
    }

    /**
     * Builds a refresh_token grant from the BusinessConstant app credentials, the stored refresh
     * token and the device serial. Returns null when no token is stored, when the reply is not 2xx
     * (including NetRequests' offline result), or when anything throws.
     */
    private AccessToken fetchRefreshedToken(){
        try {
            TokenStore tokenStore = TokenStore.getInstance(context);
            AccessToken accessToken =tokenStore.getAccessToken();
            if(accessToken != null){
                Map<String, String> params = new HashMap<String, String>();
                String refreshToken = accessToken.getRefreshToken();
                BusinessConstant businessConstant = new BusinessConstant(context);
                params.put("app_id",businessConstant.getAppID());
                params.put("app_secret", businessConstant.getAppKey());
                params.put("grant_type", "refresh_token");
                params.put("refresh_token",refreshToken);
                params.put("sn",DeviceUtil2.getDeviceId(context));

                // Uses the two-argument post, so no headers are sent and the missing-token guard
                // is skipped; the request still runs through this interceptor.
                NetResult netResult = NetRequests.getInstance(context).post("https://account.vendor.example/oauth2/access_token",new Gson().toJson(params));
                if(netResult!=null){
                String response = netResult.getResponse();
                if(NetRequests.getInstance(context).isSuccess(netResult)){
                    AccessToken refreshToken1 = new Gson().fromJson(response, AccessToken.class);
                    // Saved before returning, so the stored token matches the header used on the
                    // retry.
                    TokenStore.getInstance(context).saveAccessToken(refreshToken1);
                    return refreshToken1;
                }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
