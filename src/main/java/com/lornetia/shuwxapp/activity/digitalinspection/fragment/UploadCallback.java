/*
 * Receives the reply to one photo upload and passes it to the fragment's uiHandler: a success
 * becomes a SuccessTask and an error becomes an ErrorTask. Both carry this callback's fragment and
 * pendingUploads key. onStart and onComplete do nothing.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import unnamed.HttpCallback;

/**
 * desc: 图片上传成功、失败回调
 */

public class UploadCallback implements HttpCallback {
    public final SubmitPointFragment fragment;
    public final String key;

    public UploadCallback(SubmitPointFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onSuccess(String chatMessages) {
        SubmitPointFragment.uiHandlerOf(fragment).post(new SuccessTask(this, chatMessages));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String message) {
        SubmitPointFragment.uiHandlerOf(fragment).post(new ErrorTask(this, message));
    }

    @Override
    public void onStart() {

    }
}
