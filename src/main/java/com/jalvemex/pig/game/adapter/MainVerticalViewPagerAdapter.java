/*
 * Feeds an endlessly scrolling vertical pager with VideoFragment pages, one per position, each
 * given a HomeFlashBean ArListBean under the "URL" argument key. Positions wrap onto the shared
 * urlList by modulo, so pages repeat the list in order. instantiateItem and destroyItem queue adds
 * and removals on one FragmentTransaction, which finishUpdate commits and clears. setPrimaryItem
 * moves the menu and user-visible hints to the page currently shown.
 */
package com.jalvemex.pig.game.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalvemex.pig.game.fragment.VideoFragment;
import com.jalvemex.pig.game.model.HomeFlashBean;
import com.jalvemex.pig.game.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainVerticalViewPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem = null;
    private List<HomeFlashBean.DataBean.ArListBean> urlList = new ArrayList<>();

    public MainVerticalViewPagerAdapter(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list doubles each entry in
     * the cycle.
     */
    public void setUrlList(List<HomeFlashBean.DataBean.ArListBean> list) {
        urlList.addAll(list);
    }
    @Override
    public int getCount() {
        // An empty list yields no pages; otherwise Integer.MAX_VALUE makes the pager effectively
        // endless.
        if (urlList.size() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is opened lazily and shared by all add and remove calls until
        // finishUpdate commits it.
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        VideoFragment fragment = new VideoFragment();
        if (urlList != null && urlList.size() > 0) {
            Bundle bundle = new Bundle();
            // Modulo maps any position onto the list: with 3 entries, position 7 uses entry 7 % 3
            // = 1.
            if (position >= urlList.size()) {
                bundle.putSerializable("URL", urlList.get(position % urlList.size()));
            } else {
                bundle.putSerializable("URL", urlList.get(position % urlList.size()));
            }
            fragment.setArguments(bundle);
        }
        mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
        // New pages start hidden; only setPrimaryItem marks a page as visible.
        fragment.setUserVisibleHint(false);
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page matches a view when the fragment's root view is that view.
        return ((Fragment) o).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // The tag joins view id and index with no separator, e.g. id 12 and index 3 give
        // "android:switcher:123".
        return "android:switcher:" + viewId + index;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            try {
                // Any exception from the commit is logged, and the transaction is cleared
                // either way so the next update starts a fresh one.
                mCurTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e("MainVerticalViewPagerAdapter", e.toString());
            }
            mCurTransaction = null;
        }
    }


}
