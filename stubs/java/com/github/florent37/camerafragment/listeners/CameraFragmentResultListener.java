/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): a photo taken or a video recorded. */
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentResultListener {
    void onVideoRecorded(String filePath);

    void onPhotoTaken(byte[] bytes, String filePath);
}
