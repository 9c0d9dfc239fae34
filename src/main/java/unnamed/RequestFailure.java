/*
 * Its constructor takes a ChannelWrapper, an Exception and a RequestCallback and has an empty
 * body.
 */
package unnamed;

public class RequestFailure {

    public RequestFailure(ChannelWrapper wrapper,
                          Exception exception,
                          RequestCallback callback) {
    }
}
