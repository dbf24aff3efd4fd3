// Stand-in for okhttputils' GetBuilder (com.zhy:okhttputils): a GET with its parameters in the query string.
package com.zhy.http.okhttp.builder;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder request() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
