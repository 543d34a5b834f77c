package io.agora.openduo.fragment;

import io.agora.capture.video.camera.VideoCaptureFrame;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The call engine's video source: the frames of the app's own capture pipeline (after the beauty
 * stage), instead of the engine's camera.
 */
public class RtcVideoConsumer implements IVideoSource {

    /** The source the engine is sending now, if any. */
    private static volatile RtcVideoConsumer current;

    private volatile IVideoFrameConsumer consumer;
    private volatile boolean started;

    /** Hands a captured frame to the engine, while one is sending. */
    static void push(VideoCaptureFrame frame) {
        RtcVideoConsumer source = current;
        IVideoFrameConsumer sink = source != null ? source.consumer : null;
        if (source != null && source.started && sink != null) {
            sink.consumeByteArrayFrame(frame.image, FORMAT_NV21, frame.width, frame.height, 0, frame.timestamp);
        }
    }

    private static final int FORMAT_NV21 = 3;

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        current = this;
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDispose() {
        consumer = null;
        if (current == this) {
            current = null;
        }
    }
}
