/*
 * Covers StartActivity's startup against the API server. It checks the timed jump to HomeActivity,
 * and the update dialog shown when version.json reports a newer version, whose quit button closes
 * every activity. It checks that no dialog appears when the version is not newer, and that a toast
 * appears when the file is missing. The download path must install only an APK whose signature
 * matches the installed app's. Tests that swap the served data or the stub.apk property leave
 * tearDown to restore both.
 */
package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.TestSupport.answerPermission;
import static com.jalvemex.pig.game.TestSupport.pass;
import static com.jalvemex.pig.game.TestSupport.started;
import static com.jalvemex.pig.game.TestSupport.startsActivity;
import static com.jalvemex.pig.game.TestSupport.text;
import static com.jalvemex.pig.game.TestSupport.waitForDialog;
import static com.jalvemex.pig.game.TestSupport.waitForRequests;
import static com.jalvemex.pig.game.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    /**
     * Read once when the class loads, so tearDown can put back whatever value a test wrote over
     * it.
     */
    private static final String APK = System.getProperty("stub.apk");

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.shippedData();
        System.setProperty("stub.apk", APK);
    }

    @Test
    public void launchOpensHomeAfterThreeSeconds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 2900 ms is just short of three seconds, so HomeActivity must not have started yet; 100
        // ms more reaches the mark.
        pass(2900);
        assertNull(started(start, startsActivity(HomeActivity.class)));
        pass(100);
        // The match takes any intent, so the check is that the very next start is HomeActivity.
        assertEquals(HomeActivity.class.getName(), started(start, i -> true).getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialogWhoseQuitFinishesEveryActivity() {
        // A second activity is built first to show that quitting finishes activities besides
        // StartActivity.
        PigsActivity other = Robolectric.buildActivity(PigsActivity.class).setup().get();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        assertEquals("版本更新", text(dialog, R.id.dialog_title));
        assertEquals("发现新版本，请更新后使用", text(dialog, R.id.dialog_content));
        assertEquals("立即更新", text(dialog, R.id.dialog_btn_ok));
        assertEquals("退出应用", text(dialog, R.id.dialog_btn_cancle));

        dialog.findViewById(R.id.dialog_btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
        assertTrue(other.isFinishing());
        // After quitting, the three-second timer must no longer open HomeActivity.
        pass(3000);
        assertNull(started(start, startsActivity(HomeActivity.class)));
    }

    @Test
    public void versionNotNewerShowsNoDialog() throws Exception {
        // The test relies on a version code of 1 not being newer than the app's own.
        TestSupport.dataWith("version.json", "{\"versioncode\": 1}");
        Robolectric.buildActivity(StartActivity.class).setup();
        // A dialog could only appear after the request's callback, so the test waits for it before
        // checking.
        waitForRequests();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedVersionRequestToasts() throws Exception {
        // A null content deletes version.json from the copy, so the version request fails.
        TestSupport.dataWith("version.json", null);
        Robolectric.buildActivity(StartActivity.class).setup();
        waitUntil(() -> "获取版本信息失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDownloadsTheApkAndInstallsItWhenItMatches() {
        StartActivity start = update(new Signature("c0ffee"));
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because each call to
        // started drains the queue it has scanned.
        waitUntil(() -> (install[0] = started(start, i -> APK_TYPE.equals(i.getType()))) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The APK is handed over as a content URI under the app's FileProvider authority.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.jalvemex.pig.game.fileprovider", install[0].getData().getAuthority());
    }

    @Test
    public void apkSignedByAnotherKeyInstallsNothingAndQuitExits() {
        // Only the archive's signature differs from the installed c0ffee, so no install may start.
        StartActivity start = update(new Signature("badbad"));
        waitForRequests();
        assertNull(started(start, i -> APK_TYPE.equals(i.getType())));
        // The loading dialog stays open with a quit link, and that link finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.load_apk_dialog_layout_quit_tv).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void failedDownloadSaysSoInTheDialog() {
        // The server cannot find a file of this name, so the download fails; tearDown restores the
        // property.
        System.setProperty("stub.apk", "missing.apk");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitForDialog().findViewById(R.id.dialog_btn_ok).performClick();
        answerPermission(start, true);
        Dialog loading = waitForDialog();
        // The failure message replaces the loading dialog's title text, and the dialog stays open.
        waitUntil(() -> text(loading, R.id.load_apk_dialog_layout_content_title).equals("下载失败，请稍后重试"));
        assertTrue(loading.isShowing());
    }

    /** Starts the update with the downloaded file signed as given and waits for its download. */
    private StartActivity update(Signature signature) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = waitForDialog();
        ShadowPackageManager packages = shadowOf(start.getPackageManager());
        // The installed app is given signature c0ffee, so update(new Signature("c0ffee")) matches
        // and "badbad" does not.
        packages.getInternalMutablePackageInfo(start.getPackageName()).signatures = new Signature[]{new Signature("c0ffee")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = start.getPackageName();
        archive.signatures = new Signature[]{signature};
        File apk = new File(Environment.getExternalStorageDirectory(), "download/arpig.apk");
        // Registered before the download writes the file, so the app's signature check on the
        // saved path reads this PackageInfo.
        packages.setPackageArchiveInfo(apk.getPath(), archive);

        dialog.findViewById(R.id.dialog_btn_ok).performClick();
        // Grants the permission request that the OK button raised, which lets the download begin.
        answerPermission(start, true);
        Dialog loading = waitForDialog();
        // 100% in the percentage view marks the download as finished.
        waitUntil(() -> text(loading, R.id.load_apk_dialog_layout_update_percentage).equals("100%"));
        return start;
    }
}
