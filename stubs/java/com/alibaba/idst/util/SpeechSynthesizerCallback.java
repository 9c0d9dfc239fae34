// Stand-in for Alibaba NLS's SpeechSynthesizerCallback: hears a synthesis's events and audio.
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {

    void onSynthesisStarted(String message, int status);

    void onBinaryReceived(byte[] data, int length);

    void onMetaInfo(String message, int status);

    void onSynthesisCompleted(String message, int status);

    void onTaskFailed(String message, int status);

    void onChannelClosed(String message, int status);
}
