/*
 * Reads the success flag and the data array from a reply string.
 */
package com.example.cloudcat.cloudcat.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 {"success":..,"msg":..,"data":[..]}
 */
public class JsonUtils {

    public static boolean GetSucessful(String json) {
        try {
            // Bad JSON, a missing key or a non-boolean value all give false.
            return new JSONObject(json).getBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Throws JSONException if data is absent or is not an array.
     */
    public static JSONArray GetData(String json) throws JSONException {
        return new JSONObject(json).getJSONArray("data");
    }
}
