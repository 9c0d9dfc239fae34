/*
 * Callbacks for subscription, with an RxJava Disposable, and for error and completion.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {

    void onSubscribe(Disposable d);

    void onError(Throwable e);

    void onComplete();
}
