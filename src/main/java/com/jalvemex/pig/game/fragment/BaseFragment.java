/*
 * Fragment base that calls loadData at most once per instance. It fires the first time the
 * fragment both has a view and is marked visible to the user. Two events can complete that
 * condition, view creation and a visibility-hint change, so both call lazyLoad and whichever comes
 * last triggers the load. The two flags shared between them stop it from running again.
 */
package com.jalvemex.pig.game.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载 Fragment：
 * 1、onCreateView 加载布局
 * 2、子类绑定控件后 initView
 * 3、第一次有视图且对用户可见时 loadData，只加载一次
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated = false;
    private boolean isLoaded = false;

    /** 布局id */
    protected abstract int getLayoutId();

    /** 初始化页面 */
    protected abstract void initView();

    /** 加载数据 */
    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses bind their views in onCreateView, which has returned by now.
        initView();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // setUserVisibleHint can arrive before any view exists, for example while a pager prepares
        // the fragment, which is why the view flag is checked as well.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            loadData();
        }
    }
}
