/*
 * Keeps a RabbitMQ consumer that listens on a topic exchange for messages sent to one routing key
 * and reports them to a ResultCallback. reconnect closes any old connection and, on a new
 * background thread, opens a connection and channel and calls startConsuming, which binds a fresh
 * server-named queue. Set the routing key and the listener before calling reconnect, because the
 * binding uses the key when consuming starts and the callback is read when each message arrives.
 * sendFinishSignal publishes a marker to the same exchange and key, and the consumer only
 * acknowledges it.
 */
package com.lornetia.shuwxapp.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.Executors;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import unnamed.CacheUtils;
import unnamed.ResultCallback;

public class RabbitMQUtils2 {
    public String username = "admin";
    public String password = "YOUR_PASSWORD";
    public String host = "192.168.9.152";
    public int port = 5672;
    public String loginExchange = "lornetia.app.login";
    public String routingKey = "lornetia.app.push.login";

    public ConnectionFactory connectionFactory = new ConnectionFactory();
    public Connection connection;
    public Channel channel;
    public Context context;
    public ResultCallback messageListener;

    /**
     * The constructor overrides the host field's initial value, so connections use the host
     * assigned here.
     */
    public RabbitMQUtils2(Context context) {
        this.context = context;
        username = "admin";
        password = "YOUR_PASSWORD";
        host = "mq.example";
    }


    public void startConsuming() {
        try {
            channel.exchangeDeclare(loginExchange, "topic", true);
            // The no-argument queueDeclare makes a server-named, exclusive, auto-delete queue, so
            // each connection gets its own queue, and that queue is removed when the connection
            // closes.
            AMQP.Queue.DeclareOk queue = channel.queueDeclare();
            channel.queueBind(queue.getQueue(), loginExchange, routingKey);
            // autoAck is false, so every delivery must be acknowledged by basicAck in one of the
            // two branches below.
            channel.basicConsume(queue.getQueue(), false, "", new DefaultConsumer(channel) {

                @Override
                public void handleDelivery(
                        String consumerTag,
                        Envelope envelope,
                        AMQP.BasicProperties properties,
                        byte[] body) throws IOException {
                    super.handleDelivery(consumerTag, envelope, properties, body);

                    envelope.getRoutingKey();

                    properties.getHeaders();

                    String message = new String(body, "UTF-8");

                    Log.v("devtag", "" + message);
                    // The finish marker is acknowledged and otherwise ignored; any other payload
                    // clears the cached uuid to an empty string and goes on to ackAndNotify.
                    if (message.equals("tofinish")) {
                        long deliveryTag = envelope.getDeliveryTag();
                        //对msg进行ack
                        channel.basicAck(deliveryTag, false);
                    } else {
                        CacheUtils.put(context, "uuid", "");
                        ackAndNotify(envelope);

                    }
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 消费完成时发送终止信号
     */
    public void sendFinishSignal() {
        try {
            // Returns quietly if reconnect has not yet created a channel.
            if (channel == null) return;
            byte[] messageBodyBytes = "tofinish".getBytes();
            channel.basicPublish(loginExchange, routingKey, null, messageBodyBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendFinishSignalAsync() {

        Runnable reconnect = new Runnable() {
            @Override
            public void run() {
                try {
                    sendFinishSignal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Publishing is network I/O, which Android refuses on the main thread, so it runs on a
        // pool thread; each call creates a new pool.
        Executors.newCachedThreadPool().execute(reconnect);
    }

    public void ackAndNotify(Envelope envelope) {
        try {
            long deliveryTag = envelope.getDeliveryTag();
            //对msg进行ack
            channel.basicAck(deliveryTag, false);

            // The listener hears of every non-marker message through onFailure with an empty
            // string; setMessageListener must be called first, since a null listener throws here
            // after the ack.
            messageListener.onFailure("");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setMessageListener(ResultCallback listener) {
        this.messageListener = listener;
    }

    public void setRoutingKey(String hostName, String account) {
        // Only account is used and hostName is ignored; the new key takes effect at the next
        // startConsuming, where the binding is made.
        this.routingKey = account;
    }


    public void reconnect() {

        try {
            if (connection != null) {
                connection.close();
            }
            if (channel != null)
                channel.close();
            connection = null;
            channel = null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when closing fails, so a new connection is always
            // attempted with the current credential, host and port fields.
            connectionFactory.setUsername(username);
            connectionFactory.setPassword(password);
            connectionFactory.setHost(host);
            connectionFactory.setPort(port);
            Runnable reconnect = new Runnable() {
                @Override
                public void run() {
                    try {
                        connection = connectionFactory.newConnection();
                        channel = connection.createChannel();
                        startConsuming();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Executors.newCachedThreadPool().execute(reconnect);

        }

    }
}
