package com.jalvemex.pig.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import stub.ApiServer;

/** Starts the API stand-in, and runs the main looper while the app waits for it. */
final class TestSupport {

    private static final String SHIPPED = System.getProperty("stub.data");

    private TestSupport() {
    }

    static void startServer() {
        try {
            ApiServer.start();
        } catch (Exception e) {
            throw new AssertionError("API stand-in did not start", e);
        }
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            pass(20);
        }
    }

    /** Lets the given time pass, in real time and on the main looper. */
    static void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the app's HTTP calls have ended and their callbacks have run. */
    static void waitForRequests() {
        pass(20);
        waitUntil(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        pass(20);
    }

    static Dialog waitForDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user answers the activity's last permission request. */
    static void answerPermission(Activity activity, boolean granted) {
        var request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The first activity started since the last call that matches, or null; others are dropped. */
    static Intent started(Activity activity, Predicate<Intent> match) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (match.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    static Predicate<Intent> startsActivity(Class<?> type) {
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /**
     * Points the stand-in at a copy of the shipped data with one file replaced (content null: the
     * file removed). Undone by {@link #shippedData()}.
     */
    static void dataWith(String name, String content) throws IOException {
        Path shipped = Paths.get(SHIPPED);
        Path copy = Files.createTempDirectory("stub-data");
        try (var files = Files.list(shipped)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    Files.copy(file, copy.resolve(file.getFileName()));
                }
            }
        }
        Files.deleteIfExists(copy.resolve(name));
        if (content != null) {
            Files.write(copy.resolve(name), content.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("stub.data", copy.toString());
    }

    static void shippedData() {
        System.setProperty("stub.data", SHIPPED);
    }
}
