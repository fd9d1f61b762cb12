/*
 * Tests how RequestCallback dispatches a BaseBean by its code. A code of 200 hands data to
 * onSuccess. A code of 401 clears the stored session and opens LoginActivity. Any other code
 * toasts msg and passes it to onFailer, and errors reaching onError also end in onFailer with a
 * network message. The anonymous callback records every call into the two lists, and answer builds
 * beans without any network call.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.content.Intent;

import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.ui.activity.LoginActivity;
import com.melbelor.datacollect.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session and errors: how every request's answer reaches the screens. */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> successes = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    /**
     * Records each call so a test can check which path ran; onSuccess returns null because no test
     * reads its RemindBean list.
     */
    private final RequestCallback<BaseBean<String>> callback = new RequestCallback<BaseBean<String>>() {
        @Override
        protected List<RemindBean> onSuccess(Object data) {
            successes.add(data);
            return null;
        }

        @Override
        protected void onFailer(String msg) {
            failures.add(msg);
        }
    };

    private static BaseBean<String> answer(String code, String msg, String data) {
        BaseBean<String> bean = new BaseBean<>();
        bean.code = code;
        bean.msg = msg;
        bean.data = data;
        return bean;
    }

    @Test
    public void code200PassesDataOn() {
        // onNext is called directly, with no Observable or subscription, which is all the dispatch
        // needs.
        callback.onNext(answer("200", "成功", "payload"));
        assertEquals("payload", successes.get(0));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void code401ClearsTheLoginAndReturnsToLogin() {
        RxSPTool.putBoolean(app, "IS_LOGIN", true);
        RxSPTool.putString(app, "name", "someone");
        callback.onNext(answer("401", "登录过期", null));
        assertFalse(RxSPTool.getBoolean(app, "IS_LOGIN"));
        // Both the login flag and an unrelated stored string are reset, so the 401 path clears
        // more than IS_LOGIN.
        assertEquals("", RxSPTool.getString(app, "name"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The start is caught on the Application, not on an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A 401 reaches neither onSuccess nor onFailer.
        assertTrue(successes.isEmpty() && failures.isEmpty());
    }

    @Test
    public void otherCodesToastTheMessageAndFail() {
        callback.onNext(answer("400", "验证码错误", null));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("验证码错误", failures.get(0));
        assertTrue(successes.isEmpty());
    }

    @Test
    public void networkErrorsGoToErrorHelper() {
        callback.onError(new ConnectException("refused"));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(1, failures.size());
        // A connection error leaves the session alone: no login screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
