/*
 * Stand-in for Android-PickerView (not served): one wheel of options (an IPickerViewData shows
 * its getPickerViewText); confirm hands the picked index to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    /**
     * Only the one-list form is here; the library also takes second and third lists for linked
     * wheels.
     */
    public void setPicker(List<T> items) {
        if (items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel = addWheel(0, texts.length - 1, mPickerOptions.option1, null, texts);
    }

    @Override
    protected void returnData(View v) {
        if (wheel != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
