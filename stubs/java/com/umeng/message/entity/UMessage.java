// Stand-in for Umeng push's UMessage: a push message read from JSON {"body": {"title": .., "text": .., "ticker": ..}, "extra": {key: value, ..}}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;

    /**
     * This never throws, unlike Umeng's constructor, which declares JSONException.
     */
    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            ticker = body.optString("ticker");
        }
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
