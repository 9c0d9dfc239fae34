// Stand-in for Alibaba NLS's SpeechRecognizerWithRecorderCallback: hears a recognition's events.
package com.alibaba.idst.util;

public interface SpeechRecognizerWithRecorderCallback {

    void onRecognizedStarted(String message, int status);

    void onRecognizedResultChanged(String message, int status);

    void onRecognizedCompleted(String message, int status);

    void onTaskFailed(String message, int status);

    void onChannelClosed(String message, int status);

    void onVoiceVolume(int volume);

    void onVoiceData(byte[] data, int length);
}
