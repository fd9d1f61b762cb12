/*
 * Turns RxJava Observer events into two subclass hooks by reading the BaseBean envelope that each
 * response carries. A "200" code passes the envelope's data to onSuccess. A "401" clears stored
 * login state and reopens the login screen without calling either hook. Any other code shows the
 * message as a toast and passes it to onFailer. Stream errors go through ErrorHelper and the
 * logger before reaching onFailer, and emitted values that are not BaseBean are ignored.
 */
package com.melbelor.datacollect.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melbelor.datacollect.MyApplication;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.ui.activity.LoginActivity;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class RequestCallback<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            if (t instanceof BaseBean) {
                // Codes are compared as strings, so a null code matches neither "200" nor "401"
                // and lands in the toast-and-onFailer branch.
                if (TextUtils.equals("200", ((BaseBean) t).code)) {
                    onSuccess(((BaseBean) t).data);
                } else if (TextUtils.equals("401", ((BaseBean) t).code)) {
                    // Session expired: clear login state and return to the login screen
                    try {
                        RxSPTool.putString(MyApplication.AppContext, "name", "");
                        RxSPTool.putBoolean(MyApplication.AppContext, "IS_LOGIN", false);
                        RxActivityTool.finishActivity(LoginActivity.class);
                        RxActivityTool.skipActivity(MyApplication.AppContext, LoginActivity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MyApplication.AppContext, ((BaseBean) t).msg, Toast.LENGTH_SHORT).show();
                    onFailer(((BaseBean) t).msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown from inside onSuccess also land here, so subclasses see them as
            // failures carrying the exception text.
            onFailer(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorHelper.onError(MyApplication.AppContext, e);
        Logger.e(e.toString());
        onFailer(e.toString());
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功后对应的数据操作
     */
    protected abstract List<RemindBean> onSuccess(Object data);

    protected abstract void onFailer(String msg);
}
