/*
 * Converts between server JSON and app strings: wrapData puts a plain string under a "data" key,
 * and unwrapData swaps a string "data" field for the JSON object or array parsed from
 * SecurityUtil.ad's output. isKnownType tests a body's result code, and buildSignString lists
 * top-level fields in key order. Every method is static synchronized, so all calls share the class
 * lock and run one at a time. Failures end in an empty string or false, not an exception.
 */
package com.lorbevia.sugar.sc;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对服务端返回的数据进行打包、解密、校验等操作
 */

public class SecureDataCodec {

    /**
     * 通过 json 将明文数据打包.
     *
     * @param data data
     * @return net content
     */
    public static synchronized String wrapData(String data) {
        // For example "abc" gives {"data":"abc"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data", data);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * unwrap data.
     *
     * @param data server return data.
     * @return StringData
     */
    public static synchronized String unwrapData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing or JSON null "data" field, or an empty string there, returns the body
            // unchanged, so plain responses pass through.
            if (!jsonObject.isNull("data")) {
                String encryptedData = jsonObject.optString("data");
                if (!TextUtils.isEmpty(encryptedData)) {
                    String decryptedData = SecurityUtil.ad(SugarApplication.getInstance(), encryptedData);

                    // Only results opening with { or [ are parsed back into JSON; any other result
                    // yields an empty string, not the raw text.
                    if (decryptedData.startsWith("{")) {
                        JSONObject jsonData = new JSONObject(decryptedData);
                        jsonObject.remove("data");
                        jsonObject.put("data", jsonData);
                        return jsonObject.toString();
                    }

                    if (decryptedData.startsWith("[")) {
                        JSONArray jsonArrayData = new JSONArray(decryptedData);
                        jsonObject.remove("data");
                        jsonObject.put("data", jsonArrayData);
                        return jsonObject.toString();
                    }
                    return "";
                } else {
                    return data;
                }
            } else {
                return data;
            }
        } catch (JSONException e) {
            // Parse errors in the body or in the ad result are reported to Crashlytics and become
            // an empty string.
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }


    /**
     * Whether the response content is known.
     *
     * @param content net content.
     * @return boolean
     */
    public static synchronized boolean isKnownType(String content) {
        try {
            // Gson returns null for empty content, so getCode throws and the catch turns that into
            // false, as it does for malformed JSON.
            ApiResponse response = new Gson().fromJson(content, ApiResponse.class);
            return response.getCode() != ResultCode.F_UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 构造待签名字符串.
     *
     * @param content json content.
     * @return SignString.
     */
    public static synchronized String buildSignString(String content) {
        try {
            SortedMap<String, Object> map = new TreeMap<>();
            StringBuilder signString = new StringBuilder();
            JSONObject jsonObject = new JSONObject(content);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // The params field is left out of the string.
                if (!"params".equals(key)) {
                    map.put(key, jsonObject.get(key));
                }
            }
            // TreeMap orders the keys alphabetically, since org.json key order is not fixed;
            // {"b":2,"a":"x","params":{}} gives "a=x&b=2&", trailing & kept.
            for (String key : map.keySet()) {
                signString.append(key).append("=").append(map.get(key)).append("&");
            }
            return signString.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
