// Stand-in for Alibaba NLS's NlsClient (the speech service is not rebuilt): makes the recognizers and synthesizers.
package com.alibaba.idst.util;

public class NlsClient {

    public SpeechRecognizerWithRecorder createRecognizerWithRecorder(SpeechRecognizerWithRecorderCallback callback) {
        return new SpeechRecognizerWithRecorder(callback);
    }

    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {
    }
}
