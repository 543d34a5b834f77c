// Stand-in for the FaceUnity nama module: a beauty renderer with its own render thread that takes frames and hands them on unchanged (it applies no beauty and tracks no faces).
package com.faceunity.nama;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;

public class FURenderer {
    private static WeakReference<Activity> boundActivity = new WeakReference<>(null);

    private final HandlerThread renderThread = new HandlerThread("FURenderer");
    private final Handler renderHandler;
    private boolean surfaceCreated;
    private int cameraFacing = 1;
    private int cameraOrientation = 270;
    private int rotation;
    private TrackStatusListener trackStatusListener;
    private long framesRendered;

    public FURenderer(Context context) {
        renderThread.start();
        renderHandler = new Handler(renderThread.getLooper());
    }

    /** The activity the renderer draws for. */
    public static void bindActivity(Activity activity) {
        boundActivity = new WeakReference<>(activity);
    }

    /** Runs the event on the render thread. */
    public void queueEvent(Runnable event) {
        renderHandler.post(event);
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChange(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.cameraOrientation = cameraOrientation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The stand-in tracks no faces, so the listener is never told of a change. */
    public void setTrackStatusListener(TrackStatusListener listener) {
        trackStatusListener = listener;
    }

    /** The beauty level applied to the frames: none here. */
    public int getMeiyanLevel() {
        return 0;
    }

    /** Renders one NV21 frame (while the surface exists) and returns the frame to hand on. */
    public byte[] onDrawFrame(byte[] image, int width, int height) {
        if (surfaceCreated) {
            framesRendered++;
        }
        return image;
    }

    public interface TrackStatusListener {
        void onTrackStatusChanged(int type, int status);
    }
}
