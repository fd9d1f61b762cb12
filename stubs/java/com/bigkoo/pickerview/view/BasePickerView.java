/*
 * Stand-in for Android-PickerView (not served): a title bar (cancel, title, confirm) over a row
 * of wheels (android.widget.NumberPicker), shown in a dialog; confirm hands the picked value on.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final LinearLayout dialogContainerLayout;
    private final LinearLayout wheels;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(button(options.textContentCancel, options.textColorCancel, v -> dismiss()));
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(button(options.textContentConfirm, options.textColorConfirm, v -> {
            returnData(v);
            dismiss();
        }));
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);

        dialogContainerLayout = new LinearLayout(context);
        dialogContainerLayout.setOrientation(LinearLayout.VERTICAL);
        dialogContainerLayout.setBackgroundColor(options.bgColorWheel);
        dialogContainerLayout.addView(titleBar);
        dialogContainerLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        dialogContainerLayout.addView(wheels);
        FrameLayout root = new FrameLayout(context);
        root.addView(dialogContainerLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mDialog = new Dialog(context);
        mDialog.setContentView(root);
    }

    private Button button(String text, int color, View.OnClickListener listener) {
        Button button = new Button(mPickerOptions.context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }

    /** A wheel from min to max (shown as displayed, if given), with its label after it. */
    protected NumberPicker addWheel(int min, int max, int value, String label, String[] displayed) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(displayed);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
        // Text color and size reach the wheels only on API 29 and later here, since NumberPicker
        // gains those setters then; the library's own wheel takes them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextColor(mPickerOptions.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    mPickerOptions.textSizeContent, mPickerOptions.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel);
        if (label != null && !label.isEmpty()) {
            TextView labelView = new TextView(mPickerOptions.context);
            labelView.setText(label);
            labelView.setTextColor(mPickerOptions.textColorCenter);
            wheels.addView(labelView);
        }
        return wheel;
    }

    protected abstract void returnData(View v);

    /** The dialog in dialog mode (isDialog), else null. */
    public Dialog getDialog() {
        return mPickerOptions.isDialog ? mDialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    /**
     * Always opens the dialog here, even when isDialog is false; the library instead attaches the
     * picker to the activity's decor view outside dialog mode.
     */
    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
