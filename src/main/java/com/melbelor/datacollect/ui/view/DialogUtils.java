/*
 * Shows two kinds of Android dialogs from static calls. One is a message dialog with an optional
 * icon that closes itself after a delay and can then finish its activity. The other is a progress
 * dialog with a message. The progress dialog is held in one shared static weak reference, so each
 * show call replaces the tracked dialog and dismiss acts only on the most recent one.
 */
package com.melbelor.datacollect.ui.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.flyco.dialog.widget.base.BaseDialog;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.utils.RxActivityTool;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class DialogUtils {

    /**
     * Weak so this static field does not by itself keep the dialog, and through it its context,
     * alive; a null field or cleared reference means there is nothing to dismiss.
     */
    private static WeakReference<ProgressDialog> mProgressDialog;

    /**
     * Same as the five-argument form with isFinish false, so the activity stays open after the
     * dialog closes.
     */
    public static void showAutoDismiss(Activity mActivity, String string, @DrawableRes int resId, @ColorRes int colId) {
        showAutoDismiss(mActivity, string, resId, colId, false);
    }

    public static void showAutoDismiss(final Activity mActivity, final String string, @DrawableRes int resId, @ColorRes int colId, final boolean isFinish) {
        // Empty text, or the literal word null, shows nothing; so does a null or finishing
        // activity, which has no window to show the dialog in.
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }
        final BaseDialog dialog = new BaseDialog(mActivity, true) {
            @Override
            public View onCreateView() {
                // Width is scaled by 0.75, and a tap outside or the back key can close the dialog
                // before the timer fires.
                this.widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return View.inflate(mActivity, R.layout.layout_dialog_no_button, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView tv_dialog = findViewById(R.id.tv_dialog);
                ImageView iv_dialog = findViewById(R.id.iv_dialog);

                // A resId of 0 means no icon, and GONE removes the image from the layout so it
                // takes no space; a colId of 0 keeps the layout's own text color.
                if (resId == 0) {
                    iv_dialog.setVisibility(View.GONE);
                } else {
                    iv_dialog.setVisibility(View.VISIBLE);
                    iv_dialog.setImageResource(resId);
                }
                tv_dialog.setText(string);
                if (colId != 0) {
                    tv_dialog.setTextColor(ContextCompat.getColor(mActivity, colId));
                }
            }
        };
        dialog.show();
        // dismiss the dialog automatically after 2 seconds
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs this task once; cancelling it ends its thread.
                timer.cancel();
                // The checks run again because two seconds later the activity may be finishing or
                // the user may already have closed the dialog.
                if (mActivity == null) {
                    return;
                }
                if (mActivity.isFinishing()) {
                    return;
                }
                if (dialog == null) {
                    return;
                }
                if (!dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                // Finishing happens only after this task dismisses a dialog that is still showing,
                // so if the user closed it early the activity stays open even when isFinish is
                // true.
                if (isFinish) {
                    RxActivityTool.finishActivity(mActivity);
                }
            }
        }, 2000);
    }


    /**
     * Resolves the string id through the context's resources, then follows the String overload,
     * which always lets a touch outside cancel.
     */
    public static void show(Context ctx, boolean cancelable, int stringId) {
        show(ctx, cancelable, ctx.getResources().getString(stringId));
    }

    public static void show(Context ctx, boolean cancelable, String message) {
        show(ctx, cancelable, message, true);
    }


    /**
     * Cancelable both by the back key and by a touch outside, with a fixed built-in message.
     */
    public static void show(Context ctx) {
        show(ctx, true, "正在加载...", true);
    }

    public static void show(Context ctx, String message) {
        show(ctx, true, message, true);
    }

    public static void show(Context ctx, boolean cancelable, int stringId, boolean cancelableTouch) {
        show(ctx, cancelable, ctx.getResources().getString(stringId), cancelableTouch);
    }

    /**
     * Each call creates a new dialog and points the shared reference at it; an earlier dialog
     * still on screen can no longer be reached by dismiss.
     */
    private static void show(Context ctx, boolean cancelable, String message, boolean cancelableTouch) {
        mProgressDialog = new WeakReference<>(new ProgressDialog(ctx));
        ProgressDialog mProgressDialog = DialogUtils.mProgressDialog.get();
        mProgressDialog.setCanceledOnTouchOutside(cancelableTouch);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public static void dismiss() {
        if (mProgressDialog != null && mProgressDialog.get() != null) {
            mProgressDialog.get().dismiss();
        }
    }
}
