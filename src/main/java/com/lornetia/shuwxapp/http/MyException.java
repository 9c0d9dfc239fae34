package com.lornetia.shuwxapp.http;

import com.google.gson.Gson;

import unnamed.ErrorBean;

public class MyException extends IllegalStateException {
    public ErrorBean errorBean;

    public MyException(String errorMsg) {
        super(errorMsg);
        // Gson parses errorMsg as JSON; malformed text makes the constructor throw.
        errorBean = new Gson().fromJson(errorMsg, ErrorBean.class);
    }

    public ErrorBean getErrorBean() {
        return errorBean;
    }
}
