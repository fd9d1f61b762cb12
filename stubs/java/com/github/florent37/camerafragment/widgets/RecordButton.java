/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the shutter, naming what a tap does. */
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RecordButton extends AppCompatButton {
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayPhotoState();
    }

    public void displayPhotoState() {
        setText("拍照");
    }

    public void displayVideoRecordStateReady() {
        setText("开始录像");
    }

    public void displayVideoRecordStateInProgress() {
        setText("停止录像");
    }
}
