/*
 * A press-and-hold button that records speech, sends it to a cloud recognizer and plays the
 * recognized text back as synthesized speech. Pressing starts a session: a centered dialog with a
 * microphone animation, a background thread that posts random volume levels and enforces the time
 * limit, and a recognizer that records audio. Releasing inside the button, or sliding above its
 * top edge and releasing, ends the session through finishRecord or cancelRecording, which both
 * reach stopRecording. Recognizer results go through ResultHandler, which parses the JSON, starts
 * a synthesizer and feeds its audio to the player. The NlsClient lives while the view is attached
 * to a window.
 */
package com.lornetia.shuwxapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechRecognizerWithRecorder;
import com.alibaba.idst.util.SpeechRecognizerWithRecorderCallback;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

import java.lang.ref.WeakReference;
import java.util.Random;

import unnamed.AudioPlayer;

public class RecordButton extends AppCompatButton {

    private SpeechRecognizerWithRecorder recognizer;
    private SpeechSynthesizer synthesizer;
    private NlsClient client;
    private Context context;
    /**
     * Divided by 100 in VolumeThread, giving a 200 ms pause between volume updates.
     */
    private static final int POLL_INTERVAL =20000 ;
    private VolumeThread volumeThread;
    /**
     * Static, so it is shared by every RecordButton instance, and startRecording replaces it on
     * each press.
     */
    private static View recordView;
    /**
     * Indexed directly by the message code the volume thread posts to the UI handler.
     */
    private static int[] volumeIcons = { R.drawable.ic_volume_0,R.drawable.ic_volume_1, R.drawable.ic_volume_2,R.drawable.ic_volume_3,
                                       R.drawable.ic_volume_4, R.drawable.ic_volume_5, R.drawable.ic_volume_6,R.drawable.ic_volume_7,
                                        R.drawable.ic_volume_8};
    private Handler handler;
    private ImageView volumeImage;
    private TextView hintText;
    private Dialog dialog;
    private AudioPlayer player;
    /**
     * Static like recordView, so the start time is shared across instances; set by startRecording
     * and read by the touch handler, finishRecord and the volume thread.
     */
    private static long recordStartTime;
    /**
     * A negative value means the finger is above the button's top edge, which is the cancel
     * gesture.
     */
    private float touchY;
    private int minRecordTime = 1000;
    private int maxRecordTime = 30*1000;
    private AnimationDrawable micAnimation;

    /**
     * Dismissing the dialog by any means also stops the recorder, thread and player, so they do
     * not outlive the dialog.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener(){
        public void onDismiss(DialogInterface dialogInterface) {
            stopRecording();
        }
    };

    public interface OnFinishedRecordListener{
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener finishedRecordListener) {
    }

    /**
     * Loops until requestStop clears the volatile flag, so the stop request made on the UI thread
     * is seen on this thread.
     */
    private class VolumeThread extends Thread {
        private volatile boolean running = true;

        public void requestStop() {
            running = false;
        }
        public void run() {
            while (running) {
                if (running) {
                    // nextInt(4500) gives 0 to 4499, and dividing by 600 maps that to 0 to 7. For
                    // example, 3000 becomes 5, so ic_volume_5 is shown.
                    int volume = new Random().nextInt(4500);
                    volume = volume/600;
                    if(volume==0 || touchY<0){
                        // 音量为0或手指已上滑时不更新音量图标
                    }else{
                        if(volume==0){
                            handler.sendEmptyMessage(0);
                        }else if(volume==1){
                            handler.sendEmptyMessage(1);
                        }else if(volume == 2){
                            handler.sendEmptyMessage(2);
                        }else if(volume == 3){
                            handler.sendEmptyMessage(3);
                        }else if(volume == 4){
                            handler.sendEmptyMessage(4);
                        }else if(volume == 5){
                            handler.sendEmptyMessage(5);
                        }else if(volume == 6){
                            handler.sendEmptyMessage(6);
                        }else {
                            handler.sendEmptyMessage(7);
                        }
                    }
                    // The UI handler ignores code -1, so this message changes nothing on screen.
                    handler.sendEmptyMessage(-1);
                    // 录音超过30秒还不松开手按钮，进行发送
                    if (System.currentTimeMillis() - recordStartTime > maxRecordTime){
                        finishRecord();
                    }
                }
                try {
                    Thread.sleep(POLL_INTERVAL/100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Sessions shorter than minRecordTime (1000 ms) show a warning and are stopped. Longer ones
     * are just stopped, and the recognizer then delivers its result through RecognizerCallback.
     */
    private void finishRecord() {
        long intervalTime = System.currentTimeMillis() - recordStartTime;
        if (intervalTime < minRecordTime) {
            // Code -100 makes the UI handler call stopRecording and dismiss the dialog again after
            // 500 ms.
            handler.sendEmptyMessageDelayed(-100, 500);
            volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_wraning));
            hintText.setText("录音时间太短");
                if (volumeThread != null) {
                    volumeThread.requestStop();
                }
               micAnimation.stop();
                stopRecording();
        } else {
            stopRecording();
        }
    }


    public RecordButton(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }
    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    /**
     * Reaches the same teardown as a normal finish. Nothing here touches the recognizer result
     * path, so any result is still delivered by the recognizer callbacks.
     */
    public void cancelRecording() {
        stopRecording();
    }

    /**
     * Returns true for every event so the button keeps receiving the rest of the gesture after
     * ACTION_DOWN.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        touchY = event.getY();
        // The views exist only after the first ACTION_DOWN has run startRecording, hence the null
        // checks.
        if(hintText !=null && volumeImage !=null && touchY < 0 ){
            hintText.setText("松开手指,取消发送");
            volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_cancel));
        }else if(hintText !=null ){
            hintText.setText("手指上滑,取消发送");
        }
        switch (action){
            case MotionEvent.ACTION_DOWN:
                setText("松开发送");
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("录音");
                // A release more than 30000 ms after the start with the finger inside does nothing
                // here, because the volume thread has already called finishRecord.
                if (touchY >= 0 && System.currentTimeMillis() - recordStartTime <= maxRecordTime) { // 正常发送录音
                    finishRecord();
                }
                else if (touchY < 0) {  // 取消录音
                    cancelRecording();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @SuppressLint("HandlerLeak")
    private void initialize() {
        // Built without a Looper argument, so it binds to the thread that constructs the view and
        // runs handleMessage there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if(msg.what == -100){
                    stopRecording();
                    dialog.dismiss();
                }else if(msg.what !=-1){
                    // Any code other than -100 and -1 is used as an index into volumeIcons, so
                    // codes must stay within 0 to 8.
                    volumeImage.setImageResource(volumeIcons[msg.what]);
                }
            }
        };
        // Also recreated in onAttachedToWindow if onDetachedFromWindow released it.
        client = new NlsClient();
    }

    //  开始录音
    private void startRecording() {
        recordStartTime = System.currentTimeMillis();
        // A new dialog, layout and animation are built on every press. Because these fields are
        // overwritten each time, the old dialog must already be gone.
        dialog = new Dialog(getContext(),R.style.like_toast_dialog_style);
        recordView = View.inflate(getContext(), R.layout.dialog_record, null);
        volumeImage = recordView.findViewById(R.id.rc_audio_state_image);
        hintText = recordView.findViewById(R.id.rc_audio_state_text);
        // The anim_mic drawable must be an AnimationDrawable, or the cast on the next line throws.
        volumeImage.setImageDrawable(getResources().getDrawable(R.drawable.anim_mic));
        micAnimation =(AnimationDrawable) volumeImage.getDrawable();
        micAnimation.start();
        volumeImage.setVisibility(View.VISIBLE);
        hintText.setVisibility(VISIBLE);
        hintText.setText("手指上滑,取消发送");
        dialog.setContentView(recordView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(dismissListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        startVolumeThread();
        dialog.show();
        // Created on the touch-handling thread, so recognition results are parsed and synthesis
        // starts on that thread.
        Handler handler = new ResultHandler(context);
        RecognizerCallback recognizeCallback = new RecognizerCallback(handler);
        recognizer = client.createRecognizerWithRecorder(recognizeCallback);
        recognizer.setToken("YOUR_NLS_TOKEN");
        recognizer.setAppkey("YOUR_NLS_APPKEY");
        // Intermediate results are off, so results come through the recognizer callbacks
        // configured here. Voice detection stops the session after the start or end silence
        // limits.
        recognizer.enableInverseTextNormalization(true);
        recognizer.enablePunctuationPrediction(false);
        recognizer.enableIntermediateResult(false);
        recognizer.enableVoiceDetection(true);
        recognizer.setMaxStartSilence(3000);
        recognizer.setMaxEndSilence(800);
        recognizer.start();
        // The player must exist before synthesized audio arrives, because onBinaryReceived calls
        // it without a null check.
        player = new AudioPlayer();
    }

    private class RecognizerCallback implements SpeechRecognizerWithRecorderCallback {
        public RecognizerCallback(Handler handler) {
            this.handler = handler;
        }
        private Handler handler;

        @Override
        public void onChannelClosed(String service, int status) {
            Log.d("aaa", "OnChannelClosed " + service + ": " + String.valueOf(status));
        }

        @Override
        public void onRecognizedCompleted(String message, int status) {
            Log.d("aaa", "OnRecognizedCompleted " + message + ": " + String.valueOf(status));
            // Stops the recognizer as soon as the final result arrives, before handing the JSON
            // text to ResultHandler.
            recognizer.stop();
            Message msg = new Message();
            msg.obj = message;
            handler.sendMessage(msg);
        }

        @Override
        public void onRecognizedResultChanged(String message, int status) {
            Log.d("aaa", "OnRecognizedResultChanged " + message + ": " + String.valueOf(status));
            Message msg = new Message();
            msg.obj = message;
            handler.sendMessage(msg);
        }

        @Override
        public void onRecognizedStarted(String message, int status) {
            Log.d("aaa", "OnRecognizedStarted " + message + ": " + String.valueOf(status));
        }

        @Override
        public void onTaskFailed(String message, int status) {
            Log.d("aaa", "OnTaskFailed " + message + ": " + String.valueOf(status));
            // Sends a message with no obj, so ResultHandler logs it and returns without
            // synthesizing.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onVoiceData(byte[] data, int length) {

        }

        @Override
        public void onVoiceVolume(int volume) {
        }
    }

    private class ResultHandler extends Handler {
        private WeakReference<Context> context;

        public ResultHandler(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the raw JSON string from the recognizer callback. The text to speak is
            // read from payload.result.
            String message = (String)msg.obj;
            if (message == null) {
                Log.i("aaa", "Empty message received.");
                return;
            }
            // Stays null when the message is empty or has no payload key.
            String mText = null;
            if (!message.equals("")) {
                JSONObject messageJSON = JSON.parseObject(message);
                if (messageJSON.containsKey("payload")) {
                    JSONObject payloadJSON = messageJSON.getJSONObject("payload");
                    mText = payloadJSON.getString("result");
                }
            }
            SynthesizerCallback synCallback = new SynthesizerCallback();
            // Each result creates a new synthesizer. The callback receives it only afterwards,
            // through setSynthesizerRef, so it can stop it on completion or failure.
            synthesizer = client.createSynthesizerRequest(synCallback);
            synCallback.setSynthesizerRef(synthesizer);
            synthesizer.setToken("YOUR_NLS_TOKEN");
            synthesizer.setAppkey("YOUR_NLS_APPKEY");
            synthesizer.setVoice("amei");
            synthesizer.setSpeechRate(10);
            synthesizer.setText(mText);
            synthesizer.setSampleRate("16000");
            synthesizer.setFormat("pcm");
            // A negative status from start means the request did not begin, so the synthesizer is
            // stopped at once.
            int startStatus = synthesizer.start();
            if (startStatus < 0) {
                synthesizer.stop();
            }
        }
    }
    private class SynthesizerCallback implements SpeechSynthesizerCallback {
        /**
         * Weak, so the callback does not keep the synthesizer alive. The synthesizer field still
         * holds the latest one.
         */
        private WeakReference<SpeechSynthesizer> synthesizerRef;

        public void setSynthesizerRef(SpeechSynthesizer synthesizer) {
            synthesizerRef = new WeakReference<>(synthesizer);
        }

        @Override
        public void onBinaryReceived(byte[] data, int length) {
            Log.i("aaa", "binary received length: " + data.length);
            // Each chunk of synthesized audio, requested as 16000 Hz PCM, is passed to the player
            // as it arrives.
            player.play(data);
        }
        @Override
        public void onChannelClosed(String message, int status) {
            Log.d("aaa", "OnChannelClosed " + message + ": " + String.valueOf(status));
        }

        @Override
        public void onMetaInfo(String metaInfo, int length) {
            Log.d("aaa", "onMetaInfo " + metaInfo + ": " + String.valueOf(length));
        }

        @Override
        public void onSynthesisCompleted(String message, int status) {
            Log.d("aaa", "OnSynthesisCompleted " + message + ": " + String.valueOf(status));
            // Stopping after completion or failure ends the synthesis request.
            synthesizerRef.get().stop();
        }

        @Override
        public void onSynthesisStarted(String message, int status) {
            Log.d("aaa", "OnSynthesisStarted " + message + ": " + String.valueOf(status));
        }

        @Override
        public void onTaskFailed(String message, int status) {
            Log.d("aaa", "OnTaskFailed " + message + ": " + String.valueOf(status));
            synthesizerRef.get().stop();
        }
    }
    private void startVolumeThread(){
        volumeThread = new VolumeThread();
        volumeThread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against replacing the client created in initialize, and restores one after a
        // detach released it.
        if (client == null) {
            client = new NlsClient();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (client != null) {
            // Released and set to null so that a later attach creates a fresh client.
            client.release();
            client = null;
        }
    }
    /**
     * 停止录音
     */
    private void stopRecording() {
        // Cleared after the stop request, so a repeated call, such as from the dismiss listener,
        // skips this step.
        if (volumeThread != null) {
            volumeThread.requestStop();
            volumeThread = null;
        }
        try{
            if (recognizer != null) {
                recognizer.stop();
            }
            if (player != null) {
                player.stop();
            }
        }catch(RuntimeException e){
            e.printStackTrace();
        }finally{
            // Assumes startRecording has created the dialog. The isShowing check keeps repeated
            // calls from dismissing it twice.
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }

}
