/*
 * Screen that only inflates the activity_tuijian layout and otherwise relies on BaseActivity's
 * behaviour.
 */
package com.jalvemex.pig.game;

import com.jalvemex.pig.game.utils.BaseActivity;

/**
 * 推荐
 */

public class TuijianActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tuijian;
    }
}
