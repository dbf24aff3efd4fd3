// Stand-in for okhttputils' request builders (com.zhy:okhttputils): url, tag, headers, then build() gives a
// call that runs synchronously (execute()) or on OkHttp's threads with a Callback.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
        return (T) this;
    }

    protected abstract Request.Builder request();

    public RequestCall build() {
        return new RequestCall(request().headers(headers.build()).tag(tag).build());
    }

    public static class RequestCall {
        private final Call call;

        RequestCall(Request request) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }

        public Response execute() throws IOException {
            return call.execute();
        }

        public <R> void execute(final Callback<R> callback) {
            final OkHttpUtils utils = OkHttpUtils.getInstance();
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // Every callback gets id 0 here, because this stub has no id setter;
                    // okhttputils passes the id set on the builder and also calls onBefore and
                    // onAfter around the request.
                    utils.runOnMain(() -> callback.onError(c, e, 0));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            IOException e = new IOException("request failed, response's code is : " + response.code());
                            utils.runOnMain(() -> callback.onError(c, e, 0));
                            return;
                        }
                        R result = callback.parseNetworkResponse(response, 0);
                        utils.runOnMain(() -> callback.onResponse(result, 0));
                    } catch (Exception e) {
                        utils.runOnMain(() -> callback.onError(c, e, 0));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
