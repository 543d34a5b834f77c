/*
 * Opens the front-facing camera and streams its preview into a SurfaceView, keeping at most one
 * open Camera at a time. open picks the camera, then starts the preview at once if the surface
 * already exists, or later through surfaceCreated. surfaceDestroyed only stops the preview, so the
 * owner must still call release to free the device.
 */
package com.fentavo.interevent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the front camera's preview in a SurfaceView (the quick-match video page).
 */
public class CameraHelper implements SurfaceHolder.Callback {
    private Camera camera;

    public void open(Context context, SurfaceView surfaceView) {
        // Closes any camera left from an earlier open, so a second open does not leave the earlier
        // Camera held.
        release();
        // Falls back to camera 0 when no front-facing camera is found.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        // Rotates the preview 90 degrees so it fits a portrait screen.
        camera.setDisplayOrientation(90);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // A callback added after the surface already exists gets no surfaceCreated call, so the
        // preview is started here directly.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
