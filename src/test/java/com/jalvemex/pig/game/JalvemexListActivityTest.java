/*
 * Robolectric tests of the listing screen. Opening it by category loads a first page of rows with
 * one or two phone labels, and pulling up from the end of the list appends the next page. A search
 * replaces the list and stops pulling from fetching more. Failed requests show toasts. Tapping a
 * phone asks for the call permission, then a confirm dialog opens the dialer, or a denial offers
 * the settings page. tearDown calls TestSupport.shippedData after each test, since
 * failedRequestsToast changes the entries data through dataWith.
 */
package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.TestSupport.answerPermission;
import static com.jalvemex.pig.game.TestSupport.pass;
import static com.jalvemex.pig.game.TestSupport.started;
import static com.jalvemex.pig.game.TestSupport.text;
import static com.jalvemex.pig.game.TestSupport.waitForDialog;
import static com.jalvemex.pig.game.TestSupport.waitForRequests;
import static com.jalvemex.pig.game.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JalvemexListActivityTest {

    /**
     * Set by open, so each test and helper reads the most recently built activity.
     */
    private JalvemexListActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.shippedData();
    }

    private ListView open(String... extras) {
        Intent intent = new Intent();
        // Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity = Robolectric.buildActivity(JalvemexListActivity.class, intent).setup().get();
        // The pull-to-refresh wrapper holds the real ListView, whose rows the tests inspect.
        return ((PullToRefreshListView) activity.findViewById(R.id.activity_jalvemex_layout_lv)).getRefreshableView();
    }

    private ListView openCategory() {
        // A CATEID with a display name opens category mode, and that name becomes the title.
        ListView rows = open("CATEID", "1", "NAME", "餐饮美食");
        // Children appear only once rows are laid out, so the test waits for all three.
        waitUntil(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** A finger drag on the list from y 300 by dy. */
    static void pull(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // With dy -300 the finger goes 300, 270, 0, 0, an upward drag of 300 pixels in four events
        // 20 ms apart.
        float[] ys = {300, 300 + dy / 10f, 300 + dy, 300 + dy};
        for (int i = 0; i < actions.length; i++) {
            // All events share one down time, so they form a single gesture; x stays at 100.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void categoryRowsShowTheirPhonesAndPullingFromTheEndAppendsTheNextPage() {
        ListView rows = openCategory();
        assertEquals("餐饮美食", text(activity.getWindow().getDecorView(), R.id.jalvemex_list_activity_title_tv));
        // Rows 0 and 1 hide the second phone label, and only row 2 shows it, with no prefix and
        // after a slash.
        View none = rows.getChildAt(0), one = rows.getChildAt(1), two = rows.getChildAt(2);
        assertEquals("老街饺子馆", text(none, R.id.jalvemex_list_activity_lv_item_name_tv));
        assertEquals("地址：中山路12号", text(none, R.id.jalvemex_list_activity_lv_item_address_tv));
        assertEquals("电话：114转", text(none, R.id.jalvemex_list_activity_lv_item_phone_tv));
        assertEquals(View.GONE, none.findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv1).getVisibility());
        assertEquals("电话：0311-81234567", text(one, R.id.jalvemex_list_activity_lv_item_phone_tv));
        assertEquals(View.GONE, one.findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv1).getVisibility());
        assertEquals("电话：0311-82345678", text(two, R.id.jalvemex_list_activity_lv_item_phone_tv));
        assertEquals("/13800138000", text(two, R.id.jalvemex_list_activity_lv_item_phone_tv1));

        // Only a list scrolled to its end can be pulled from there.
        pull(activity.findViewById(R.id.activity_jalvemex_layout_lv), -300);
        waitForRequests();
        assertEquals(3, rows.getAdapter().getCount());
        // Selecting the last row scrolls the list to its end, so the next upward drag fetches page
        // two, which adds one row.
        rows.setSelection(2);
        pass(20);
        pull(activity.findViewById(R.id.activity_jalvemex_layout_lv), -300);
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        // Rows are read through the adapter, since getView builds a row even when it is off
        // screen; the first page stays first and the new row lands at index 3.
        assertEquals("老街饺子馆", ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.jalvemex_list_activity_lv_item_name_tv)).getText().toString());
        assertEquals("小城包子铺", ((TextView) rows.getAdapter().getView(3, null, rows)
                .findViewById(R.id.jalvemex_list_activity_lv_item_name_tv)).getText().toString());
    }

    @Test
    public void aSearchFromACategoryIsNotPulledIntoItsNextPage() {
        ListView rows = openCategory();
        ((EditText) activity.findViewById(R.id.jalvemex_list_activity_search_edit)).setText("长安");
        activity.findViewById(R.id.jalvemex_list_activity_search_iv).performClick();
        // The two result rows replace the three category rows.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        rows.setSelection(1);
        pass(20);
        pull(activity.findViewById(R.id.activity_jalvemex_layout_lv), -300);
        waitForRequests();
        // The count stays 2, so a pull after a search from a category never fetches that
        // category's next page.
        assertEquals(2, rows.getAdapter().getCount());
    }

    @Test
    public void failedRequestsToast() throws Exception {
        open("NAME", "餐饮美食");
        waitUntil(() -> "cateid is needed".equals(ShadowToast.getTextOfLatestToast()));

        // With the entries data set to null the request fails, and the generic network-failure
        // toast must appear.
        TestSupport.dataWith("entries.json", null);
        open("CATEID", "1", "NAME", "餐饮美食");
        waitUntil(() -> "请求数据失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchReplacesTheListAndShowsTheKeywords() {
        // KEYWORDS alone opens search mode directly, with the keywords as the title.
        ListView rows = open("KEYWORDS", "中山");
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("中山", text(activity.getWindow().getDecorView(), R.id.jalvemex_list_activity_title_tv));
        assertEquals("中山宾馆", text(rows.getChildAt(2), R.id.jalvemex_list_activity_lv_item_name_tv));

        EditText box = activity.findViewById(R.id.jalvemex_list_activity_search_edit);
        box.setText("长安");
        // The keyboard's search action must do what the search icon does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("长安", text(activity.getWindow().getDecorView(), R.id.jalvemex_list_activity_title_tv));
        assertEquals("长安快捷酒店", text(rows.getChildAt(1), R.id.jalvemex_list_activity_lv_item_name_tv));

        // Pulling is off in search mode.
        pull(activity.findViewById(R.id.activity_jalvemex_layout_lv), -300);
        waitForRequests();
        assertEquals(2, rows.getAdapter().getCount());

        // Clearing empties the box, and searching with an empty box only shows a prompt toast.
        activity.findViewById(R.id.jalvemex_list_activity_clear_iv).performClick();
        assertEquals("", box.getText().toString());
        activity.findViewById(R.id.jalvemex_list_activity_search_iv).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.jalvemex_list_activity_finish_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPhoneAsksForThePermissionThenOffersToDial() {
        ListView rows = openCategory();
        // The first tap raises the call-permission prompt; granting it opens the confirm dialog.
        rows.getChildAt(1).findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv).performClick();
        answerPermission(activity, true);
        assertEquals("您是否要拨打0311-81234567?", text(waitForDialog(), R.id.ask_call_dialog_layout_text));
        waitForDialog().findViewById(R.id.ask_call_dialog_layout_yes).performClick();
        // Confirming starts an ACTION_VIEW intent with a tel URI, which opens the dialer rather
        // than placing the call.
        Intent dial = started(activity, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("tel:0311-81234567", dial.getDataString());

        // Later taps need no further answerPermission: with the permission held, MPermissionUtils
        // calls back at once and the dialog opens directly.
        rows.getChildAt(0).findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv).performClick();
        assertEquals("您是否要拨打114?", text(waitForDialog(), R.id.ask_call_dialog_layout_text));
        // The second phone label dials its own number, the one shown after the slash.
        rows.getChildAt(2).findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv1).performClick();
        assertEquals("您是否要拨打13800138000?", text(waitForDialog(), R.id.ask_call_dialog_layout_text));
    }

    @Test
    public void deniedCallShowsTipsThatOfferTheSettingsPage() {
        ListView rows = openCategory();
        rows.getChildAt(1).findViewById(R.id.jalvemex_list_activity_lv_item_phone_tv).performClick();
        answerPermission(activity, false);
        // The denial shows the tips dialog; its confirm button opens the system settings page for
        // this app.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(20);
        Intent settings = started(activity, i -> Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction()));
        // The data is the package scheme plus this app's package name, as showTipsDialog builds
        // it.
        assertEquals("package:com.jalvemex.pig.game", settings.getDataString());
    }
}
