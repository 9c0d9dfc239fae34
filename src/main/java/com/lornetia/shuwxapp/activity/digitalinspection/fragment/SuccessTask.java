/*
 * Runs on the UI handler after an upload reply arrives. It validates the reply through the host
 * activity. Only when validation returns a non-empty result does it report success for
 * callback.key, which removes that entry and starts the next upload.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import android.text.TextUtils;

/**
 * desc: 上传图片成功回调
 */

public class SuccessTask implements Runnable {
    public final UploadCallback callback;
    public final String response;

    public SuccessTask(UploadCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        String message = SubmitPointFragment.activityForPhotoCheck(callback.fragment)
                .validateResponse(SubmitPointFragment.activityForPhotoUpload(callback.fragment),response);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        SubmitPointFragment.onUploadSuccess(callback.fragment,response,callback.key);
    }
}
