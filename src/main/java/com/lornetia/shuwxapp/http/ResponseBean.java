/*
 * Server reply with message, code, timestamp and a typed data payload.
 */
package com.lornetia.shuwxapp.http;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {
    public String message;
    public int code;
    public String timestamp;
    public T data;
}
