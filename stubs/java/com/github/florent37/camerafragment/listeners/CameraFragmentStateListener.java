/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the camera's state as it changes. */
package com.github.florent37.camerafragment.listeners;

import java.io.File;

public interface CameraFragmentStateListener {
    void onCurrentCameraBack();

    void onCurrentCameraFront();

    void onFlashAuto();

    void onFlashOn();

    void onFlashOff();

    void onCameraSetupForPhoto();

    void onCameraSetupForVideo();

    void onRecordStateVideoReadyForRecord();

    void onRecordStateVideoInProgress();

    void onRecordStatePhoto();

    void shouldRotateControls(int degrees);

    void onStartVideoRecord(File outputFile);

    void onStopVideoRecord();
}
