// Stand-in for Alibaba anetwork's ParcelableInputStreamImpl (only dead bundled code uses it): the chunks of a body.
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import anet.channel.bytes.ByteArray;

public class ParcelableInputStreamImpl {
    public final ByteArrayOutputStream data = new ByteArrayOutputStream();
    public Object config;
    public int length;
    public boolean closed;

    public void init(Object config, int length) {
        this.config = config;
        this.length = length;
    }

    public void write(ByteArray bytes) {
        data.write(bytes.getBuffer(), 0, bytes.getDataLength());
    }

    public void close() throws RemoteException {
        closed = true;
    }
}
