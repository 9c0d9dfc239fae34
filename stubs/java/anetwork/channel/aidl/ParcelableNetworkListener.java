// Stand-in for Alibaba anetwork's ParcelableNetworkListener (only dead bundled code uses it): hears received data.
package anetwork.channel.aidl;

import android.os.RemoteException;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

public interface ParcelableNetworkListener {

    void onDataReceived(DefaultProgressEvent event) throws RemoteException;

    void onInputStreamGet(ParcelableInputStreamImpl stream) throws RemoteException;
}
