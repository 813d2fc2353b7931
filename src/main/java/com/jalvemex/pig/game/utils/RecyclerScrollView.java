/*
 * ScrollView that takes over a drag from its children once the finger has moved vertically past
 * the system touch slop, so an inner list does not keep a gesture meant for the outer scroll.
 */
package com.jalvemex.pig.game.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 *
 *         嵌套显示跟RecyclerView的滚动问题
 */

public class RecyclerScrollView extends ScrollView{

    /** 最小滚动触摸 */
    private int slop;
    /**
     * Raw Y of the last ACTION_DOWN, in screen pixels.
     */
    private int touch;


    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
            // Raw screen coordinates keep the distance independent of the view's scroll offset;
            // for example, with slop 24 and a touch down at 500, a move to 530 is intercepted.
            if (Math.abs((int)ev.getRawY()- touch)>slop)
                //纵向移动距离超过最小滚动距离则拦截，由ScrollView自身滚动
                return true;
                break;
            case MotionEvent.ACTION_DOWN:
                touch = (int)ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    private void setSlop(Context context){
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The scaled touch slop is the device's minimum movement in pixels before a touch counts
        // as a scroll.
        this.slop = configuration.getScaledTouchSlop();
    }
}
