/*
 * Contract for converting between JSON text and Java objects of a given class.
 */
package com.cylalor.tv.common.error.b;

public abstract interface JsonConverter {

    public abstract <T> T fromJson(String json, Class<T> clazz);

    public abstract String toJson(Object obj);

}
