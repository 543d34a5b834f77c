// Stand-in for the FaceUnity nama module: camera facts the renderer needs.
package com.faceunity.nama.camera;

public final class CameraConfig {
    private CameraConfig() {
    }

    /** The sensor orientation of a camera: face 1 is the front camera (270), 0 the back one (90). */
    public static int getFacingConfig(int cameraFace) {
        return cameraFace == 1 ? 270 : 90;
    }
}
