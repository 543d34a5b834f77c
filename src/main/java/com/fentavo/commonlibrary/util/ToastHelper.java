/*
 * Shows short messages as toasts centered on screen, either as a new standard toast for each call
 * or through one custom-layout toast that is kept in a static field and only has its text swapped
 * on later calls. A static initializer looks up the toast's internal mTN object and that object's
 * mHandler field by reflection. hook uses them to wrap that handler in HookedHandler, which
 * forwards messages to the original handler and catches exceptions thrown while dispatching. Each
 * public method catches and prints its exceptions instead of passing them to the caller.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.commonlibrary.R;

import java.lang.reflect.Field;

public class ToastHelper {

    /**
     * Both stay null when the lookup fails; hook then throws on its first reflective call, and
     * that exception is printed with the toast left unchanged.
     */
    private static Field sFieldTN;
    private static Field sFieldTNHandler;

    private static Toast sToast;

    static {
        try {
            // mHandler is looked up on the declared type of mTN, so this lookup must succeed
            // first; if any step throws, the fields after it are not set.
            sFieldTN = Toast.class.getDeclaredField("mTN");
            sFieldTN.setAccessible(true);
            sFieldTNHandler = sFieldTN.getType().getDeclaredField("mHandler");
            sFieldTNHandler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void hook(Toast toast) {
        try {
            // The handler read here becomes the delegate of the wrapper written back, so messages
            // still reach the toast's original handling code.
            Object tn = sFieldTN.get(toast);
            Handler preHandler = (Handler) sFieldTNHandler.get(tn);
            sFieldTNHandler.set(tn, new HookedHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String msg) {
        // A duration of 0 is the value of Toast.LENGTH_SHORT.
        showToastInner(context, msg, 0);
    }

    public static void showToast(Context context, int resId) {
        showToastInner(context, context.getString(resId), 0);
    }

    /**
     * Shared across calls and threads: the first showToastInner call creates it and later calls
     * reuse it, so a new message replaces the text in place.
     */
    private static Toast toast;

    /**
     * For threads without a looper: the toast is posted to the main thread, and the caller goes
     * on at once.
     */
    public static void showShortLoopToast(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> showShortToast(context, msg));
    }

    public static void showShortToast(Context context, String msg) {
        try {
            // A new toast on each call, built with the caller's context and unrelated to the
            // shared custom toast.
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastInner(Context context, String msg, int duration) {
        try {
            if (toast == null) {
                // The cached static toast is built from the application context, not from the
                // caller's context.
                Context appContext = context.getApplicationContext();
                FrameLayout frameLayout = new FrameLayout(appContext);
                // With attachToRoot set to true, inflate returns frameLayout itself, so toastView
                // is the same tree that setView installs and the text lookup below searches inside
                // it.
                View toastView = LayoutInflater.from(appContext).inflate(R.layout.toast_view_helper, frameLayout, true);
                toast = new Toast(appContext);
                TextView textview = (TextView) toastView.findViewById(R.id.toast_text);
                textview.setText(msg);
                toast.setView(frameLayout);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                // Later calls reuse the existing view and only replace text, duration and gravity,
                // so the context argument is not used after the first call.
                View toastRoot = toast.getView();
                TextView tv_msg = (TextView) toastRoot.findViewById(R.id.toast_text);
                tv_msg.setText(msg);
                toast.setView(toastRoot);
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ensureToast(Context context) {
        try {
            if (sToast != null) {
                return;
            }

            // The null test is repeated under the class lock because another thread may have
            // created the toast between the first test and taking the lock.
            synchronized (ToastHelper.class) {
                if (sToast != null) {
                    return;
                }
                sToast = Toast.makeText(context.getApplicationContext(), " ", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 包装 Toast 内部的 Handler，屏蔽分发消息时抛出的异常
     */
    private static class HookedHandler extends Handler {

        private Handler handler;

        HookedHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // For a message without a callback, super.dispatchMessage calls handleMessage
                // below, so an exception thrown by the original handler surfaces here.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            handler.handleMessage(msg);
        }
    }
}
