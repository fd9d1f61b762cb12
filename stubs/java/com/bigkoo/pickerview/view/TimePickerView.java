/*
 * Stand-in for Android-PickerView (not served): year, month, day, hour and minute wheels, those
 * turned on by setType; confirm hands the picked time, kept within setRangDate, to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        // The day wheel always spans 1 to 31 here, and lenient Calendar rolls a day past month's
        // end into the next month; the library sizes it to the month.
        int[][] ranges = {
                {options.startDate != null ? options.startDate.get(Calendar.YEAR) : year - 100,
                        options.endDate != null ? options.endDate.get(Calendar.YEAR) : year + 100},
                {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type[i]) {
                int monthOffset = i == 1 ? 1 : 0;
                pickers[i] = addWheel(ranges[i][0], ranges[i][1], date.get(FIELDS[i]) + monthOffset, options.labels[i], null);
            }
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar picked = (Calendar) (mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance()).clone();
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                picked.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        if (mPickerOptions.startDate != null && picked.before(mPickerOptions.startDate)) {
            picked = mPickerOptions.startDate;
        } else if (mPickerOptions.endDate != null && picked.after(mPickerOptions.endDate)) {
            picked = mPickerOptions.endDate;
        }
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }
}
