/*
 * Lazily builds one shared Retrofit instance for the API base URL. It is backed by an OkHttp
 * client with fixed timeouts, connection retry, the SslConfig socket factory, trust manager and
 * hostname verifier, and HeaderInterceptor. Debug builds add body-level logging, while other
 * builds bypass any proxy. If building throws, the error is printed and null is returned, so the
 * next call tries again.
 */
package com.fentavo.commonlibrary.network;

import com.fentavo.commonlibrary.base.ApiConfig;
import com.fentavo.commonlibrary.bean.EnvConfig;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 统一接口基类
 *
 */

public class RetrofitClient {

    /**
     * Once set, every caller gets this same instance for the life of the process.
     */
    public static Retrofit retrofit;
    public static Map<String, Retrofit> retrofitCache = new HashMap<String, Retrofit>();

    public static Retrofit getRetrofit() {
        try {
            if (retrofit == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                //LoggingInterceptor
                if (EnvConfig.isDebug()) {
                    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                    httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    // Interceptors run in the order they are added, so this logger sees each
                    // request before HeaderInterceptor adds its headers.
                    builder.addInterceptor(httpLoggingInterceptor);
                }
                if (!EnvConfig.isDebug())
                    builder = builder.proxy(Proxy.NO_PROXY);

                //设置超时
                builder.connectTimeout(20, TimeUnit.SECONDS);
                // Connect waits up to 20 seconds; reads and writes up to 30 seconds each.
                builder.readTimeout(30, TimeUnit.SECONDS);
                builder.writeTimeout(30, TimeUnit.SECONDS);
                //错误重连
                builder.retryOnConnectionFailure(true);
                //设置https请求的SSL配置
                builder.sslSocketFactory(SslConfig.getSslSocketFactory(), SslConfig.getTrustManager());
                builder.hostnameVerifier(SslConfig.getHostnameVerifier());

                //添加头信息的拦截器
                builder.addInterceptor(new HeaderInterceptor());


                OkHttpClient okHttpClient = builder.build();
                // The base URL is read only when the instance is first built; a later change in
                // ApiConfig does not reach the cached instance.
                retrofit = new Retrofit.Builder()
                        .baseUrl(ApiConfig.getApiUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return retrofit;
    }
}
