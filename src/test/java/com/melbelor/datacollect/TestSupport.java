package com.melbelor.datacollect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.utils.RxSPTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in, started once, and the steps a user takes on the phone. */
public final class TestSupport {

    private static ClinicServer server;

    public static synchronized ClinicServer server() {
        if (server == null) {
            try {
                server = new ClinicServer(0, Paths.get("stubs/server/clinic-data.properties"), Files.createTempDirectory("uploads"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
            System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    public static ApiService api() {
        server();
        return RetrofitManager.getRetrofit().create(ApiService.class);
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another screen and returns that intent. */
    public static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A patient signed in as the login screen leaves it: registered, with the session stored. */
    public static LoginBean signIn(String mobile) {
        api().postSms(mobile).blockingFirst();
        LoginBean patient = api().postAutoAddPatient("2026-12-20 08:00", "1", mobile).blockingFirst().data;
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), "IS_LOGIN", true);
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_ID", patient.getId());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_MOBILE", patient.getMobile());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_DATE", patient.getDate());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "LOGIN_AUDIO", patient.getAudio());
        return patient;
    }
}
