/*
 * Plain stand-in for the Tencent player SDK's TXCloudVideoView (com.tencent.rtmp.ui): the view a
 * player renders into. This stand-in draws no video.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in keeps no log. */
    public void disableLog(boolean disable) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
