// Stand-in for iFlytek MSC: dictation on a microphone with no sensor; it records silence for as long as it listens, saves it at ASR_AUDIO_PATH and recognises no words.
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SpeechRecognizer {
    public static final int ERROR_AUDIO_RECORD = 20006;
    private static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private long startedAt;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /**
     * Here this always gives a recognizer and reports init code 0 on the main thread; iFlytek's
     * returns null until SpeechUtility has been created.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (initListener != null) {
            recognizer.handler.post(() -> initListener.onInit(0));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Needs RECORD_AUDIO; returns 0 or an error code. */
    public int startListening(RecognizerListener listener) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> listener.onError(new SpeechError(ERROR_AUDIO_RECORD, "录音失败，请检查录音权限")));
            return ERROR_AUDIO_RECORD;
        }
        this.listener = listener;
        startedAt = SystemClock.elapsedRealtime();
        Bundle session = new Bundle();
        session.putString(SpeechEvent.KEY_EVENT_SESSION_ID, UUID.randomUUID().toString());
        // In this stub only stopListening or cancel ends the session; iFlytek's also ends it by
        // itself after VAD_EOS of silence.
        handler.post(() -> {
            listener.onEvent(SpeechEvent.EVENT_SESSION_ID, 0, 0, session);
            listener.onBeginOfSpeech();
        });
        return 0;
    }

    /** Ends the recording: the audio is saved and the (empty) result delivered. */
    public void stopListening() {
        RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        long millis = SystemClock.elapsedRealtime() - startedAt;
        try {
            // Where iFlytek records the microphone, this stub writes zero bytes sized by elapsed
            // time at 16000 two-byte samples a second, so 1500 ms gives 48000 bytes.
            save(new byte[(int) (millis * SAMPLE_RATE / 1000) * 2]);
        } catch (IOException e) {
            handler.post(() -> l.onError(new SpeechError(ERROR_AUDIO_RECORD, e.toString())));
            return;
        }
        handler.post(() -> {
            l.onEndOfSpeech();
            l.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}"), true);
        });
    }

    public void cancel() {
        listener = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    /** Writes 16 kHz mono 16-bit samples, as a WAV file unless AUDIO_FORMAT is "pcm". */
    private void save(byte[] samples) throws IOException {
        String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!"pcm".equals(params.get(SpeechConstant.AUDIO_FORMAT))) {
                ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                h.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVEfmt ".getBytes()).putInt(16)
                        .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                        .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.length);
                out.write(h.array());
            }
            out.write(samples);
        }
    }
}
