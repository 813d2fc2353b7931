/*
 * The callback map is static and keyed only by request code. A second request with the same code,
 * made before the first is answered, replaces the first callback, which then never hears back. An
 * entry is removed as soon as its result arrives, so a repeated delivery for the same code is
 * ignored. A listener is called at once, with no prompt, only when every permission is already
 * held.
 */
package com.jalvemex.pig.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限：已有全部权限时直接回调，否则申请并按请求码保存回调，
 * 由 Activity 的 onRequestPermissionsResult 转到 onRequestPermissionsResult
 */
public class MPermissionUtils {

    /**
     * Holds only callbacks whose requests are still waiting for the system's answer.
     */
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // An empty permissions array passes this check, so the listener is told granted without
        // asking.
        if (hasPermissions(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        // Stored before the request, so the answer, which arrives later through the activity, can
        // find it.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the listener runs, so the entry never outlives the one answer it waits
        // for.
        listeners.remove(requestCode);
        // An empty result means the request was interrupted, which counts as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted: results GRANTED then DENIED take granted from true, to
            // true, to false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Returns at the first permission not held, so the rest are not checked.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限被拒绝时提示，并可前往应用设置页授权
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package scheme with this app's package name points the system
                        // settings screen at this app's own page.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
