// Stand-in for the Qiyu customer-service chat SDK (com.qiyukf.unicorn.api): result of an asynchronous SDK call.
package com.qiyukf.unicorn.api;

/**
 * 异步请求结果回调
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
