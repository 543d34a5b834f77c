// Stand-in for the Agora capture module: a camera with no sensor; while capturing it makes blank frames at the set size and rate and passes each through the preprocessor.
package io.agora.capture.video.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    public static final int ERROR_NO_CAMERA_PERMISSION = 1;

    private final Context context;
    private final IPreprocessor preprocessor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable captureTask = this::captureFrame;
    private VideoCapture.VideoCaptureStateListener listener;
    private TextureView localPreview;
    private int width = 640;
    private int height = 480;
    private int frameRate = 15;
    private int facing;
    private int mirrorMode;
    private boolean capturing;
    private int framesCaptured;
    private byte[] buffer;

    public CameraVideoManager(Context context) {
        this(context, null);
    }

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.context = context;
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = Math.max(1, frameRate);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        this.listener = listener;
    }

    /**
     * The view is only stored and nothing is drawn into it, unlike Agora's manager, which shows
     * the camera there.
     */
    public void setLocalPreview(TextureView view) {
        localPreview = view;
    }

    /** Needs the CAMERA permission, else the listener hears ERROR_NO_CAMERA_PERMISSION. */
    public void startCapture() {
        if (capturing) {
            return;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onCameraCaptureError(ERROR_NO_CAMERA_PERMISSION, "camera permission not granted");
            }
            return;
        }
        capturing = true;
        framesCaptured = 0;
        handler.post(captureTask);
    }

    public void stopCapture() {
        capturing = false;
        handler.removeCallbacks(captureTask);
    }

    /**
     * This only flips the stored value; no camera exists to switch, and facing and mirror mode
     * change no frame.
     */
    public void switchCamera() {
        facing = 1 - facing;
    }

    private void captureFrame() {
        if (!capturing) {
            return;
        }
        // Frames are blank buffers of 1.5 bytes per pixel with no camera image, and one array is
        // reused for every frame.
        if (buffer == null || buffer.length != width * height * 3 / 2) {
            buffer = new byte[width * height * 3 / 2];
        }
        VideoCaptureFrame frame = new VideoCaptureFrame(buffer, width, height, SystemClock.elapsedRealtime());
        if (preprocessor != null) {
            preprocessor.onPreProcessFrame(frame);
        }
        if (framesCaptured++ == 0 && listener != null) {
            listener.onFirstCapturedFrame(width, height);
        }
        handler.postDelayed(captureTask, 1000 / frameRate);
    }
}
