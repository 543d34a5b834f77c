/*
 * A lifecycle-driven variant of the same capture-and-beauty pipeline. initFURenderer builds the
 * camera manager, its preprocessor's FURenderer and the preview binding, and it must run before
 * ON_START. Lifecycle events then drive everything else: ON_CREATE fetches the sensor service, and
 * ON_START registers the accelerometer, starts capture and queues surface creation. ON_STOP stops
 * capture (unless finished) and unregisters the sensor. ON_DESTROY blocks until the renderer's
 * surface has been destroyed on its event thread, then stops capture.
 */
package io.agora.openduo.meiyan.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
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

import java.util.concurrent.CountDownLatch;

public class MeiyanObserverBack implements SensorEventListener, LifecycleObserver {
    private static final String TAG = MeiyanObserverBack.class.getSimpleName();
    private SensorManager mSensorManager;

    private static final int CAPTURE_WIDTH = 1280;
    private static final int CAPTURE_HEIGHT = 720;
    private CameraVideoManager mVideoManager;
    private static final int CAPTURE_FRAME_RATE = 15;

    private FURenderer mFURenderer;
    private Activity mActivity;

    /**
     * Set only in onDestroy; once it is true, onStop no longer calls stopCapture.
     */
    private boolean mFinished;

    private int mCameraFace = 1;

    private FaceUnityView faceUnityView;

    public MeiyanObserverBack(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The given view is attached as the local preview, but capture starts only at ON_START.
     */
    public void initFURenderer(TextureView surfaceView){
        Log.i(TAG,"initFURenderer: +++++++");
        FURenderer.bindActivity(mActivity);
        mVideoManager = new CameraVideoManager(mActivity, new PreprocessorFaceUnity(mActivity));
        mVideoManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i(TAG,"onFirstCapturedFrame: " + width +"x"+height);
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Log.i(TAG,"onCameraCaptureError: error:" +error +" " + msg);
                if (mVideoManager != null) {
                    mVideoManager.stopCapture();
                }
            }
        });
        faceUnityView = mActivity.findViewById(R.id.fu_view);
        // 初始化face unity view的监听器
        // mModuleManager应该和FURenderer是同一个对象
        mFURenderer = ((PreprocessorFaceUnity)mVideoManager.getPreprocessor()).getFURenderer();
        faceUnityView.setModuleManager(mFURenderer);
        // Each track-status change is posted to the UI thread and only logged. The logged value is
        // the string resource id chosen by type: 1024 selects toast_not_detect_face, and any other
        // type selects toast_not_detect_face_or_body.
        mFURenderer.setTrackStatusListener(new FURenderer.TrackStatusListener() {
            @Override
            public void onTrackStatusChanged(int type, final int status) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG,"run: ++++++++" + (type == 1024 ? R.string.toast_not_detect_face : R.string.toast_not_detect_face_or_body) );
                    }
                });
            }
        });



        // 配置Camera相关参数
        mVideoManager.setPictureSize(CAPTURE_WIDTH, CAPTURE_HEIGHT);
        mVideoManager.setFrameRate(CAPTURE_FRAME_RATE);
        mVideoManager.setFacing(0);
        mVideoManager.setLocalPreviewMirror(0);
        mVideoManager.setLocalPreview(surfaceView);
    }



    public void onCameraChangeRequested() {
        // 切换
        mVideoManager.switchCamera();

        // 1 -> 0 0-> 1
        mCameraFace = 1 - mCameraFace;

        // face:0 is back 1 is front
        mFURenderer.onCameraChange(mCameraFace, CameraConfig.getFacingConfig(mCameraFace));
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        Log.i(TAG,"onCreate: +++++++");
        // onStart and onStop use this manager, so ON_CREATE must precede them.
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){

        // Needs onCreate to have set mSensorManager and initFURenderer to have set mVideoManager
        // and mFURenderer.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        mVideoManager.startCapture();
        // Queued on each ON_START with no guard, so every start asks the renderer's event thread
        // to create the surface again.
        mFURenderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                mFURenderer.onSurfaceCreated();
            }
        });
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        // Capture is stopped here only while mFinished is false; the sensor is unregistered on
        // every stop.
        if (!mFinished) {
            mVideoManager.stopCapture();
        }
        // 释放传感器
        mSensorManager.unregisterListener(this);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny(){
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        mFinished = true;
        // 等待mFURender销毁完毕
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The surface must be destroyed on the renderer's event thread, so the task is queued and
        // this thread waits on the latch.
        mFURenderer.queueEvent(new Runnable() {
            @Override
            public void run() {
                mFURenderer.onSurfaceDestroyed();
                countDownLatch.countDown();
            }
        });
        try {
            // Blocks until the queued task has destroyed the surface and counted down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Capture is stopped only after the renderer's surface has been destroyed.
        mVideoManager.stopCapture();
    }



    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // Same tilt rule as MeiyanObserver: x=4, y=-6 gives |y| > |x| and y < 0, so the
            // rotation becomes 270.
            if (Math.abs(x) > 3 || Math.abs(y) > 3) {
                if (Math.abs(x) > Math.abs(y)) {
                    mFURenderer.setRotation(x > 0 ? 0 : 180);
                } else {
                    mFURenderer.setRotation(y > 0 ? 90 : 270);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
