/*
 * Holds a full-screen camera preview only while the screen is in front: onResume opens the camera,
 * and onPause stops and releases it. The preview can start on two paths. surfaceCreated covers a
 * surface that appears after the camera is open, and onResume covers a surface that already
 * exists. The camera field is shared by all the callbacks and is null whenever no camera is held,
 * so each path checks it first.
 */
package com.jalvemex.pig.game.ar;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvemex.pig.game.R;
import com.jalvemex.pig.game.utils.BaseActivity;

import java.io.IOException;

/**
 * AR 页面：全屏相机预览，onResume 打开相机，onPause 释放
 */
public class HelloARActivity extends BaseActivity implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hello_ar;
    }

    @Override
    protected void initView() {
        holder = ((SurfaceView) findViewById(R.id.hello_ar_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The no-argument open picks the first back-facing camera and returns null when the device
        // has none; startPreview and onPause both tolerate that.
        camera = Camera.open();
        // After a pause the surface is still there and surfaceCreated does not come again.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so a later surface callback or a second pause never touches a released
            // camera.
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            // Only stops the preview; the camera stays open until onPause releases it.
            camera.stopPreview();
        }
    }
}
