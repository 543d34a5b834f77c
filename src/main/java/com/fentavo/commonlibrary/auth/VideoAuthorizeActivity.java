package com.fentavo.commonlibrary.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.util.FileQUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 视频认证信息页面
 */
public class VideoAuthorizeActivity extends AbsBaseActivity implements VideoAuthorizeView {

    private ImageView frontImage;
    /**
     * Shown after a successful photo upload in place of frontImage and its hint. Tapping it
     * reopens the picker.
     */
    private ImageView frontSuccessImage;
    private TextView frontHintText;

    private ImageView videoImage;
    /**
     * Shown after a successful video upload in place of videoImage. Tapping it reopens the video
     * picker.
     */
    private ImageView videoSuccessImage;

    private ImageView demoPlayButton;
    private TextView submitButton;

    private ImageView leftDemoImage;
    private ImageView rightDemoImage;
    /**
     * Plays the uploaded video. It becomes visible as soon as a video is picked, before the upload
     * completes.
     */
    private ImageView videoUpButton;

    // 1. 上传正面
    private int frontRequestCode = 171;
    /**
     * Together with frontRequestCode, this tells each asynchronous callback whether a result is
     * for the photo or the video. The values must differ, because every callback tests both.
     */
    private int videoRequestCode = 197;

    // 2. 正面申请上传地址，上传上传地址参数
    private String frontSignUrl = "";
    /**
     * Becomes non-empty only when the photo upload completes, and submitAuthorize requires it.
     */
    private String frontFinalUrl = "";
    /**
     * The photo's final URL from the parameter response, held until its upload completes.
     */
    private String frontPendingUrl = "";

    private String videoSignUrl = "";
    private String videoFinalUrl = "";
    /**
     * The video's final URL from the parameter response, held until its upload completes.
     */
    private String videoPendingUrl = "";

    private String frontLocalPath = "";
    private String videoLocalPath = "";

    @Override
    protected BasePresenter createPresenter() {
        return createAuthorizePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_authorize;
    }

    @Override
    protected void initView() {
        setToolBarTitle("视频认证");
        frontImage = (ImageView) findView(R.id.ivPicFront);
        frontHintText = (TextView) findView(R.id.tvPicFront);
        frontSuccessImage = (ImageView) findView(R.id.ivSuccessPicFront);
        videoImage = (ImageView) findView(R.id.ivPicVideo);
        videoSuccessImage = (ImageView) findView(R.id.ivSuccessPicVideo);
        demoPlayButton = (ImageView) findView(R.id.ivPlay);
        submitButton = (TextView) findView(R.id.tvBeginAuthorize);
        leftDemoImage = (ImageView) findView(R.id.ivLeft);
        rightDemoImage = (ImageView) findView(R.id.ivRight);
        videoUpButton = (ImageView) findView(R.id.ivUP);
    }

    @Override
    protected void initClickListener() {
        videoUpButton.setOnClickListener(this::playUploadedVideo);
        demoPlayButton.setOnClickListener(this::playDemoVideo);
        frontImage.setOnClickListener(this::pickFrontPhoto);
        // Tapping the success preview clicks the hidden placeholder. performClick runs its
        // listener even while the placeholder is GONE, so the picker opens again.
        frontSuccessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frontImage.performClick();
            }
        });
        videoImage.setOnClickListener(this::pickVideo);
        videoSuccessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoImage.performClick();
            }
        });
        submitButton.setOnClickListener(this::submitAuthorize);
    }

    private void playUploadedVideo(View view) {
        // This plays from the final URL, which is set once the video upload finishes.
        PictureSelector.create(this).externalPictureVideo(videoFinalUrl);
    }

    private void playDemoVideo(View view) {
        // Plays a demo video from the URL that H5RouterUtil supplies.
        PictureSelector.create(this).externalPictureVideo(H5RouterUtil.getCertVideoRightVideoUrl());
    }

    private void pickFrontPhoto(View view) {
        // The picker allows exactly one image and compresses it, and the upload uses the
        // compressed path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .isGif(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            // An item without a compressed path is skipped, so nothing is
                            // requested and no loading dialog opens.
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                frontLocalPath = media.getCompressPath();
                                showLoading();
                                setDialogSetting(false, false);
                                ((VideoAuthorizePresenter) getPresenter()).fetchUploadParams("user", frontRequestCode);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void pickVideo(View view) {
        // Any exception while building or launching the picker is printed and otherwise ignored.
        try {
            // Recording is limited to 15 seconds. No compression is configured, so the picked path
            // is used directly.
            PictureSelector.create(this).openGallery(PictureMimeType.ofVideo())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .isWeChatStyle(true)
                    .isUseCustomCamera(false)
                    .videoMaxSecond(15)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .isReturnEmpty(false)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isGif(true)
                   .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            for (LocalMedia media : result) {
                                if (!TextUtils.isEmpty(media.getPath())) {
                                    videoLocalPath = media.getPath();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        // 适配 Android 10
                                        if (videoLocalPath.startsWith("content://")) {
                                            File file = FileQUtil.uriToFileApiQ(getContext(), Uri.parse(videoLocalPath));
                                            if (file == null) continue;
                                            videoLocalPath = file.getAbsolutePath();
                                        } else {
                                            videoLocalPath = media.getPath();
                                        }
                                    } else {
                                        videoLocalPath = media.getPath();
                                    }
                                    // The play button is shown once a video is picked, before its
                                    // upload completes.
                                    videoUpButton.setVisibility(View.VISIBLE);
                                    // The loading dialog is closed by onSignFileUploaded or
                                    // onError. Parameters are requested under the "video"
                                    // category, not the "user" category used for the photo.
                                    showLoading();
                                    setDialogSetting(false, false);
                                    ((VideoAuthorizePresenter) getPresenter()).fetchUploadParams("video", videoRequestCode);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitAuthorize(View view) {
        // The photo is checked before the video, so with neither uploaded only the selfie prompt
        // appears.
        if (TextUtils.isEmpty(frontFinalUrl)) {
            ToastUtil.s(getContext(), "请上传自拍照");
            return;
        }
        if (TextUtils.isEmpty(videoFinalUrl)) {
            ToastUtil.s(getContext(), "请上传您的自拍小视频");
            return;
        }
        ((VideoAuthorizePresenter) getPresenter()).submitVideoAuthorization(frontFinalUrl, videoFinalUrl, -110);
    }

    @Override
    protected void loadData() {
        // The two demo images load here, with corner radius 16.
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getCertVideoLeftUrl(), leftDemoImage, 16);
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getCertVideoRightUrl(), rightDemoImage, 16);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// Presenter
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected VideoAuthorizePresenter createAuthorizePresenter() {
        return new VideoAuthorizePresenter();
    }

    @Override
    public void onVideoAuthorized(int code) {
        // The code argument is not used; any success report shows the toast and leaves the page.
        hideLoading();
        ToastUtil.s(getContext(), "已经提交审核");
        finish();
    }

    // 获取上传参数，开始上传
    @Override
    public void onUploadParamsLoaded(UploadParamsBean bean, int requestCode) {
        // The request code selects the branch, and an unknown code changes nothing. The final URL
        // waits in the pending field until the upload completes.
        if (requestCode == frontRequestCode) {
            frontSignUrl = bean.getSignURL();
            frontPendingUrl = bean.getFinalUrl();
            if (!TextUtils.isEmpty(frontLocalPath)) {
                ((VideoAuthorizePresenter) getPresenter()).uploadSignFile(frontSignUrl, new File(frontLocalPath), frontRequestCode);
            }
        }
        if (requestCode == videoRequestCode) {
            videoSignUrl = bean.getSignURL();
            videoPendingUrl = bean.getFinalUrl();
            // The upload starts only if a path is stored. For example, a converted video path
            // becomes new File(videoLocalPath), sent to videoSignUrl tagged 197.
            if (!TextUtils.isEmpty(videoLocalPath)) {
                ((VideoAuthorizePresenter) getPresenter()).uploadSignFile(videoSignUrl, new File(videoLocalPath), videoRequestCode);
            }
        }
    }

    // 文件上传成功，这里展示成功
    @Override
    public void onSignFileUploaded(int requestCode) {
        // Closed first so the dialog closes for any request code.
        hideLoading();
        if (requestCode == frontRequestCode) {
            // The photo preview loads from the remote final URL.
            frontFinalUrl = frontPendingUrl;
            Glide.with(getContext()).load(frontFinalUrl).into(frontSuccessImage);
            frontSuccessImage.setVisibility(View.VISIBLE);
            frontImage.setVisibility(View.GONE);
            frontHintText.setVisibility(View.GONE);
        }
        if (requestCode == videoRequestCode) {
            videoFinalUrl = videoPendingUrl;
            Object loadPath = videoLocalPath;
            if (videoLocalPath.startsWith("content://")) {
                // 适配 Android 10
                loadPath = Uri.parse(videoLocalPath);
            }
            // Glide draws a frame of the local video, center-cropped, with a color placeholder
            // while loading and full disk caching.
            Glide.with(getContext())
                    .load(loadPath)
                    .centerCrop()
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(videoSuccessImage);
            videoSuccessImage.setVisibility(View.VISIBLE);
            // Hides the placeholder; it still opens the picker through the preview's click
            // listener.
            videoImage.setVisibility(View.GONE);
        }

        // 清理图片缓存
        clearPictureCache();
    }

    private void clearPictureCache() {
        // Clears the picker cache only when storage write permission is held. Otherwise it asks
        // for the permission with request code 1 and leaves the cache in place.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onError(String message, int code) {
        // The empty-string prefix shows a null message as the text "null".
        ToastUtil.s(getContext(), "" + message);
        hideLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
