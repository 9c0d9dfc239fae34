/*
 * Runs a voice-assistant chat screen in which holding the record button opens a dialog, starts a
 * cloud speech recognizer and shows a volume animation, and releasing it stops recording so the
 * recognizer callback posts the result JSON to RecognitionHandler. The handler pulls the text out
 * of the payload, shows it in the chat list and uses messageHistory, the list of earlier
 * utterances, to route it to launching an app, calling a contact, a multi-turn SMS exchange or a
 * spoken reply. Spoken replies go through speak, which adds a left-side bubble and streams
 * synthesized PCM to the AudioPlayer. initialize creates handler, chatAdapter, nlsClient and
 * audioPlayer during onCreate, before any touch or speech can use them, and onDestroy releases
 * them along with the SMS receiver.
 */
package com.lornetia.shuwxapp.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechRecognizerWithRecorder;
import com.alibaba.idst.util.SpeechRecognizerWithRecorderCallback;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.RecordButton;
import com.lornetia.shuwxapp.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AudioPlayer;
import unnamed.ChatAdapter;
import unnamed.ChatMessage;
import unnamed.Contact;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.mRecordBtn)
    RecordButton mRecordBtn;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Indexed by msg.what on handler; VolumeThread sends levels from random.nextInt(4500) / 600,
     * which range over 0 to 7, for example 3599 / 600 = 5.
     */
    private static int[] volumeIcons = {
            R.drawable.ic_volume_0, R.drawable.ic_volume_1, R.drawable.ic_volume_2, R.drawable.ic_volume_3,
            R.drawable.ic_volume_4, R.drawable.ic_volume_5, R.drawable.ic_volume_6,
            R.drawable.ic_volume_7, R.drawable.ic_volume_8
    };

    private ChatAdapter chatAdapter;
    private String accessToken;
    private NlsClient nlsClient;
    private SpeechSynthesizer synthesizer;
    private AudioPlayer audioPlayer;
    private SpeechRecognizerWithRecorder recognizer;
    /**
     * Set when a press starts and read on release by the touch listener and finishRecord to
     * measure how long the button was held.
     */
    private static long recordStartTime;
    private VolumeThread volumeThread;
    private ImageView volumeImage;
    private AnimationDrawable volumeAnimation;
    /**
     * Both in milliseconds: releases under minRecordTime are rejected as too short, and holds
     * longer than maxRecordTime are cancelled.
     */
    private int minRecordTime = 1000, maxRecordTime = 30000;
    private Dialog dialog;
    private TextView hintText;
    private String packageName;
    private String phoneNumber;
    private BroadcastReceiver smsSentReceiver;
    /**
     * Main-thread handler built in initialize: what -100 ends a too-short recording, -1 is
     * ignored, and any other value selects a volume icon.
     */
    private Handler handler;
    /**
     * Y of the last touch event relative to the record button; a negative value means the finger
     * slid above the button, which marks the press for cancellation. VolumeThread also reads it
     * from its own thread.
     */
    private float touchY;
    /**
     * Recognized utterances in arrival order, cleared when a command completes; the handler looks
     * back two, three or four entries to tell which step of a dialogue the newest utterance
     * answers.
     */
    private List<String> messageHistory = new ArrayList<>();


    // 语音识别回调类
    public class RecognizerCallback implements SpeechRecognizerWithRecorderCallback {

        private Handler handler;

        public RecognizerCallback(Handler handler) {
            this.handler = handler;
        }


        /**
         * Both result callbacks send the raw result string as msg.obj and leave JSON parsing to
         * the handler.
         */
        @Override
        public void onRecognizedResultChanged(final String result, int status) {
            Log.d("aaa", "OnRecognizedResultChanged " + result + ": " + String.valueOf(status));
            Message message = new Message();
            message.obj = result;
            this.handler.sendMessage(message);
        }

        @Override
        public void onRecognizedCompleted(final String result, int status) {
            Log.d("aaa", "OnRecognizedCompleted " + result + ": " + String.valueOf(status));
            Message message = new Message();
            message.obj = result;
            this.handler.sendMessage(message);
        }

        @Override
        public void onRecognizedStarted(String identify, int status) {
            Log.d("aaa", "OnRecognizedStarted " + identify + ": " + String.valueOf(status));
        }

        @Override
        public void onChannelClosed(String identify, int status) {
            Log.d("aaa", "OnChannelClosed " + identify + ": " + String.valueOf(status));

        }

        @Override
        public void onTaskFailed(String identify, int status) {
            Log.d("aaa", "OnTaskFailed " + identify + ": " + String.valueOf(status));
            // The empty message carries a null obj, which the handler answers with the retry
            // prompt.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onVoiceVolume(int i) {

        }

        @Override
        public void onVoiceData(byte[] bytes, int i) {

        }
    }

    // 语音识别消息处理类
    @SuppressLint("HandlerLeak")
    private class RecognitionHandler extends Handler {
        private WeakReference<RecordActivity> activityRef;

        public RecognitionHandler(RecordActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null obj only comes from onTaskFailed; results always arrive as strings.
            String response = (String) msg.obj;
            if (response == null) {
                speak("没有识别成功，请再试一次");
                // 没有识别结果
                Log.i("aaa", "Empty message received.");
                return;
            }
            // An empty response or one without a payload leaves result null, which falls through
            // to the "未识别到语音" reply.
            String result = null;
            // 将字符串解析为JSON，取出payload中的识别结果
            if (!response.equals("")) {
                JSONObject fromObject = JSON.parseObject(response);
                if (fromObject.containsKey("payload")) {
                    result = fromObject.getJSONObject("payload").getString("result");
                }
            }
            if (!TextUtils.isEmpty(result)) {
                chatAdapter.addData(new ChatMessage(result, "right"));
                mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);

                messageHistory.add(result);
                // Keywords are tested in the order 打开, 电话, 短信, 设备, so an utterance holding two of
                // them takes the earlier branch.
                if (result.contains("打开")) {
                    openApp(result);
                    // openApp only assigns on a match. Clearing here and at 197 keeps a stale
                    // package or number from being launched or dialled on the next request.
                    packageName = null;
                    messageHistory.clear();
                } else if (result.contains("电话")) {
                    speak("请说出联系人的名字");
                } else if (result.contains("短信")) {
                    speak("你想发给谁？");
                } else if (result.contains("设备")) {
                    speak("请说出你想控制的设备名称");
                } else {
                    // A keyword-free utterance is treated as the answer to an earlier prompt. SMS
                    // trace: turn one asks for 短信, turn two gives a name and matches the size-2
                    // check, turn three gives the content and matches size-3, turn four confirms
                    // and matches size-4, sending entry size-2, which is the content from turn
                    // three. The size-2 test comes first so each turn lands on its own step.
                    if (messageHistory.size() >= 2) {
                        if (messageHistory.get(messageHistory.size() - 2).contains("电话")) {
                            findPhoneByName(result);
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                callPhone();
                            } else {
                                speak("没有找到相关联系人");
                            }
                            phoneNumber = null;
                            messageHistory.clear();
                        } else if (messageHistory.get(messageHistory.size() - 2).contains("短信")) {
                            // The number found here is kept in phoneNumber across the next two
                            // turns until the send or cancel step clears it.
                            findPhoneByName(result);
                            speak("请说出信息内容");
                        } else if (messageHistory.get(messageHistory.size() - 2).contains("设备")) {
                            speak("暂无后台接口，尽情期待");
                            messageHistory.clear();
                        } else if (messageHistory.get(messageHistory.size() - 3).contains("短信")) {
                            speak("下面是你的短信          " + result + "          确定要发送吗？");
                        } else if (messageHistory.get(messageHistory.size() - 4).contains("短信")) {
                            // Confirmation accepts any utterance containing 发送 or exactly equal to
                            // 确定; anything else cancels the message.
                            if (result.contains("发送") || result.equals("确定")) {
                                sendSms(phoneNumber, messageHistory.get(messageHistory.size() - 2));
                            } else {
                                speak("已取消短信");
                            }
                            messageHistory.clear();
                            phoneNumber = null;
                        }
                    } else {
                        // With no earlier utterance there is no dialogue to continue, so history
                        // is reset.
                        messageHistory.clear();
                        speak("我没有明白你想干什么");
                    }
                }
            } else {
                speak("未识别到语音");
            }
        }
    }

    @SuppressLint("NewApi")
    public void sendSms(String phoneNumber, String content) {
        String sendMessageAction = "SENT_SMS_ACTION";
        // Each part sent below uses this same broadcast intent, so the receiver reacts to every
        // part's sent report.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(sendMessageAction), 0);
        // Registered before sending so that the sent broadcast for the first part is caught. It
        // replaces the receiver of any earlier call.
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
        }
        registerReceiver(smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The result code is the one SmsManager attaches to the sent broadcast; RESULT_OK
                // means that part went out.
                int resultCode = getResultCode();
                if (resultCode == Activity.RESULT_OK) {
                    //短信发送成功
                    speak("短信发送成功");
                } else {
                    //短信发送失败
                    speak("短信发送失败");
                }

            }
        }, new IntentFilter(sendMessageAction));
        //拆分短信内容（手机短信长度限制）
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(phoneNumber)) {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into several parts, each sent as its
            // own message below.
            ArrayList<String> divideContents = smsManager.divideMessage(content);
            for (String text : divideContents) {
                smsManager.sendTextMessage(phoneNumber, null, text, pi, null);
            }
        } else {
            speak("手机号或内容不能为空");
        }

    }


    /**
     * Produces a simulated volume level, not one read from the microphone, posting to handler
     * every 500 ms until stopThread clears running.
     */
    private class VolumeThread extends Thread {
        // 线程
        private volatile boolean running = true;

        public void stopThread() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                while (running) {
                    Random random = new Random();
                    int volume = random.nextInt(4500) / 600;
                    // A level of 0, or a finger above the button, skips the icon update so the
                    // cancel icon set by the touch listener stays visible.
                    if (volume != 0 && touchY >= 0) {

                        if (volume == 0) {
                            handler.sendEmptyMessage(0);
                        } else if (volume == 1) {
                            handler.sendEmptyMessage(1);
                        } else if (volume == 2) {
                            handler.sendEmptyMessage(2);
                        } else if (volume == 3) {
                            handler.sendEmptyMessage(3);
                        } else if (volume == 4) {
                            handler.sendEmptyMessage(4);
                        } else if (volume == 5) {
                            handler.sendEmptyMessage(5);
                        } else if (volume == 6) {
                            handler.sendEmptyMessage(6);
                        } else {
                            handler.sendEmptyMessage(7);
                        }
                    }
                    // Sent on every pass whatever the level; the handler ignores what -1.
                    handler.sendEmptyMessage(-1);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 根据姓名查询手机
    private void findPhoneByName(String aliasName) {
        // Cleared first, so a name with no match leaves no number from an earlier turn.
        phoneNumber = null;
        // Contacts are reloaded on each lookup, so edits made while the screen is open are seen.
        List<Contact> contacts = new ContactsUtil(this).queryContacts();
        for (int i = 0; i < contacts.size(); i++) {
            // Matches when either name contains the other; the first matching contact in list
            // order wins.
            if (contacts.get(i).getName().contains(aliasName) || aliasName.contains(contacts.get(i).getName())) {
                phoneNumber = contacts.get(i).getPhone();
                break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        // The same token authenticates both the recognizer and every synthesizer request.
        accessToken = getIntent().getStringExtra("accessToken");
        // Must run before the touch listener is attached, since touches use handler and nlsClient.
        initialize();
        mRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Updated on every event before the action is handled, so the release decision
                // uses where the finger was lifted.
                touchY = event.getY();
                if (hintText != null && volumeImage != null && touchY < 0) {
                    hintText.setText("松开手指,取消发送");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_volume_cancel);
                    volumeImage.setImageDrawable(drawable);
                } else if (hintText != null) {
                    hintText.setText("手指上滑,取消发送");
                }

                // Each press builds a fresh dialog and recognizer in startRecording.
                if (action == MotionEvent.ACTION_DOWN) {
                    mRecordBtn.setText("松开识别");

                    startRecording();

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mRecordBtn.setText("点击发起语音识别");
                    // Releasing on the button finishes within maxRecordTime. Sliding off the
                    // button, or holding past 30000 ms, cancels.
                    if (touchY >= 0 && System.currentTimeMillis() - recordStartTime <= maxRecordTime) {
                        finishRecord();
                    } else {
                        cancelRecording();
                    }
                }
                return true;
            }
        });
    }

    private void startVolumeThread() {
        volumeThread = new VolumeThread();
        volumeThread.start();

    }

    private void startRecording() {
        recordStartTime = System.currentTimeMillis();
        // A new dialog per press; its dismiss listener calls stopRecording, so any dismissal also
        // stops the recorder.
        dialog = new Dialog(this, R.style.like_toast_dialog_style);

        View dialogView = View.inflate(this, R.layout.dialog_record, null);
        volumeImage = (ImageView) dialogView.findViewById(R.id.rc_audio_state_image);
        hintText = (TextView) dialogView.findViewById(R.id.rc_audio_state_text);
        Drawable drawable = getResources().getDrawable(R.drawable.anim_mic);
        volumeImage.setImageDrawable(drawable);
        volumeAnimation = (AnimationDrawable) volumeImage.getDrawable();
        volumeAnimation.start();
        volumeImage.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        hintText.setText("手指上滑,取消发送");
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(dismissListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        startVolumeThread();
        dialog.show();

        // 语音识别初始化
        RecognitionHandler recognitionHandler = new RecognitionHandler(this);
        RecognizerCallback recognizerCallback = new RecognizerCallback(recognitionHandler);
        // A new recognizer per press, wired to a fresh RecognitionHandler so its results reach the
        // handling logic.
        recognizer = nlsClient.createRecognizerWithRecorder(recognizerCallback);
        recognizer.setToken(accessToken);
        recognizer.setAppkey("YOUR_APP_KEY");


        // 启用反向文字的规范化
        recognizer.enableInverseTextNormalization(true);

        // 不启用标点符号预测
        recognizer.enablePunctuationPrediction(false);

        // 不返回中间结果
        recognizer.enableIntermediateResult(false);

        // 启用语音检测
        recognizer.enableVoiceDetection(true);
        // 开始静音时长上限，单位：ms
        recognizer.setMaxStartSilence(3000);
        // 结束静音时长上限，单位：ms
        recognizer.setMaxEndSilence(800);

        // Recording and streaming begin here; the result arrives later through RecognizerCallback.
        recognizer.start();
    }

    public void cancelRecording() {
        stopRecording();
    }

    private void finishRecord() {
        long recordTime = System.currentTimeMillis() - recordStartTime;
        // Example: releasing after 600 ms shows the warning icon and text, stops the fake volume
        // updates, and 500 ms later the -100 message stops the recognizer and closes the dialog.
        if (recordTime < minRecordTime) {
            handler.sendEmptyMessageDelayed(-100, 500);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_volume_wraning);
            volumeImage.setImageDrawable(drawable);
            hintText.setText("录音时间太短");
            if (volumeThread != null) {
                volumeThread.stopThread();
            }
            volumeAnimation.stop();
        } else {
            stopRecording();
        }
    }

    @SuppressLint("HandlerLeak")
    private void initialize() {
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == -100) {
                    stopRecording();
                    dialog.dismiss();
                } else {
                    // Values 1 to 7 from VolumeThread map straight to volumeIcons entries.
                    if (msg.what != -1)
                        volumeImage.setImageResource(volumeIcons[msg.what]);
                }
            }
        };
        chatAdapter = new ChatAdapter(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);  //创建管理器对象
        mRecyclerView.setLayoutManager(mLayoutManager);    //将管理器对象设置给RecyclerView
        mRecyclerView.setAdapter(chatAdapter);
        nlsClient = new NlsClient();
        audioPlayer = new AudioPlayer();
        // Spoken at once, which is why nlsClient and audioPlayer are created just above.
        speak("您好，有什么可以帮助到您？");
    }


    /**
     * 停止录音
     */
    private void stopRecording() {
        // Nulling the thread lets a repeated call skip it. Dismissing the dialog fires
        // dismissListener, which calls this method again; that second pass finds the dialog no
        // longer showing and returns.
        if (volumeThread != null) {
            volumeThread.stopThread();
            volumeThread = null;
        }
        try {
            if (recognizer != null) {
                recognizer.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }


    }


    @Override
    protected void onDestroy() {
        // Stops any recognizer left running, then releases the player, the client and the SMS
        // receiver before the activity goes.
        if (recognizer != null) {
            recognizer.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }

        if (nlsClient != null) {
            nlsClient.release();
        }
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
        }
        super.onDestroy();
    }

    @OnClick({R.id.message_detail_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_detail_back:
                finish();
                break;
        }
    }

    public void speak(String text) {
        // The bubble is added before synthesis starts, so the reply text shows even when speech
        // fails.
        chatAdapter.addData(new ChatMessage(text, "left"));
        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        SynthesizerCallback synthesizerCallback = new SynthesizerCallback();
        // A new synthesizer per call; the field is overwritten and each request is stopped through
        // its own callback.
        synthesizer = nlsClient.createSynthesizerRequest(synthesizerCallback);
        synthesizerCallback.setSynthesizer(synthesizer);
        synthesizer.setToken(accessToken);
        synthesizer.setAppkey("YOUR_APP_KEY");
        synthesizer.setVoice("amei");
        synthesizer.setSpeechRate(10);
        synthesizer.setText(text);
        synthesizer.setSampleRate("16000");
        synthesizer.setFormat("pcm");
        // A negative return means the request did not start, so it is stopped at once.
        if (synthesizer.start() < 0) {
            synthesizer.stop();
        }
    }

    private void callPhone() {
        Intent intent = new Intent();
        // ACTION_CALL places the call without a dial screen, which needs the CALL_PHONE
        // permission.
        intent.setAction(Intent.ACTION_CALL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri date = Uri.parse("tel:" + phoneNumber);//获取电话号码
        intent.setData(date);//将电话号码与Intent对象绑定
        startActivity(intent);//启动打电话Activity


    }

    private class SynthesizerCallback implements SpeechSynthesizerCallback {

        /**
         * Set right after the synthesizer is created in speak, so completion and failure callbacks
         * can stop the request they belong to.
         */
        private WeakReference<SpeechSynthesizer> synthesizerRef;

        public void setSynthesizer(SpeechSynthesizer synthesizer) {
            this.synthesizerRef = new WeakReference<>(synthesizer);
        }

        @Override
        public void onBinaryReceived(byte[] bytes, int status) {
            Log.i("aaa", "binary received length: " + bytes.length);
            // Audio chunks are handed to the player as they arrive instead of being gathered
            // first.
            audioPlayer.play(bytes);
        }

        @Override
        public void onChannelClosed(String identify, int status) {
            Log.d("aaa", "OnChannelClosed " + identify + ": " + String.valueOf(status));
        }

        @Override
        public void onMetaInfo(String identify, int status) {
            Log.d("aaa", "onMetaInfo " + identify + ": " + String.valueOf(status));

        }

        @Override
        public void onSynthesisCompleted(String identify, int status) {
            Log.d("aaa", "OnSynthesisCompleted " + identify + ": " + String.valueOf(status));
            synthesizerRef.get().stop();
        }

        @Override
        public void onSynthesisStarted(String identify, int status) {
            Log.d("aaa", "OnSynthesisStarted " + identify + ": " + String.valueOf(status));

        }

        @Override
        public void onTaskFailed(String identify, int status) {
            Log.d("aaa", "OnTaskFailed " + identify + ": " + String.valueOf(status));
            synthesizerRef.get().stop();
        }
    }

    // 弹出框消失后执行此接口
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        // Covers every way the dialog closes, including the delayed dismissal after a too-short
        // recording.
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    @SuppressLint("NewApi")
    private void openApp(String result) {
        PackageManager packageManager = this.getPackageManager();
        //获取手机内安装的所有APP的包名信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // Every installed package is checked; when several labels match, each is announced and the
        // last match's package is the one launched.
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packInfo = packageInfos.get(i);
            String appName = packageManager.getApplicationLabel(packInfo.applicationInfo).toString();
            // Example: "打开地图" matches an app whose label is 地图 because the utterance contains the
            // label.
            if (result.contains(appName) || appName.contains(result)) {
                speak("已经帮您打开了" + appName);
                packageName = packInfo.packageName;
            }
        }

        if (!TextUtils.isEmpty(packageName)) {
            Intent mainIntent = new Intent();
            // getLaunchIntentForPackage returns null for packages without a launcher activity, so
            // nothing starts for them.
            mainIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (mainIntent != null) {
                startActivity(mainIntent);
            }
        } else {
            speak("没有找到相关应用程序");
        }


    }
}
