/*
 * Converts between JSON text and objects through one shared Gson instance, which is reused by
 * every call. Lists are built one element at a time, so each element becomes the requested class.
 */
package com.dranenex.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具：json 与对象、列表之间的转换
 */
public final class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * 把 json 数组转成列表；空文本给出空列表
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        // A top-level value that is not an array makes getAsJsonArray throw, so only an empty or
        // blank text gives the empty list.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            // Each element is converted with cls; if the whole text were parsed as a List, the
            // element type would be erased and the elements would come back as generic maps.
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
