/*
 * Wraps an AccessToken as a BaseBusiness payload of business type 1, and checkArgs accepts it only
 * once a non-null token has been set.
 */
package com.selnolix.logincenter.wrapperImp.data;

import com.selnolix.logincenter.business.BaseBusiness;
import com.selnolix.logincenter.launch.data.AccessToken;

public class AccessTokenResp extends BaseBusiness {
    private AccessToken mAccessToken;

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.mAccessToken = accessToken;
    }

    @Override
    public int getBusinessType() {
        return 1;
    }

    @Override
    public boolean checkArgs() {
        if(mAccessToken != null){
            return true;
        }
        return false;
    }

}
