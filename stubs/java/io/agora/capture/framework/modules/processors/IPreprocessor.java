// Stand-in for the Agora capture module: a stage (e.g. beauty) every captured frame passes through.
package io.agora.capture.framework.modules.processors;

import io.agora.capture.video.camera.VideoCaptureFrame;

public interface IPreprocessor {
    /** Returns the frame to hand on (the same or a processed one). */
    VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame frame);
}
