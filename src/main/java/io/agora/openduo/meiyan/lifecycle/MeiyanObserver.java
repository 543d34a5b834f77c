/*
 * Builds a beauty-filter camera pipeline for an Activity. A camera manager runs captured frames
 * through a PreprocessorFaceUnity, and the FURenderer it exposes is shared with the on-screen
 * FaceUnityView. Accelerometer readings keep the renderer's rotation matched to how the device is
 * held. ON_START queues the renderer's surface creation onto its own event thread and captures a
 * Handler for that thread; release later posts surface destruction to that Handler and blocks
 * until it has run. initFURenderer must be called first, because most other methods do nothing
 * until it has run.
 */
package io.agora.openduo.meiyan.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.faceunity.nama.FURenderer;
import com.faceunity.nama.camera.CameraConfig;
import com.faceunity.nama.ui.FaceUnityView;
import com.fentavo.commonlibrary.R;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.openduo.fragment.PreprocessorFaceUnity;
import io.agora.openduo.utils.LogUtils;

import java.util.concurrent.CountDownLatch;

public class MeiyanObserver implements SensorEventListener, LifecycleObserver {
    private static final String TAG = "~~~~" + MeiyanObserver.class.getSimpleName();
    private SensorManager mSensorManager;

    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private CameraVideoManager mVideoManager;
    private static final int CAPTURE_FRAME_RATE = 15;

    private FURenderer mFURenderer;
    private Activity mActivity;

    /**
     * Bound to the looper of the thread that runs the renderer's queued events; it is null until
     * onStart's queued task runs, and destroyFU sets it back to null.
     */
    private Handler mHandler;

    /**
     * Facing index passed to FURenderer.onCameraChange; it starts at 1 and flips between 1 and 0
     * on each camera switch.
     */
    private int mCameraFace = 1;

    /**
     * Makes onSurfaceCreated run once per create/destroy cycle: onStart clears it after creating
     * the surface, and destroyFU sets it again once the surface is destroyed.
     */
    private boolean isFirstInit = true;

    /**
     * Set only by initFURenderer and never cleared; it guards preview, camera switching, onStart,
     * release and sensor handling.
     */
    private boolean isInitFURenderer = false;

    private FaceUnityView faceUnityView;

    public MeiyanObserver(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Creates the camera manager, configures 1280x720 capture at 15 fps, registers the
     * accelerometer and links the renderer to the view; capture itself starts later, in
     * setLocalPreview.
     */
    public void initFURenderer(){
        LogUtils.i(TAG,"initFURenderer: +++++++");
        isInitFURenderer = true;
        faceUnityView = mActivity.findViewById(R.id.fu_view);
        FURenderer.bindActivity(mActivity);
        // Captured frames pass through this preprocessor, which owns the FURenderer used below.
        mVideoManager = new CameraVideoManager(mActivity, new PreprocessorFaceUnity(mActivity));
        // 配置Camera相关参数
        mVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
        mVideoManager.setFrameRate(CAPTURE_FRAME_RATE);
        mVideoManager.setFacing(0);
        mVideoManager.setLocalPreviewMirror(0);
        mVideoManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                LogUtils.i(TAG,"onFirstCapturedFrame: " + width +"x"+height);
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                LogUtils.e(TAG,"onCameraCaptureError: error:" +error +" " + msg);
                // A capture error stops capture; nothing in this class starts it again.
                if (mVideoManager != null) {
                    mVideoManager.stopCapture();
                }
            }
        });

        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Sensor events start arriving as soon as this returns; onSensorChanged uses mFURenderer,
        // which is assigned on the next line.
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The view and the camera pipeline share the preprocessor's renderer instance, so UI
        // changes affect the frames being captured.
        mFURenderer = ((PreprocessorFaceUnity)mVideoManager.getPreprocessor()).getFURenderer();
        faceUnityView.setModuleManager(mFURenderer);

    }

    /**
     * 设置本地视频预览的View
     */
    public void setLocalPreview(TextureView textureView){
        // Before initFURenderer has run, the call is ignored and capture does not start.
        if (isInitFURenderer) {
            mVideoManager.setLocalPreview(textureView);
            mVideoManager.startCapture();
        }

    }


    /**
     * 切换前后摄像头
     */
    public void onCameraChangeRequested() {
        if (isInitFURenderer) {
            // 切换
            mVideoManager.switchCamera();
            // 1 -> 0 0-> 1
            mCameraFace = 1 - mCameraFace;
            // face:0 is back 1 is front
            mFURenderer.onCameraChange(mCameraFace, CameraConfig.getFacingConfig(mCameraFace));

        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        LogUtils.i(TAG,"onCreate: +++++++");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        LogUtils.i(TAG,"onStart: +++++++");
        if (isInitFURenderer) {
            // Surface creation must happen on the renderer's event thread, so it is queued rather
            // than run here; the Handler created there is what destroyFU later uses to reach the
            // same thread.
            mFURenderer.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if ( isFirstInit ) {
                        Thread thread = Thread.currentThread();
                        LogUtils.i(TAG,"mFURenderer: +++++++++ thread:" + thread.getName());
                        LogUtils.i(TAG,"mFURenderer: +++++++++ onSurfaceCreated");
                        isFirstInit = false;
                        mHandler = new Handler(Looper.myLooper());
                        mFURenderer.onSurfaceCreated();
                    }
                }
            });
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        LogUtils.i(TAG,"onResume: +++++++");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        LogUtils.i(TAG,"onPause: +++++++");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        LogUtils.i(TAG,"onStop: +++++++");
    }
    /**
     * Runs for every lifecycle event, in addition to the event-specific method.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(){
        LogUtils.i(TAG,"onAny: +++++++");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        LogUtils.i(TAG,"onDestroy: +++++++");

    }

    /**
     * Main-thread handler: a message with what == 1 rebinds the Activity to FURenderer, and any
     * exception is printed instead of propagated.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1 && mActivity != null) {
                    FURenderer.bindActivity(mActivity);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Tears down in order: the renderer surface (blocking until done), then camera capture, then
     * the sensor listener. A second call skips the renderer step, because mHandler is already
     * null.
     */
    public void release(){
        if (isInitFURenderer) {
            //  停止渲染 释放资源
            LogUtils.i(TAG,"release: +++++++++ before");
            destroyFU();
            LogUtils.i(TAG,"release: +++++++++ after");
            if (mVideoManager != null) {
                mVideoManager.stopCapture();
            }
            // 释放传感器
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(this);
            }
        }

    }

    private void destroyFU() {
        if (isInitFURenderer) {
            // A null handler means no surface was created since the last teardown, so there is
            // nothing to destroy and the method does not wait.
            if ( mHandler == null ) {
                return;
            }
            // 等待mFURender销毁完毕
            CountDownLatch countDownLatch = new CountDownLatch(1);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Thread thread = Thread.currentThread();
                    LogUtils.i(TAG,"mFURenderer: +++++++++ thread:" + thread.getName());
                    LogUtils.i(TAG,"destroyFU: +++++++++ onSurfaceDestroyed");
                    mFURenderer.onSurfaceDestroyed();
                    isFirstInit = true;
                    countDownLatch.countDown();
                }
            });
            try {
                // Clearing the handler before waiting makes a later destroyFU call return early
                // instead of posting a second destroy.
                mHandler = null;
                // Blocks the calling thread until the posted task has destroyed the surface and
                // counted down.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }



    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (isInitFURenderer) {
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                // A tilt counts only when one axis exceeds 3, and the larger axis decides: x=-5,
                // y=2 gives rotation 180; x=1, y=2 leaves the rotation unchanged.
                if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                    if (Math.abs(x) > Math.abs(y)) {
                        mFURenderer.setRotation(x > 0 ? 0 : 180);
                    } else {
                        mFURenderer.setRotation(y > 0 ? 90 : 270);
                    }
                }
            }
        }

    }

    /**
     * Despite the setter-like name, this only returns the renderer's current level; it needs
     * initFURenderer to have run, because mFURenderer is assigned there.
     */
    public int setMeiYan(){
        return mFURenderer.getMeiyanLevel();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
