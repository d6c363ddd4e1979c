/*
 * Static wrapper around a single shared AsyncHttpClient used for API calls and file downloads.
 * request checks the context and the network, then dispatches by HttpRequest type to sendGet or
 * sendPost, which copy headers onto the shared client and attach the request tag for later
 * cancellation. setAuthHeader replaces all client headers and applies the timeout and retry
 * settings, so state set on the client carries over to every later request.
 */
package cn.m4399.offerwall.model.http;

import android.content.Context;

import cn.m4399.offerwall.util.Logger;
import cn.m4399.offerwall.util.NetworkUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;

import javax.net.ssl.SSLException;

public class HttpHelper {

    static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Returns -2 when context is null, -1 when no network is available, and 1 otherwise, including
     * when the type is neither 1 nor 2 and nothing is sent.
     */
    public static int request(final Context context, HttpRequest request, AsyncHttpResponseHandler handler) {
        // 不处于上下文中则不给予回调
        if (context == null) {
            return -2;
        }

        // 当网络不可用时
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return -1;
        }

        // 发送请求[Get,Post];支持Header
        switch (request.getType()) {
            case 1: // GET
                sendGet(context, request.getUrl(), request.getHeaders(), request.getParams(),handler, request.getTag());
                break;

            case 2: // POST
                sendPost(context, request.getUrl(), request.getHeaders(), request.getParams(),handler, request.getTag());
                break;

            default:
                break;
        }

        return 1;
    }

    public static void cancelAllRequests() {
        client.cancelAllRequests(true);
    }

    /**
     * The retry exception classes are registered on the class, not on this client, so they affect
     * every AsyncHttpClient in the process.
     */
    private static void configureClient(int retryCount, int waitMillis) {
        // 设置连接和读取超时的毫秒数
        client.setConnectTimeout(waitMillis);
        client.setResponseTimeout(waitMillis);

        // 设置请求重试次数
        client.setMaxRetriesAndTimeout(retryCount, waitMillis);

        // HTTP请求重试策略
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.blockRetryExceptionClass(SSLException.class);
    }

    public static void downloadFile(final Context context, String url, File file, final String tag,final DownloadCallback handler) {
        WeakReference<Context> cxtRef = new WeakReference<Context>(context);
        Context cxt = cxtRef.get();
        FileDownloadHandler fileDownloadHandler = new FileDownloadHandler(file, handler, tag);
        // Tagging the handle lets cancelRequestsByTag and FileDownloadHandler.onRetry stop this
        // download.
        client.get(cxt, url, fileDownloadHandler).setTag(tag);
    }

    private static void sendGet(Context context, String url, Map<String, String> headers, RequestParams params,
                                AsyncHttpResponseHandler handler,Object tag) {

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Headers go onto the shared client rather than onto this one request, so they
                // stay on later requests until setAuthHeader clears them.
                client.addHeader(entry.getKey(), entry.getValue());
            }
        }

        logParams(params);

        RequestHandle handle = client.get(context, url, params, handler);
        if(tag != null){
            handle.setTag(tag);
        }
    }

    private static void logParams(RequestParams params) {
        if (params != null) {
            Logger.errorFormat(params.toString());
        }
    }

    public static void cancelRequestsByTag(String tag) {
        client.cancelRequestsByTAG(tag, true);
    }

    public static void setAuthHeader(String headerKey, String headerValue) {
        // The header is replaced only for a non-empty key and a value that is neither null nor the
        // literal strings current-env or null; otherwise the existing headers stay.
        if (headerKey != null && headerKey.length() > 0 && headerValue != null && !headerValue.equals("current-env") && !headerValue.equals("null")) {
            client.removeAllHeaders();
            client.addHeader(headerKey, headerValue);
        }

        // Runs on every call, whether or not the header changed: no retries, and 15000 ms for
        // connect, response and retry wait.
        configureClient(0, 15000);

    }

    private static void sendPost(final Context context, String url, Map<String, String> headers, RequestParams params,
                                 AsyncHttpResponseHandler handler,Object tag) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                client.addHeader(entry.getKey(), entry.getValue());
            }
        }

        logParams(params);

        if(tag != null){
            client.post(context, url, params, handler).setTag(tag);
        }else{
            client.post(context, url, params, handler);
        }

    }
}
