/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): what a screen asks of the camera. */
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentControlsListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextListener;

public interface CameraFragmentApi {
    void takePhotoOrCaptureVideo(CameraFragmentResultListener callback, String directoryPath, String fileName);

    void openSettingDialog();

    void switchCameraTypeFrontBack();

    void switchActionPhotoVideo();

    void toggleFlashMode();

    /** 0 auto, 1 on, 2 off. */
    void setConFlashMode(int flashMode);

    void restartCamera();

    void setStateListener(CameraFragmentStateListener stateListener);

    void setTextListener(CameraFragmentVideoRecordTextListener textListener);

    void setControlsListener(CameraFragmentControlsListener controlsListener);

    void setResultListener(CameraFragmentResultListener resultListener);
}
