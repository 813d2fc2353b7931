/*
 * Binds VideoFragment's video view and cover image from an inflated layout by id, failing at bind
 * time if either is missing. On unbind it clears both fields, and unbind may be called only once.
 */
package com.jalvemex.pig.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.jalvemex.pig.game.R;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The video view is required because VideoFragment's player attaches to it in initView.
    target.txvVideo = Utils.findRequiredViewAsType(source, R.id.txv_video, "field 'txvVideo'", TXCloudVideoView.class);
    target.ivPlayThun = Utils.findRequiredViewAsType(source, R.id.iv_play_thun, "field 'ivPlayThun'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txvVideo = null;
    target.ivPlayThun = null;

    this.target = null;
  }
}
