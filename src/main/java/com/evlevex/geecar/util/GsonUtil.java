/*
 * Wraps one shared Gson instance so that parse and serialize failures are logged and turned into a
 * null result instead of being thrown.
 */
package com.evlevex.geecar.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    static Gson gson = new Gson();

    /**
     * Returns null on any exception and logs the raw JSON. Callers cast the returned Object to the
     * type they asked for.
     */
    public static Object fromJson(String json, Type typeOfT) {
        Object object = null;
        try {
            object = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            LogUtil.error("GsonUtil", "GsonUtil fromJson met an error json:" + json);
        }
        return object;
    }

    /**
     * Returns null if serialization throws, logging the object that failed.
     */
    public static String toJson(Object src) {
        String json = null;
        try {
            json = gson.toJson(src);
        } catch (Exception e) {
            LogUtil.error("GsonUtil", "GsonUtil toJson met an error object:" + src);
        }
        return json;
    }
}
