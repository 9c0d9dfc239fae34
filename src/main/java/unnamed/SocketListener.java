/*
 * Base listener whose socket callbacks are all empty, so subclasses override only the events they
 * need.
 */
package unnamed;

import okhttp3.Response;

import okio.ByteString;

public abstract class SocketListener {
    public void onClosing(int code, String reason) {}
    public void onClosed(int code, String reason) {}
    public void onFailure(Throwable t, Response response) {}
    public void onMessage(String text) {}
    public void onBytes(ByteString bytes) {}
    public void onOpen(Response response) {}
    public void onReady() {}
}
