package com.qualarel.game.pixel.net;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import lc.u_2;

import mc.i_2;

import nc.a_2;

import ob.a0_2;

public class RetrofitUtil {

    private static RetrofitUtil mInstance;

    private a0_2 mHttpClient;

    private static u_2.b_2 mRetrofitBuilder;

    static SSLSocketFactory sslSocketFactory;

    private RetrofitUtil(a0_2 okHttpClient) {

        if (okHttpClient == null) {
            a0_2.b_2 httpClientBuilder = new a0_2.b_2();
            httpClientBuilder.b(new LoggerInterceptor(true));
            // 10 * 1000 ms is 10 s, far shorter than the 180 s and 300 s values set in init.
            httpClientBuilder.d(10 * 1000, TimeUnit.MILLISECONDS);
            httpClientBuilder.e(10 * 1000, TimeUnit.MILLISECONDS);
            httpClientBuilder.f(true);

            mHttpClient = httpClientBuilder.c();
        } else {
            mHttpClient = okHttpClient;
        }
        // The builder is static and set only once, so it keeps the first instance's client.
        if (mRetrofitBuilder == null) {
            mRetrofitBuilder = new u_2.b_2()
                    // 设置OKHttpClient
                    .g(mHttpClient)
                    // 这里支持RxJava
                    .b(a_2.f())
                    // 这里设置响应解析
                    .a(i_2.d());
        }
    }

    public static RetrofitUtil getInstance() {
        return init();
    }

    public static RetrofitUtil init() {
        if (mInstance == null) {
            synchronized (RetrofitUtil.class) {
                // Checked again under the lock so a thread that waited does not build a second
                // instance.
                if (mInstance == null) {
                    /** 拦截器 **/
                    a0_2.b_2 builder = new a0_2.b_2()
                            .a(new LoggerInterceptor(true));
                    /** 设置超时时间 **/
                    builder
                            .d(180, TimeUnit.SECONDS)
                            .e(300, TimeUnit.SECONDS)
                            .g(300, TimeUnit.SECONDS)
                            .f(true);

                    mInstance = new RetrofitUtil(builder.c());
                }
            }
        }
        return mInstance;
    }

    public u_2 getRetrofit(String baseUrl) {
        // Every call sets its base URL on the one shared builder before building.
        return mRetrofitBuilder.c(baseUrl).e();
    }

}
