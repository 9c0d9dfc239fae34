/*
 * Wraps an HttpCall as an Observable that, per subscription, runs the call synchronously and emits
 * its response once before completing. Disposal cancels that subscription's call. Errors go to the
 * observer or, once it has terminated, to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public class ExecuteObservable<T> extends Observable<HttpResponse<T>> {
    public final HttpCall<T> request;

    public ExecuteObservable(HttpCall<T> request) {
        this.request = request;
    }

    @Override public void subscribeActual(Observer<? super HttpResponse<T>> observer) {
        // Each subscriber works on its own copy of the call.
        HttpCall<T> call = request.clone();
        // The disposable is handed over before execution, so disposing during the request cancels
        // the call.
        observer.onSubscribe(new RequestDisposable(call));

        boolean terminated = false;
        try {
            HttpResponse<T> response = call.execute();
            // Checked before each signal so nothing is emitted after disposal.
            if (!call.isCanceled()) {
                observer.onNext(response);
            }
            if (!call.isCanceled()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            // terminated means onComplete has already started, so a throw from it cannot go to the
            // observer again; if onError itself throws, both errors are reported together.
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!call.isCanceled()) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class RequestDisposable implements Disposable {
        public final HttpCall<?> call;

        public RequestDisposable(HttpCall<?> call) {
            this.call = call;
        }

        @Override public void dispose() {
            call.cancel();
        }

        @Override public boolean isDisposed() {
            return call.isCanceled();
        }
    }
}
