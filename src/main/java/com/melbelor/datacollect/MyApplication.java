/*
 * Publishes the Application as a static Context on creation; AppContext stays null until onCreate
 * runs.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局 Context，供 ServerConstant、RequestCallback 等使用
 */
public class MyApplication extends Application {

    public static Context AppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = this;
    }
}
