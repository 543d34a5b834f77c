package io.agora.openduo.fragment;

import android.content.Context;

import com.faceunity.nama.FURenderer;

import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * The beauty stage of the capture pipeline: each camera frame goes through the FaceUnity renderer,
 * and the result on to the call engine.
 */
public class PreprocessorFaceUnity implements IPreprocessor {

    private final FURenderer renderer;

    public PreprocessorFaceUnity(Context context) {
        renderer = new FURenderer(context);
    }

    public FURenderer getFURenderer() {
        return renderer;
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame) {
        byte[] processed = renderer.onDrawFrame(frame.image, frame.width, frame.height);
        VideoCaptureFrame out = new VideoCaptureFrame(processed, frame.width, frame.height, frame.timestamp);
        RtcVideoConsumer.push(out);
        return out;
    }
}
