/*
 * Wraps OkHttpUtils and OkHttp for the app's HTTP calls, prefixing every relative path with
 * Api.BASEURL. GET and form POST calls go through OkHttpUtils with the path as the request tag and
 * log their parameters first. File uploads either add file parts to a form POST or build a raw
 * OkHttp multipart request with its own client. StringCallBack decodes each reply's status
 * envelope with Gson and routes it to useFull, errorOther or error, which callers override.
 */
package com.dalrevex.sharemine.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalrevex.sharemine.bean.ResponseBaseCode;
import com.dalrevex.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 公共服务封装调用
 */

public class ApiCall<T> {
    //发送get请求
    public static void callGet(String url, Map params, StringCallBack stringCallBack) {
        //debug
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            Log.i("TAG", "key= " + key + " and value= " + params.get(key));
        }
        // The relative path doubles as the request tag, so all requests to one endpoint share a
        // tag. params must be non-null, because the logging loop above reads its key set first.
        GetBuilder b = OkHttpUtils.get().url(Api.BASEURL + url).tag(url);
        b.params(params).build().execute(stringCallBack);
    }

    //发送post请求
    public static void callPost(String url, Map params, StringCallBack stringCallBack) {

        //debug
        StringBuilder sb = new StringBuilder();
        // This only builds a log line. With params a=1 and b=2 it prints the full URL followed by
        // ?a=1&b=2&, in the map's iteration order, while the request itself sends params as form
        // fields.
        if (params.size() != 0) {
            sb.append("?");
        }
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            sb.append(key + "=" + params.get(key));
            sb.append("&");
        }
        Log.i("grage", Api.BASEURL + url + sb.toString());
        PostFormBuilder b = OkHttpUtils.post().url(Api.BASEURL + url).tag(url);
        b.params(params).build().execute(stringCallBack);
    }

    //发送post请求
    public static void callUploadFilePost(String url, Map params, Map<String, File> fileParams, StringCallBack stringCallBack) {


        //debug
        StringBuilder sb = new StringBuilder();
        if (params.size() != 0) {
            sb.append("?");
        }
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            sb.append(key + "=" + params.get(key));
            sb.append("&");
        }
        Log.i("grage", Api.BASEURL + url + sb.toString());
        PostFormBuilder b = OkHttpUtils.post().url(Api.BASEURL + url).tag(url);
        b.params(params);

        if (fileParams.size() != 0) {
            for (Iterator it = fileParams.keySet().iterator(); it.hasNext(); ) {
                Object key = it.next();
                // Each file becomes a part whose field name is its map key and whose filename is
                // the file's own name; an empty map leaves a plain form POST.
                b.addFile((String) key, fileParams.get(key).getName(), fileParams.get(key));
            }
        }
        {
            //数据请求设置20s 的连接时间
            RequestCall requestCall = b.build();
            // The 20-second connect timeout is set on this request call only.
            requestCall.connTimeOut(20000);
            requestCall.execute(stringCallBack);
        }
    }

    /**
     * Bypasses OkHttpUtils: the file goes out as one multipart part, using its name as both field
     * and filename, with a generic binary media type. The raw OkHttp callback runs on a background
     * thread, not the UI thread.
     */
    public static void uploadMultiFile(String url, File file, Callback callback) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        //创建RequestBody
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(file.getName(), file.getName(), fileBody)
                .build();
        //创建Request
        Request request = new Request.Builder().url(Api.BASEURL + url).post(requestBody).build();
        // A new client is built for each upload with 10-second connect and write timeouts; the
        // read timeout keeps OkHttp's default.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS).build();
        Call call = client.newCall(request);
        //执行Call
        call.enqueue(callback);
    }

    public static class StringCallBack extends com.zhy.http.okhttp.callback.StringCallback {
        //在请求开始之前
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
        }

        /**
         * Transport failures end here with no action unless a subclass overrides this.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            ResponseBaseCode responseBaseCode = null;
            try {
                // Gson returns null for an empty body and throws on malformed JSON. Both cases end
                // in error(""), which shows nothing because the message is empty.
                responseBaseCode = new Gson().fromJson(response, ResponseBaseCode.class);
            } catch (JsonParseException e) {
                Log.e("TAG", "parse response failed", e);
            }
            if (responseBaseCode == null) {
                error("");
                return;
            }
            // Status 1 hands the whole raw string to useFull so a subclass can parse its own bean.
            // Status 2 goes to errorOther, and any other status goes to error, each with the
            // server's message.
            if (responseBaseCode.getStatus() == 1 && !TextUtils.isEmpty(response)) {
                useFull(response);
            } else if (responseBaseCode.getStatus() == 2) {
                errorOther(responseBaseCode.getMessage());
            } else {
                error(responseBaseCode.getMessage());
            }
        }

        public void useFull(String response) {
        }

        public void errorOther(String response) {
        }

        /**
         * The default reaction to a failed status is a toast of the server message, skipped when
         * the message is null or empty.
         */
        public void error(String message) {
            if (!TextUtils.isEmpty(message))
                ToastUtils.custom(message);
        }
    }
}
