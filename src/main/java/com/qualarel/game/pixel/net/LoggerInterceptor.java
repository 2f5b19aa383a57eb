package com.qualarel.game.pixel.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.Logger;

/**
 * Logs each request's method and URL through Logger. With showResponse, the response code and
 * the start of its body are logged too; the body is peeked, so the caller still reads all of it.
 */
public class LoggerInterceptor implements Interceptor {

    private static final String TAG = "RetrofitHttp";
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final boolean showResponse;

    public LoggerInterceptor(boolean showResponse) {
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logInfo(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        if (showResponse) {
            ResponseBody peek = response.peekBody(MAX_LOGGED_BODY);
            Logger.logInfo(TAG, response.code() + " " + request.url() + " " + peek.string());
        }
        return response;
    }
}
