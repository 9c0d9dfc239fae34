/*
 * Sends HTTP calls through OkGo and reports each one to an HttpCallback using RxJava. Each method
 * reads the token of the first stored UserInfo into a "token" header and builds a GET or a POST. A
 * POST carries form params, a JSON body, a file list or nothing. The reply is converted by
 * JsonConverter and turned into an Observable by CacheCallAdapter. The call runs on the IO
 * scheduler, and the callback gets onStart, then onSuccess with the body and onComplete, or
 * onError with the exception message.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lornetia.shuwxapp.application.MyApplication;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApiRequests {

    /**
     * Sends a GET with params as query parameters. Unlike uploadFiles, postJson and postForm, it
     * adds no version_code.
     */
    public static void getRequest(final HttpParams params, final String url, final HttpCallback callback) {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        // With no stored user, the header is sent with an empty token instead of failing. When
        // users exist, only the first loaded entry's token is used.
        String token = (userInfoList.size() <= 0) ? "" : userInfoList.get(0).getToken();
        String tag = (System.currentTimeMillis() % 99 + 1) + "";
        GetRequest<String> getRequest = (GetRequest<String>) OkGoConfig.get(url).params(params).headers("token", token);
        Observable<HttpResponse<String>> getObservable = (Observable<HttpResponse<String>>) getRequest.converter(new JsonConverter())
                .adapt(new CacheCallAdapter());
        // subscribeOn moves the network call onto the IO scheduler. observeOn below delivers
        // onNext, onError and onComplete on the Android main thread, so those callbacks may touch
        // views.
        getObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs once when the chain is subscribed, before any response arrives, so
                        // a caller can show progress here.
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<String>>() {
                    // The Disposable is not stored, so this method gives callers no handle to
                    // cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                        // Only the converted body is passed on; the rest of the HttpResponse is
                        // not given to the callback.
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Under the Rx contract onComplete does not follow an error, so this ends
                        // the callback sequence. getMessage may be null for exceptions built
                        // without a message.
                        callback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Uploads files as a POST together with params. The caller's params object is changed by
     * adding version_code to it.
     */
    public static void uploadFiles(HttpParams params, List<File> files, String url, final HttpCallback callback) {
        params.put("version_code", CommonUtils.getVersionCode(MyApplication.getInstance()));
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        String token = (userInfoList.size() <= 0) ? "" : userInfoList.get(0).getToken();
        // The tag is a number from 1 to 99 taken from the clock. For example, 1000 ms gives 1000 %
        // 99 = 10, plus 1 = 11. It is attached to the request below.
        String tag = (System.currentTimeMillis() % 99 + 1) + "";

        PostRequest<String> poststring = (PostRequest<String>)
                OkGoConfig.post(url)
                        .params(params)
                        .tag(tag)
                        .headers("token", token)
                        .addFileParams("fileList", files);

        // The cast's type argument is unchecked. CacheCallAdapter must return an Observable, or
        // the cast throws ClassCastException at runtime.
        Observable<HttpResponse<String>> addObservable = (Observable<HttpResponse<String>>) poststring
                .converter(new JsonConverter())
                .adapt(new CacheCallAdapter());

        addObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Posts params as a JSON body. version_code is put into the caller's map, so it appears in the
     * JSON and stays in the map afterwards.
     */
    public static void postJson(LinkedTreeMap<String, Object> params, String url, final HttpCallback callback) {
        params.put("version_code", CommonUtils.getVersionCode(MyApplication.getInstance()));
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        String token = (userInfoList.size() <= 0) ? "" : userInfoList.get(0).getToken();
        String tag = (System.currentTimeMillis() % 99 + 1) + "";
        // Serialization with fastjson comes after the version_code put, so the put must stay
        // before this line for the field to be sent.
        String json = JSON.toJSONString(params);
        PostRequest<String> postRequest = (PostRequest<String>)
                OkGoConfig.post(url)
                        .upJson(json)
                        .tag(tag)
                        .headers("token", token);

        Observable<HttpResponse<String>> postObservable = (Observable<HttpResponse<String>>) postRequest
                .converter(new JsonConverter())
                .adapt(new CacheCallAdapter());

        postObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                });

    }

    /**
     * Posts params as form fields with the token header and a clock-based tag. post and request
     * both forward here.
     */
    public static void postForm(HttpParams params, String url, final HttpCallback callback) {
        // Unlike uploadFiles and postJson, the version code is turned into a String before it is
        // put.
        params.put("version_code", CommonUtils.getVersionCode(MyApplication.getInstance()) + "");
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        String token = (userInfoList.size() <= 0) ? "" : userInfoList.get(0).getToken();
        String tag = (System.currentTimeMillis() % 99 + 1) + "";

        PostRequest<String> poststring = (PostRequest<String>)
                OkGoConfig.post(url)
                        .tag(tag)
                        .params(params)
                        .headers("token", token);

        Observable<HttpResponse<String>> postObservable = (Observable<HttpResponse<String>>) poststring
                .converter(new JsonConverter())
                .adapt(new CacheCallAdapter());

        postObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v("devlog","");
                    }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                });

    }

    /**
     * Forwards unchanged to postForm, so it also adds version_code to params.
     */
    public static void post(HttpParams params, String url, final HttpCallback callback) {
        postForm(params, url, callback);
    }

    /**
     * Forwards unchanged to postForm, like post.
     */
    public static void request(HttpParams params, String url, final HttpCallback callback) {
        postForm(params, url, callback);
    }

    /**
     * Posts with a new, empty HttpParams, so no fields are sent. No version_code is added here,
     * unlike the other POST methods.
     */
    public static void postEmpty(String url, final HttpCallback callback) {
        List<UserInfo> userInfoList = ChatMessageDao.loadAll();
        String token = (userInfoList.size() <= 0) ? "" : userInfoList.get(0).getToken();
        HttpParams params = new HttpParams();
        String tag = (System.currentTimeMillis() % 99 + 1) + "";

        PostRequest<String> pos = (PostRequest<String>)
                OkGoConfig.post(url)
                        .params(params)
                        .tag(tag)
                        .headers("token", token);

        Observable<HttpResponse<String>> observable = (Observable<HttpResponse<String>>) pos
                .converter(new JsonConverter())
                .adapt(new CacheCallAdapter());

        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        callback.onStart();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResponse<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage());
                    }
                });
    }


}
