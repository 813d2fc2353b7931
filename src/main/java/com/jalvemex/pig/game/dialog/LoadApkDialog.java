/*
 * Downloads an update package behind a progress dialog and hands the file to the hosting activity
 * for installation only after checking it. showDialog starts the download through doUpdate and
 * then shows the dialog. HttpModel callbacks either update the progress bar and percentage label,
 * show a failure message, or record the saved path and call installApk. installApk requires the
 * file to exist, its package name to equal this app's, and its signing certificates to equal the
 * installed app's, then passes the path to StartActivity.inApk. The quit button closes the dialog
 * and finishes every activity tracked by ActivityCollector.
 */
package com.jalvemex.pig.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.StartActivity;
import com.jalvemex.pig.game.http.HttpDownLoadFileCallback;
import com.jalvemex.pig.game.http.HttpModel;
import com.jalvemex.pig.game.utils.ActivityCollector;
import com.jalvemex.pig.game.utils.LogUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class LoadApkDialog {

    private Context context;

    private Dialog dialog;

    private Window window;
    /**
     * This is the starting download target under external storage; a successful download
     * overwrites it with the path of the file actually written.
     */
    private String saveFileName = Environment.getExternalStorageDirectory() + "/arpig/app/arpig.apk";

    private TextView mText;

    private TextView mQuit;

    private final ProgressBar mPar;

    private final TextView mLoading;

    public LoadApkDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.progress_Dialog);
        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.listDialogAnim);

        View view = View.inflate(context, R.layout.load_apk_dialog_layout, null);
        mText = view.findViewById(R.id.load_apk_dialog_layout_content_title);
        mQuit = view.findViewById(R.id.load_apk_dialog_layout_quit_tv);
        mPar = view.findViewById(R.id.load_apk_dialog_layout_download_progress);
        mLoading = view.findViewById(R.id.load_apk_dialog_layout_update_percentage);
        dialog.addContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The catch repeats the same two calls, so if either throws on the first attempt, both are
        // tried once more.
        mQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    ActivityCollector.getInstance().finishAll();
                } catch (Exception ex) {
                    dismiss();
                    ActivityCollector.getInstance().finishAll();
                }
            }
        });

    }

    public void showDialog(String apkUrl) {
        if (dialog != null) {
            // The download is started before the dialog appears. The back key can still cancel the
            // dialog, but touching outside cannot.
            doUpdate(apkUrl);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }


    public void doUpdate(String downLoadUrl) {
        HttpModel.postDownLoadFileHttp(5, downLoadUrl, this.saveFileName, null, null, new HttpDownLoadFileCallback() {
            @Override
            public void onDownLoadFileSuccess(int taskFlag, File file) {
                LogUtils.e("地址s", saveFileName);
                // Storing the reported path makes installApk check the file that really exists,
                // which may differ from the requested target.
                saveFileName = file.getPath();
                installApk();
            }

            @Override
            public void onDownLoadFileFail(Throwable throwable) {
                mText.setText("下载失败，请稍后重试");
            }

            @Override
            public void onDownLoadProgress(long bytesWritten, long totalSize) {
                // The percentage is truncated, not rounded. For example, 2,500,000 of 10,000,000
                // bytes gives 25 and shows "25%", while 999 of 1000 gives 99.9, which becomes 99.
                int downFilePercentage = (int) ((float) bytesWritten / (float) totalSize * 100f);
                mPar.setProgress(downFilePercentage);
                mLoading.setText(downFilePercentage+"%");
            }

            @Override
            public void onDownLoadFinish() {

            }
        });
    }

    /**
     * It returns without any message if the file is missing or fails the package check. The
     * context must be a StartActivity, or the cast throws ClassCastException.
     */
    private void installApk() {
        File installfile = new File(saveFileName);
        if (!installfile.exists()) {
            return;
        }
        if (!matchesInstalledPackage(saveFileName)) {
            return;
        }
        ((StartActivity) context).inApk(saveFileName);
    }

    /**
     * The method returns false when the archive cannot be parsed, has no signatures or has another
     * package name. The signature arrays are compared as sets, so order is ignored and duplicates
     * collapse. An archive signed with one certificate matches only an install signed with exactly
     * that one. Any exception, such as NameNotFoundException, also yields false.
     */
    private boolean matchesInstalledPackage(String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception ex) {
            return false;
        }
    }

}
