/*
 * Binds PigsActivity's ViewPager and finish icon from a source view and routes the icon's clicks
 * to onViewClicked through a debouncing listener. unbind reverses this once, and a second call
 * throws because the target is already cleared.
 */
package com.jalvemex.pig.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PigsActivity_ViewBinding<T extends PigsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View finishView;

    @UiThread
    public PigsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.activityPigViewPager = Utils.findRequiredViewAsType(source, R.id.activity_pig_viewPager, "field 'activityPigViewPager'", ViewPager.class);
        // One lookup serves both the field and the click handler; the description names both so a
        // missing view is reported with its uses.
        View view = Utils.findRequiredView(source, R.id.activity_pigs_finish_iv, "field 'activityPigsFinishIv' and method 'onViewClicked'");
        target.activityPigsFinishIv = Utils.castView(view, R.id.activity_pigs_finish_iv, "field 'activityPigsFinishIv'", ImageView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.activityPigViewPager = null;
        target.activityPigsFinishIv = null;

        finishView.setOnClickListener(null);
        finishView = null;

        this.target = null;
    }
}
