/*
 * Splash screen that opens the home screen after three seconds while it asks the server for the
 * latest version code. If the server's code is higher than the installed one, a two-choice dialog
 * offers update or quit. Choosing update checks the storage write permission, requesting it with
 * code 203 when needed, and then shows the download dialog. inApk takes a saved package path,
 * closes that dialog and launches the system installer for the file.
 */
package com.jalvemex.pig.game;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalvemex.pig.game.dialog.LoadApkDialog;
import com.jalvemex.pig.game.dialog.TwoChoiceDialog;
import com.jalvemex.pig.game.http.HttpCallBack;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.model.HttpRespVersion;
import com.jalvemex.pig.game.utils.ActivityCollector;
import com.jalvemex.pig.game.utils.BaseActivity;
import com.jalvemex.pig.game.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 启动页
 */

public class StartActivity extends BaseActivity {

    /**
     * Update prompt: its cancel button finishes every tracked activity, and its confirm button
     * starts the permission and download path.
     */
    private TwoChoiceDialog mDialog;
    private String apkUrl;
    /**
     * Download dialog, dismissed by inApk when a saved file path is handed over.
     */
    private LoadApkDialog mLoadDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        mLoadDialog = new LoadApkDialog(this);
        mDialog = new TwoChoiceDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_btn_cancle://退出应用
                        mDialog.dismiss();
                        // Quitting finishes every activity tracked by ActivityCollector, not just
                        // this one.
                        ActivityCollector.getInstance().finishAll();
                        break;
                    case R.id.dialog_btn_ok://确定
                        mDialog.dismiss();
                        requestPermission();
                        break;
                    default:
                        break;
                }
            }
        });
        // The home screen opens after 3000 ms whatever the version check returns; the isFinishing
        // test skips it if this screen is already closing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        }, 3000);
    }

    @Override
    protected void updateInfo() {
        // 版本更新 检查
        checkAppVersion();
    }

    //申请存储写入权限
    private void requestPermission() {
        //判断权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already granted, so the download starts at once.
            try {
                downLoadNewApk();
            } catch (Exception e) {

            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 203);
        }
    }

    //下载新版本安装包
    private void downLoadNewApk() {
        try {
            // The download starts right away at a fixed package address, and any exception from
            // the dialog is ignored.
            mLoadDialog.showDialog("http://down.pigdemo.example/arpig.apk");
        } catch (Exception e) {

        }
    }


    //检查更新---弹出提示框
    private void checkAppVersion() {
        toast("正在检查版本更新");
        HttpModel.getHttp(1, "https://ltar.pigdemo.example/api/version/version", null, this, new HttpCallBack() {
            @Override
            public void onHttpSuccess(int requestCode, String result) {
                LogUtils.e("版本更新检查onHttpSuccess", requestCode + result);
                HttpRespVersion mVersion = JSON.parseObject(result, HttpRespVersion.class);
                // A null parse result or a status other than 0 leaves the prompt hidden.
                if (mVersion != null && mVersion.getMsg().getStatus() == 0) {
                    // The prompt appears only when the installed code is lower; installed 5 with
                    // server 6 shows it, while server 5 does nothing.
                    if (StartActivity.getMyAppVersionCode(mContext) < mVersion.getData().getVersioncode()) {
                        apkUrl = "http://down.pigdemo.example/phonecallshow.apk";
                        mDialog.showLoading(R.string.alert_check_title,
                                R.string.new_version_hint, R.string.check_result_update, R.string.check_result_quit);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                LogUtils.e("版本更新检查onHttpFail", throwable.toString());
                // The failure toast is delayed by 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast("获取版本信息失败，请稍后重试！");
                    }
                }, 1000);
            }

            @Override
            public void onHttpFinish() {

            }
        });
    }

    /**
     * 再次申请权限的回调方法
     *
     * @param requestCode  申请码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 203 is the code requestPermission uses; only the first result is checked because
            // only one permission is requested.
            case 203:
                //允许
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        downLoadNewApk();
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Path of the last package file passed to inApk.
     */
    private String saveFileName;

    public void inApk(String saveFileName) {
        // The download dialog closes first; if the file does not exist, nothing else happens.
        mLoadDialog.dismiss();
        this.saveFileName = saveFileName;
        File file = new File(this.saveFileName);
        if (!file.exists()) {
            return;
        }
        // From API 24 a file URI cannot be handed to another app, so the package is shared through
        // the FileProvider authority and read permission is granted on the intent.
        if (Build.VERSION.SDK_INT >= 24) {
            //兼容7.0
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(this.getApplicationContext(), "com.jalvemex.pig.game.fileprovider", file);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Runs chmod 777 on the URI's path and waits for it; errors are only printed, and the
            // installer is launched either way.
            ProcessBuilder builder = new ProcessBuilder(
                    new String[]{"chmod", "777", apkUri.getPath()});
            // 将要执行的chmod命令作为构造方法的参数放入
            try {
                Process chmod = builder.start();// 开始执行命令
                chmod.waitFor();
                chmod.destroy();
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
            this.startActivity(intent);
        } else {
            // Below API 24 a plain file URI is used, and every tracked activity is finished after
            // the installer starts, which the API 24 branch does not do.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.startActivity(intent);
            ActivityCollector.getInstance().finishAll();
        }

    }

    /**
     * 获取当前应用版本号
     *
     * @param context
     * @return 当前应用的 version code，获取失败时为 0
     */
    public static int getMyAppVersionCode(Context context) {
        // Stays 0 when the package cannot be found, so any positive server code then counts as
        // newer.
        PackageInfo pinfo = null;
        int versionCode = 0;
        try {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
