/*
 * Tests the splash screen with RxJava's computation scheduler replaced by a TestScheduler, so the
 * countdown moves only when tick is called. tick then idles the main looper so the UI updates
 * posted there run. The countdown shows 3 down to 0 and then opens LoginActivity, or
 * CameraFragmentMainActivity when IS_LOGIN is stored. A tap skips the countdown, but a signed-in
 * tap within a second of an earlier one is ignored.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.ui.activity.CameraFragmentMainActivity;
import com.melbelor.datacollect.ui.activity.LoginActivity;
import com.melbelor.datacollect.ui.activity.WelcomeActivity;
import com.melbelor.datacollect.utils.RxSPTool;
import com.umeng.umcrash.UMCrash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Virtual time: it advances only through advanceTimeBy in tick.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Set in @Before, ahead of TestSupport.start, so any timer the activity creates uses this
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // Without the reset, later test classes would keep the frozen scheduler.
        RxJavaPlugins.reset();
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opened(WelcomeActivity welcome) {
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void countsDownThenOpensLoginAndSendsCrashLogs() throws Exception {
        File crashes = new File(ServerConstant.UPLOAD_LOGS_ADDR_);
        crashes.mkdirs();
        // A log file placed before the activity starts; after start, UMCrash's log file is
        // expected under filesDir.
        Files.write(new File(crashes, "old.log").toPath(), "boom".getBytes());
        WelcomeActivity welcome = TestSupport.start(WelcomeActivity.class, null);
        TextView skip = welcome.findViewById(R.id.tv_skip);
        assertTrue(new File(app.getFilesDir(), UMCrash.LOG_FILE).exists());

        // At zero elapsed seconds the label shows 3. The label shows 3 minus the elapsed seconds:
        // 1 after two seconds and 0 after three, when the next screen opens.
        tick(0);
        assertEquals("跳过 3", skip.getText().toString());
        tick(2);
        assertEquals("跳过 1", skip.getText().toString());
        // Nothing is opened before the count reaches 0.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        tick(1);
        assertEquals("跳过 0", skip.getText().toString());
        assertEquals(LoginActivity.class.getName(), opened(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void countdownOpensTheCameraWhenSignedIn() {
        RxSPTool.putBoolean(app, "IS_LOGIN", true);
        WelcomeActivity welcome = TestSupport.start(WelcomeActivity.class, null);
        tick(3);
        assertEquals(CameraFragmentMainActivity.class.getName(), opened(welcome));
    }

    @Test
    public void tapSkipsAtOnce() {
        WelcomeActivity welcome = TestSupport.start(WelcomeActivity.class, null);
        // The ad image skips too; IS_LOGIN is not set, so the target is LoginActivity.
        welcome.findViewById(R.id.iv_ad).performClick();
        assertEquals(LoginActivity.class.getName(), opened(welcome));
    }

    @Test
    public void signedInTapsWithinASecondAreIgnored() {
        RxSPTool.putBoolean(app, "IS_LOGIN", true);
        WelcomeActivity first = TestSupport.start(WelcomeActivity.class, null);
        first.findViewById(R.id.tv_skip).performClick();
        assertEquals(CameraFragmentMainActivity.class.getName(), opened(first));

        // TestSupport.start resets ButterKnife's click debounce, so the ignored tap below is
        // rejected by the app's own one-second check, not by ButterKnife.
        WelcomeActivity second = TestSupport.start(WelcomeActivity.class, null);
        second.findViewById(R.id.tv_skip).performClick();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
