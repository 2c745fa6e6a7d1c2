// Stand-in for the okhttputils library (com.zhy.http.okhttp): the callback of a request; parseNetworkResponse runs on
// the network thread, the on* methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调
 */
public abstract class Callback<T> {

    /**
     * 请求开始之前（主线程）
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * 解析响应（子线程）
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
