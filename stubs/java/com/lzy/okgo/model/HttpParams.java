// Stand-in for okgo's HttpParams: the form or query fields of one request.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    /**
     * Only text fields are kept; okgo's HttpParams also holds file fields, which here go to
     * PostRequest.addFileParams instead.
     */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void clear() {
        urlParamsMap.clear();
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
