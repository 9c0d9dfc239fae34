// Stand-in for okrx2's ObservableResponse adapter: an RxJava 2 Observable that sends the request once per subscription.
package unnamed;

import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class CacheCallAdapter<T> {

    public Observable<HttpResponse<T>> adapt(final Request<T, ?> request) {
        return Observable.create(emitter -> {
            emitter.setCancellable(request::cancel);
            // The request's cache mode is ignored here, while okrx2 may also emit a cached reply.
            HttpResponse<T> response = request.executeSync(request.converter::convertResponse);
            if (emitter.isDisposed()) return;
            if (response.isSuccessful()) {
                emitter.onNext(response);
                emitter.onComplete();
            } else {
                emitter.onError(response.getException());
            }
        });
    }
}
