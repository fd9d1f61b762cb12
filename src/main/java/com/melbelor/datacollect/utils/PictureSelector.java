package com.melbelor.datacollect.utils;

import android.content.Intent;

import com.lcw.library.imagepicker.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    /**
     * Get multiple image selection results
     *
     * @param data 数据
     * @return the selected items, or an empty list if there are none
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Never returns null: a null intent or a missing extra both give an empty list.
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data != null) {
            // Throws ClassCastException if the extra holds some other Serializable type.
            List<LocalMedia> temp = (ArrayList<LocalMedia>) data.getSerializableExtra("selectItems");
            if (temp == null) {
                temp = new ArrayList<>();
            }
            result = temp;
        }
        return result;
    }
}
