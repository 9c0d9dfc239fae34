// Stand-in for Umeng push's PushAgent (the push service is not rebuilt): delivers no message by itself; register reports this install's device token (made once, kept in SharedPreferences "umeng_push").
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    public final Context context;
    public Class<? extends UmengMessageService> messageServiceClass;

    public PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        // Each call gives a new agent here, so a service class set on one is not seen through
        // another; Umeng's getInstance returns one shared agent.
        return new PushAgent(context);
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> messageServiceClass) {
        this.messageServiceClass = messageServiceClass;
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = preferences.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }
}
