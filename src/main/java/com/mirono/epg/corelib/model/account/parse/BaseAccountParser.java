/*
 * Parses a JSON account reply into the BaseInfo that getBaseInfo returns; that method falls back
 * to an empty bean and sets requestUrl on every call. onResponse keeps the parsed bean only when
 * it is non-null and rewrites a status of "1" to "0". parseBody does nothing.
 */
package com.mirono.epg.corelib.model.account.parse;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cylalor.tv.common.base.BaseInfo;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.movie.parser.BaseMovieParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * account的解析类
 */
public class BaseAccountParser extends BaseMovieParser {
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
        BaseAccountBean accountBean = (BaseAccountBean) parseJson(response, BaseAccountBean.class);
        if (accountBean != null) {
            baseInfo = accountBean;
            // For example, a reply whose status is "1" is reported to callers as "0", and any
            // other status passes through unchanged; getStatus() must be non-null here.
            if (accountBean.getStatus().equals("1")) {
                baseInfo.setStatus("0");
            }
        }
    }

    @Override
    public void parseBody(XmlPullParser parser) {

    }
}
