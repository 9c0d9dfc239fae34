// Stand-in for Alibaba NLS's SpeechRecognizerWithRecorder (microphone and service not rebuilt): on stop, completes with the text of system property speech.text as {"payload":{"result":text}}, or fails when it is unset.
package com.alibaba.idst.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizerWithRecorder {
    public static final String TEXT_PROPERTY = "speech.text";

    public final SpeechRecognizerWithRecorderCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String token;
    public String appkey;
    public boolean inverseTextNormalization;
    public boolean punctuationPrediction;
    public boolean intermediateResult;
    public boolean voiceDetection;
    public int maxStartSilence;
    public int maxEndSilence;
    public boolean started;

    public SpeechRecognizerWithRecorder(SpeechRecognizerWithRecorderCallback callback) {
        this.callback = callback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void enableInverseTextNormalization(boolean enable) {
        inverseTextNormalization = enable;
    }

    public void enablePunctuationPrediction(boolean enable) {
        punctuationPrediction = enable;
    }

    public void enableIntermediateResult(boolean enable) {
        intermediateResult = enable;
    }

    public void enableVoiceDetection(boolean enable) {
        voiceDetection = enable;
    }

    public void setMaxStartSilence(int millis) {
        maxStartSilence = millis;
    }

    public void setMaxEndSilence(int millis) {
        maxEndSilence = millis;
    }

    /**
     * Only the start and final callbacks ever fire here; no partial text is reported even with
     * intermediate results enabled, unlike the real recognizer.
     */
    public int start() {
        started = true;
        handler.post(() -> callback.onRecognizedStarted("{}", 0));
        return 0;
    }

    public int stop() {
        if (!started) return 0;
        started = false;
        final String text = System.getProperty(TEXT_PROPERTY);
        handler.post(() -> {
            if (text == null) {
                callback.onTaskFailed("{}", -1);
            } else {
                callback.onRecognizedCompleted(result(text), 0);
            }
            callback.onChannelClosed("{}", 0);
        });
        return 0;
    }

    public static String result(String text) {
        try {
            return new JSONObject()
                    .put("header", new JSONObject().put("name", "RecognitionCompleted").put("status", 0))
                    .put("payload", new JSONObject().put("result", text))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
