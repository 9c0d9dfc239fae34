/*
 * Turns each Umeng push into a system notification whose tap opens a screen chosen from the
 * message's extra fields. onMessage parses the JSON body into a UMessage and prompts for
 * notification settings if they are off. It then passes the message to routeNotification, which
 * builds an explicit Intent from the messageType and opsStatus codes and hands it to
 * showNotification. showNotification posts on a dedicated channel on Android 8.0 and later, or
 * through NotificationCompat on older releases, under a random id so pushes stack. Any exception
 * on this path is caught in onMessage and the push is dropped.
 */
package com.lornetia.shuwxapp.umengservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.R;
import com.lornetia.shuwxapp.activity.devicedoctor.DeviceManagerActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.MyInspectionTaskActivity;
import com.lornetia.shuwxapp.activity.digitalinspection.UpcomingTaskActivity;
import com.lornetia.shuwxapp.activity.maintenance.MaintainAllWorkActivity;
import com.lornetia.shuwxapp.activity.maintenance.MyOrderActivity;
import com.lornetia.shuwxapp.activity.maintenance.OrderDetailsActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.AllWorkorderActivity;
import com.lornetia.shuwxapp.activity.wisdomrepair.WorkDetailsActivity;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

import unnamed.NotificationUtils;

public class MyPushIntentService extends UmengMessageService {

    /**
     * The Context supplies the resources for the large icon, while the NotificationManager and the
     * platform builder come from the service itself; the intent must already be complete, because
     * it is wrapped unchanged in a PendingIntent.
     */
    public final void showNotification(Context context, UMessage msg, Intent intent){
        // 当SDK版本 >=26时
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            String id = "com.lornetia.shuwxapp.push";
            String name = "Umeng";
            NotificationChannel mChannel = null;
            // Re-creating a channel that already exists only updates its name, so calling this on
            // every push is harmless; the lights, vibration and importance set here take effect
            // only when the channel is first created.
            mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this)
                    .setChannelId(id) // id的规则和上面的Channel的id的规则是一样的
                    .setContentTitle(msg.title)// 设置通知的标题
                    .setContentText(msg.text)// 设置通知的内容
                    .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                    .setSmallIcon(R.drawable.logo) // 设置通知小ICON（只能使用alpha图层的图片进行设置）
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo)) // 设置通知的大图标(HD)
                    .setColor(Color.parseColor("#41b5ea")) // 设置通知小ICON的背景色
                    .setDefaults(Notification.DEFAULT_ALL) // 使用全部默认的声音、振动和灯光
                    .setAutoCancel(true) // 设置能否自动进行删除
                    .build();
            // 随机生成通知ID，ID相同时后发的通知会取代先发的通知
            int notify_ID = (int) ((Math.random() * 9 + 1) * 100000000);
            // notify_ID falls between 100000000 and 999999999; for example, Math.random() of 0.5
            // gives (4.5 + 1) × 100000000 = 550000000. Using it as the request code keeps each
            // PendingIntent distinct, so FLAG_UPDATE_CURRENT does not overwrite the intent of an
            // earlier notification that is still showing.
            notification.contentIntent = PendingIntent.getActivity(context, notify_ID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager.notify(notify_ID, notification);
        } else {
            // Below Android 8.0 there are no channels, so the package-name channel id set on the
            // compat builder has no effect; setTicker is used only in this branch.
            NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            // 创建通知的构建器
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            // 随机生成通知ID，ID相同时后发的通知会取代先发的通知
            int notify_ID = (int) ((Math.random() * 9 + 1) * 100000000);

            mBuilder.setContentTitle(msg.title)// 设置通知的标题
                    .setContentText(msg.text)// 设置通知的内容
                    .setTicker(msg.ticker)// 在收到消息时 在系统窗口的上方显示内容
                    .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                    .setSmallIcon(R.drawable.logo) // 设置通知小ICON（只能使用alpha图层的图片进行设置）
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.logo)) // 设置通知的大图标(HD)
                    .setColor(Color.parseColor("#41b5ea")) // 设置通知小ICON的背景色
                    .setDefaults(Notification.DEFAULT_ALL) // 使用全部默认的声音、振动和灯光
                    .setChannelId(getPackageName()) // 该属性只用于安卓版本为8.0及以上时才有效
                    .setAutoCancel(true); // 设置能否自动进行删除

            // 点击通知触发的动作 我们给它设置了一个intent
            mBuilder.setContentIntent(PendingIntent.getActivity(context, notify_ID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT));
            mNotificationManager.notify(notify_ID, mBuilder.build()); // 发起通知
        }

    }

    /**
     * The incoming intent is never used as it is: every branch replaces it with an explicit Intent
     * carrying FLAG_ACTIVITY_NEW_TASK, which an activity start from a service context requires.
     */
    public void routeNotification(Context context, UMessage msg, Intent intent) {
        Map<String, String> extra = msg.extra;
        // A push with no extras, or with extras but no messageType, falls through to MainActivity.
        if (extra != null) {
            if (extra.containsKey("messageType")) {


                // Both codes arrive as strings; if opsStatus is missing or not numeric, parseInt
                // throws, and onMessage's catch drops the push without any notification.
                int type = Integer.parseInt(extra.get("messageType"));
                int pushOpsStatus = Integer.parseInt(extra.get("opsStatus"));
                //保修工单
                if (type == 4) {
                    // order_id is parsed before the switch, so even statuses 17 and 16, which open
                    // list screens, need a numeric order_id.
                    int workorder_id = Integer.parseInt(extra.get("order_id"));

                    switch (pushOpsStatus) {
                        case 17:
                            intent = new Intent(context, MaintainAllWorkActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            showNotification(context, msg, intent);
                            break;
                        case 16:
                            intent = new Intent(context, MyOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            showNotification(context, msg, intent);
                            break;
                        // Any other status opens the detail screen for that single order, passing
                        // order_id as an int extra.
                        default:
                            intent = new Intent(context, OrderDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("order_id", workorder_id);
                            showNotification(context, msg, intent);
                            break;
                    }

                    //智修工单
                } else if (type == 3) {
                    int workorder_id = Integer.parseInt(extra.get("order_id"));
                    switch (pushOpsStatus) {
                        case 3:
                        case 4:
                            intent = new Intent(context, AllWorkorderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            showNotification(context, msg, intent);
                            break;
                        default:
                            intent = new Intent(context, WorkDetailsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("order_id", workorder_id);
                            showNotification(context, msg, intent);
                            break;
                    }

                    //巡检任务
                } else if (type == 2) {

                    // This branch never reads order_id; only status 2 goes to
                    // UpcomingTaskActivity.
                    if (pushOpsStatus == 2) {
                        intent = new Intent(context, UpcomingTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, msg, intent);
                    } else {
                        intent = new Intent(context, MyInspectionTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        showNotification(context, msg, intent);
                    }
                    //设备预警
                } else if (type == 1) {
                    intent = new Intent(context, DeviceManagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    showNotification(context, msg, intent);
                }
            } else {
                intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showNotification(context, msg, intent);
            }
        } else {
            intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showNotification(context, msg, intent);
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // 消息体是一个json字符串
            String message = intent.getStringExtra("body");
            // The message arrives as a JSON string in the body extra; a null or malformed body
            // makes the JSONObject constructor throw, which ends in the catch below.
            UMessage msg = new UMessage(new JSONObject(message));


            // When notifications are disabled, the user is sent to the settings screen, but
            // routing still goes ahead whatever the user chooses there.
            boolean isNoticaion = NotificationUtils.isNotificationEnabled(context);
            if (!isNoticaion) {
                NotificationUtils.openNotificationSettings(context);
            }
            Log.v("devtag", "----isNoticaion-------" + message);
            routeNotification(context, msg, intent);
            // Runs only when parsing and routing did not throw, and reports the message to UTrack
            // as clicked straight after it is posted.
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
