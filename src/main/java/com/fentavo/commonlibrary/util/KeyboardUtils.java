/*
 * Shows, hides or toggles the soft keyboard through the InputMethodManager fetched from the given
 * view's context, and does nothing when that service is unavailable.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    // 弹出键盘
    public static void showKeyboard(View edittext) {
    	 InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
		    // showSoftInput acts only on the view that holds input focus, so focus is requested
		    // first.
		    edittext.requestFocus();
		    imm.showSoftInput(edittext,0);
		}
    }

	//隐藏软键盘
	public static void hideKeyboard(View edittext, Activity activity){

		InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// 隐藏键盘
			imm.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Also sets the window to keep the keyboard hidden, so it does not reopen when the
			// window regains focus.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	/**
	 * 切换软键盘的显示状态
	 */
	public static void toggleSoftInput(View edittext) {

		InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// The view only supplies a context; the toggle acts on whichever view has focus.
			imm.toggleSoftInput(0, 0);
		}
	}


    
}
