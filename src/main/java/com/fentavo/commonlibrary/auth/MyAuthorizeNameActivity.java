/*
 * Collects phone, name and ID number plus front and back ID photos, uploads each photo, and
 * submits everything for review through AuthorizePresenter2. Each photo moves through three
 * asynchronous steps tied together by a request code (121 front, 131 back). First, picking stores
 * the compressed local path and asks for upload parameters. Next, onUploadParamsLoaded records the
 * signed and pending URLs and starts the upload. Last, onSignFileUploaded promotes the pending URL
 * to final and shows the image. The again button only validates the text fields and reveals the
 * photo section. Submission sends whatever final URLs exist at that moment.
 */
package com.fentavo.commonlibrary.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.MeiQiaUtil;
import com.fentavo.commonlibrary.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 姓名+身份证，认证信息页面
 */
public class MyAuthorizeNameActivity extends AbsBaseActivity implements AuthorizeView2 {
    private EditText phoneInput;
    private EditText nameInput;
    private EditText idNumInput;
    private TextView beginButton;
    private LinearLayout videoShowLayout;
    private LinearLayout idFrontLayout;
    private LinearLayout idBackLayout;
    private ImageView idFrontImage;
    private ImageView idBackImage;
    private TextView againButton;
    private ImageView demoLeftImage;
    private ImageView demoRightImage;

    private ImageView kefuImage;

    //1. 上传正面 request
    private int frontRequestCode = 121;
    /**
     * Together with frontRequestCode, this tells the asynchronous callbacks which side a result
     * belongs to. The two values must differ, because every callback tests both.
     */
    private int backRequestCode = 131;

    //2. 正面申请上传地址，上传上传地址参数
    private String frontSignUrl = "";
    /**
     * Set only in onSignFileUploaded, so it stays empty until the front upload completes.
     * submitAuthorize sends it as it stands.
     */
    private String frontFinalUrl = "";

    /**
     * Signed upload target from the latest parameter response for the back photo.
     */
    private String backSignUrl = "";
    private String backFinalUrl = "";

    // 上传完成前暂存的最终地址
    private String frontPendingUrl = "";
    /**
     * These hold each side's final URL between the parameter response and the end of the upload.
     * The final fields change only when onSignFileUploaded runs for that side.
     */
    private String backPendingUrl = "";

    private String frontLocalPath = "";
    /**
     * Compressed file paths from the picker. onUploadParamsLoaded skips the upload while the
     * matching path is empty.
     */
    private String backLocalPath = "";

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
        return R.layout.activity_authorize_name;
    }

    @Override
    protected void initView() {
        setToolBarTitle("实名认证");
        phoneInput = (EditText) findView(R.id.etPhone);
        nameInput = (EditText) findView(R.id.etName);
        idNumInput = (EditText) findView(R.id.etIdNum);
        beginButton = (TextView) findView(R.id.tvBeginAuthorize);
        videoShowLayout = (LinearLayout) findView(R.id.llVideoShow);
        idFrontLayout = (LinearLayout) findView(R.id.llIdFront);
        idBackLayout = (LinearLayout) findView(R.id.llIdback);
        idFrontImage = (ImageView) findView(R.id.ivPicFront);
        idBackImage = (ImageView) findView(R.id.ivPicBack);
        againButton = (TextView) findView(R.id.tvAgain);
        demoLeftImage = (ImageView) findView(R.id.ivDemoLeft);
        demoRightImage = (ImageView) findView(R.id.ivDemoRight);
        kefuImage = (ImageView) findView(R.id.ivKeFu);
    }

    @Override
    protected void initClickListener() {
        // demo image
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getIdCarIdLeftUrl(), demoLeftImage, 16);
        ImageLoader.loadUrlRadiusCircle(this, H5RouterUtil.getIdCarIdRightUrl(), demoRightImage, 16);
        kefuImage.setOnClickListener(this::openKefu);
        // The again button runs onNextClick, which only checks the text fields and reveals the
        // photo section; it submits nothing.
        againButton.setOnClickListener(this::onNextClick);
        idFrontLayout.setOnClickListener(this::pickFrontIdImage);
        idBackLayout.setOnClickListener(this::pickBackIdImage);
        beginButton.setOnClickListener(this::submitAuthorize);
    }

    private void openKefu(View view) {
        MeiQiaUtil.start(this);
    }

    // 认证信息
    private void onNextClick(View view) {
        // Fields are checked in the order phone, name, ID number, and only the first empty one is
        // reported. Whitespace-only text passes, since TextUtils.isEmpty checks length only.
        String phone = phoneInput.getText().toString();
        String name = nameInput.getText().toString();
        String idNum = idNumInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.s(getContext(), "请填写您的手机号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.s(getContext(), "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            ToastUtil.s(getContext(), "请填写您的身份证号");
            return;
        }
        // The photo section becomes visible only after all three fields are non-empty.
        videoShowLayout.setVisibility(View.VISIBLE);
    }

    // 选取身份证-正面
    private void pickFrontIdImage(View view) {
        // The picker allows exactly one image and compresses it, and the result is read from the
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
                            // An item without a compressed path is skipped, so no parameters are
                            // requested and no loading dialog opens for it.
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                frontLocalPath = media.getCompressPath();
                                // The loading dialog opened here is closed by onSignFileUploaded
                                // or onError.
                                showLoading();
                                setDialogSetting(false, false);
                                ((AuthorizePresenter2) getPresenter()).fetchUploadParams("user", frontRequestCode);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    //选取身份证-反面
    private void pickBackIdImage(View view) {
        // Same picker settings as the front side; only the stored path and the request code
        // differ.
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
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                backLocalPath = media.getCompressPath();
                                showLoading();
                                setDialogSetting(false, false);
                                ((AuthorizePresenter2) getPresenter()).fetchUploadParams("user", backRequestCode);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    // 提交认证
    private void submitAuthorize(View view) {
        // Same field checks as onNextClick. The photo URLs are passed without a check, so each is
        // an empty string if its upload has not completed.
        String phone = phoneInput.getText().toString();
        String name = nameInput.getText().toString();
        String idNum = idNumInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.s(getContext(), "请填写您的手机号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.s(getContext(), "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            ToastUtil.s(getContext(), "请填写您的身份证号");
            return;
        }
        ((AuthorizePresenter2) getPresenter()).submitIdentity(phone, name, idNum, frontFinalUrl, backFinalUrl);
    }

    @Override
    protected void loadData() {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// Presenter
    ////////////////////////////////////////////////////////////////////////////////////////////////

    protected AuthorizePresenter2 createAuthorizePresenter() {
        return new AuthorizePresenter2();
    }

    @Override
    public void onIdentitySubmitted() {
        // Called after the presenter reports a successful submission; shows a confirmation and
        // closes the page.
        hideLoading();
        ToastUtil.s(getContext(), "已经提交审核");
        finish();
    }

    // 获取上传参数，开始上传
    @Override
    public void onUploadParamsLoaded(UploadParamsBean bean, int requestCode) {
        // The request code passed to fetchUploadParams tells front from back, and an unknown code
        // does nothing. The final URL is held as pending and only becomes final once the upload
        // itself finishes.
        if (requestCode == frontRequestCode) {
            frontSignUrl = bean.getSignURL();
            frontPendingUrl = bean.getFinalUrl();
            // The upload starts only if a local path was stored. For example, after a front photo
            // is picked, frontLocalPath holds the compressed file and uploadSignFile sends it to
            // frontSignUrl tagged 121.
            if (!TextUtils.isEmpty(frontLocalPath)) {
                ((AuthorizePresenter2) getPresenter()).uploadSignFile(frontSignUrl, new File(frontLocalPath), frontRequestCode);
            }
        }
        // A separate if rather than else-if, but since the codes differ at most one branch runs.
        if (requestCode == backRequestCode) {
            backSignUrl = bean.getSignURL();
            backPendingUrl = bean.getFinalUrl();
            if (!TextUtils.isEmpty(backLocalPath)) {
                ((AuthorizePresenter2) getPresenter()).uploadSignFile(backSignUrl, new File(backLocalPath), backRequestCode);
            }
        }
    }

    // 文件上传成功，这里展示成功
    @Override
    public void onSignFileUploaded(int requestCode) {
        // The dialog is closed before the branches, so it closes for any request code.
        hideLoading();
        if (requestCode == frontRequestCode) {
            // Promotes the pending URL, and the preview then loads from that remote URL rather
            // than the local file.
            frontFinalUrl = frontPendingUrl;
            Glide.with(getContext()).load(frontFinalUrl).into(idFrontImage);
            idFrontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (requestCode == backRequestCode) {
            backFinalUrl = backPendingUrl;
            Glide.with(getContext()).load(backFinalUrl).into(idBackImage);
            idBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // 清理图片缓存
        clearPictureCache();
    }

    private void clearPictureCache() {
        // Deletes the picker's cache only when storage write permission is held. Otherwise it
        // requests the permission with request code 1 and leaves the cache in place.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(this);
        } else {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onError(String message, int code) {
        hideLoading();
        // A null message appears as the text "null" because of the empty-string prefix.
        ToastUtil.s(getContext(), "" + message);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
