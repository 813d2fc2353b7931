/*
 * Thin wrappers over android.util.Log that write every message under the fixed tag LogUtils and
 * prefix the caller's tag, so e("Main", "failed") writes "Main-->failed" at error level.
 */
package com.jalvemex.pig.game.utils;

import android.util.Log;

/**
 *         Log工具类
 *         调用方法直接使用LogUtils.e()调用即可
 */
public class LogUtils {

    public static final int LEVEL_ALL = 0;  //全部
    public static final int LEVEL_DEBUG = 1;    //调试
    public static final int LEVEL_RELEASE = 8;  //显示错误
    public static final int LEVEL_NONE = 9; //全部不显示
    public static final int level = LEVEL_ALL;

    private static final String TAG="LogUtils";

    /**
     * Each method maps to the Log priority of the same name; only the priority differs.
     */
    public static void v(String tag,String msg){
        Log.v(TAG, tag+"-->"+msg);
    }

    public static void d(String tag,String msg){
        Log.d(TAG, tag+"-->"+msg);
    }

    public static void i(String tag,String msg){
        Log.i(TAG, tag+"-->"+msg);
    }

    public static void w(String tag,String msg){
        Log.w(TAG, tag+"-->"+msg);
    }

    public static void e(String tag,String msg){
        Log.e(TAG, tag+"-->"+msg);
    }

}
