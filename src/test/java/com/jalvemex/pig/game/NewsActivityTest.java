/*
 * Drives NewsActivity against the API server that TestSupport starts. setUp builds the activity
 * and runs the looper until the first page of three rows is in the adapter. The tests then check
 * the row layouts and recycling, load-more and refresh by pulling the list, and that a tap or
 * click opens HourlyNewsDetailsActivity with the row's id. They also check that a header view does
 * not shift which article opens.
 */
package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.JalvemexListActivityTest.pull;
import static com.jalvemex.pig.game.TestSupport.pass;
import static com.jalvemex.pig.game.TestSupport.started;
import static com.jalvemex.pig.game.TestSupport.startsActivity;
import static com.jalvemex.pig.game.TestSupport.text;
import static com.jalvemex.pig.game.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private NewsActivity news;
    private ListView rows;

    @Before
    public void setUp() {
        TestSupport.startServer();
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Rows are read from the inner ListView, because the pull-to-refresh wrapper is a layout
        // and not an AdapterView.
        rows = ((PullToRefreshListView) news.findViewById(R.id.news_layout_lv)).getRefreshableView();
        // Blocks setUp for up to the 20 s limit of waitUntil if the first page never arrives.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
    }

    private View row(int position) {
        // A fresh row is inflated on each call, because convertView is null, so none of the list's
        // own children is reused.
        return rows.getAdapter().getView(position, null, rows);
    }

    private void pullAt(int position, int dy) {
        // The position together with the sign of dy picks the action: -300 at the last row loads
        // the next page, and 300 at the first row refreshes.
        rows.setSelection(position);
        pass(20);
        pull(news.findViewById(R.id.news_layout_lv), dy);
    }

    @Test
    public void rowsPickTheirLayoutByImageCountAndPagesLoadUntilTheLast() {
        for (int i = 0; i < 3; i++) {
            // All three rows of page one use the top layout; rows 3 and 4 of page two below show
            // that the layout is chosen per row.
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.hourly_news_item_top_lay).getVisibility());
            assertEquals(View.GONE, row(i).findViewById(R.id.hourly_news_item_bottom_lay).getVisibility());
        }
        assertEquals("生猪价格本周小幅回升", text(row(0), R.id.hourly_news_item_title_tv));
        assertEquals("2026-12-10  浏览：120次", text(row(0), R.id.hourly_news_item_time_tv));
        assertEquals("2026-12-10  浏览：120次", text(row(0), R.id.hourly_news_item_time_tv1));
        // A recycled row drops the image of the row it showed before, and shows its own again.
        View recycled = rows.getAdapter().getView(0, row(1), rows);
        assertEquals(View.GONE, recycled.findViewById(R.id.hourly_news_item_iv).getVisibility());
        // Binding row 1 back into the same view must make its image visible again.
        rows.getAdapter().getView(1, recycled, rows);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.hourly_news_item_iv).getVisibility());

        pullAt(2, -300);
        waitUntil(() -> rows.getAdapter().getCount() == 5);
        assertEquals(View.GONE, row(3).findViewById(R.id.hourly_news_item_top_lay).getVisibility());
        assertEquals("养殖场防疫消毒指南", text(row(3), R.id.hourly_news_item_title_tv1));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.hourly_news_item_bottom_lay).getVisibility());

        pullAt(4, -300);
        // A pull at the end of page two brings no rows; the activity says so in a toast, and the
        // count stays at 5.
        waitUntil(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, rows.getAdapter().getCount());

        pullAt(0, 300);
        // Refreshing replaces the five rows with the first page of three.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
    }

    @Test
    public void aTapThatMovesLessThanTheTouchSlopStillReachesTheRow() {
        // Unlike the adapter count, getChildCount counts laid-out child views, so the touch below
        // has a real row to land on.
        waitUntil(() -> rows.getChildCount() == 3);
        View list = news.findViewById(R.id.news_layout_lv);
        // The middle of the first child, measured from the list's top.
        float y = rows.getChildAt(0).getBottom() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The 2 px move is meant to stay under the touch slop, so the gesture must still count as
        // a tap and not a pull.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, y + 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, 100, y + 2, 0));
        // AbsListView posts the item click after ACTION_UP, so the looper has to run before the
        // check.
        pass(200);
        assertEquals("101", started(news, startsActivity(HourlyNewsDetailsActivity.class)).getStringExtra("detailsId"));
    }

    @Test
    public void tappingARowOpensItsDetailsAndBackCloses() {
        rows.performItemClick(row(0), 0, 0);
        Intent intent = started(news, startsActivity(HourlyNewsDetailsActivity.class));
        assertEquals("101", intent.getStringExtra("detailsId"));
        // The view count travels as a string extra next to the id.
        assertEquals("120", intent.getStringExtra("scanCount"));

        HourlyNewsDetailsActivity details = Robolectric.buildActivity(HourlyNewsDetailsActivity.class, intent).setup().get();
        assertEquals("浏览：120次", text(details.getWindow().getDecorView(), R.id.hourly_news_details_scan_tv));
        WebView page = details.findViewById(R.id.hourly_news_details_web);
        // The details page builds this URL from the id it received as detailsId.
        assertEquals("https://share.example/news/share.html?news_id=101", shadowOf(page).getLastLoadedUrl());
        details.findViewById(R.id.hourly_news_details_back).performClick();
        assertTrue(details.isFinishing());

        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void aRowBelowAHeaderOpensItsOwnArticle() {
        // The library's pull-to-refresh list puts its loading view above the rows as a header.
        rows.addHeaderView(new View(news), null, false);
        // With one header the list positions are header, 101, then 102, so position 2 must open
        // 102; the click handler has to subtract the header count.
        rows.performItemClick(row(2), 2, 0);
        assertEquals("102", started(news, startsActivity(HourlyNewsDetailsActivity.class)).getStringExtra("detailsId"));
    }
}
