/*
 * Runs the first-time profile screen where a new user sets a nickname, gender, birthday, optional
 * invite code and avatar before reaching MainActivity. The gender comes in as an intent extra and
 * is applied in loadData by clicking the matching button. Picking a photo stores its compressed
 * path and asks the presenter for upload parameters. onUploadParams then uploads the file to the
 * signed URL, and onUploadFinish puts the final URL into editModel. onNextClick validates the form
 * and submits editModel. Back always opens an exit dialog that can log out and return to the login
 * screen.
 */
package com.dranerix.miyi.login.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.InputInfoDialog;
import com.fentavo.commonlibrary.ui.widget.NiceImageView;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.commonlibrary.util.ActivityStartUtil;
import com.fentavo.commonlibrary.util.Constellation;
import com.fentavo.commonlibrary.util.DateUtil;
import com.fentavo.commonlibrary.util.GlideEngine;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.uikit.preference.login.LogoutHelper;
import com.netease.nim.uikit.utils.UtilWant;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.app.AppContext;
import com.dranerix.miyi.login.model.UserDataEditModel;
import com.dranerix.miyi.login.presenter.UserInfoPresenter;
import com.dranerix.miyi.login.view.contract.LoginParamsView;
import com.dranerix.miyi.util.AliveCheckUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 填写资料页面
 */
public class InputInfoActivity extends AbsBaseActivity implements LoginParamsView {
    /**
     * Set in initView to the latest instance; cleared in onDestroy.
     */
    public static InputInfoActivity current;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.ed_nickname)
    EditText edNickname;
    @BindView(R.id.ivPhotoImg)
    NiceImageView ivPhotoImg;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.select_age)
    TextView selectAge;
    @BindView(R.id.selectLL)
    LinearLayout selectLL;
    @BindView(R.id.iv_btn_LL)
    LinearLayout ivBtnNext;
    @BindView(R.id.main_myInfo)
    RelativeLayout mainMyInfo;
    @BindView(R.id.ed_invite)
    EditText edInvite;

    /**
     * 上传图片用的签名url
     */
    private String signUrl = "";
    /**
     * 上传后返回的最终地址
     */
    private String finalUrl = "";
    /**
     * Local path of the compressed avatar, set in the picker callback. While it stays empty,
     * onUploadParams skips the upload.
     */
    private String headImagePath = "";
    /**
     * 生日选择器
     */
    private TimePickerView pickerView;
    /**
     * Label inside the birthday picker's custom layout, assigned in customLayout. It stays null
     * until a picker has been built, which is why updateConstellation checks for null.
     */
    private TextView constellationView;
    /**
     * Form state that collects every field and is handed whole to submitUserInfo.
     */
    UserDataEditModel editModel = new UserDataEditModel();

    /**
     * 打开填写资料页
     */
    public static void start(Context c, GenderEnum closeGender) {
        Intent in = new Intent(c, InputInfoActivity.class);
        // The extra holds getValue(), but loadData reads it back with GenderEnum.valueOf. If the
        // value does not match a constant name, loadData catches the exception and no gender
        // button is preselected.
        in.putExtra("extra_default_gender", closeGender.getValue());
        c.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(true, 0); // 0 表示全透明
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the exit dialog, so the key alone never finishes this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出退出提示框
     */
    private void showExitDialog() {
        // Reads "rand_marry_count" with a default of 0 and turns it into a string. If the store
        // returns null, the dialog gets a null hash.
        Object object = SP.get("rand_marry_count", 0);
        String hash = null;
        if (object != null) {
            hash = String.valueOf(object);
        }
        new InputInfoDialog(getContext()
                , hash
                , this::exitToLogin).show();
    }


    protected void exitToLogin() {
        // Logs out first, then clears every activity on ActivityStack, then opens
        // OneClickLoginActivity. The new task begins with only the login screen.
        LogoutHelper.logout();
        ActivityStack.popAll();
        ActivityStartUtil.startMain(this, OneClickLoginActivity.class);
    }


    @Override
    public void onArgsReceived(Bundle args) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onNavigateUpClicked() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable buildPresenter. Every later cast of getPresenter() to
        // UserInfoPresenter depends on what this returns.
        return buildPresenter();
    }

    protected UserInfoPresenter buildPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_info;
    }

    @Override
    protected void initView() {
        // Records this instance as current. onDestroy clears it only when it still points here, so
        // destroying an older instance cannot wipe a newer one.
        current = this;

        ThemeBean entity = SP.getTheme();
        // The invite field is only ever made visible, and only when the theme is present and
        // getInviteCodeShow is 1. Otherwise it keeps its layout visibility.
        if (entity != null && entity.getInviteCodeShow() == 1) {
            edInvite.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initClickListener() {
        tvMan.setOnClickListener(this::onManClick);
        tvWoman.setOnClickListener(this::onWomanClick);
        backBtn.setOnClickListener(this::onBackClick);
        selectLL.setOnClickListener(this::onSelectAgeClick);
        ivBtnNext.setOnClickListener(this::onNextClick);
        ivPhotoImg.setOnClickListener(this::openPhotoPicker);
    }

    private void onManClick(View view) {
        // Sets the model's gender and swaps the selected state and colours, so exactly one of the
        // two buttons looks chosen. onWomanClick mirrors this.
        editModel.gender = GenderEnum.MALE;
        tvWoman.setSelected(false);
        tvMan.setSelected(true);
        tvMan.setTextColor(getResources().getColor(R.color.level_text_woman_color));
        tvWoman.setTextColor(getResources().getColor(R.color.color_635588));
    }

    private void onWomanClick(View view) {
        editModel.gender = GenderEnum.FEMALE;
        tvMan.setSelected(false);
        tvWoman.setSelected(true);
        tvMan.setTextColor(getResources().getColor(R.color.color_635588));
        tvWoman.setTextColor(getResources().getColor(R.color.level_text_woman_color));


    }

    private void onBackClick(View view) {
        showExitDialog();
    }

    private void onSelectAgeClick(View view) {
        // Closes the soft keyboard first so it does not cover the picker.
        UtilWant.hideInput(this);
        showBirthdayPicker();
    }

    /**
     * 下一步-完成信息填充
     *
     * @param view
     */
    private void onNextClick(View view) {
        // 非空验证
        editModel.nickName = edNickname.getText().toString();
        // isEmpty only checks length, so a nickname of spaces passes. The text is stored
        // untrimmed.
        if (android.text.TextUtils.isEmpty(editModel.nickName)) {
            ToastUtils.s(getContext(), "请输入您的昵称");
            return;
        }
        // birthday is only set by onBirthdayPicked, so this blocks submitting until the picker's
        // confirm button has been pressed at least once.
        if (android.text.TextUtils.isEmpty(editModel.birthday)) {
            ToastUtils.s(getContext(), "请选择您的生日");
            return;
        }
        // 邀请码（可选）
        String inviteCode = edInvite.getText().toString();
        // An empty field leaves editModel.inviteCode as it was instead of clearing it.
        if (!TextUtils.isEmpty(inviteCode)) {
            editModel.inviteCode = inviteCode;
        }


        // 提交信息
        List<Integer> integers = Arrays.asList(1, 2, 3);
        // skills is always the fixed-size list 1, 2, 3, whatever the user entered.
        editModel.skills = integers;
        ((UserInfoPresenter) getPresenter()).submitUserInfo(editModel);
        UmengEventUtil.onEvent(AppContext.getInstance(), "xinxi.next");
    }


    /**
     * 打开图片选择器
     *
     * @param view
     */
    private void openPhotoPicker(View view) {
        // Opens a single-image gallery with camera, 1:1 crop, 90 cut quality and compression for
        // images of 100 KB and up. The result comes back asynchronously in onResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置竖屏显示
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .isCompress(true)// 是否压缩
                .isGif(true)// 是否显示gif图片
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .isOpenClickSound(false)// 是否开启点击声音
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        try {
                            for (LocalMedia media1 : result) {

                                Log.i(TAG, "是否压缩:" + media1.isCompressed());
                                Log.i(TAG, "压缩:" + media1.getCompressPath());
                                Log.i(TAG, "原图:" + media1.getPath());
                                Log.i(TAG, "是否裁剪:" + media1.isCut());
                                Log.i(TAG, "裁剪:" + media1.getCutPath());
                                Log.i(TAG, "是否开启原图:" + media1.isOriginal());
                                Log.i(TAG, "原图路径:" + media1.getOriginalPath());
                                Log.i(TAG, "Android Q 特有Path:" + media1.getAndroidQToPath());
                                Log.i(TAG, "Size: " + media1.getSize());
                                // Only the compressed path is used. A result without one is logged
                                // and ignored, so no preview and no upload happen.
                                if (!android.text.TextUtils.isEmpty(media1.getCompressPath())) {
                                    // 存储头像本地路径
                                    headImagePath = media1.getCompressPath();
                                    try {
                                        // A Glide failure is caught here so the upload request
                                        // below still runs.
                                        Glide.with(getContext())
                                                .load(media1.getCompressPath())
                                                .into(ivPhotoImg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ((UserInfoPresenter) getPresenter()).requestUploadParams("head_img");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "PictureSelector Cancel");
                    }
                });
    }

    @Override
    protected void loadData() {
        try {
            // Preselection goes through performClick so the button colours update as well as the
            // model. A null extra makes valueOf throw, which the catch swallows.
            String defaultGender = getIntent().getStringExtra("extra_default_gender");
            editModel.gender = GenderEnum.valueOf(defaultGender);
            if (editModel.gender == GenderEnum.MALE) {
                tvMan.performClick();
            } else {
                tvWoman.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示生日选择
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        // The range's lower bound comes from getMinDate and the upper bound, also the initial
        // wheel position, from getMaxDate.
        selectedDate.setTime(DateUtil.getMinDate());

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(DateUtil.getMaxDate());
        String maxDateText = formatDate(startDate.getTime());
        // Calendar.MONTH is zero-based, so June comes back as 5 and becomes 6 here before being
        // passed to Constellation.get.
        final int month = startDate.get(Calendar.MONTH) + 1;
        final int day = startDate.get(Calendar.DAY_OF_MONTH);

        // The picker is attached inside R.id.input_info_frame instead of the window root. The
        // wheels wrap around at the ends of the range.
        pickerView = new TimePickerBuilder(this, this::onBirthdayPicked)
                .setDecorView((ViewGroup) findViewById(R.id.input_info_frame))
                .setLineSpacingMultiplier(2.5f)
                .isCyclic(true)
                .setContentTextSize(15)
                .setItemVisibleCount(4)
                .setOutSideCancelable(true)
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.app_line_color))
                .setDividerType(WheelView.DividerType.FILL)
                .setDate(startDate)
                .setRangDate(selectedDate, startDate)// 设置日期范围
                .setTextColorCenter(getResources().getColor(R.color.app_font_color))
                .setLayoutRes(R.layout.wheel_view, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own close and confirm controls. It must
                        // contain ivClose, tvSure and tvConstellation, or the casts and calls
                        // below fail.
                        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
                        TextView tvSure = (TextView) v.findViewById(R.id.tvSure);
                        constellationView = (TextView) v.findViewById(R.id.tvConstellation);
                        constellationView.setText(maxDateText + " ~ " + Constellation.get(month, day));

                        ivClose.setOnClickListener(this::closeClick);
                        tvSure.setOnClickListener(this::sureClick);
                    }

                    private void closeClick(View view) {
                        pickerView.dismiss();
                    }

                    private void sureClick(View view) {
                        // returnData passes the wheel's current date to onBirthdayPicked.
                        // Dismissing the picker without it leaves the birthday unchanged.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                }).setTimeSelectChangeListener(this::updateConstellation).build();
        pickerView.show();
    }

    /**
     * 生日选择回调
     *
     * @param date
     * @param v
     */
    private void onBirthdayPicked(Date date, View v) {
        // The stored birthday uses formatDate's yyyy-MM-dd form, and the same text is shown on the
        // form.
        editModel.birthday = formatDate(date);
        selectAge.setText(editModel.birthday);
    }

    /**
     * 更新星座显示
     *
     * @param date
     */
    private void updateConstellation(Date date) {
        if (constellationView != null) {
            String finalDate = formatDate(date);
            if (!TextUtils.isEmpty(finalDate)) {
                // Runs on every wheel change. It splits "2000-03-21" at "-" into month "03" and
                // day "21", and parseInt turns them into 3 and 21 for Constellation.get.
                constellationView.setText(finalDate + " ~ " + Constellation.get(Integer.parseInt(finalDate.split("-")[1]), Integer.parseInt(finalDate.split("-")[2] + "")));
            }
        }
    }

    private String formatDate(Date date) {
        // A new formatter is built on each call in the default locale, so it is never shared
        // between calls.
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        return myFmt.format(date);
    }


    @Override
    public void onUploadParams(UploadParamsBean uploadParamsBean) {
        // Both URLs are kept: signUrl is where the file is sent, and finalUrl is written to
        // editModel.headImage in onUploadFinish.
        signUrl = uploadParamsBean.getSignURL();
        finalUrl = uploadParamsBean.getFinalUrl();
        if (!android.text.TextUtils.isEmpty(headImagePath)) {
            // The loading indicator shown here is hidden by onUploadFinish or onError.
            showLoading();
            ((UserInfoPresenter) getPresenter()).uploadSignedFile(signUrl, new File(headImagePath));
        }
    }

    @Override
    public void onUploadStart() {

        // Marks "first_info" before branching, so it is set even if a later alive check never
        // proceeds.
        SP.put("first_info", true);
        // Male users go straight to MainActivity. Any other gender must first pass AliveCheckUtil,
        // and only its proceed callback saves the gender and leaves this screen.
        if (editModel.gender == GenderEnum.MALE) {
            UserPrefs.setGender(GenderEnum.MALE.toString());
            startActivity(new Intent(InputInfoActivity.this, MainActivity.class));
            finish();
        } else {
            hideLoading();
            AliveCheckUtil.checkAliveAndProceed(this, 1, null, false, new AliveCheckUtil.AliveCallback() {
                @Override
                public void proceed() {
                    UserPrefs.setGender(GenderEnum.FEMALE.toString());
                    startActivity(new Intent(getContext(), com.dranerix.miyi.MainActivity.class));
                    finish();
                }
            });
        }

    }

    @Override
    public void onUploadFinish() {
        hideLoading();
        // Clears the picker's image cache after the upload, which removes the compressed file
        // headImagePath points to.
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        editModel.headImage = finalUrl;
    }

    @Override
    public void onError(String errorMsg, int errorCode) {
        hideLoading();
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastHelper.showToast(getContext(), errorMsg + "");
    }
}
