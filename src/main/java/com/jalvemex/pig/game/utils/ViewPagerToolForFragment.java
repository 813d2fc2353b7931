/*
 * Builds a banner carousel inside a fragment. initView turns each banner entry into one image page
 * and installs an adapter over those images. When cycling is on, it schedules a task that moves to
 * the next page every three seconds, wrapping to the first. The task reschedules itself only while
 * the fragment is added and there are at least two pages, so it ends on its own once either fails.
 */
package com.jalvemex.pig.game.utils;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvemex.pig.game.model.MainFragmentBannerBean;
import com.jalvemex.pig.game.utils.Glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 里的轮播图：每个 banner 一张图片，isCycle 为 true 时自动轮播
 */
public class ViewPagerToolForFragment {

    /** 轮播间隔 */
    private static final long CYCLE_DELAY = 3000;

    private final Fragment fragment;
    private final View view;
    private final ViewPager viewPager;
    private final boolean isCycle;
    /**
     * Bound to the looper of the thread that builds this tool, which is where the cycle task runs.
     */
    private final Handler handler = new Handler();

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // Stops once the fragment is gone or there is nothing to cycle through.
            if (fragment.isAdded() && adapter != null && adapter.getCount() > 1) {
                // With four pages the index goes 0, 1, 2, 3, then (3 + 1) % 4 = 0, back to the
                // first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                handler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ViewPagerToolForFragment(Fragment fragment, View view, ViewPager viewPager, boolean isCycle) {
        this.fragment = fragment;
        this.view = view;
        this.viewPager = viewPager;
        this.isCycle = isCycle;
    }

    public void initView(List<MainFragmentBannerBean.DataBean> list) {
        // Each image is made once and kept, so the adapter adds and removes the same view objects
        // as pages come and go.
        final List<ImageView> images = new ArrayList<>();
        for (MainFragmentBannerBean.DataBean bean : list) {
            ImageView image = new ImageView(view.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.ShowImage(view.getContext(), bean.getImg(), image);
            images.add(image);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page's key object is its ImageView itself, since instantiateItem returns the
                // view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears any earlier cycle, so calling initView again never runs two timers at once.
        handler.removeCallbacks(cycle);
        if (isCycle) {
            handler.postDelayed(cycle, CYCLE_DELAY);
        }
    }
}
