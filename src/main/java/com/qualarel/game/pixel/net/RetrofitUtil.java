/*
 * Keeps one lazily created RetrofitUtil: init builds an OkHttpClient with long timeouts and a
 * logging interceptor on first use, and the constructor wraps that client in a shared
 * Retrofit.Builder with Gson decoding and RxJava Observables. getRetrofit then builds a Retrofit
 * for whatever base URL it is given from that single builder.
 */
package com.qualarel.game.pixel.net;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitUtil {

    private static volatile RetrofitUtil mInstance;

    private OkHttpClient mHttpClient;

    /**
     * Static and created only by the first constructor call, so it keeps that call's client.
     */
    private static Retrofit.Builder mRetrofitBuilder;

    static SSLSocketFactory sslSocketFactory;

    private RetrofitUtil(OkHttpClient okHttpClient) {

        if (okHttpClient == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addNetworkInterceptor(new LoggerInterceptor(true));
            httpClientBuilder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            httpClientBuilder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
            httpClientBuilder.retryOnConnectionFailure(true);

            mHttpClient = httpClientBuilder.build();
        } else {
            mHttpClient = okHttpClient;
        }
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new Retrofit.Builder()
                    // 设置OKHttpClient
                    .client(mHttpClient)
                    // 这里设置响应解析
                    .addConverterFactory(GsonConverterFactory.create())
                    // 这里支持RxJava
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        }
    }

    public static RetrofitUtil getInstance() {
        return init();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the second check stops two threads that both saw null from building two clients.
     */
    public static RetrofitUtil init() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                if (mInstance == null) {
                    /** 拦截器 **/
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .addInterceptor(new LoggerInterceptor(true));
                    /** 设置超时时间 **/
                    builder
                            .connectTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(300, TimeUnit.SECONDS)
                            .writeTimeout(300, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true);

                    mInstance = new RetrofitUtil(builder.build());
                }
            }
        }
        return mInstance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        // The builder is shared and baseUrl mutates it, so the lock keeps another thread's base
        // URL from landing between set and build; Retrofit requires the base URL to end with a
        // slash, and a RequestApi path such as painting/v3/pixels.do is appended after it.
        synchronized (mRetrofitBuilder) {
            return mRetrofitBuilder.baseUrl(baseUrl).build();
        }
    }

}
