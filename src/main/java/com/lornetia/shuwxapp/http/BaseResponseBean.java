/*
 * Holds the common fields of a server reply: message, numeric code and timestamp. It can copy them
 * into a ResponseBean, which also has room for a data payload.
 */
package com.lornetia.shuwxapp.http;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {

    public static final long serialVersionUID = -1477609349345966116L;
    public String message;
    public int code;
    public String timestamp;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The copy's data field stays null, and its type parameter is left raw.
     */
    public ResponseBean toResponseBean() {
        ResponseBean responseBean = new ResponseBean();
        responseBean.code = code;
        responseBean.message = message;
        responseBean.timestamp = timestamp;
        return responseBean;
    }
}
