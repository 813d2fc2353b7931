/*
 * Base screen that subclasses extend. onCreate removes the title bar, inflates the layout from
 * getLayoutId, and sets up the immersive status bar. It then registers the screen with
 * ActivityCollector and calls initView and then updateInfo. onDestroy removes the registration and
 * releases the status bar helper. The class also offers shared helpers for a reused toast, screen
 * metrics, navigation and hiding the keyboard, and it pins the font scale on every resume.
 */
package com.jalvemex.pig.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 介绍: BaseActivity
 * 1、顶级视图的加载，初始化页面和更新数据
 * 2、状态栏反色
 * 3、常用方法如提示、跳转、隐藏键盘等
 */

public abstract class BaseActivity extends FragmentActivity {

    /** 添加全局 */
    public Context mContext;
    /** 添加设备信息，方便获取宽高 */
    private int width, height;
    /**
     * Like width and height, this is filled only by getDisplayMetrics and stays zero before its
     * first call.
     */
    private float density;
    private DisplayMetrics metrics;
    /** 获取Activity对象 */
    public Activity activity;
    /** 状态栏反色 */
    ImmersionBar immersionBar;

    protected Toast toast;

    /**
     * These timestamps are static, so every screen shares them, while each screen keeps its own
     * Toast.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    private CharSequence oldMsg;

    private final String TAG = "BaseActivity";

    /** 1、获取布局id 顶级视图必须实现 */
    protected abstract int getLayoutId();

    /** 2、初始化页面id 根据需求选择性实现 */
    protected void initView() {

    }

    /** 3、更新页面数据 根据需求选择性实现 */
    protected void updateInfo() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, getClass().getSimpleName());
        /* 隐藏标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* 顶级视图的加载 */
        if (getLayoutId() > 0) {
            // The title feature is requested before this call because Android rejects feature
            // requests once content is set. A layout id of 0 or less skips inflation.
            setContentView(getLayoutId());
        }
        /* bar状态栏反色 */
        immersionBar= ImmersionBar.with(this);
        immersionBar.init();

        // This is paired with removeActivity in onDestroy.
        ActivityCollector.getInstance().addActivity(this);
        // mContext and activity are assigned before initView and updateInfo so that subclass hooks
        // can use them.
        mContext = this;
        activity = this;

        /*初始化*/
        initView();

        /*更新页面数据*/
        updateInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        // Forcing the font scale to 1.0 makes text ignore the system font size setting. It is
        // redone on each resume, so a system setting changed in the meantime is overridden again.
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        if (immersionBar != null)
            immersionBar.destroy();//在BaseActivity里销毁
        super.onDestroy();
    }

    protected void setTransparentStatusBar() {
        // The translucent status and navigation flags need API 19 or newer, so older devices keep
        // their normal bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }



    public DisplayMetrics getDisplayMetrics(){
        // Metrics are read once and cached. Later calls return the same object without querying
        // again, so a rotation after the first call is not reflected.
        if (metrics==null){
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            density = metrics.density;
        }
        return metrics;
    }


    public void toast(String msg) {
        // One Toast per screen is reused, so a new message replaces the shown one instead of
        // queueing.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeat of the remembered text is shown again only when the stored timestamps
            // differ by more than one millisecond. A new text updates the toast and becomes the
            // remembered message.
            if (TextUtils.equals(msg, oldMsg)) {
                if (twoTime - oneTime > 1) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }

    public void toast(int msgId) {
        toast(getString(msgId));
    }

    /**
     * 跳转方法
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getBaseContext(), cls));
    }

    /**
     * 跳转方法
     */
    public void startActivityWithFinish(Class<?> cls) {
        startActivity(new Intent(getBaseContext(), cls));
        // finish follows the launch, so this screen leaves the back stack once the next one
        // starts.
        this.finish();
    }


    private long exitTime = 0;



    /**
     * 隐藏键盘
     */
    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was forced open; a null token is ignored.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



}
