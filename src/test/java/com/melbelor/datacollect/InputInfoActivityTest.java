/*
 * Drives the check-details screen through its two picker dialogs and the confirm button. The
 * hospital and the check time are chosen by setting NumberPicker wheels in the latest dialog and
 * pressing "确定". Submitting stores the check date and a test number in preferences and opens the
 * camera screen. Without a hospital, submitting only shows a toast and opens no activity.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.melbelor.datacollect.ui.activity.CameraFragmentMainActivity;
import com.melbelor.datacollect.ui.activity.InputInfoActivity;
import com.melbelor.datacollect.utils.RxSPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Completing the check details. */
@RunWith(RobolectricTestRunner.class)
public class InputInfoActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The picker opens asynchronously, so the helper waits until the latest dialog is showing and
     * then collects every NumberPicker inside its decor view.
     */
    private static List<NumberPicker> openPicker(InputInfoActivity info, int field) {
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(field).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return TestSupport.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
    }

    private static void confirmPicker() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog is confirmed by finding its "确定" button by text and clicking it.
        TestSupport.withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void pickedHospitalAndTimeAreSubmittedThenTheCameraOpens() {
        RxSPTool.putString(app, "LOGIN_MOBILE", "13900000021");
        InputInfoActivity info = TestSupport.start(InputInfoActivity.class, null);
        // Value 1 on the single hospital wheel selects "市中心医院".
        openPicker(info, R.id.et_test_number).get(0).setValue(1);
        confirmPicker();
        assertEquals("市中心医院", ((EditText) info.findViewById(R.id.et_test_number)).getText().toString());

        List<NumberPicker> wheels = openPicker(info, R.id.et_check_time);
        // Of the five wheels, indexes 3 and 4 hold the hour and the minute, so 10 and 15 give "
        // 10:15". The untouched date wheels stay on today's date.
        assertEquals(5, wheels.size());
        wheels.get(3).setValue(10);
        wheels.get(4).setValue(15);
        confirmPicker();
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 10:15";
        assertEquals(picked, ((EditText) info.findViewById(R.id.et_check_time)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.btn_confirm).performClick();
        assertEquals(CameraFragmentMainActivity.class.getName(), TestSupport.next(info).getComponent().getClassName());
        assertEquals(picked, RxSPTool.getString(app, "LOGIN_DATE"));
        // TEST_NUMBER is "H2-" followed by the LOGIN_ID stored at that point, so with an id of 42
        // it would be "H2-42".
        assertEquals("H2-" + RxSPTool.getString(app, "LOGIN_ID"), RxSPTool.getString(app, "TEST_NUMBER"));
    }

    @Test
    public void submitWithoutAHospitalIsRefused() {
        InputInfoActivity info = TestSupport.start(InputInfoActivity.class, null);
        View confirm = info.findViewById(R.id.btn_confirm);
        confirm.performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Without a hospital, the click shows "请选择医院" and starts nothing, even after the looper is
        // idled.
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
