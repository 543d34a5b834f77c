/*
 * Runs one face-liveness check. The page binds its views, starts the AliveDetector on the camera
 * preview along with a countdown ring, and reacts to the detector's callbacks. The reported action
 * list sets how many numbered step indicators appear. Each passed action advances
 * currentStepIndex, which drives the step labels, the action animation and an optional voice
 * prompt, while state tips pass through a timer-gated showTip. On success the detector token goes
 * to the presenter for real-name or liveness verification, chosen by an intent flag; failures,
 * errors and timeouts open the failure page or a retry dialog. The static currentInstance lets
 * these paths close this page and the input page together.
 */
package com.dranerix.miyi.aliveDetected;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.mmin18.widget.RealtimeBlurView;
import com.fentavo.commonlibrary.base.model.BaseModel;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.LivingCertState;
import com.fentavo.commonlibrary.remote.ImApiRepository;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.netease.nis.alivedetected.ActionType;
import com.netease.nis.alivedetected.AliveDetector;
import com.netease.nis.alivedetected.DetectedListener;
import com.netease.nis.alivedetected.NISCameraPreview;
import com.sfyc.ctpv.CountTimeProgressView;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.aliveDetected.view.AliveView;
import com.dranerix.miyi.aliveDetected.presenter.AliveDetectPresenter;
import com.dranerix.miyi.login.view.InputInfoNewActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uses AliveDetectPresenter for the verification calls and implements AliveView so the presenter
 * can report results back to this page.
 */
public class YiDunMainActivity extends AbsBaseActivity<AliveDetectPresenter> implements AliveView {

    /**
     * Countdown ring shown during detection. resetCountTimer starts it from angle 0, a timeout
     * retry restarts it, and its animation is cancelled when the activity finishes.
     */
    private CountTimeProgressView countTimeView;
    private NISCameraPreview cameraPreview;
    private TextView tipText;
    private TextView errorTipText;
    private RelativeLayout tipBackground;
    private RealtimeBlurView blurView;
    private ImageView backButton;
    private ImageView actionImage;
    private ImageView voiceIcon;

    /**
     * step1Text is bound in initView. step2Text to step4Text stay null until initStepViews
     * inflates their stubs for the number of actions reported.
     */
    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private TextView step4Text;
    /**
     * Stubs for steps two to four. Setting a ViewStub visible inflates its layout the first time,
     * after which the text views inside can be found by id.
     */
    private ViewStub stepTwoStub;
    private ViewStub stepThreeStub;
    private ViewStub stepFourStub;

    /**
     * Stopped by the back button, and stopped and destroyed in onDestroy when the activity is
     * finishing.
     */
    private AliveDetector detector;
    private ProgressDialog progressDialog;
    private final String TAG = "miyiYidun";
    /**
     * Passed to the detector's setDebugMode.
     */
    private final boolean DEBUG = true;
    /**
     * Action sequence reported by onActionCommands and null until then. currentStepIndex indexes
     * into it to pick images, sounds and the current action.
     */
    private ActionType[] actionTypes;
    /**
     * Tip texts keyed by action name, filled in initDetector and read by onStateTipChanged for the
     * matching action types.
     */
    private final Map<String, String> actionTipTexts = new HashMap<>();
    /**
     * Position of the action in progress within actionTypes. It starts at 0, advances on a passed
     * report and is set back to 0 by resetDetection.
     */
    private int currentStepIndex = 0;
    /**
     * Compared by action ID in onStateTipChanged and set to actionTypes[currentStepIndex] after
     * each in-range step advance.
     */
    private ActionType currentAction = ActionType.ACTION_STRAIGHT_AHEAD;
    /**
     * onStateTipChanged plays voice prompts only while this is true. The voice icon click flips it
     * and swaps the icon image.
     */
    private boolean isMute = true;
    /**
     * Player for voice prompts. onStop releases it and sets it to null, and onStart recreates it,
     * so playSound checks it for null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Read from the activity_from_to_flag extra, default 2. Value 1 selects the real-name path:
     * verifyRealName on success and a reopened InputInfoNewActivity on some failures. Any other
     * value uses verifyLiveness.
     */
    private int activityFrom2WhatFlag;
    /**
     * Read from the alive_type_flag extra, default 2, and sent to verifyLiveness as a decimal
     * string.
     */
    private int aliveType;
    /**
     * Timer that drives the tip gate in startTipBlink. onStop cancels it and sets it to null;
     * onStart creates a new one.
     */
    private Timer timer;
    /** 当前的检测页 */
    public static YiDunMainActivity currentInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(false);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yidun_main;
    }

    @Override
    protected AliveDetectPresenter createPresenter() {
        return new AliveDetectPresenter();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Binds all views first, then calls initDetector last, because that call starts detection and
     * the countdown and its callbacks use the views bound here.
     */
    @Override
    protected void initView() {
        // Published before detection starts so dialogs and presenter callbacks can finish this
        // page through the static reference.
        currentInstance = this;
        activityFrom2WhatFlag = getIntent().getIntExtra("activity_from_to_flag", 2);
        aliveType = getIntent().getIntExtra("alive_type_flag", 2);
        // A java.util.Timer cannot be reused after cancel, so onStart builds a fresh one after
        // onStop.
        timer = new Timer();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("云端检测中");
        cameraPreview = findViewById(R.id.surface_view);
        cameraPreview.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        tipText = findViewById(R.id.tv_tip);
        errorTipText = findViewById(R.id.tv_error_tip);
        step1Text = findViewById(R.id.tv_step_1);
        stepTwoStub = findViewById(R.id.vs_step_2);
        stepThreeStub = findViewById(R.id.vs_step_3);
        stepFourStub = findViewById(R.id.vs_step_4);
        actionImage = findViewById(R.id.gif_action);
        backButton = findViewById(R.id.img_btn_back);
        voiceIcon = findViewById(R.id.iv_voice);
        countTimeView = findViewById(R.id.pv_count_time);
        tipBackground = findViewById(R.id.view_tip_background);
        blurView = findViewById(R.id.blur_view);
        initDetector();
        //屏幕亮度
        AliveDialogUtil.setScreenBrightness(this, 1.0f);
    }

    @Override
    protected void initClickListener() {
        // Leaving stops detection first. Because the activity is then finishing, onDestroy also
        // destroys the detector.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detector != null) {
                    detector.stopDetect();
                }
                finish();
            }
        });
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shown follows the new value. onStateTipChanged reads the flag before
                // each prompt.
                isMute = !isMute;
                if (isMute) {
                    voiceIcon.setImageResource(R.mipmap.ico_voice_open_2x);
                } else {
                    voiceIcon.setImageResource(R.mipmap.ico_voice_close_2x);
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (timer == null) {
            timer = new Timer();
            timerPending = true;
            tipToggle.set(1);
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases the player and cancels the tip timer. Both are recreated in onStart.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        AliveDialogUtil.setScreenBrightness(this, -1.0f);
        if (isFinishing()) {
            if (detector != null) {
                detector.stopDetect();
                detector.destroy();
            }
            if (countTimeView != null) {
                countTimeView.cancelCountTimeAnimation();
            }
        }
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the tip texts, binds the detector to the camera preview and registers the callback
     * listener. It then sets sensitivity and a 30000L timeout, starts detection and starts the
     * countdown ring.
     */
    private void initDetector() {
        actionTipTexts.put("straight_ahead", "请正对手机屏幕\n将面部移入框内");
        actionTipTexts.put("turn_head_to_left", "慢慢左转头");
        actionTipTexts.put("turn_head_to_right", "慢慢右转头");
        actionTipTexts.put("open_mouth", "张张嘴");
        actionTipTexts.put("blink_eyes", "眨眨眼");
        detector = AliveDetector.getInstance();
        detector.setDebugMode(DEBUG);
        detector.init(this, cameraPreview, "YOUR_YIDUN_BUSINESS_ID");
        detector.setDetectedListener(new DetectedListener() {

            @Override
            public void onReady(boolean isReady) {
                if (isReady) {
                    Log.d(TAG, "AliveDetector: 活体检测引擎初始化完成");
                } else {
                    Log.e(TAG, "AliveDetector:活体检测引擎初始化失败");
                }
            }

            @Override
            public void onActionCommands(ActionType[] actionList) {
                // Stored for the later state callbacks. The step count passed on is the joined ID
                // string's length minus one, so a 4-character string shows steps up to 3. An empty
                // list gives -1, which adds no steps.
                actionTypes = actionList;
                String idStr = joinActionIds(actionList);
                updateStepViews(idStr.length() - 1);//获取动作数量
                Log.e(TAG, "活体检测动作序列为:" + idStr);
            }

            @Override
            public void onStateTipChanged(ActionType actionType, String stateTip) {
                Log.d(TAG, "actionType:" + actionType.getActionTip() + " stateTip:" + actionType + " CurrentCheckStepIndex:" + currentStepIndex);
                // Advances only on a passed report whose ID differs from the current action's ID.
                // The bounds check keeps array reads inside the action list; past the last action
                // the index still grows, but the UI and sound stay as they are.
                if (actionType == ActionType.ACTION_PASSED && !actionType.getActionID().equals(currentAction.getActionID())) {
                    currentStepIndex++;
                    if (currentStepIndex < actionTypes.length) {
                        refreshStepUi(currentStepIndex);
                        if (isMute) {
                            playActionSound(currentStepIndex);
                        }
                        currentAction = actionTypes[currentStepIndex];
                    }
                }
                // Each action type shows its tip from actionTipTexts with the error banner hidden,
                // and straight-ahead clears the tip. An error shows the detector's own stateTip in
                // the banner. Passed and any other type leave the tip unchanged.
                switch (actionType) {
                    case ACTION_BLINK_EYES:
                        showTip(actionTipTexts.get("blink_eyes"), false);
                        break;
                    case ACTION_OPEN_MOUTH:
                        showTip(actionTipTexts.get("open_mouth"), false);
                        break;
                    case ACTION_STRAIGHT_AHEAD:
                        showTip("", false);
                        break;
                    case ACTION_TURN_HEAD_TO_LEFT:
                        showTip(actionTipTexts.get("turn_head_to_left"), false);
                        break;
                    case ACTION_TURN_HEAD_TO_RIGHT:
                        showTip(actionTipTexts.get("turn_head_to_right"), false);
                        break;
                    case ACTION_ERROR:
                        showTip(stateTip, true);
                        break;
                }
            }

            @Override
            public void onPassed(boolean isPassed, String token) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (isPassed) {
                    Log.d(TAG, "活体检测通过,token is:" + token);
                    // Flag 1 verifies the real name with the name and ID card number read from
                    // this page's intent extras. Any other value verifies liveness with aliveType.
                    if (1 == activityFrom2WhatFlag) {
                        Bundle bundle = getIntent().getExtras();
                        String realName = bundle.getString("yidun_alive_name");
                        String idcard = bundle.getString("yidun_alive_cardid");
                        getPresenter().verifyRealName(token, realName, idcard);
                    } else {
                        getPresenter().verifyLiveness(token, "" + aliveType);
                    }
                } else {
                    Log.e(TAG, "活体检测不通过,token is:" + token);
                    openFailurePage(token);
                }
            }

            @Override
            public void onCheck() {
                YiDunMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            progressDialog.show();
                        }
                    }
                });

            }

            @Override
            public void onError(int errorCode, String message, String token) {
                YiDunMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                Log.e(TAG, "listener [onError] 活体检测出错,原因:" + message + " token:" + token);
                openFailurePage(token);
            }

            @Override
            public void onOverTime() {
                AliveDialogUtil.showAliveDialog(YiDunMainActivity.this,
                        "检测超时", "请在规定时间内完成动作",
                        "重试", "返回",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetDetection();
                                showFrontImage();
                                countTimeView.startCountTimeAnimation();
                                detector.startDetect();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (currentInstance != null) {
                                    currentInstance.finish();
                                    currentInstance = null;
                                }
                                if (InputInfoNewActivity.currentInstance != null) {
                                    InputInfoNewActivity.currentInstance.finish();
                                    InputInfoNewActivity.currentInstance = null;
                                }
                                finish();
                                if(1 == activityFrom2WhatFlag){
                                    Intent intent = new Intent(YiDunMainActivity.this, InputInfoNewActivity.class);
                                    intent.putExtra("yidun_input_new_error", 2);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });
        detector.setSensitivity(1);
        detector.setTimeOut(30000L);
        // Detection and the countdown ring start together once the views and listener are in
        // place.
        detector.startDetect();
        resetCountTimer();
    }

    /**
     * Rewinds the ring's start angle to 0 before starting its animation.
     */
    private void resetCountTimer() {
        countTimeView.setStartAngle(0);
        countTimeView.startCountTimeAnimation();
    }
    /**
     * Gate for showTip: 1 lets the next tip through, and showTip sets it to 0 after drawing. The
     * timer inverts it every 2 s starting 1 s after scheduling. E.g. a tip at 0 s closes the gate,
     * the flip at 1 s opens it, and the next tip gets through. If no tip comes, the flip at 3 s
     * closes it again until 5 s. Atomic because the timer thread and the UI thread both touch it.
     */
    private final AtomicInteger tipToggle = new AtomicInteger(1);
    /**
     * True until the first tip after creation or onStart schedules the blink task, so one timer
     * never gets a second schedule.
     */
    private boolean timerPending = true;

    /**
     * Posts to the UI thread. Error tips go to the banner with the blur shown. Normal tips hide
     * the banner and blur, set the main tip text and clear the error text.
     */
    private void showTip(final String tipText, final boolean isToastTip) {
        YiDunMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tipToggle.get() == 1) {
                    if (isToastTip) {
                        // Two known detector messages are replaced by shorter two-line texts. Any
                        // other error text is shown as received.
                        switch (tipText) {
                            case "请正视摄像头视野中间并保持不动":
                                errorTipText.setText("请正视摄像头\n并保持不动");
                                break;
                            case "请移动人脸到摄像头视野中间":
                                errorTipText.setText("请正对手机屏幕\n将面部移入框内");
                                break;
                            default:
                                errorTipText.setText(tipText);
                                break;
                        }
                        tipBackground.setVisibility(View.VISIBLE);
                        blurView.setVisibility(View.VISIBLE);
                    } else {
                        tipBackground.setVisibility(View.INVISIBLE);
                        blurView.setVisibility(View.INVISIBLE);
                        // The parameter tipText shadows the field, so the TextView is reached
                        // through YiDunMainActivity.this.
                        YiDunMainActivity.this.tipText.setText(tipText);
                        errorTipText.setText("");
                    }
                    tipToggle.set(0);
                    // The blink timer is scheduled only once per start of the activity. Later tips
                    // reuse the running schedule.
                    if (timerPending) {
                        startTipBlink();
                        timerPending = false;
                    }
                }
            }
        });
    }

    /**
     * Schedules a repeating task on the shared timer that inverts tipToggle on each run: first
     * after 1000 ms, then every 2000 ms. Scheduling on a cancelled timer throws, which is why
     * onStart replaces the timer after onStop.
     */
    private void startTipBlink() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (tipToggle.get() == 1) {
                    tipToggle.set(0);
                } else {
                    tipToggle.set(1);
                }
            }
        }, 1000, 2000);
    }

    /**
     * Concatenates each action's ID in order with no separator, e.g. IDs "x" and "y" give "xy". An
     * empty array gives an empty string.
     */
    public static String joinActionIds(ActionType[] actionTypes) {
        StringBuilder builder = new StringBuilder();
        for (ActionType actionType : actionTypes) {
            builder.append(actionType.getActionID());
        }
        String result = builder.toString();
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Inflates and shows the step views on the UI thread for the count reported by
     * onActionCommands.
     */
    private void updateStepViews(final int stepCount) {
        YiDunMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initStepViews(stepCount);
                showStepVisibility(stepCount);
            }
        });
    }

    /**
     * 动态显示步骤提示界面
     */
    private void showStepVisibility(int stepCount) {
        // Makes the inflated step labels visible for counts 2 to 4. Any other count, including 1
        // or the -1 from an empty action list, adds nothing beyond step one.
        switch (stepCount) {
            case 2:
                stepTwoStub.setVisibility(View.VISIBLE);
                step2Text.setVisibility(View.VISIBLE);
                break;
            case 3:
                step2Text.setVisibility(View.VISIBLE);
                step3Text.setVisibility(View.VISIBLE);
                break;
            case 4:
                step2Text.setVisibility(View.VISIBLE);
                step3Text.setVisibility(View.VISIBLE);
                step4Text.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Inflates the stubs for steps 2 up to stepCount and binds their labels. It must run before
     * showStepVisibility, which reads those labels. Counts outside 2 to 4 bind nothing.
     */
    private void initStepViews(int stepCount) {
        switch (stepCount) {
            case 2:
                stepTwoStub.setVisibility(View.VISIBLE);
                step2Text = findViewById(R.id.tv_step_2);
                break;
            case 3:
                stepTwoStub.setVisibility(View.VISIBLE);
                step2Text = findViewById(R.id.tv_step_2);
                stepThreeStub.setVisibility(View.VISIBLE);
                step3Text = findViewById(R.id.tv_step_3);
                break;
            case 4:
                stepTwoStub.setVisibility(View.VISIBLE);
                step2Text = findViewById(R.id.tv_step_2);
                stepThreeStub.setVisibility(View.VISIBLE);
                step3Text = findViewById(R.id.tv_step_3);
                stepFourStub.setVisibility(View.VISIBLE);
                step4Text = findViewById(R.id.tv_step_4);
                break;
        }
    }

    /**
     * Updates the labels and the action image for the new index on the UI thread.
     */
    private void refreshStepUi(final int stepIndex) {
        YiDunMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setStepTexts(stepIndex);
                loadActionImage(stepIndex);
            }
        });
    }

    /**
     * Restores step state for a retry: index 0, straight-ahead as the current action and step one
     * labelled "1". Any visible later steps are blanked and unfocused. The null checks cover
     * labels that were never inflated.
     */
    private void resetDetection() {
        currentStepIndex = 0;
        currentAction = ActionType.ACTION_STRAIGHT_AHEAD;
        step1Text.setText("1");
        if (step2Text != null && step2Text.getVisibility() == View.VISIBLE) {
            step2Text.setText("");
            unfocusStep(step2Text);
        }
        if (step3Text != null && step3Text.getVisibility() == View.VISIBLE) {
            step3Text.setText("");
            unfocusStep(step3Text);
        }
        if (step4Text != null && step4Text.getVisibility() == View.VISIBLE) {
            step4Text.setText("");
            unfocusStep(step4Text);
        }
    }


    /**
     * Shows the front-facing picture, used when a retry starts again from the first action.
     */
    private void showFrontImage() {
        YiDunMainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionImage.setImageResource(R.mipmap.pic_front_2x);
            }
        });
    }

    /**
     * Index 2 blanks step one and shows a focused "2". Indices 3 and 4 blank the earlier labels,
     * keep them focused and number the newest. Other indices, including 0 and 1, change no label.
     * Needs the labels up to that step to be inflated.
     */
    private void setStepTexts(int stepIndex) {
        switch (stepIndex) {
            case 2:
                step1Text.setText("");
                step2Text.setText("2");
                focusStep(step2Text);
                break;
            case 3:
                step1Text.setText("");
                step2Text.setText("");
                focusStep(step2Text);
                step3Text.setText("3");
                focusStep(step3Text);
                break;
            case 4:
                step1Text.setText("");
                step2Text.setText("");
                focusStep(step2Text);
                step3Text.setText("");
                focusStep(step3Text);
                step4Text.setText("4");
                focusStep(step4Text);
                break;
        }
    }

    /**
     * Loads the animation for the action at stepIndex, with Glide caching the decoded resource on
     * disk. Straight-ahead and other types leave the image as it is.
     */
    private void loadActionImage(int stepIndex) {
        switch (actionTypes[stepIndex]) {
            case ACTION_OPEN_MOUTH:
                Glide.with(getContext()).load(R.drawable.open_mouth).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(actionImage);
                break;
            case ACTION_TURN_HEAD_TO_LEFT:
                Glide.with(getContext()).load(R.drawable.turn_left).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(actionImage);
                break;
            case ACTION_TURN_HEAD_TO_RIGHT:
                Glide.with(getContext()).load(R.drawable.turn_right).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(actionImage);
                break;
            case ACTION_BLINK_EYES:
                Glide.with(getContext()).load(R.drawable.open_eyes).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(actionImage);
                break;
        }
    }

    /**
     * Plays the asset voice prompt for the action at stepIndex. Types without a prompt play
     * nothing.
     */
    private void playActionSound(int stepIndex) {
        switch (actionTypes[stepIndex]) {
            case ACTION_OPEN_MOUTH:
                playSound(openAssetFd("open_mouth.wav"));
                break;
            case ACTION_TURN_HEAD_TO_LEFT:
                playSound(openAssetFd("turn_head_to_left.wav"));
                break;
            case ACTION_TURN_HEAD_TO_RIGHT:
                playSound(openAssetFd("turn_head_to_right.wav"));
                break;
            case ACTION_BLINK_EYES:
                playSound(openAssetFd("blink_eyes.wav"));
                break;
        }
    }

    /**
     * Gives a step label the focused circle background; unfocusStep below sets the unfocused one.
     */
    private void focusStep(TextView textView) {
        textView.setBackgroundDrawable(ContextCompat.getDrawable(getApplication(), R.drawable.circle_tv_focus));
    }

    private void unfocusStep(TextView textView) {
        textView.setBackgroundDrawable(ContextCompat.getDrawable(getApplication(), R.drawable.circle_tv_un_focus));
    }

    /**
     * Opens a named file from the app's assets. On IOException it logs and returns null, which
     * playSound then meets inside its try.
     */
    private AssetFileDescriptor openAssetFd(String soundName) {
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = getApplication().getAssets().openFd(soundName);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getAssetFileDescriptor error" + e.toString());
        }
        return assetFileDescriptor;
    }

    /**
     * Resetting first lets the one player be reused for every prompt, and prepare runs
     * synchronously before start. The descriptor is closed in finally. When the player exists, a
     * null descriptor throws at setDataSource, is logged and skips the close.
     */
    private void playSound(AssetFileDescriptor fd) {
        try {
            // After onStop the player is released and set to null until onStart creates it again.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                // Offset and length limit playback to this asset's region of the file that openFd
                // returns.
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "playSound error" + e.toString());
        } finally {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Finishes this page and opens the failure page, passing the token and the origin flag.
     */
    private void openFailurePage(String token) {
        finish();
        Intent intent = new Intent(YiDunMainActivity.this, YiDunFailureActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("activity_from_to_flag", activityFrom2WhatFlag);
        startActivity(intent);
    }

    @Override
    public void onError(String error, int code) {
        try {
            hideLoading();
            ToastUtil.s(getContext(), "" + error);
            if(currentInstance!=null){
                currentInstance.finish();
                currentInstance = null;
            }
            if(InputInfoNewActivity.currentInstance!=null){
                InputInfoNewActivity.currentInstance.finish();
                InputInfoNewActivity.currentInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(1 == activityFrom2WhatFlag){
            finish();
            Intent intent = new Intent(YiDunMainActivity.this, InputInfoNewActivity.class);
            intent.putExtra("yidun_input_new_error", 2);
            startActivity(intent);
        }else{
            finish();
        }
    }

    @Override
    public void onCertQuery() {
        hideLoading();
        new ImApiRepository<>().getLivingCertState(new BaseModel.ResultCallback2() {
            @Override
            public void successCallback(Object data) {
                handleCertState((LivingCertState) data);
            }

            public void handleCertState(LivingCertState data) {
                hideLoading();
                // State 1 closes this page and the input page, toasts success and opens
                // MainActivity. State 2 closes both and, on the real-name path, reopens the input
                // page with yidun_input_new_error 2. Any other state only hides the loading view.
                if (1 == data.getState()) {//认证成功
                    //跳转Main并关闭兄弟页面
                    if(currentInstance!=null){
                        currentInstance.finish();
                        currentInstance = null;
                    }
                    if(InputInfoNewActivity.currentInstance!=null){
                        InputInfoNewActivity.currentInstance.finish();
                        InputInfoNewActivity.currentInstance = null;
                    }
                    finish();
                    ToastUtil.s(YiDunMainActivity.this.getContext(), "认证成功~");
                    Intent intent = new Intent(YiDunMainActivity.this, MainActivity.class);
                    startActivity(intent);
                } else if (2 == data.getState()) {
                    if(currentInstance!=null){
                        currentInstance.finish();
                        currentInstance = null;
                    }
                    if(InputInfoNewActivity.currentInstance!=null){
                        InputInfoNewActivity.currentInstance.finish();
                        InputInfoNewActivity.currentInstance = null;
                    }
                    finish();
                    if(1 == activityFrom2WhatFlag) {//重新输入信息
                        Intent intent = new Intent(YiDunMainActivity.this, InputInfoNewActivity.class);
                        intent.putExtra("yidun_input_new_error", 2);
                        startActivity(intent);
                    }
                }
            }
            @Override
            public void failureCallback(String error, int code) {
                hideLoading();
                Log.e("TAG", "failureCallback: code:" + code + ",msg:" + error);
                ToastUtil.s(getContext(), "" + error);
            }
        });
    }

    @Override
    public void onVerifySuccess() {
        try {
            hideLoading();
            ToastUtil.s(getContext(), "认证成功~");
            if(currentInstance!=null){
                currentInstance.finish();
                currentInstance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

}
