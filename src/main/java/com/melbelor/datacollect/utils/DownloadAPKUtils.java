/*
 * Asks the server for the newest release, compares its versionCode with the installed one, and
 * offers an update dialog that opens the download address in another app. The request runs on the
 * io scheduler, and its result comes back on the main thread, where the dialog is shown.
 */
package com.melbelor.datacollect.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.bean.VersonBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.http.apiservice.ApiService;

import java.util.List;

/**
 * 版本升级检查
 */
public class DownloadAPKUtils {

    /**
     * @param isSilent 启动时的静默检查：已是最新版本时不提示
     */
    public static void downloadAPKNew(final Context context, final boolean isSilent) {
        // Falls back to 0 when the package lookup fails, so any positive server version then
        // counts as newer.
        final int versionCode = getVersionCode(context);
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .getVersion(String.valueOf(versionCode), "android")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RequestCallback<BaseBean<VersonBean>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object data) {
                        VersonBean versonBean = (VersonBean) data;
                        // Only a strictly higher code prompts; an equal or lower code, or a null
                        // result, does nothing.
                        if (versonBean != null && versonBean.getVersionCode() > versionCode) {
                            showUpdateDialog(context, versonBean);
                        }
                        return null;
                    }

                    @Override
                    protected void onFailer(String msg) {
                    }
                });
    }

    private static void showUpdateDialog(final Context context, VersonBean versonBean) {
        // TextUtils.isEmpty treats null and empty alike, so either one falls back to
        // ServerConstant.UPDATE_URI.
        final String url = TextUtils.isEmpty(versonBean.getUrl()) ? ServerConstant.UPDATE_URI : versonBean.getUrl();
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versonBean.getVersionName())
                .setMessage("是否立即更新？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets the view intent start even when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
