/* Stand-in for CameraFragment (not served; the camera device is not rebuilt): the texts shown while a video records. */
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentVideoRecordTextListener {
    void setRecordSizeText(long size, String text);

    void setRecordSizeTextVisible(boolean visible);

    void setRecordDurationText(String text);

    void setRecordDurationTextVisible(boolean visible);
}
