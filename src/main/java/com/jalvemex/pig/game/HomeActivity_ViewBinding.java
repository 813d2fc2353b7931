/*
 * ButterKnife binding for HomeActivity: the constructor looks up each required view under source,
 * stores it in the matching activity field, and wires the three title-bar TextViews to
 * onViewClicked. References to those three views are kept so that unbind can later detach their
 * listeners. unbind clears every field it set and then the target, so a second call throws
 * IllegalStateException.
 */
package com.jalvemex.pig.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvemex.pig.game.utils.VerticalViewPager;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View newsIvView;

  private View hotIvView;

  private View localIvView;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class, with the quoted
    // description used in the error message.
    target.activityMainLayoutVp = Utils.findRequiredViewAsType(source, R.id.activity_main_layout_vp, "field 'activityMainLayoutVp'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_activity_layout_news_iv, "field 'mainActivityLayoutNewsIv' and method 'onViewClicked'");
    target.mainActivityLayoutNewsIv = Utils.castView(view, R.id.main_activity_layout_news_iv, "field 'mainActivityLayoutNewsIv'", TextView.class);
    newsIvView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap normally calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_layout_hot_iv, "field 'mainActivityLayoutHotIv' and method 'onViewClicked'");
    target.mainActivityLayoutHotIv = Utils.castView(view, R.id.main_activity_layout_hot_iv, "field 'mainActivityLayoutHotIv'", TextView.class);
    hotIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_activity_layout_local_iv, "field 'mainActivityLayoutLocalIv' and method 'onViewClicked'");
    target.mainActivityLayoutLocalIv = Utils.castView(view, R.id.main_activity_layout_local_iv, "field 'mainActivityLayoutLocalIv'", TextView.class);
    localIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainActivityTitleLay = Utils.findRequiredViewAsType(source, R.id.main_activity_title_lay, "field 'mainActivityTitleLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityMainLayoutVp = null;
    target.mainActivityLayoutNewsIv = null;
    target.mainActivityLayoutHotIv = null;
    target.mainActivityLayoutLocalIv = null;
    target.mainActivityTitleLay = null;

    // Listeners are removed through the kept references, because the activity's own fields were
    // nulled just above.
    newsIvView.setOnClickListener(null);
    newsIvView = null;
    hotIvView.setOnClickListener(null);
    hotIvView = null;
    localIvView.setOnClickListener(null);
    localIvView = null;

    this.target = null;
  }
}
