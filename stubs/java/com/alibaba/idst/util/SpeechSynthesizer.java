// Stand-in for Alibaba NLS's SpeechSynthesizer (the speech service is not rebuilt): a started synthesis completes without audio.
package com.alibaba.idst.util;

import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public final SpeechSynthesizerCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String token;
    public String appkey;
    public String voice;
    public int speechRate;
    public String text;
    public String sampleRate;
    public String format;
    public boolean started;

    public SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSampleRate(String sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Only the stored fields change here: start never reads the token, appkey, voice or text,
     * makes no request to the speech service, and always returns 0.
     */
    public int start() {
        started = true;
        handler.post(() -> {
            if (!started) return;
            callback.onSynthesisStarted("{}", 0);
            callback.onSynthesisCompleted("{}", 0);
        });
        return 0;
    }

    public int stop() {
        if (started) {
            started = false;
            handler.post(() -> callback.onChannelClosed("{}", 0));
        }
        return 0;
    }
}
