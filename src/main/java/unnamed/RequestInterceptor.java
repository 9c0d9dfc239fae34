/*
 * An interceptor receives a chain link and continues the request by calling proceed, with the same
 * or a different request and callback.
 */
package unnamed;

import anet.channel.request.Request;

import java.util.concurrent.Future;

/**
 * Acts on a request on its way to the network and passes it on down the chain.
 */
public interface RequestInterceptor {
    Future intercept(ChainLink chain);

    interface ChainLink {
        Future proceed(Request request, RequestCallback callback);
    }
}
