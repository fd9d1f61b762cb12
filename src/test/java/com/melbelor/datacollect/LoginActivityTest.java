/*
 * Covers the sign-in screen: the SMS-code button and its countdown, the number and code checks,
 * sign-in for a new and for an existing mobile, the version label, the terms links and shortcut
 * buttons, and the upgrade offer. RxJava's computation scheduler is replaced by a TestScheduler
 * before each launch, so timers only move when tick advances the clock. Preferences and the
 * server's version.code are shared with other tests, and the latter is reset after each one.
 */
package com.melbelor.datacollect;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.ui.activity.CameraFragmentMainActivity;
import com.melbelor.datacollect.ui.activity.InputInfoActivity;
import com.melbelor.datacollect.ui.activity.LoginActivity;
import com.melbelor.datacollect.ui.activity.WebActivity;
import com.melbelor.datacollect.utils.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Virtual clock: countdown timers run only when advanceTimeBy is called, never in real time.
     */
    private final TestScheduler clock = new TestScheduler();
    private LoginActivity login;

    @Before
    public void openLogin() {
        // The handler has to be installed before the activity starts, so that the timers it
        // creates use this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        login = TestSupport.start(LoginActivity.class, null);
    }

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
        // Restores the server's version code to 1, so later tests are not shown an upgrade offer.
        TestSupport.server().set("version.code", "1");
    }

    /**
     * Moves virtual time forward, then idles the main looper so that timer results delivered to
     * the main thread are applied before assertions.
     */
    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String mobile, String code) {
        ((EditText) login.findViewById(R.id.et_input_phone_number)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_input_pass_word)).setText(code);
    }

    private String opened() {
        return TestSupport.next(login).getComponent().getClassName();
    }

    @Test
    public void smsCodeChecksTheNumberThenCountsDown() {
        Button countDown = login.findViewById(R.id.btn_login_count_down);
        countDown.performClick();
        // With an empty number, the first click shows no toast at all.
        assertNull(ShadowToast.getLatestToast());

        enter("12345", "");
        tick(2);
        countDown.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        enter("13900000011", "");
        tick(2);
        countDown.performClick();
        TestSupport.waitFor(() -> "验证码已发送到您手机!".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds a code for this mobile, which shows that the request really reached
        // it.
        assertNotNull(TestSupport.server().smsCode("13900000011"));
        tick(0);
        // tick(0) only flushes the first timer emission. 58 s later the label is 60 − 58 = "2s",
        // and at 59 s it already reads "重发" instead of "1s".
        assertEquals("60s", countDown.getText().toString());
        tick(58);
        assertEquals("2s", countDown.getText().toString());
        tick(1);
        assertEquals("重发", countDown.getText().toString());
    }

    @Test
    public void newMobileOpensTheInfoScreen() {
        // The code is requested directly from the API and read back from the server, so the test
        // can enter a valid one.
        TestSupport.api().postSms("13900000012").blockingFirst();
        enter("13900000012", TestSupport.server().smsCode("13900000012"));
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals(InputInfoActivity.class.getName(), opened());
        assertEquals("13900000012", RxSPTool.getString(app, "LOGIN_MOBILE"));
        // A mobile with no patient record only has its mobile stored, with IS_LOGIN left false,
        // and continues to the info screen.
        assertFalse(RxSPTool.getBoolean(app, "IS_LOGIN"));
    }

    @Test
    public void patientIsSignedInAndOpensTheCamera() {
        // A patient is created for this mobile first, so the sign-in finds an existing record and
        // fills LOGIN_ID, LOGIN_DATE and LOGIN_AUDIO from it.
        LoginBean patient = TestSupport.api().postAutoAddPatient("2026-12-21 08:00", "1", "13900000013").blockingFirst().data;
        TestSupport.api().postSms("13900000013").blockingFirst();
        enter("13900000013", TestSupport.server().smsCode("13900000013"));
        login.findViewById(R.id.btn_login_confirm).performClick();
        assertEquals(CameraFragmentMainActivity.class.getName(), opened());
        assertTrue(RxSPTool.getBoolean(app, "IS_LOGIN"));
        assertEquals(patient.getId(), RxSPTool.getString(app, "LOGIN_ID"));
        assertEquals("2026-12-21 08:00", RxSPTool.getString(app, "LOGIN_DATE"));
        assertEquals(patient.getAudio(), RxSPTool.getString(app, "LOGIN_AUDIO"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksNumberAndCodeLength() {
        Button confirm = login.findViewById(R.id.btn_login_confirm);
        // A 7-digit number is refused first, even though the code has 4 digits. A valid number
        // with a 3-digit code is then refused for its length, and neither click starts an
        // activity.
        enter("1390000", "1234");
        confirm.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        enter("13900000014", "123");
        tick(1);
        confirm.performClick();
        assertEquals("验证码不能少于4位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void labelLinksAndShortcuts() {
        // The label shows "V" followed by the version name.
        assertEquals("V1.0.0", ((TextView) login.findViewById(R.id.tv_ver)).getText().toString());
        TextView terms = login.findViewById(R.id.tv_protocol);
        TestSupport.tapLink(terms, 12);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("服务协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("serviceTermsQc.html"));
        TestSupport.tapLink(terms, 30);
        assertEquals("隐私政策", shadowOf(login).getNextStartedActivity().getStringExtra("title"));

        // The two shortcut buttons open the info screen and the camera screen directly, without a
        // sign-in.
        login.findViewById(R.id.btn_login_confirm1).performClick();
        assertEquals(InputInfoActivity.class.getName(), opened());
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login_confirm3).performClick();
        assertEquals(CameraFragmentMainActivity.class.getName(), opened());
    }

    @Test
    public void upgradeCheckOffersANewerVersion() {
        TestSupport.server().set("version.code", "2");
        // A second LoginActivity is started because the one from @Before was opened while the
        // server still reported code 1.
        login = TestSupport.start(LoginActivity.class, null);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(login).getNextStartedActivity();
        // Accepting the offer opens UPDATE_URI with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ServerConstant.UPDATE_URI, browser.getDataString());
    }
}
