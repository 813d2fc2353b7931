/*
 * Robolectric tests of the home screen, each run after TestSupport.startServer. The camera title
 * asks for the camera permission and opens the AR preview, and a denial shows a tips dialog
 * instead. The video pages fill from the home list and play only while visible and not interrupted
 * by a call. A response with another status leaves the pager empty. Pages are looked up by tag in
 * the fragment manager, and players and the camera are read from private fields by reflection.
 */
package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.TestSupport.answerPermission;
import static com.jalvemex.pig.game.TestSupport.pass;
import static com.jalvemex.pig.game.TestSupport.started;
import static com.jalvemex.pig.game.TestSupport.startsActivity;
import static com.jalvemex.pig.game.TestSupport.waitForRequests;
import static com.jalvemex.pig.game.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvemex.pig.game.ar.HelloARActivity;
import com.jalvemex.pig.game.fragment.VideoFragment;
import com.jalvemex.pig.game.model.HomeFlashBean;
import com.jalvemex.pig.game.utils.PublicStaticData;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Read when JUnit builds the instance for each test, so tearDown can put back the shared
     * static latitude that otherStatusLeavesThePagerEmpty overwrites.
     */
    private final double lat = PublicStaticData.lat;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        PublicStaticData.lat = lat;
    }

    private HomeActivity start() {
        // setup drives create, start, post-create, resume and visible in one call.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    private VideoFragment page(int position) {
        // Returns null until the pager has built the page at that position, which is what the
        // tests wait on.
        return (VideoFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_main_layout_vp + position);
    }

    private static TXVodPlayer player(VideoFragment page) {
        return field(page, "mVodPlayer");
    }

    /**
     * getDeclaredField looks only in the owner's own class, not its superclasses; a failed lookup
     * becomes a test failure.
     */
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong type only surfaces where the caller uses the
            // value.
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hotTitleAsksForTheCameraThenOpensTheArPreview() {
        HomeActivity home = start();
        home.findViewById(R.id.main_activity_layout_hot_iv).performClick();
        pass(20);
        answerPermission(home, true);
        // started yields the intent the activity was launched with, or null when none matched, as
        // the denial test relies on.
        Intent intent = started(home, startsActivity(HelloARActivity.class));

        // Robolectric records a started activity instead of launching it, so the intent is
        // replayed into a fresh controller.
        ActivityController<HelloARActivity> ar = Robolectric.buildActivity(HelloARActivity.class, intent).setup();
        SurfaceView preview = ar.get().findViewById(R.id.hello_ar_preview);
        // Robolectric makes no real surface, so the test calls each registered callback by hand;
        // this reaches HelloARActivity.surfaceCreated, which starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is held here because onPause sets the activity's field to null; the release
        // check after pausing uses this reference.
        Camera camera = field(ar.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        ar.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void deniedCameraShowsTheTips() {
        HomeActivity home = start();
        home.findViewById(R.id.main_activity_layout_hot_iv).performClick();
        pass(20);
        answerPermission(home, false);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(started(home, startsActivity(HelloARActivity.class)));
    }

    @Test
    public void firstPagePlaysItsVideoAndFadesItsThumbnail() {
        start();
        // The null check comes first in the same condition, so the page's view is read only once
        // the page exists.
        waitUntil(() -> page(0) != null && page(0).getView().findViewById(R.id.iv_play_thun).getAlpha() == 0f);
        assertTrue(player(page(0)).isPlaying());
    }

    @Test
    public void pagesCycleThroughTheList() {
        start();
        waitUntil(() -> page(3) != null);
        for (int position = 0; position < 4; position++) {
            HomeFlashBean.DataBean.ArListBean item = (HomeFlashBean.DataBean.ArListBean)
                    page(position).getArguments().getSerializable(VideoFragment.URL);
            // Positions 0 to 3 must hold videos 1, 2, 1, 2: position % 2 + 1 maps 0 to 1, 1 to 2,
            // 2 to 1 and 3 to 2, so the pages repeat the list in order.
            assertEquals("https://video.example/media/video" + (position % 2 + 1) + ".mp4", item.getVideo_url());
        }
    }

    @Test
    public void otherStatusLeavesThePagerEmpty() {
        // The stand-in answers a coordinate that is not a number with status 1.
        PublicStaticData.lat = Double.NaN;
        HomeActivity home = start();
        // No page is expected here, so the test waits on requests rather than on a page.
        waitForRequests();
        // The adapter exists but holds zero pages.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.activity_main_layout_vp)).getAdapter().getCount());
    }

    @Test
    public void onlyTheVisiblePagePlaysAndItPausesWhenHiddenRingingOrPaused() {
        HomeActivity home = start();
        // Waits for page 1 to exist as well, so both players can be compared.
        waitUntil(() -> page(1) != null && player(page(0)).isPlaying());
        assertFalse(player(page(1)).isPlaying());

        ((ViewPager) home.findViewById(R.id.activity_main_layout_vp)).setCurrentItem(1, false);
        assertTrue(player(page(1)).isPlaying());
        assertFalse(player(page(0)).isPlaying());

        TelephonyManager telephony = home.getSystemService(TelephonyManager.class);
        // Robolectric's telephony shadow notifies registered phone-state listeners, so this acts
        // as an incoming call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        pass(20);
        assertFalse(player(page(1)).isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        pass(20);
        // After the call ends only the visible page resumes; page 0 stays paused.
        assertTrue(player(page(1)).isPlaying());
        assertFalse(player(page(0)).isPlaying());

        // Pausing the activity must pause the visible page's player too.
        controller.pause();
        assertFalse(player(page(1)).isPlaying());
        // Back on screen, the end of a call resumes the visible page alone.
        controller.resume();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        pass(20);
        assertTrue(player(page(1)).isPlaying());
        assertFalse(player(page(0)).isPlaying());

        // Destroyed pages no longer hear calls.
        controller.pause().stop().destroy();
        // Old log lines are cleared, so only lines written after destruction count.
        ShadowLog.clear();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        pass(20);
        // A page still listening would log the ringing text under the tag LogUtils; none may
        // appear once the pages are destroyed.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().noneMatch(log -> log.msg.contains("来电话了")));
    }
}
