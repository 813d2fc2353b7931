package com.jalvemex.pig.game;

import static com.jalvemex.pig.game.TestSupport.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void launchOpensHomeAfterThreeSeconds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        pass(2900);
        assertNull(shadowOf(start).getNextStartedActivity());
        pass(100);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
