/*
 * Callback given the finish event when a request ends.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;

/**
 * Hears how a request ended.
 */
public interface RequestCallback {
    void onFinished(DefaultFinishEvent event);
}
