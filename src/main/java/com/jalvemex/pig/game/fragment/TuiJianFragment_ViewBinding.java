/*
 * Connects TuiJianFragment's annotated fields and its click handler to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it to the fragment. The three clickable images also get
 * listeners that forward to onViewClicked, and those views are kept here so unbind can detach the
 * listeners.
 */
package com.jalvemex.pig.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvemex.pig.game.R;

public class TuiJianFragment_ViewBinding<T extends TuiJianFragment> implements Unbinder {
  protected T target;

  private View queryIvView;

  private View finishIvView;

  private View clearIvView;

  @UiThread
  public TuiJianFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the id is missing, and the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tui_jian_fragment_classify_query_iv, "field 'tuiJianFragmentClassifyQueryIv' and method 'onViewClicked'");
    target.tuiJianFragmentClassifyQueryIv = Utils.castView(view, R.id.tui_jian_fragment_classify_query_iv, "field 'tuiJianFragmentClassifyQueryIv'", ImageView.class);
    queryIvView = view;
    // Uses ButterKnife's debouncing listener. All three images route to the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tuijian_finish_iv, "field 'finishIv' and method 'onViewClicked'");
    target.finishIv = Utils.castView(view, R.id.fragment_tuijian_finish_iv, "field 'finishIv'", ImageView.class);
    finishIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tuiJianFragmentClassifyQueryEdit = Utils.findRequiredViewAsType(source, R.id.tui_jian_fragment_classify_query_edit, "field 'tuiJianFragmentClassifyQueryEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tui_jian_fragment_clear_iv, "field 'tuiJianFragmentClearIv' and method 'onViewClicked'");
    target.tuiJianFragmentClearIv = Utils.castView(view, R.id.tui_jian_fragment_clear_iv, "field 'tuiJianFragmentClearIv'", ImageView.class);
    clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tuiJianFragmentClassifyGv = Utils.findRequiredViewAsType(source, R.id.tui_jian_fragment_classify_gv, "field 'tuiJianFragmentClassifyGv'", RecyclerView.class);
    target.fragmentMainLayoutVp = Utils.findRequiredViewAsType(source, R.id.fragment_main_layout_vp, "field 'fragmentMainLayoutVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once; a second call throws because target was cleared at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tuiJianFragmentClassifyQueryIv = null;
    target.finishIv = null;
    target.tuiJianFragmentClassifyQueryEdit = null;
    target.tuiJianFragmentClearIv = null;
    target.tuiJianFragmentClassifyGv = null;
    target.fragmentMainLayoutVp = null;

    // Removing the listeners means the views no longer hold the fragment through the captured
    // target.
    queryIvView.setOnClickListener(null);
    queryIvView = null;
    finishIvView.setOnClickListener(null);
    finishIvView = null;
    clearIvView.setOnClickListener(null);
    clearIvView = null;

    this.target = null;
  }
}
