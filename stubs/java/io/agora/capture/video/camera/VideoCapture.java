// Stand-in for the Agora capture module: holds the camera-state listener type.
package io.agora.capture.video.camera;

public final class VideoCapture {
    private VideoCapture() {
    }

    public interface VideoCaptureStateListener {
        void onFirstCapturedFrame(int width, int height);

        void onCameraCaptureError(int error, String message);
    }
}
