/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the photo/video button, naming the mode it switches to. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class MediaActionSwitchView extends AppCompatButton {
    public MediaActionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayActionWillSwitchVideo();
    }

    public void displayActionWillSwitchVideo() {
        setText("录像");
    }

    public void displayActionWillSwitchPhoto() {
        setText("拍照");
    }
}
