package unnamed;

import android.annotation.SuppressLint;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 使用Rxjava来组织任务
 * <p>
 * Helper class for populating tasks that run in background.
 */
public class RxTasks {
    @SuppressLint("CheckResult")
    public static Disposable countdown(final long ms, final CountdownCallback callback) {
        // ms is the tick period, not a total duration. The first tick comes after ms. Example: ms
        // 1000 ticks once a second until shouldContinue returns false.
        Observable<Long> observable = Observable.interval(ms, TimeUnit.MILLISECONDS)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return callback.shouldContinue();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        final CountdownCallback callbackCopy = callback;
        final DisposableObserver<Long> subscriber = new DisposableObserver<Long>() {
            @Override
            public void onNext(Long value) {
                callbackCopy.onTick();
            }

            @Override
            public void onComplete() {
                callbackCopy.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                callbackCopy.onError(e);
            }
        };
        observable.subscribeWith(subscriber);
        // The observer is returned as the Disposable. The caller disposes it to stop the countdown
        // early.
        return subscriber;
    }

    /**
     * Convenience method to run tasks.
     *
     * @param task The task to run, T is the type result on success.
     * @param <T>  Task type
     */
    public static <T> void run(final BackgroundTask<T> task) {
        // compute runs on the background scheduler. onResult or onError runs on the main thread.
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                try {
                    T result = task.compute();
                    // A null result is never passed to onResult. It arrives at onError as a
                    // NullPointerException.
                    if (result != null) {
                        e.onNext(result);
                    } else {
                        e.onError(new NullPointerException("on doInBackground result not null"));
                    }
                } catch (Throwable t) {
                    e.onError(t);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onError(Throwable e) {
                task.onError(e);
            }

            @Override
            public void onNext(T t) {
                task.onResult(t);
            }

            // The subscription is not kept and run returns nothing, so a started task cannot be
            // cancelled through this method.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Convenience callback for {@link #countdown(long, CountdownCallback)}
     */
    public interface CountdownCallback {
        /**
         * @return true if the countdown should continue, false otherwise.
         * @throws Exception if something is wrong and you want to terminate the process.
         */
        Boolean shouldContinue() throws Exception;

        void onTick();

        void onError(Throwable t);

        void onFinish();
    }

    /**
     * Callback class to make tasks simpler.
     *
     * @param <T> Task Type
     */
    public interface BackgroundTask<T> {
        /**
         * To run code in background thread
         *
         * @return Result that you want to return in {@link #onResult(Object)}
         * @throws Throwable if something is wrong and you want to terminate the process.
         */
        T compute() throws Throwable;

        /**
         * Receives the result
         *
         * @param result The result that you return in {@link #compute()}
         */
        void onResult(T result);

        void onError(Throwable t);
    }
}
