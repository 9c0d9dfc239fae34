/*
 * An exception whose message is parsed as JSON into a BaseResponseBean.
 */
package com.lornetia.shuwxapp.http;

import com.google.gson.Gson;

public class MyException extends IllegalStateException {
    public BaseResponseBean errorBean;

    public MyException(String errorMsg) {
        super(errorMsg);
        // Malformed JSON makes Gson throw here, so construction itself fails.
        errorBean = new Gson().fromJson(errorMsg, BaseResponseBean.class);
    }

    public BaseResponseBean getErrorBean() {
        return errorBean;
    }
}
