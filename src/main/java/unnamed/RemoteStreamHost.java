/*
 * RequestContext installs this host as the first callback, so the end of a request arrives here
 * through onFinished. The event is stored in a volatile field that RequestFuture polls from other
 * threads. The static accessors read and set the stream mode, stream and config of the host passed
 * to them.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

/**
 * The receiving side of a request: its sequence number and, in input-stream mode, the stream that
 * the received chunks are written into. It keeps the event that ends the request.
 */
public class RemoteStreamHost implements RequestCallback {
    public String seqNo;
    public boolean inputStreamMode;
    public Object streamConfig;
    public ParcelableInputStreamImpl inputStream;
    /**
     * Stays null until onFinished runs, so null means the request has not ended yet.
     */
    public volatile DefaultFinishEvent finishEvent;

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public void onFinished(DefaultFinishEvent event) {
        finishEvent = event;
    }

    public static boolean isInputStreamMode(RemoteStreamHost host) {
        return host.inputStreamMode;
    }

    public static ParcelableInputStreamImpl getInputStream(RemoteStreamHost host) {
        return host.inputStream;
    }

    public static void setInputStream(RemoteStreamHost host, ParcelableInputStreamImpl inputStream) {
        host.inputStream = inputStream;
    }

    public static Object getStreamConfig(RemoteStreamHost host) {
        return host.streamConfig;
    }
}
