package com.welvelix.common.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * A progress dialog built from the "parameter" argument: a message, and either a spinning
 * indicator or a bar of progress over total (updateProgress). It may be closed with back unless
 * the parameter says it is not cancelable.
 */
public class ProgressDialogFragment extends ThDialog {

    /** Told when the user cancels the dialog. */
    public interface ProgressDialogListener {
        void onCancel(ProgressDialogFragment dialog);
    }

    /**
     * What the dialog shows. Short names a (id), b (message) and e (cancelable) are the same
     * values under other names.
     */
    public static class Parameter implements Parcelable {
        public String id;
        public String title;
        public String message;
        /**
         * A counting bar needs this false and a total or max above zero; otherwise a spinner or
         * unbounded bar shows.
         */
        public boolean indeterminate = true;
        public long total;
        public long max;
        public long progress;
        public boolean cancelable = true;
        public long minDisplayTime;
        /**
         * Short names: sync() uses a and b only where id or message is unset.
         */
        public String a;
        public String b;
        /**
         * Can only turn cancelable off: false here wins over true in cancelable, never the other
         * way.
         */
        public boolean e = true;

        public Parameter() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; the two must change together.
         */
        protected Parameter(Parcel in) {
            id = in.readString();
            title = in.readString();
            message = in.readString();
            indeterminate = in.readInt() != 0;
            total = in.readLong();
            max = in.readLong();
            progress = in.readLong();
            cancelable = in.readInt() != 0;
            minDisplayTime = in.readLong();
            // The short names take the read values so both names agree after a round trip.
            a = id;
            b = message;
            e = cancelable;
        }

        /** Takes values set under the short names. */
        void sync() {
            // E.g. id null, a "x" gives id "x"; cancelable true, e false gives cancelable false.
            if (id == null) {
                id = a;
            }
            if (message == null) {
                message = b;
            }
            if (!e) {
                cancelable = false;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Run first: the parcel carries only the long names, so values set under short names
            // would be lost otherwise.
            sync();
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(message);
            dest.writeInt(indeterminate ? 1 : 0);
            dest.writeLong(total);
            dest.writeLong(max);
            dest.writeLong(progress);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeLong(minDisplayTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }

    public Parameter parameter;
    public TextView messageTextView;
    public ProgressBar progressBar;
    public Dialog cancelDialog;
    public long showTime;
    public ProgressDialogListener listener;
    public ProgressDialogListener callback;
    public ProgressDialogListener dialogListener;
    public ProgressDialogListener u;

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // No arguments or no parameter: defaults, a cancelable spinner with no message.
        parameter = args != null ? (Parameter) args.getParcelable("parameter") : null;
        if (parameter == null) {
            parameter = new Parameter();
        }
        parameter.sync();
        if (savedInstanceState != null) {
            // Progress reported before recreation wins over the value in the arguments.
            parameter.progress = savedInstanceState.getLong("progress", parameter.progress);
        }
        FragmentActivity activity = getActivity();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        layout.setPadding(pad, pad, pad, pad);
        messageTextView = new TextView(activity);
        messageTextView.setText(parameter.message);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        layout.addView(messageTextView);
        // A total or max above zero gives a horizontal bar; it counts only when indeterminate is
        // also false, otherwise it runs unbounded.
        boolean horizontal = parameter.total > 0 || parameter.max > 0;
        boolean determinate = !parameter.indeterminate && horizontal;
        progressBar = horizontal ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(activity);
        if (determinate) {
            // max wins over total: max 0, total 10 gives a bar of 10. A long above
            // Integer.MAX_VALUE does not fit the int cast.
            progressBar.setMax((int) (parameter.max > 0 ? parameter.max : parameter.total));
            progressBar.setProgress((int) parameter.progress);
        } else {
            progressBar.setIndeterminate(true);
        }
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                horizontal ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = dp(16);
        layout.addView(progressBar, barParams);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (parameter.title != null) {
            builder.setTitle(parameter.title);
        }
        builder.setView(layout);
        // Set on the fragment, which applies it to its dialog; a value set on the builder would be
        // replaced by it.
        setCancelable(parameter.cancelable);
        AlertDialog dialog = builder.create();
        // Touches outside never cancel it, even when back can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded on the first start only, so coming back from the background keeps the first
        // time.
        if (showTime == 0) {
            showTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (parameter != null) {
            // Only progress is saved; the rest comes back from the arguments, so a message changed
            // with setMessage shows the argument's message again after recreation.
            outState.putLong("progress", parameter.progress);
        }
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        super.onCancel(dialog);
        // Only the first non-null of the four is told: with listener and u both set, u is not
        // called.
        ProgressDialogListener[] all = {listener, callback, dialogListener, u};
        for (ProgressDialogListener l : all) {
            if (l != null) {
                l.onCancel(this);
                break;
            }
        }
    }

    /** Shows progress of the total, e.g. 3 of 10. */
    public void updateProgress(long progress) {
        if (parameter != null) {
            parameter.progress = progress;
        }
        if (progressBar != null) {
            // A bar that is not counting yet starts counting out of total on the first update:
            // total 10 and progress 3 shows 3 of 10. Only total is read here, and only when above
            // zero.
            if (progressBar.isIndeterminate() && parameter != null && parameter.total > 0) {
                progressBar.setIndeterminate(false);
                progressBar.setMax((int) parameter.total);
            }
            progressBar.setProgress((int) progress);
        }
    }

    public void setProgress(long progress) {
        updateProgress(progress);
    }

    public void setMessage(String message) {
        if (parameter != null) {
            parameter.message = message;
        }
        if (messageTextView != null) {
            messageTextView.setText(message);
        }
    }

    /** showSafely under its short name. */
    public void K(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }
}
