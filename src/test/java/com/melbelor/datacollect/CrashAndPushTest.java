/*
 * Tests the crash-log upload and the handling of an opened push notification. Each crash test
 * writes a crash.log into the upload-logs folder, runs a sendCrashes helper, and then advances the
 * main-looper clock to see the folder deleted after a delay. The first test also parses the record
 * that the crash service keeps in its log file. The notification test broadcasts an
 * opened-notification intent and checks which activity the app starts.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbelor.datacollect.crash.action.UploadCrashAction;
import com.melbelor.datacollect.http.ServerConstant;
import com.melbelor.datacollect.ui.activity.WelcomeActivity;
import com.umeng.umcrash.UMCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashAndPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * mkdirs does nothing if the folder already exists, and Files.write replaces any earlier
     * crash.log, so each test starts from a single known log.
     */
    private File crashFolderWith(String log) throws Exception {
        File folder = new File(ServerConstant.UPLOAD_LOGS_ADDR_);
        folder.mkdirs();
        Files.write(new File(folder, "crash.log").toPath(), log.getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    @Test
    public void crashLogsGoToTheCrashServiceThenTheFolderIsDeleted() throws Exception {
        File folder = crashFolderWith("java.lang.NullPointerException\n\tat Foo.bar");
        UploadCrashAction.sendCrashes(app);

        // The crash service's file holds a tag, a tab and then a JSON object, so the JSON is
        // parsed from the character after the first tab.
        String kept = new String(Files.readAllBytes(new File(app.getFilesDir(), UMCrash.LOG_FILE).toPath()), StandardCharsets.UTF_8);
        assertTrue(kept.startsWith("UmengException\t"));
        JsonObject crash = new Gson().fromJson(kept.substring(kept.indexOf('\t') + 1), JsonObject.class);
        // Each line break of the log comes back as CRLF, and one more CRLF is added after the last
        // line.
        assertEquals("java.lang.NullPointerException\r\n\tat Foo.bar\r\n", crash.get("crashInfo").getAsString());
        // appName is the package name, then "_版本", then the version name, which gives 1.0.0 here.
        assertEquals("com.melbelor.datacollect_版本1.0.0", crash.get("appName").getAsString());
        assertTrue(crash.get("remark").getAsString().startsWith("Product: "));

        // Deletion is posted with a delay on the main looper: the folder still exists after 4 s of
        // looper time and is gone by 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(folder.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(folder.exists());
    }

    @Test
    public void cameraFragmentCopyDeletesTheFolder() throws Exception {
        File folder = crashFolderWith("boom");
        // A class of the same name inside the camera-fragment library package, run on the same
        // folder and expected to delete it within 5 s.
        com.github.florent37.camerafragment.UploadCrashAction.sendCrashes(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(folder.exists());
    }

    @Test
    public void openedNotificationLaunchesTheApp() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
