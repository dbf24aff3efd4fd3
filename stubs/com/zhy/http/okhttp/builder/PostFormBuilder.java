// Stand-in for okhttputils' PostFormBuilder (com.zhy:okhttputils): a POST of a url-encoded form.
package com.zhy.http.okhttp.builder;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    @Override
    protected Request.Builder request() {
        return new Request.Builder().url(url).post(form.build());
    }
}
