package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Joins Observer and Disposable into one type without adding members.
 */
public interface ObserverWithDisposable<T> extends Observer<T>, Disposable {

}
