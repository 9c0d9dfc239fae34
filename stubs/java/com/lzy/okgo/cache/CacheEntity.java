// Stand-in for okgo's CacheEntity: one cached response body.
package com.lzy.okgo.cache;

public class CacheEntity<T> {
    public T data;

    public T getData() {
        return data;
    }
}
