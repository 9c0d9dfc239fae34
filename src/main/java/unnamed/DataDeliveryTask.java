/*
 * Hands one received chunk of bytes to a ParcelableNetworkListener, in one of two ways chosen by
 * the owning RemoteStreamHost. Outside input-stream mode, the chunk becomes a DefaultProgressEvent
 * carrying eventType, the chunk's data length and the total length. In input-stream mode, the
 * owner's stream is shared by every task for that owner. The first chunk creates that stream,
 * initialises it with the owner's config and the total, and passes it to the listener. Later
 * chunks are only appended to it.
 */
package unnamed;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

public class DataDeliveryTask implements Runnable {

    public final RemoteStreamHost owner;
    public final int eventType;
    public final ByteArray buffer;
    public final int length;
    public final ParcelableNetworkListener listener;


    public DataDeliveryTask(RemoteStreamHost remoteStreamHost, int eventCode, ByteArray byteArray, int total, ParcelableNetworkListener parcelableNetworkListener) {
        this.owner = remoteStreamHost;
        this.eventType = eventCode;
        this.buffer =  byteArray;
        this.length = total;
        this.listener = parcelableNetworkListener;
    }
    

    @Override
    public void run() {
        // The progress path leaves the owner's input stream untouched.
        if (!RemoteStreamHost.isInputStreamMode(this.owner)) {
            DefaultProgressEvent progressEvent = new DefaultProgressEvent(this.eventType, this.buffer.getDataLength(), this.length, this.buffer.getBuffer());
            try{
                this.listener.onDataReceived(progressEvent);
            } catch (RemoteException e) {
                // 回调失败时忽略
            }
            return;
        }
        try {
            // 首次收到数据时创建输入流并交给监听者，之后只写入数据
            if (RemoteStreamHost.getInputStream(this.owner) == null) {
                // The stream is stored on the owner first, so the following calls and any later
                // task reuse this instance rather than making another.
                RemoteStreamHost.setInputStream(this.owner, new ParcelableInputStreamImpl());
                RemoteStreamHost.getInputStream(this.owner).init(RemoteStreamHost.getStreamConfig(this.owner), this.length);
                // The first chunk is written before the stream reaches onInputStreamGet.
                RemoteStreamHost.getInputStream(this.owner).write(this.buffer);
                this.listener.onInputStreamGet(RemoteStreamHost.getInputStream(this.owner));

                return;
            }
            RemoteStreamHost.getInputStream(this.owner).write(this.buffer);
        } catch (Exception e2) {
            // Any failure closes the owner's stream if one exists, including a write failure or an
            // error from the listener callback.
            if (RemoteStreamHost.getInputStream(this.owner) != null) {
                try {
                    RemoteStreamHost.getInputStream(this.owner).close();
                } catch (RemoteException e3) {
                    // 关闭失败时忽略
                }
            }
        }
    }
}
