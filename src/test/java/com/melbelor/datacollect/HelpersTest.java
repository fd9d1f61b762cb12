/*
 * Plain checks of three helpers: the motion of MyAnimation, InputInfoActivity.stringFilter, and
 * DialogUtils.showAutoDismiss, which closes itself and can finish its activity.
 */
package com.melbelor.datacollect;

import android.app.Activity;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.melbelor.datacollect.ui.activity.InputInfoActivity;
import com.melbelor.datacollect.ui.view.DialogUtils;
import com.melbelor.datacollect.ui.view.MyAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void myAnimationMovesAcrossTheFreeSpace() {
        MyAnimation animation = new MyAnimation();
        // The view is 200×100 inside a 1000×500 parent, which leaves 800×400 of free space. At
        // 2500 ms the translation is (400, 200), half of that space. Matrix indexes 2 and 5 hold
        // the x and y translation.
        animation.initialize(200, 100, 1000, 500);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(2500, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        assertEquals(400f, values[2], 1f);
        assertEquals(200f, values[5], 1f);
    }

    @Test
    public void stringFilterDropsTrailingChinese() {
        // "AB 中文" loses everything from the space on and becomes "AB", while "中A" is returned
        // unchanged.
        assertEquals("AB", InputInfoActivity.stringFilter("AB 中文"));
        assertEquals("中A", InputInfoActivity.stringFilter("中A"));
    }

    @Test
    public void autoDismissDialogShowsClosesAndFinishes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With 0 as the second argument the dialog's image view is GONE. The trailing true is the
        // overload whose activity the test later sees finishing.
        DialogUtils.showAutoDismiss(activity, "上传成功", 0, R.color.colorMain, true);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog);
        assertEquals("上传成功", text.getText().toString());
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog).getVisibility());
        // The dismissal is awaited with a real 2300 ms sleep. The short idle afterwards then runs
        // whatever was posted to the looper.
        Thread.sleep(2300);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoDismissDialogRefusesEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the literal text "null" and an empty string are refused, so no dialog has ever been
        // shown.
        DialogUtils.showAutoDismiss(activity, "null", 0, 0);
        DialogUtils.showAutoDismiss(activity, "", 0, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
