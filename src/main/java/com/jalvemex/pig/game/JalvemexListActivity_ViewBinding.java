/*
 * ButterKnife binding for JalvemexListActivity. It is built with the activity and its root view,
 * and each findRequiredViewAsType call gets a field description that names the field if the id is
 * missing or the view has the wrong type.
 */
package com.jalvemex.pig.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Assigns the six view fields of JalvemexListActivity from its layout and clears them again on
 * unbind.
 */
public class JalvemexListActivity_ViewBinding<T extends JalvemexListActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public JalvemexListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source, so the ids, field names and types here must match those
    // declared in the activity.
    target.jalvemexListActivityFinishIv = Utils.findRequiredViewAsType(source, R.id.jalvemex_list_activity_finish_iv, "field 'jalvemexListActivityFinishIv'", ImageView.class);
    target.jalvemexListActivityTitleTv = Utils.findRequiredViewAsType(source, R.id.jalvemex_list_activity_title_tv, "field 'jalvemexListActivityTitleTv'", TextView.class);
    target.activityJalvemexLayoutLv = Utils.findRequiredViewAsType(source, R.id.activity_jalvemex_layout_lv, "field 'activityJalvemexLayoutLv'", PullToRefreshListView.class);
    target.jalvemexListActivitySearchIv = Utils.findRequiredViewAsType(source, R.id.jalvemex_list_activity_search_iv, "field 'jalvemexListActivitySearchIv'", ImageView.class);
    target.jalvemexListActivitySearchEdit = Utils.findRequiredViewAsType(source, R.id.jalvemex_list_activity_search_edit, "field 'jalvemexListActivitySearchEdit'", EditText.class);
    target.jalvemexListActivityClearIv = Utils.findRequiredViewAsType(source, R.id.jalvemex_list_activity_clear_iv, "field 'jalvemexListActivityClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jalvemexListActivityFinishIv = null;
    target.jalvemexListActivityTitleTv = null;
    target.activityJalvemexLayoutLv = null;
    target.jalvemexListActivitySearchIv = null;
    target.jalvemexListActivitySearchEdit = null;
    target.jalvemexListActivityClearIv = null;

    // Dropping the reference lets the activity be garbage-collected and makes the check above
    // catch a repeated unbind.
    this.target = null;
  }
}
