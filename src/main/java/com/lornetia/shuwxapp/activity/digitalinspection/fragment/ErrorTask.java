/*
 * Runs on the UI handler after a photo upload fails. It shows the error message as a toast and
 * records the upload's item key in the fragment's failedItems, whose size uploadPendingPhotos
 * reports later.
 */
package com.lornetia.shuwxapp.activity.digitalinspection.fragment;

import unnamed.CommonUtils;

/**
 * desc: 上传图片失败回调
 */

public class ErrorTask implements Runnable {
    public final UploadCallback callback;
    public final String message;

    public ErrorTask(UploadCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        CommonUtils.showMessageToast(SubmitPointFragment.activityForErrorToast(callback.fragment), "" + message);
        SubmitPointFragment.failedItemsOf(callback.fragment).put("" + callback.key, "");
    }
}
