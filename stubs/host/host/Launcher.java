/*
 * Stand-in for the phone that hosts the app (not rebuilt): under Robolectric it starts the clinic
 * server stand-in, points the app at it, grants the permissions a user would, launches the app
 * from its launcher entry (MyApplication, then WelcomeActivity, as the manifest says) and prints
 * what each screen it reaches shows, from the splash to the login screen.
 *
 * Start (README): mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melbelor.datacollect.http.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        ClinicServer server = new ClinicServer(Integer.getInteger("port", 8090),
                Paths.get("stubs/server/clinic-data.properties"), Files.createTempDirectory("uploads"));
        server.start();
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        System.out.println("clinic server stand-in at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        // the splash counts down in real time, then opens the next screen itself
        Intent next = null;
        for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("  " + describe(screen.getWindow().getDecorView()).trim());
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(500);
        }
        screen = show(next);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("  " + describe(screen.getWindow().getDecorView()).trim());
        server.stop();
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("[" + type.getSimpleName() + "] " + activity.getTitle());
        return activity;
    }

    private static String describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof EditText) {
            out.append(" [").append(((EditText) view).getText().length() > 0 ? ((EditText) view).getText() : ((EditText) view).getHint()).append(']');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null && view == view.getRootView()) {
            out.append("  (toast: ").append(ShadowToast.getTextOfLatestToast()).append(')');
        }
        return out.toString();
    }
}
