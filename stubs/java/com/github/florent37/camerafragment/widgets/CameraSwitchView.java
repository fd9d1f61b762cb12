/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the front/back button, naming the camera in use. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CameraSwitchView extends AppCompatButton {
    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayBackCamera();
    }

    public void displayFrontCamera() {
        setText("前置");
    }

    public void displayBackCamera() {
        setText("后置");
    }
}
