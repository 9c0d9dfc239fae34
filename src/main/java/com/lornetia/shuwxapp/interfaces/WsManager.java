/*
 * Wraps one OkHttp WebSocket connection. The Builder supplies the context and URL, connect opens
 * the socket and forwards every okhttp callback to the optional SocketListener, and disconnect
 * closes it. status goes from DISCONNECTED to CONNECTING in connect, to CONNECTED on open, and
 * back to DISCONNECTED on close, failure or disconnect. connect does nothing unless status is
 * DISCONNECTED. connectGen numbers each attempt, so a late close or failure from an older socket
 * cannot reset the status of a newer one.
 */
package com.lornetia.shuwxapp.interfaces;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import unnamed.SocketListener;

/**
 * WebSocket 连接管理（okhttp3），回调在 okhttp 的线程上交给 SocketListener
 */
public class WsManager {
    public static final int DISCONNECTED = -1;
    public static final int CONNECTING = 0;
    public static final int CONNECTED = 1;

    public Context context;
    public String wsUrl;
    public OkHttpClient client;
    public WebSocket webSocket;
    public SocketListener socketListener;
    /**
     * Written both by the calling thread and by okhttp's callback threads.
     */
    public int status = DISCONNECTED;
    /**
     * Incremented on each connect; each socket's listener keeps its own copy of the number.
     */
    private volatile int connectGen;

    public WsManager(Builder builder) {
        context = builder.context;
        wsUrl = builder.wsUrl;
        // The client pings every 15 seconds to keep the connection alive and to notice a dead
        // peer, and it retries when a connection fails.
        client = new OkHttpClient.Builder().pingInterval(15, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
    }

    public static class Builder {
        public Context context;
        public String wsUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.wsUrl = url;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }

    public void setSocketListener(SocketListener listener) {
        this.socketListener = listener;
    }

    public boolean isConnected() {
        return status == CONNECTED;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Set the listener before calling connect to receive onReady and the later callbacks. The URL
     * must be set, or building the request throws.
     */
    public void connect() {
        if (status != DISCONNECTED)
            return;
        status = CONNECTING;
        // After a disconnect and a reconnect, the first socket holds gen 1 and the second holds
        // gen 2. A late onClosed from the first socket then leaves the second socket's status
        // unchanged.
        final int gen = ++connectGen;
        if (socketListener != null)
            socketListener.onReady();
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                status = CONNECTED;
                if (socketListener != null)
                    socketListener.onOpen(response);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                if (socketListener != null)
                    socketListener.onMessage(text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                if (socketListener != null)
                    socketListener.onBytes(bytes);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Replies to the server's close with the normal code 1000 so the close handshake
                // completes and onClosed follows.
                ws.close(1000, null);
                if (socketListener != null)
                    socketListener.onClosing(code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                // Only the newest socket may reset status.
                if (gen == connectGen)
                    status = DISCONNECTED;
                if (socketListener != null)
                    socketListener.onClosed(code, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (gen == connectGen)
                    status = DISCONNECTED;
                if (socketListener != null)
                    socketListener.onFailure(t, response);
            }
        });
    }

    /**
     * status is set first, so a new connect is allowed right away, before the old socket's
     * onClosed arrives. The gen check then keeps that late callback from changing the new
     * attempt's status.
     */
    public void disconnect() {
        status = DISCONNECTED;
        if (webSocket != null)
            webSocket.close(1000, "disconnect");
        webSocket = null;
    }

    public boolean sendMessage(String message) {
        // Returns false without sending unless status is CONNECTED. Otherwise it returns whether
        // okhttp accepted the message for sending.
        return isConnected() && webSocket.send(message);
    }
}
