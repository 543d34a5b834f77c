// Stand-in for Agora RTC: an external video source (the app's capture pipeline) the engine sends instead of its camera.
package io.agora.rtc.mediaio;

public interface IVideoSource {
    /** Hands the source the consumer to push frames to; false refuses the source. */
    boolean onInitialize(IVideoFrameConsumer consumer);

    /** The engine starts sending (joined with video enabled). */
    boolean onStart();

    void onStop();

    void onDispose();
}
