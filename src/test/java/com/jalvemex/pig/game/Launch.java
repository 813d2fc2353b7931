/*
 * Starts the app as a user would under Robolectric: it resolves the launcher activity from the
 * package manager, sets it up, follows at most one activity it started, then walks the view trees
 * of that activity and of each showing dialog, collecting their non-empty texts.
 */
package com.jalvemex.pig.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: launches the manifest's launcher activity with the API
 * stand-in answering, lets 3 s pass, then prints the activity on screen, its texts and those of
 * any dialog showing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Started before any activity exists, so requests sent during the activity's setup find it
        // running.
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the class; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity onScreen = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.pass(3000);
        // Only the first activity started is followed, and only one hop; any start made by that
        // second activity is not followed.
        Intent next = shadowOf(onScreen).getNextStartedActivity();
        if (next != null) {
            onScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            TestSupport.pass(500);
        }
        StringBuilder out = new StringBuilder("\n=== on screen: " + onScreen.getClass().getSimpleName() + "\n");
        texts(onScreen.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("=== dialog showing\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit boxes are printed as well, since both extend TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
