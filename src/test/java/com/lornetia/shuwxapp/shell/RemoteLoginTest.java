/*
 * Checks that a message on this login's routing key logs the account out. The test builds
 * MainActivity and takes the application's RabbitMQUtils2. It swaps in a proxy channel that
 * records every call, starts consuming and delivers messages to the captured consumer on separate
 * threads. Each delivery must be acknowledged. The text tofinish leaves the login in place. A
 * different login key clears the stored uuid, sets the login state to 0, finishes the activity and
 * opens LauncherActivity.
 */
package com.lornetia.shuwxapp.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.lornetia.shuwxapp.AppTest;
import com.lornetia.shuwxapp.MainActivity;
import com.lornetia.shuwxapp.activity.newactivity.LauncherActivity;
import com.lornetia.shuwxapp.application.MyApplication;
import com.lornetia.shuwxapp.utils.RabbitMQUtils2;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.impl.AMQImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.CacheUtils;
import unnamed.ChatMessageDao;
import unnamed.UserInfo;

/**
 * A message on this login's routing key logs the account out. The broker at mq.example:5672 is not
 * reachable here, so the channel that the broker would hand over is a recording proxy, and each message is
 * delivered on a thread of its own as the amqp client does.
 */
public class RemoteLoginTest extends AppTest {
    /**
     * Every channel method called, in call order, with its arguments in Arrays.toString form.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Captured from basicConsume and used by deliver, so startConsuming must run before any
     * delivery.
     */
    private Consumer consumer;

    private Channel channel() {
        return (Channel) Proxy.newProxyInstance(Channel.class.getClassLoader(), new Class<?>[]{Channel.class}, (p, m, args) -> {
            calls.add(m.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
            if (m.getName().equals("queueDeclare"))
                return new AMQImpl.Queue.DeclareOk("q1", 0, 0);
            if (m.getName().equals("basicConsume"))
                consumer = (Consumer) args[args.length - 1];
            // basicConsume returns a consumer tag; every other call returns null, which is enough
            // for void methods.
            return m.getName().equals("basicConsume") ? "ctag" : null;
        });
    }

    private void deliver(RabbitMQUtils2 mq, String text) throws InterruptedException {
        Thread t = new Thread(() -> {
            try {
                // Delivery tag 9 comes back in basicAck[9, false], and the envelope carries the
                // exchange and key that RabbitMQUtils2 holds.
                consumer.handleDelivery("ctag", new Envelope(9, false, mq.loginExchange, mq.routingKey),
                        new AMQP.BasicProperties(), text.getBytes("UTF-8"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Making the thread a daemon and bounding the join keep a stuck handler from hanging the
        // run; the idle afterwards runs any work posted to the main looper.
        t.setDaemon(true);
        t.start();
        t.join(1500);
        idle(300);
    }

    @Test
    public void aLoginElsewhereLogsThisDeviceOut() throws Exception {
        UserInfo u = storeUser("tk");
        Context app = RuntimeEnvironment.getApplication();
        CacheUtils.putString(app, "uuid", "lornetia.app.push.login:u-1");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RabbitMQUtils2 mq = MyApplication.getInstance().rabbitMQUtils2;
        assertEquals("lornetia.app.push.login:u-1", mq.routingKey);
        // The factory host is checked even though no connection is ever opened.
        assertEquals("mq.example", mq.connectionFactory.getHost());

        mq.channel = channel();
        mq.startConsuming();
        assertTrue(calls.toString(), calls.contains("queueBind[q1, lornetia.app.login, lornetia.app.push.login:u-1]"));
        shadowOf(a).clearNextStartedActivities();

        // tofinish must be acknowledged but must not log out, so the company id and uuid stay as
        // they were.
        deliver(mq, "tofinish");
        assertTrue(calls.contains("basicAck[9, false]"));
        assertEquals(Integer.valueOf(3), ChatMessageDao.loadAll().get(0).getCompanyId());
        assertEquals("lornetia.app.push.login:u-1", CacheUtils.getString(app, "uuid", null));

        // A message carrying another login's key, u-2, empties the uuid, sets the login state to
        // 0, finishes the activity and starts LauncherActivity.
        deliver(mq, "lornetia.app.push.login:u-2");
        assertEquals("", CacheUtils.getString(app, "uuid", null));
        assertEquals(Integer.valueOf(0), ChatMessageDao.loadAll().get(0).getLoginState());
        assertTrue(a.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
