/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the settings button. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CameraSettingsView extends AppCompatButton {
    public CameraSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("设置");
    }
}
