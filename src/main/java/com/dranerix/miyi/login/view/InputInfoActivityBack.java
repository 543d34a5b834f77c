/*
 * Collects a new user's gender, nickname, avatar and birthday into a UserDataEditModel, then hands
 * it to the next profile screen. Gender comes from the launching intent and the two toggle rows.
 * The avatar is chosen with PictureSelector and uploaded in two steps through UserInfoPresenter:
 * it first fetches a signed URL, then reports completion through the LoginParamsView callbacks.
 * The birthday comes from a wheel picker. The next button proceeds only once every field is
 * filled, routes by gender and finishes this screen, while back and up both open a confirmation
 * dialog whose exit path logs out and returns to OneClickLoginActivity.
 */
package com.dranerix.miyi.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.GenderEnum;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.Constellation;
import com.fentavo.commonlibrary.util.DateUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.login.model.UserDataEditModel;
import com.dranerix.miyi.login.presenter.UserInfoPresenter;
import com.dranerix.miyi.login.view.contract.LoginParamsView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 完善基本资料
 *
 */
public class InputInfoActivityBack extends AbsBaseActivity implements LoginParamsView {

    @BindView(R.id.tvBirthday)
    TextView tvBirthday;//生日
    @BindView(R.id.llman)
    LinearLayout llman;//男按钮
    @BindView(R.id.llwoman)
    LinearLayout llwoman;//女按钮
    @BindView(R.id.tvMan2)
    TextView tvMan2;//男
    @BindView(R.id.tvwoman2)
    TextView tvWoman2;//女
    @BindView(R.id.llBirthday)
    LinearLayout llBirthday;//生日
    @BindView(R.id.ivPhotoImg)
    NiceImageView ivPhotoImg;//头像
    @BindView(R.id.ivPersonCard)
    ImageView ivPersonCard;//个人卡片
    @BindView(R.id.tvNext)
    TextView tvNext;//下一步
    @BindView(R.id.tv_nickname)
    TextView etNickName;//昵称

    /**
     * 签名url地址
     */
    private String signUrl = "";
    /**
     * 最终上传成功后,生成的url信息
     */
    private String finalUrl = "";
    /**
     * 本地地址
     */
    private String localImagePath = "";
    /**
     * Filled in step by step by the gender handlers, the avatar upload, the birthday picker and
     * onNextClick, then passed whole to the next activity.
     */
    UserDataEditModel userData = new UserDataEditModel();
    /**
     * getPresenter() is later cast to UserInfoPresenter, so whatever newPresenter returns must be
     * of that type.
     */
    @Override
    protected BasePresenter createPresenter() {

        return newPresenter();
    }


    @Override
    protected void initView() {
        // The extra must hold the exact name of a GenderEnum constant; a missing extra or any
        // other text makes valueOf throw and the screen fails to open.
        String gender = getIntent().getStringExtra("extra_default_gender");
        userData.gender = GenderEnum.valueOf(gender);
        // Any gender other than MALE falls to the female row. performClick runs whatever click
        // listener the row has at that moment, so the highlight and placeholder avatar appear only
        // if initClickListener has already run.
        if (userData.gender == GenderEnum.MALE) {
            llman.performClick();
        } else {
            llwoman.performClick();
        }
    }

    @Override
    protected void initClickListener() {
        llman.setOnClickListener(this::selectMale);//选择男
        llwoman.setOnClickListener(this::selectFemale);//选择女
        llBirthday.setOnClickListener(this::onBirthdayClick);//生日
        tvNext.setOnClickListener(this::onNextClick);//下一步
        ivPhotoImg.setOnClickListener(this::pickAvatar);//选择头像
    }
    /**
     * Each gender handler records the choice, highlights its own row, clears the other row's
     * background and swaps in the matching placeholder avatar. The placeholder does not touch
     * userData.headImage, so an avatar URL that was already uploaded is kept even though its image
     * is replaced on screen.
     */
    private void selectMale(View v) {
        userData.gender = GenderEnum.MALE;
        llman.setBackgroundResource(R.mipmap.userdetail_tab_left_click);
        llwoman.setBackgroundResource(0);
        ivPhotoImg.setImageResource(R.drawable.default_man_avatar);
    }

    private void selectFemale(View v) {
        userData.gender = GenderEnum.FEMALE;
        llman.setBackgroundResource(0);
        llwoman.setBackgroundResource(R.mipmap.userdetail_tab_righy_click);
        ivPhotoImg.setImageResource(R.drawable.default_woman_avatar);
    }

    private void onBirthdayClick(View v) {
        showBirthdayPicker();
    }

    /**
     * Checks run in the order nickname, avatar, birthday and stop with a toast at the first empty
     * one. headImage is only set in onUploadFinish, so an avatar that has been picked but is still
     * uploading still counts as missing.
     */
    private void onNextClick(View v) {
         userData.nickName = etNickName.getText().toString();
        if(TextUtils.isEmpty(userData.nickName)){
            ToastUtils.s(getContext(), "昵称不能为空");
            return;
        }
        if(TextUtils.isEmpty(userData.headImage)){
            ToastUtils.s(getContext(), "请上传头像以便于获得更多推荐");
            return;
        }
        if(TextUtils.isEmpty(userData.birthday)){
            ToastUtils.s(getContext(), "还未选择生日");
            return;
        }
        // A gender that is neither MALE nor FEMALE opens no next screen, yet the event is still
        // logged and this activity still finishes.
        if (userData.gender == GenderEnum.MALE) {
            //选择男生
            EditManLoveActivity.startWithData(this,userData);
        }else if (userData.gender == GenderEnum.FEMALE) {
            //选择女生
            EditWomanLoveActivity.startWithData(this,userData);
        }
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
        finish();
    }


    private void pickAvatar(View v) {

        // Single-image picker with a square crop and compression; the result arrives
        // asynchronously in onResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .maxSelectNum(1)
                .minSelectNum(1)//最小选择数量
                .isReturnEmpty(false)// 当未选择数据时 直接点击按钮，是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isPreviewImage(true)//是否显示预览
                .isCamera(true)
                .isZoomAnim(true)  // 图片列表点击 缩放效果
                .isEnableCrop(true)

                .withAspectRatio(1, 1)// 裁剪比例
                .isCompress(true)
                .isGif(true)// 是否显示gif图片
                .showCropFrame(true)//是否显示裁剪框
                .isOpenClickSound(false)//是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        for (LocalMedia media : result) {

                            Log.i(TAG, "是否压缩:" + media.isCompressed());
                            Log.i(TAG, "压缩:" + media.getCompressPath());
                            Log.i(TAG, "原图:" + media.getPath());
                            Log.i(TAG, "是否裁剪:" + media.isCut());
                            Log.i(TAG, "裁剪:" + media.getCutPath());
                            Log.i(TAG, "是否开启原图:" + media.isOriginal());
                            Log.i(TAG, "原图路径:" + media.getOriginalPath());
                            Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                            Log.i(TAG, "Size: " + media.getSize());

                            // Only the compressed path is used, so a result without one leaves the
                            // avatar and localImagePath unchanged and requests no upload. The path
                            // is stored before the request because onUploadParams reads it when
                            // the signed URL arrives.
                            if (!TextUtils.isEmpty(media.getCompressPath())) {
                                localImagePath = media.getCompressPath();
                                Glide.with(getContext()).load(media.getCompressPath()).into(ivPhotoImg);
                                // 向服务端请求上传参数
                                ((UserInfoPresenter) getPresenter()).requestUploadParams("head_img");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "PictureSelector Cancel");
                    }
                });
    }

    @Override
    public void onUploadParams(UploadParamsBean uploadParamsBean) {
        // Second step of the avatar upload: both URLs are stored and the file at localImagePath is
        // sent to signUrl. finalUrl is held back and becomes headImage only after the upload
        // finishes. With no local path, nothing is uploaded and no loading indicator is shown.
        signUrl = uploadParamsBean.getSignURL();
        finalUrl = uploadParamsBean.getFinalUrl();
        if (!TextUtils.isEmpty(localImagePath)) {
            showLoading();
            ((UserInfoPresenter) getPresenter()).uploadSignedFile(signUrl, new File(localImagePath));
        }
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onUploadFinish() {

        // Clears the picker's cached image files, then adopts finalUrl as the avatar, which lets
        // onNextClick pass its avatar check.
        hideLoading();
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());

        userData.headImage = finalUrl;

    }

    @Override
    public void onError(String msg, int code) {

        // Hides the loading indicator opened in onUploadParams; appending an empty string turns a
        // null msg into the text "null".
        hideLoading();
        ToastUtils.s(getContext(), msg + "");
    }

    @Override
    public void onArgsReceived(Bundle bundle) {

    }

    /**
     * Header label of the birthday picker. It stays null until customLayout inflates the picker
     * layout, which is why updateConstellation checks it before writing.
     */
    private TextView constellationText;
    /**
     * Kept as a field so the close and confirm buttons in the custom layout can reach the picker
     * that is built around them.
     */
    private TimePickerView pickerView;

    /**
     * The selectable range comes from DateUtil, and the wheels start at the newest allowed date.
     * Calendar.MONTH counts from zero, so the header month is shifted by one: a March max date
     * yields 2 + 1 = 3 for Constellation.get.
     */
    private void showBirthdayPicker() {
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(DateUtil.getMinDate());

        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(DateUtil.getMaxDate());

        String defaultValue = formatDate(maxDate.getTime());
        final int month = maxDate.get(Calendar.MONTH) + 1;
        final int day = maxDate.get(Calendar.DAY_OF_MONTH);

        // Each wheel change calls updateConstellation to refresh the header live; only the confirm
        // button commits a date, through onBirthdaySelected.
        pickerView = new TimePickerBuilder(this, this::onBirthdaySelected)
                .setDecorView((ViewGroup) findViewById(R.id.main_myInfo)) //父View
                .setLineSpacingMultiplier(2.5f)
                .isCyclic(true)
                .setContentTextSize(15)
                .setItemVisibleCount(4)
                .setOutSideCancelable(true)
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.app_line_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDate(maxDate)
                .setRangDate(minDate, maxDate)
                .setTextColorCenter(getResources().getColor(R.color.app_font_color))
                .setLayoutRes(R.layout.wheel_view, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
                        TextView tvSure = (TextView) v.findViewById(R.id.tvSure);
                        constellationText = (TextView) v.findViewById(R.id.tvConstellation);

                        constellationText.setText(defaultValue + " ~ " + Constellation.get(month, day));

                        ivClose.setOnClickListener(this::onCloseClick);
                        tvSure.setOnClickListener(this::onSureClick);
                    }

                    private void onCloseClick(View v) {
                        pickerView.dismiss();
                    }

                    // returnData hands the wheels' current date to onBirthdaySelected before the
                    // picker closes. Closing with ivClose or by tapping outside commits nothing.
                    private void onSureClick(View v) {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                })
                .setTimeSelectChangeListener(this::updateConstellation)
                .build();
        pickerView.show();
    }

    private void onBirthdaySelected(Date date, View v) {

        userData.birthday = formatDate(date);

        tvBirthday.setText(userData.birthday);
    }

    /**
     * Takes month and day back out of the formatted yyyy-MM-dd text. Splitting on "-" gives year,
     * month and day, and parseInt drops leading zeros, so "05" becomes 5.
     */
    private void updateConstellation(Date date) {
        if (constellationText != null) {
            String dateStr = formatDate(date);
            if (!TextUtils.isEmpty(dateStr)) {
                constellationText.setText(dateStr + " ~ " + Constellation.get(Integer.parseInt(dateStr.split("-")[1]), Integer.parseInt(dateStr.split("-")[2] + "")));
            }
        }
    }

    /**
     * Builds a new formatter on each call, in the device's default locale; onBirthdaySelected and
     * updateConstellation both depend on this exact yyyy-MM-dd layout.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_input_info;
    }

    // ---------- Presenter ------------------------------------------------------
    protected UserInfoPresenter newPresenter() {

        return new UserInfoPresenter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public Context getContext() {

        return this;
    }

    // ---------- onBack ------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the activity stays open until the dialog's exit
        // button is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigateUpClicked() {

       // Up navigation goes through the same confirmation dialog as the back key.
       showExitDialog();
    }

    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出吗?");
        builder.setMessage("你还未完善个人信息,现在退出下次请用已注册账号直接登录。");
        builder.setNeutralButton("继续完善", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitToLogin();
            }
        });
        builder.create().show();
    }

    /**
     * Clears the stored token and logs out of the NIM session before opening OneClickLoginActivity
     * through ActivityStartUtil.startMain.
     */
    protected void exitToLogin() {
        UserPrefs.setTokenYx("");
        LogoutHelper.logout();
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
    }
}
