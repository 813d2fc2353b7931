/*
 * Holds one static loading dialog; dismissPD closes it if it is showing and always drops the
 * reference.
 */
package com.jalvemex.pig.game.utils;

import android.app.Dialog;

/**
 * 系统工具类
 */
public class SystemUtils {

    /** 全局加载框 */
    private static Dialog progressDialog;

    /**
     * 关闭加载框；没有显示时什么也不做
     */
    public static void dismissPD() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
