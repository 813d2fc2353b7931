/*
 * Checks that PigsActivity's pager holds four pages, that each page's fragment shows its own pig
 * image, and that the finish icon closes the activity.
 */
package com.jalvemex.pig.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PigsActivityTest {

    @Test
    public void showsTheFourPigsAndTheFinishIconCloses() {
        PigsActivity pigs = Robolectric.buildActivity(PigsActivity.class).setup().get();
        ViewPager pager = pigs.findViewById(R.id.activity_pig_viewPager);
        int[] images = {R.mipmap.pig1, R.mipmap.pig2, R.mipmap.pig3, R.mipmap.pig4};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < images.length; i++) {
            // Passing false skips the scroll animation, so page i's fragment is created at once.
            pager.setCurrentItem(i, false);
            ImageView image = pigs.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.activity_pig_viewPager + ":" + i)
                    .getView().findViewById(R.id.iv);
            // Compares the resource id the drawable was created from, not the pixels.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        pigs.findViewById(R.id.activity_pigs_finish_iv).performClick();
        // ButterKnife takes clicks again once the main looper has run.
        TestSupport.pass(20);
        assertTrue(pigs.isFinishing());
    }
}
