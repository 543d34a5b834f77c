/*
 * Shows a camera preview in a SurfaceView through CameraHelper once storage and camera permissions
 * are all granted. The helper is released in onDestroy. No presenter is used.
 */
package com.fentavo.interevent;

import android.Manifest.permission;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.Toast;

import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.interevent.camera.CameraHelper;

import java.util.List;

public class VideoMatchFragment extends LazyMvpFragment {
    private SurfaceView surfaceView;
    /**
     * Created with the fragment, opened only after permission is granted, and released in
     * onDestroy.
     */
    private CameraHelper cameraHelper = new CameraHelper();
    @Override
    protected BasePresenter newPresenter() {
        return null;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_video_match_fragment;
    }

    @Override
    protected void initView() {
        surfaceView = findView(R.id.mTextureView);
        // Below Lollipop no permission request is made, so the preview is never opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PermissionRequest.with(getContext())
                    .permissions(permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE,permission.CAMERA)
                    .request(new PermissionCallback() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    try {
                        // A partial grant does nothing; all three permissions are needed.
                        if (isAll) {
                            // Stops with a toast when the device reports no camera feature.
                            if (!checkCamera(getContext()))return;
                            cameraHelper.open(getContext(),surfaceView);
                        }
                    } catch (Exception e) {
                        // A failure while opening the camera is shown as the same toast instead of
                        // crashing.
                        e.printStackTrace();
                        Toast.makeText(getContext(), "无法开启摄像头", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean isNever) {
                    // Only a permanent denial sends the user to settings. An ordinary denial just
                    // leaves the preview closed.
                    if (isNever) {
                        PermissionRequest.goToSettings(getContext(), denied);
                    }
                }
            });
        }
    }
    private boolean checkCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature("android.hardware.camera")) {
            return true;
        }
        Toast.makeText(getContext(), "无法开启摄像头", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
    }
    public void refresh() {
    }
    @Override
    public void onStart() {
        Log.e("zxc","onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs whether or not the camera was ever opened.
        cameraHelper.release();
    }

    /**
     * tagId goes into the arguments but is not read in this class.
     */
    public static VideoMatchFragment newInstance(String tagId){
        Bundle bundle = new Bundle();
        bundle.putString("tagId",tagId);
        VideoMatchFragment fragment = new VideoMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
