/*
 * Shared helpers for the Robolectric tests. server() lazily starts one ClinicServer per JVM and
 * publishes its base URL through a system property that RetrofitManager reads. api() and start()
 * call server() first, so the property is set before either one builds anything. waitFor pumps the
 * main looper, where network answers land, and the view helpers search a view tree depth first.
 * signIn registers a patient through the API and stores the same session keys the login screen
 * writes.
 */
package com.melbelor.datacollect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.utils.RxSPTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in, started once, and the steps a user takes on the phone. */
public final class TestSupport {

    /**
     * Null until the first server() call, then shared by every test class in the JVM.
     */
    private static ClinicServer server;

    /**
     * synchronized so that two first calls cannot start two servers.
     */
    public static synchronized ClinicServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port. Uploads go to a new temporary
                // directory, and the data file path is relative to the working directory.
                server = new ClinicServer(0, Paths.get("stubs/server/clinic-data.properties"), Files.createTempDirectory("uploads"));
            } catch (IOException e) {
                // Rethrown unchecked so that callers such as api() and start() need no throws
                // clause.
                throw new UncheckedIOException(e);
            }
            server.start();
            // Set after start, when baseUrl holds the bound port.
            System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    public static ApiService api() {
        // Called only for its side effect: the server and its URL property must exist before
        // Retrofit builds the service.
        server();
        return RetrofitManager.getRetrofit().create(ApiService.class);
    }

    public static void grantAll() {
        // Granted on the Application, so the app's permission checks succeed and no request dialog
        // is raised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline; a condition that is already true returns at once without idling
        // the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle runs the tasks queued so far. The 20 ms sleep gives background threads time to
            // post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        server();
        // a user's taps come frames apart: the click debounce of an earlier test is over
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are laid out when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so the caller receives it exactly once.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The first view under root that shows this text. */
    public static View withText(View root, String text) {
        // contentEquals compares with any CharSequence, including styled text. A parent is checked
        // before its children, and children are visited in index order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of that type under root, in order. */
    public static <V extends View> List<V> all(View root, Class<V> type, List<V> found) {
        // The root itself is included when it matches; results are added to the caller's list,
        // which is also returned.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Taps the clickable span of a terms text that covers that character. */
    public static void tapLink(TextView terms, int at) {
        ((Spanned) terms.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(terms);
    }

    /**
     * Static, so the numbers keep rising across every test in the JVM and each sign-in uses a
     * mobile number not used before.
     */
    private static int patients;

    /** A new patient signed in as the login screen leaves it: registered, with the session stored. */
    public static LoginBean signIn() {
        // The first call gives 13800000001; %04d pads the counter to four digits, and past 9999
        // the number grows a digit.
        String mobile = String.format("1380000%04d", ++patients);
        // The SMS answer is waited for but not used.
        api().postSms(mobile).blockingFirst();
        LoginBean patient = api().postAutoAddPatient("2026-12-20 08:00", "1", mobile).blockingFirst().data;
        // These are the keys the screens read. For example, WelcomeActivityTest sets IS_LOGIN, and
        // the records upload sends LOGIN_ID.
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), "IS_LOGIN", true);
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_ID", patient.getId());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_MOBILE", patient.getMobile());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_DATE", patient.getDate());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_AUDIO", patient.getAudio());
        return patient;
    }
}
