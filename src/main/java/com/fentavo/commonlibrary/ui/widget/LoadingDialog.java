/*
 * A progress dialog that uses the library's custom style and layout and keeps one shared dialog in
 * a static field. getInstance makes a new dialog whenever it gets a different context object, and
 * returns the cached one otherwise. onCreate inflates the layout, stops outside touches from
 * cancelling the dialog and finds the spinner and message views.
 */
package com.fentavo.commonlibrary.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentavo.commonlibrary.R;

public class LoadingDialog extends Dialog {
	protected TextView messageView;
	protected ProgressBar progressBar;

	private boolean showMessage;

	private Context context;

	public static LoadingDialog instance;

	/**
	 * Returns the shared dialog, creating a new one when the given context differs from the current one.
	 */
	public static LoadingDialog getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new LoadingDialog(context);
		}

		return instance;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.customProgressDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.customprogressdialog_text);
		progressBar = (ProgressBar) findViewById(R.id.loading);
		messageView = (TextView) findViewById(R.id.tv_content);
		// The message view becomes visible only when showMessage is true at the time the dialog is
		// first created.
		if (showMessage) messageView.setVisibility(View.VISIBLE);
	}
}
