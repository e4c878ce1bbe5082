/*
 * Turns a JSON account reply into the BaseInfo that getBaseInfo returns; parseBody does nothing,
 * so XML replies produce no data. getBaseInfo falls back to an empty BaseInfo and sets the
 * inherited requestUrl on every call.
 */
package com.mirono.epg.corelib.model.account.parse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import org.xmlpull.v1.XmlPullParser;

/**
 *用户信息查询解析
 */
public class AccountInfoParser extends BaseMovieParser {
    BaseInfo baseInfo;

    public BaseInfo getBaseInfo() {
        if (baseInfo == null) {
            baseInfo = new BaseInfo();
        }
        baseInfo.setRequestUrl(requestUrl);
        return baseInfo;
    }

    @Override
    public void onResponse(@Nullable String requestId, @NonNull String requestKey, @NonNull String response, @NonNull boolean fromCache) {
        // When parseJson returns null, the earlier baseInfo is kept, so a reply that yields no
        // bean leaves the previous result in place.
        BaseAccountBean accountBean = (BaseAccountBean) parseJson(response, BaseAccountBean.class);

        if (accountBean != null) {
            baseInfo = accountBean;
        }
    }

    @Override
    public void parseBody(XmlPullParser parser) {

    }

}
