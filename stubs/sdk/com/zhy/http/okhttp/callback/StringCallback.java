// Stand-in for the okhttputils library (com.zhy.http.okhttp): a Callback whose answer is the response body as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/**
 * 以字符串返回响应体
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
