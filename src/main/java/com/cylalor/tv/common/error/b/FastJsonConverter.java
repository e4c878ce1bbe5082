/*
 * Implements JsonConverter by passing both directions to fastjson's static JSON.parseObject and
 * JSON.toJSONString.
 */
package com.cylalor.tv.common.error.b;

import com.alibaba.fastjson.JSON;

public class FastJsonConverter
        implements JsonConverter {


    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }


    @Override
    public String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

}
