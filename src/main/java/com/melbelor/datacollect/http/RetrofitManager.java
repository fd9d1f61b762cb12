/*
 * Lazily builds one shared Retrofit client that converts JSON bodies with Gson and lets service
 * methods return RxJava 2 types.
 */
package com.melbelor.datacollect.http;

import com.melbelor.datacollect.http.apiservice.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 全局唯一的 Retrofit。服务器地址默认为 ApiService.BASE_URL，
 * 可由系统属性 datacollect.baseUrl 改指向其它服务器。
 */
public class RetrofitManager {

    public static final String BASE_URL_PROPERTY = "datacollect.baseUrl";

    private static Retrofit mRetrofit;

    /**
     * Synchronized so that concurrent first calls build only one instance. The base-URL property
     * is read only during that first build, so setting it later has no effect.
     */
    public static synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, ApiService.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
