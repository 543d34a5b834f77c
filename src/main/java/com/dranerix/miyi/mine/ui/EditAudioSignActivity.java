/*
 * Records a spoken signature and uploads it with its recognized text. A tap on the record button,
 * once storage and microphone permissions are all granted, starts speech dictation, which also
 * saves the audio as iat.wav. At the same time a round progress bar counts down from maxRecordTime
 * and stops the take when it runs out. Result segments reach handleRecognizerResult through
 * mRecoListener and are joined into strResult. submitRecording checks the displayed time, the file
 * and the measured duration, then asks AudioPresenter for upload parameters. The showUploadParams
 * and showUploadSuccess callbacks carry the flow on to uploadSignedFile and then uploadAudio.
 */
package com.dranerix.miyi.mine.ui;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.UploadParamsBean;
import com.fentavo.commonlibrary.permission.PermissionCallback;
import com.fentavo.commonlibrary.permission.PermissionRequest;
import com.fentavo.commonlibrary.util.DialogUtil;
import com.fentavo.commonlibrary.util.JsonParser;
import com.fentavo.commonlibrary.util.TimeUtils;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.qfxl.view.RoundProgressBar;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.view.RetryView;
import com.dranerix.miyi.mine.presenter.AudioPresenter;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAudioSignActivity extends AbsBaseActivity implements RetryView {

    @InjectView(value = R.id.tv_record_time_id)
    TextView tvRecordTimeId;
    @InjectView(value = R.id.tv_record_tip)
    TextView tvRecordTip;
    @InjectView(value = R.id.iv_voice_record_id)
    ImageView ivVoiceRecordId;
    @InjectView(value = R.id.iv_voice_state_id)
    ImageView ivVoiceStateId;
    @InjectView(value = R.id.tv_voice_refresh_id)
    TextView tvVoiceRefreshId;
    @InjectView(value = R.id.tv_voice_complete_id)
    TextView tvVoiceCompleteId;
    @InjectView(value = R.id.prg_voice_progress)
    RoundProgressBar prgVoiceProgress;
    @InjectView(value = R.id.tv_voice_context_id)
    TextView tvVoiceContextId;
    @InjectView(value = R.id.rl_change)
    LinearLayout rlChange;

    /**
     * Status only moves from IDLE to START to PAUSE. toggleRecording ignores taps in PAUSE, so
     * only resetView returns it to IDLE.
     */
    private int status = 1; // 1:空闲 2:开始 3:暂停
    /**
     * Last time text written by the progress listener; submitRecording parses it again, so it
     * reflects the most recent progress update, not the stop moment.
     */
    private String timeString;
    /**
     * Joined recognition text of the current take, sent with uploadAudio; stays null when a take
     * produces no results.
     */
    private String strResult;
    /**
     * Set by stopRecording, which may leave it null, and reassigned by submitRecording to the
     * fixed path before the upload steps read it.
     */
    private File voiceFile;
    /**
     * Final URL taken from the upload parameters and reused by showUploadSuccess after the file
     * upload.
     */
    private String netUrl;
    private SpeechRecognizer mIat;
    private final int IDLE = 1;
    private final int START = 2;
    private final int PAUSE = 3;
    /**
     * Keyed by each result's "sn" field; insertion order is kept, so joined text follows arrival
     * order, and a repeated sn replaces its earlier segment in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private int ret = 0; // 函数调用返回值
    /**
     * maxRecordTime sets the progress bar countdown and its millisecond conversion; minRecordTime
     * is compared with endTime - startTime on submit.
     */
    private static int minRecordTime = 5 * 1000;//最短录音时间 ms
    private static int maxRecordTime = 15 * 1000;//最长录音时间 ms
    /**
     * Wall-clock times of the last start and stop; their difference is the duration checked and
     * uploaded.
     */
    private Long startTime = 0L;
    private Long endTime = 0L;

    @Override
    protected BasePresenter createPresenter() {
        // Every later cast of getPresenter() to AudioPresenter depends on this returning one.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(bundle);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_sign2;
    }

    @Override
    protected void initView() {
        setToolBarTitle("语音签名");
        // Must run before resetView below, which touches the injected views.
        ViewInjector.inject(this);
        // 初始化识别对象
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // The recognizer is created once per activity and released in onDestroy.
        resetView();
    }

    @Override
    protected void initClickListener() {

        ivVoiceRecordId.setOnClickListener(v -> onRecordClick(v));
        tvVoiceRefreshId.setOnClickListener(v -> onRefreshClick(v));
        tvVoiceCompleteId.setOnClickListener(v -> onCompleteClick(v));
        rlChange.setOnClickListener(v -> onChangeContentClick(v));
        //初始化圆形进度条
        prgVoiceProgress.setCountDownTimeMillis(maxRecordTime);
        // onFinish lets a take end by itself at maxRecordTime even if the user never taps stop.
        prgVoiceProgress.setProgressChangeListener(new RoundProgressBar.ProgressChangeListener() {

          @Override
          public void onFinish() {
            stopRecording(); //录音倒计时结束 停止录音
          }

          @Override
          public void onProgressChanged(int progress) {
        // Converts the percent of the countdown still left into the milliseconds recorded. For
        // example, progress 40 gives 15000 - 15000*40/100 = 9000 ms, and progress 100 gives 0. The product
        // stays within int range because maxRecordTime is 15000.
        int currProgress = (int) (maxRecordTime - ((int) maxRecordTime * progress / 100));
        timeString = TimeUtils.stringForTimeToMine(currProgress);
        tvRecordTimeId.setText(timeString);
          }
        });

    }

    @Override
    protected void loadData() {

    }

    private void onRecordClick(View v) {
        toggleRecording();
    }

    private void onRefreshClick(View v) {
        // Sets status back to IDLE so the next record tap starts a fresh take, and cancels any
        // dictation still running.
        resetView();
        if (mIat != null) {
            mIat.cancel();
        }
    }

    private void onCompleteClick(View v) {
        submitRecording();
    }

    private void onChangeContentClick(View v) {

        String[] signData = getResources().getStringArray(R.array.signData);
        // Math.random() is below 1, so the index stays within 0 to length-1; with 8 entries it
        // falls between 0 and 7.
        int index = (int) (Math.random() * signData.length);
        tvVoiceContextId.setText(signData[index]);

    }

    private void resetView() {
        // Hides refresh and complete, so they are offered only after a take has stopped.
        status = IDLE;
        tvRecordTimeId.setVisibility(View.INVISIBLE);
        tvRecordTip.setVisibility(View.VISIBLE);
        ivVoiceStateId.setImageDrawable(getResources().getDrawable(R.drawable.im_ic_voice_mike));
        tvVoiceRefreshId.setVisibility(View.INVISIBLE);
        tvVoiceCompleteId.setVisibility(View.INVISIBLE);
        prgVoiceProgress.setProgress((int) (360));
    }

    private void startRecording() {

        try {

            // From here a record tap goes to stopRecording rather than starting again.
            status = START;
            tvRecordTimeId.setText("00:00");
			tvRecordTimeId.setVisibility(View.VISIBLE);
			tvRecordTip.setVisibility(View.INVISIBLE);
			ivVoiceStateId.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_pause));
			tvVoiceRefreshId.setVisibility(View.INVISIBLE);
			tvVoiceCompleteId.setVisibility(View.INVISIBLE);
			// Drops segments from an earlier take so they are not joined into the new text.
			// strResult is cleared as well, so a take without results carries no earlier text.
			mIatResults.clear();
			strResult = null;
			// 设置参数
			configRecognizer();
            // Only listening depends on these checks; the progress bar and startTime below run
            // regardless.
            if (mRecoListener != null && mIat != null) {
                // 开始听写
                ret = mIat.startListening(mRecoListener);
            }
            prgVoiceProgress.start();
            startTime = System.currentTimeMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void stopRecording() {

    	// Reached either from a tap while recording or from the progress bar's onFinish.
    	status = PAUSE;
    	tvRecordTimeId.setVisibility(View.VISIBLE);
    	tvRecordTip.setVisibility(View.INVISIBLE);
    	ivVoiceStateId.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_play));
    	tvVoiceRefreshId.setVisibility(View.VISIBLE);
        tvVoiceCompleteId.setVisibility(View.VISIBLE);
        prgVoiceProgress.stop();
        if(mIat!=null) {
        	mIat.stopListening();//停止录音
        }
        // endTime is taken after stopListening; submitRecording measures duration against it.
        endTime = System.currentTimeMillis();
        // getRecordedFile returns null when no file exists yet at this moment.
        voiceFile = getRecordedFile();//获取录音文件

    }

    private void submitRecording() {

        try {

            // Reads the number after the first colon of the last displayed time string. Values 1
            // to 4 are refused here, and 0 falls through to the duration check below. A null
            // timeString, before any progress update, throws and lands in the catch, which asks
            // for a new take.
            int mRecordTime = Integer.parseInt(timeString.split(":")[1]);
            if (mRecordTime > 0 && mRecordTime < 5) {
                ToastUtil.s(getContext(), "录制时间太短，请重新录制~");
				return;
			}

            // This SDK split and path must match getRecordedFile and the ASR_AUDIO_PATH set in
            // configRecognizer, or the check would look for a file the recognizer never wrote.
            if (Build.VERSION.SDK_INT > 29) {
                voiceFile = new File(getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
            } else {
                voiceFile = new File(Environment.getExternalStorageDirectory() + "/msc/iat.wav");
            }
            if (!voiceFile.exists()) {
                ToastUtil.s(getContext(), "未录音或者录音失败,请重试~");
				return;
			}
            // For example, a start at 1000 and a stop at 7200 give 6200 ms and pass; 4000 ms is
            // refused with the minimum shown as 5 seconds.
            int mMillis = (int) (endTime - startTime);
            long fileSize = voiceFile.length();
            if (mMillis < minRecordTime) {
                ToastUtil.s(getContext(), new Formatter().format("录音时间不能低于%d秒~", minRecordTime / 1000).toString());
				return;
			}

            Log.i("EditAudioSignActivity", "initData: ++++" + mMillis);
            Log.i("EditAudioSignActivity", "initData: ++++" + fileSize);
            Log.i("EditAudioSignActivity", "initData: ++++" + strResult);
            // The loading view stays up until showUploadSuccess fails a check, onRetry or onError
            // hides it.
            showLoading();
            ((AudioPresenter) getPresenter()).loadUploadParams("voice", true);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.s(getContext(), "未录音或者录音失败,请重试~");
        }
    }

	/**
	 * The callback acts only when all three are granted.
	 */
	private String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private void toggleRecording() {
		PermissionRequest.with(this).permissions(permission).request(new PermissionCallback() {
			@Override
			public void hasPermission(List<String> granted, boolean all) {
				// A tap while IDLE starts a take and a tap while START stops it.
				if (all) {

					if (status == IDLE) {
						startRecording();
					} else if (status == START) {
						stopRecording();
					}

				}
			}

			@Override
			public void noPermission(List<String> denied, boolean quick) {
				// The no-permission dialog appears only when the callback's quick flag is true;
				// otherwise the denial shows nothing here.
				if (quick) {
					DialogUtil.showNoPermissionDialog(EditAudioSignActivity.this, denied);
				}
			}
		});

    }

    protected AudioPresenter newPresenter() {
        return new AudioPresenter();
    }

    @Override
    public void showUploadParams(UploadParamsBean bean, boolean isnet) {
        if (bean != null) {
            // The file goes to the signed URL, while the final URL is kept for the uploadAudio
            // call in showUploadSuccess.
            netUrl = bean.getFinalUrl();
            ((AudioPresenter) getPresenter()).uploadSignedFile(bean.getSignURL(), voiceFile, true);
        }
    }

    @Override
    public void showUploadSuccess(boolean isnet) {
        // Both checks hide the loading view before returning, so the user can submit again.
        if (TextUtils.isEmpty(netUrl)) {
            hideLoading();
            ToastUtil.s(getContext(), "上传遇到了点问题~");
            return;
        }
        if (voiceFile == null) {
            hideLoading();
            ToastUtil.s(getContext(), "未录音或者录音失败,请重试~");
            return;
        }
        // Recomputed from the same timestamps checked in submitRecording.
        int mMillis = (int) (endTime - startTime);
        ((AudioPresenter) getPresenter()).uploadAudio(netUrl, mMillis, voiceFile.length(), strResult);
    }

    @Override
    public void onRetry() {
        // Hides loading, confirms submission and closes the screen.
        hideLoading();
        ToastUtil.s(getContext(), "已提交审核~");
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Shows the message as given, so a null becomes the text "null".
        ToastUtil.s(getContext(), "" + msg);
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running session before releasing the recognizer.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // The init code is only logged; a failed init is not reported to the user.
            Log.d("EditAudioSignActivity", "SpeechRecognizer init() code = " + code);
        }
    };

    /**
     * 听写监听器
     */
	private RecognizerListener mRecoListener = new RecognizerListener() {
		// 听写结果回调接口 (返回Json 格式结果)；
		// 一般情况下会通过onResults 接口多次返回结果，完整的识别内容是多次结果的累加；
		// isLast 等于true 时会话结束。
		public void onResult(RecognizerResult results, boolean isLast) {
			// resultType is set only at its declaration, so every result is parsed.
			Log.d("EditAudioSignActivity", "+++++++" + results.getResultString());
			if (resultType.equals("json")) {
				handleRecognizerResult(results);
			}

		}

		// 会话发生错误回调接口
		public void onError(SpeechError error) {

		}

		// 开始录音
		public void onBeginOfSpeech() {
			Log.i("EditAudioSignActivity", "onBeginOfSpeech: ++++++");
		}

		// volume 音量值， data音频数据
		public void onVolumeChanged(int volume, byte[] data) {
			// Only the byte count of each audio chunk is logged; the volume is not used.
			Log.d("EditAudioSignActivity", "返回音频数据：" + data.length);
		}

		// 结束录音
		public void onEndOfSpeech() {
            Log.i("EditAudioSignActivity", "onEndOfSpeech: ++++++");
		}

		// 扩展用接口
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			// 获取与云端的会话id
			if (SpeechEvent.EVENT_SESSION_ID == eventType) {
				String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
				Log.d("EditAudioSignActivity", "session id =" + sid);
			}
		}
	};


    /**
     * 获取录制好的音频文件
     */
    private File getRecordedFile() {
        // Returns null when the path is missing or is a directory.
        File audioFile;
        if (Build.VERSION.SDK_INT > 29) {
            audioFile = new File(getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
        } else {
            audioFile = new File(Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        }
        if (audioFile.exists() && audioFile.isFile()) {
            return audioFile;
        } else {
            return null;
        }
    }

	/**
	 * 返回解析的数据
	 */
	private void handleRecognizerResult(RecognizerResult results) {

		try {
			// If the JSON cannot be read for the sn, sn stays null and the segment is stored under
			// a null key.
			String text = JsonParser.parseIatResult(results.getResultString());

			String sn = null;
			// 读取json结果中的sn字段
			try {
				JSONObject resultJson = new JSONObject(results.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A result with an sn already present overwrites that segment instead of adding text.
			mIatResults.put(sn, text);

			// The full text is rebuilt from all segments on each result; segments "1" to "你好" and
			// "2" to "世界" join as "你好世界".
			StringBuffer resultBuffer = new StringBuffer();
			for (String key : mIatResults.keySet()) {
				resultBuffer.append(mIatResults.get(key));
			}

			strResult = resultBuffer.toString();
			Log.d("EditAudioSignActivity", "返回的数据是：" + strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    // 引擎类型
	private String engineType = SpeechConstant.TYPE_CLOUD;
	// 结果类型
	private String resultType = "json";
	private String language = "zh_cn";
	/**
	 * Called at each start so the recognizer's parameters are rebuilt before listening, including
	 * the audio save path.
	 */
	public void configRecognizer() {

		try {
			if (mIat != null) {
				// 清空参数
				mIat.setParameter(SpeechConstant.PARAMS, null);
				// 设置听写引擎
				mIat.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
				// 设置返回结果格式
				mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

				// language is fixed at "zh_cn", so the Mandarin branch is always the one taken.
				if (language.equals("zh_cn")) {
					String lag = "zh_cn"; // 简体中文
					Log.e("EditAudioSignActivity", "language:" + language);
					// 设置语言
					mIat.setParameter(SpeechConstant.LANGUAGE, lag);
					// 设置语言区域
					mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
				} else {
					mIat.setParameter(SpeechConstant.LANGUAGE, language);
				}
				Log.e("EditAudioSignActivity", "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

				// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
				mIat.setParameter(SpeechConstant.VAD_BOS, "15000");
				// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
				mIat.setParameter(SpeechConstant.VAD_EOS, "15000");
				// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
				mIat.setParameter(SpeechConstant.ASR_PTT, "1");
				// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限；
				mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

                // Must stay equal to the paths in getRecordedFile and submitRecording.
                if (Build.VERSION.SDK_INT > 29) {
                    mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
                } else {
                    mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
                }

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    @Override
    public Context getContext() {
        // The activity itself is the context for toasts and presenter calls.
        return this;
    }

}
