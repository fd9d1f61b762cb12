/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the flash button; the screen sets its image. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class FlashSwitchView extends AppCompatImageButton {
    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
