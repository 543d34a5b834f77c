/*
 * Progress dialog built on AlertDialog whose ProgressBar exists only after onCreate inflates a
 * layout. Each setter applies to the bar when it exists, and otherwise stores the value in a
 * pending field that onCreate replays; setProgress alone checks whether the dialog is started
 * instead. Style 1 picks a layout with count and percent text, refreshed by a Handler message that
 * notifyProgressChanged posts. Any other style uses a plain message layout, so setStyle has to be
 * called before the first show.
 */
package com.dranerix.miyi.util.update;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dranerix.miyi.R;

import java.text.NumberFormat;

/*
 *
 * 下载进度对话框
 *
 * */
public class UpdateProgressDialog extends AlertDialog {
    /**
     * The constructor sets a style resource id, which is not 1, so the plain layout is used unless
     * setStyle(1) comes before onCreate.
     */
    private int style;
    private NumberFormat percentFormat;
    private Handler updateHandler;
    private String progressFormat;

    private ProgressBar progressBar;
    private int progressValue;
    private int secondaryValue;
    private int maxValue;
    private boolean indeterminate;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private CharSequence pendingMessage;
    private boolean shown;
    private TextView messageView;
    private TextView progressNumber;
    private TextView progressPercent;
    private int pendingIncrement;
    private int pendingSecondaryIncrement;

    protected UpdateProgressDialog(Context context) {
        super(context);
        style = R.style.show_card_dialog;
        initFormats();
    }

    private void initFormats() {
        progressFormat = "00" + "/" + "00";
        // Percent format with no fraction digits; in an English locale, 0.37 formats as "37%".
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (style == 1) {
            // Created on the thread running onCreate, so messages are handled there; it exists
            // only for style 1, and notifyProgressChanged does nothing otherwise.
            updateHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Reads the values back from the bar, so one refresh shows the latest state
                    // even when several updates were merged: 37 of 100 gives "37/100" and a bold
                    // "37%".
                    int progress = progressBar.getProgress();
                    int max = progressBar.getMax();
                    progressNumber.setText(progress + "/" + max);
                    if (percentFormat != null) {
                        double percent = (double) progress / (double) max;
                        SpannableString tmp = new SpannableString(percentFormat.format(percent));
                        tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        progressPercent.setText(tmp);
                    } else {
                        progressPercent.setText("");
                    }
                }
            };
            View view = inflater.inflate(R.layout.alert_dialog_progress, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressNumber = (TextView) view.findViewById(R.id.progress_number);
            progressPercent = (TextView) view.findViewById(R.id.progress_percent);
            // setView has to come before super.onCreate, which builds the dialog content from it.
            setView(view);
        } else {
            View view = inflater.inflate(R.layout.progress_dialog, null);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            messageView = (TextView) view.findViewById(R.id.message);
            setView(view);
        }
        // Replay order matters. Max goes first, so a stored progress of 150 with a stored max of
        // 200 is not clamped to the default max of 100, and increments add on top of the absolute
        // values.
        if (maxValue > 0) {
            setMax(maxValue);
        }
        // Set on the bar directly, because setProgress would only store the value again while
        // shown stays false until onStart.
        if (progressValue > 0) {
            progressBar.setProgress(progressValue);
        }
        if (secondaryValue > 0) {
            setSecondaryProgress(secondaryValue);
        }
        if (pendingIncrement > 0) {
            incrementProgressBy(pendingIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Unlike the values above, the indeterminate flag is always applied, false included.
        setIndeterminate(indeterminate);
        notifyProgressChanged();
        super.onCreate(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
        // shown spans onStart to onStop; setProgress calls outside that span are only stored in
        // progressValue.
        shown = true;
    }

    protected void onStop() {
        super.onStop();
        shown = false;
    }

    public void setProgress(int value) {
        if (shown) {
            progressBar.setProgress(value);
            notifyProgressChanged();
        } else {
            // onCreate replays this value only when it is positive.
            progressValue = value;
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressChanged();
        } else {
            secondaryValue = secondaryProgress;
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            notifyProgressChanged();
        } else {
            maxValue = max;
        }
    }

    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            notifyProgressChanged();
        } else {
            pendingIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            notifyProgressChanged();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            progressDrawable = d;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            // Style 1 uses the AlertDialog message area, other styles the layout's own message
            // view.
            if (style == 1) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private void notifyProgressChanged() {
        if (style == 1) {
            // Skipping the send while message 0 is pending merges bursts of updates into one
            // refresh.
            if (updateHandler != null && !updateHandler.hasMessages(0)) {
                updateHandler.sendEmptyMessage(0);
            }
        }
    }
}
