/*
 * Shows four OneFragment pages, created with indexes 0 to 3, in a swipeable ViewPager, and closes
 * when the finish icon is tapped. ButterKnife binds the views in initView before the adapter is
 * attached to the bound ViewPager.
 */
package com.jalvemex.pig.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvemex.pig.game.fragment.OneFragment;
import com.jalvemex.pig.game.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PigsActivity extends BaseActivity {
    /**
     * Ends up holding only the last fragment made in initData; the pages themselves live in
     * fragmentList.
     */
    private OneFragment oneFragment;

    @BindView(R.id.activity_pig_viewPager)
    ViewPager activityPigViewPager;
    @BindView(R.id.activity_pigs_finish_iv)
    ImageView activityPigsFinishIv;
    private List<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pigs;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        fragmentList = new ArrayList<>();
        // The list is filled before the adapter is set, because the adapter's getCount and getItem
        // read it directly.
        initData();
        activityPigViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    private void initData() {
        // Each index from 0 to 3 becomes one page, in that order.
        for (int i = 0; i < 4; i++) {
            oneFragment = OneFragment.getInstance(i);
            fragmentList.add(oneFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reached through the binding class, which routes the finish icon's clicks here.
     */
    @OnClick(R.id.activity_pigs_finish_iv)
    public void onViewClicked(){
        finish();
    }

}
