// Stand-in for okgo's GetRequest: the params go into the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;
import unnamed.ResponseConverter;

public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * Takes a ResponseConverter where okgo's requests take its own Converter type.
     */
    public GetRequest converter(ResponseConverter<T> converter) {
        this.converter = converter;
        return this;
    }

    @Override
    public okhttp3.Request buildRequest(okhttp3.Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        eachParam(params, urlBuilder::addQueryParameter);
        return builder.url(urlBuilder.build()).get().build();
    }
}
