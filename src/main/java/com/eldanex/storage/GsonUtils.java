package com.eldanex.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON helpers on one shared Gson instance.
 */
public class GsonUtils {

    public static final Gson GSON = new Gson();

    /**
     * Never throws: an object Gson cannot write (a framework object, a cycle) is given as
     * String.valueOf(o).
     */
    public static String toJSONString(Object o) {
        try {
            return GSON.toJson(o);
        } catch (Throwable e) {
            return String.valueOf(o);
        }
    }

    /**
     * Returns null for null or empty text; malformed JSON throws JsonSyntaxException.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
