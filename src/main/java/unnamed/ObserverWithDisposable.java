package unnamed;

/**
 * Joins ValueObserver and Disposable into one type without adding members.
 */
public interface ObserverWithDisposable<T> extends ValueObserver<T>, Disposable {

}
