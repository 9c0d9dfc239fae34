// Stand-in for okgo's PostRequest: a JSON body, a multipart body with files, or a form.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.ResponseConverter;

public class PostRequest<T> extends Request<T, PostRequest> {
    public String json;
    public final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest converter(ResponseConverter<T> converter) {
        this.converter = converter;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        if (!this.files.containsKey(key)) this.files.put(key, new ArrayList<>());
        this.files.get(key).addAll(files);
        return this;
    }

    @Override
    public okhttp3.Request buildRequest(okhttp3.Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            eachParam(params, multipart::addFormDataPart);
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    // Every file part is sent as application/octet-stream, whereas okgo guesses
                    // each part's type from the file name.
                    multipart.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            eachParam(params, form::add);
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }
}
