// Stand-in for the Agora capture module: one NV21 camera frame.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public byte[] image;
    public int width;
    public int height;
    public long timestamp;

    public VideoCaptureFrame(byte[] image, int width, int height, long timestamp) {
        this.image = image;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }
}
