/*
 * Checks TuijianActivity against the API server. Its category list and banner pager fill from
 * responses, and the banners advance on their own. A category tap or a search opens
 * JalvemexListActivity with the matching extras, and the clear and finish icons work.
 */
package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.TestSupport.pass;
import static com.jalvemex.pig.game.TestSupport.started;
import static com.jalvemex.pig.game.TestSupport.startsActivity;
import static com.jalvemex.pig.game.TestSupport.text;
import static com.jalvemex.pig.game.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TuijianActivityTest {

    private TuijianActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(TuijianActivity.class).setup().get();
    }

    @Test
    public void listsTheCityCategoriesAndCyclingBannersAndOpensACategory() {
        RecyclerView list = activity.findViewById(R.id.tui_jian_fragment_classify_gv);
        ViewPager banners = activity.findViewById(R.id.fragment_main_layout_vp);
        // Both fill asynchronously, and the pager has no adapter until the banner data arrives.
        waitUntil(() -> list.getChildCount() == 3 && banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals("餐饮美食", text(list.getChildAt(0), R.id.jalvemex_fragment_lv_item_tv));
        assertEquals(0, banners.getCurrentItem());
        // Within three seconds the banner moves from page 0 to page 1.
        pass(3000);
        assertEquals(1, banners.getCurrentItem());

        list.getChildAt(1).performClick();
        Intent intent = started(activity, startsActivity(JalvemexListActivity.class));
        // Category ids arrive as strings; the second category has id 2 and the name below.
        assertEquals("2", intent.getStringExtra("CATEID"));
        assertEquals("酒店住宿", intent.getStringExtra("NAME"));
    }

    @Test
    public void searchOpensTheListWithTheKeywordsAndIconsClearAndClose() {
        EditText box = activity.findViewById(R.id.tui_jian_fragment_classify_query_edit);
        activity.findViewById(R.id.tui_jian_fragment_classify_query_iv).performClick();
        // An empty box only raises a toast and starts nothing.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Runs the main looper before the next click, as the other click steps in these tests do.
        pass(20);

        box.setText("中山");
        activity.findViewById(R.id.tui_jian_fragment_classify_query_iv).performClick();
        assertEquals("中山", started(activity, startsActivity(JalvemexListActivity.class)).getStringExtra("KEYWORDS"));
        pass(20);
        box.setText("长安");
        // The keyboard's search action opens the list just as the search icon does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("长安", started(activity, startsActivity(JalvemexListActivity.class)).getStringExtra("KEYWORDS"));

        activity.findViewById(R.id.tui_jian_fragment_clear_iv).performClick();
        // The clear icon empties the box.
        assertEquals("", box.getText().toString());
        pass(20);
        activity.findViewById(R.id.fragment_tuijian_finish_iv).performClick();
        pass(20);
        assertTrue(activity.isFinishing());
    }
}
