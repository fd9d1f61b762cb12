/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): which controls the screen may offer. */
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentControlsListener {
    void lockControls();

    void unLockControls();

    void allowCameraSwitching(boolean allow);

    void allowRecord(boolean allow);

    void setMediaActionSwitchVisible(boolean visible);
}
