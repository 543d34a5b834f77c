// Stand-in for NetEase YiDun liveness: a detector on a camera with no sensor; it asks for straight ahead plus two random actions, steps through them, and passes only while its preview is shown and the camera may be used.
package com.netease.nis.alivedetected;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.basesdk.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Tokens are "yd-" + 32 hex digits + "-passed" for a passed detection and + "-failed" otherwise; the
 * server stand-in accepts only passed ones.
 */
public class AliveDetector {
    public static final int ERROR_NOT_INIT = 1, ERROR_CAMERA_PERMISSION = 2;
    /** Time for one action, and for the final check. */
    private static final long STEP_MS = 1500, CHECK_MS = 500;
    private static final AliveDetector INSTANCE = new AliveDetector();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private NISCameraPreview preview;
    private DetectedListener listener;
    private boolean debug;
    private int sensitivity;
    private long timeOut = 30000;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
        this.context = context;
        this.preview = preview;
        Logger.d("AliveDetector", "init for business " + businessId);
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setTimeOut(long millis) {
        timeOut = millis;
    }

    public void startDetect() {
        stopDetect();
        String token = "yd-" + UUID.randomUUID().toString().replace("-", "");
        DetectedListener l = listener;
        if (context == null || preview == null) {
            handler.post(() -> l.onError(ERROR_NOT_INIT, "detector not initialised", token + "-failed"));
            return;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            handler.post(() -> {
                l.onReady(false);
                l.onError(ERROR_CAMERA_PERMISSION, "相机权限未开启", token + "-failed");
            });
            return;
        }
        List<ActionType> moves = new ArrayList<>(Arrays.asList(ActionType.ACTION_TURN_HEAD_TO_RIGHT,
                ActionType.ACTION_TURN_HEAD_TO_LEFT, ActionType.ACTION_OPEN_MOUTH, ActionType.ACTION_BLINK_EYES));
        Collections.shuffle(moves);
        ActionType[] actions = {ActionType.ACTION_STRAIGHT_AHEAD, moves.get(0), moves.get(1)};
        if (debug) {
            Logger.d("AliveDetector", "actions " + Arrays.toString(actions) + " sensitivity " + sensitivity);
        }
        handler.post(() -> {
            l.onReady(true);
            l.onActionCommands(actions);
            l.onStateTipChanged(actions[0], actions[0].getActionTip());
        });
        long needed = actions.length * STEP_MS + CHECK_MS;
        if (needed > timeOut) {
            handler.postDelayed(l::onOverTime, timeOut);
            return;
        }
        // Each action counts as done 1.5 s after it starts, whatever the user does, where the real
        // detector waits until it sees the action.
        for (int i = 0; i < actions.length; i++) {
            ActionType next = i + 1 < actions.length ? actions[i + 1] : null;
            handler.postDelayed(() -> {
                l.onStateTipChanged(ActionType.ACTION_PASSED, ActionType.ACTION_PASSED.getActionTip());
                if (next != null) {
                    l.onStateTipChanged(next, next.getActionTip());
                } else {
                    l.onCheck();
                }
            }, (i + 1) * STEP_MS);
        }
        handler.postDelayed(() -> {
            // The result hangs only on whether the preview is shown, not on any face in view,
            // unlike the YiDun SDK, which judges the camera's frames.
            boolean passed = preview.isShown();
            l.onPassed(passed, token + (passed ? "-passed" : "-failed"));
        }, needed);
    }

    public void stopDetect() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stopDetect();
        context = null;
        preview = null;
        listener = null;
    }
}
