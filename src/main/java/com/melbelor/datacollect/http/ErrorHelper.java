/*
 * Maps a request failure to a short user message and shows it as a Toast; the first matching
 * branch wins, so the order of the instanceof checks decides the text.
 */
package com.melbelor.datacollect.http;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 请求失败时提示用户
 */
public class ErrorHelper {

    public static void onError(Context context, Throwable e) {
        String msg;
        // Checked before IOException because SocketTimeoutException is one of its subclasses;
        // moved later, timeouts would show the generic connection message.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            // Retrofit's HttpException carries the status code, so a 500 reply shows the
            // server-error text ending in (500).
            msg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析异常";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else {
            msg = "请求失败";
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
