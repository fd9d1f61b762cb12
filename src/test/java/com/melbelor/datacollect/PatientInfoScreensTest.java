/*
 * Tests the two personal-info screens: editing the check time on PatientInfoActivity1, and the
 * paged knowledge list on PatientInfoActivity with load-more, refresh, row clicks and its empty
 * state. The helpers read the navigation title and tap the two terms links, whose positions differ
 * per screen. Server data is shared between tests, so the one test that changes it restores it in
 * a finally block.
 */
package com.melbelor.datacollect;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbelor.datacollect.ui.activity.InputInfoActivity;
import com.melbelor.datacollect.ui.activity.PatientInfoActivity;
import com.melbelor.datacollect.ui.activity.PatientInfoActivity1;
import com.melbelor.datacollect.ui.activity.WebActivity;
import com.melbelor.datacollect.utils.RxSPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The personal-info screens. */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_nav_title)).getText().toString();
    }

    /**
     * Tapping the first position opens WebActivity titled "服务协议", and tapping the second opens
     * "隐私政策". Each caller supplies positions that fall inside its own terms text.
     */
    private static void assertLinksOpenTheTerms(android.app.Activity screen, int first, int second) {
        TextView terms = screen.findViewById(R.id.tv_protocol);
        TestSupport.tapLink(terms, first);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("服务协议", web.getStringExtra("title"));
        TestSupport.tapLink(terms, second);
        assertEquals("隐私政策", shadowOf(screen).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void checkTimeIsPickedAndSaved() {
        TestSupport.signIn();
        PatientInfoActivity1 info = TestSupport.start(PatientInfoActivity1.class, null);
        assertEquals("个人信息", title(info));
        TextView checkTime = info.findViewById(R.id.tv_item_check_time);
        // The check time stored at sign-in is shown before any edit.
        assertEquals("2026-12-20 08:00", checkTime.getText().toString());

        info.findViewById(R.id.ll_item_patient).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = TestSupport.all(picker, NumberPicker.class, new ArrayList<>());
        // Wheels 3 and 4 are the hour and the minute, so the time becomes today at " 11:45".
        wheels.get(3).setValue(11);
        wheels.get(4).setValue(45);
        TestSupport.withText(picker, "确定").performClick();
        String picked = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 11:45";
        assertEquals(picked, checkTime.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.btn_confirm).performClick();
        // Only after the server answers with "修改成功" is the new time found saved as LOGIN_DATE.
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(picked, RxSPTool.getString(app, "LOGIN_DATE"));
        assertLinksOpenTheTerms(info, 5, 20);
    }

    @Test
    public void knowledgeListPagesRefreshesAndOpensARow() {
        PatientInfoActivity list = TestSupport.start(PatientInfoActivity.class, null);
        assertEquals("个人信息", title(list));
        RecyclerView rows = list.findViewById(R.id.rv_common_list);
        SmartRefreshLayout refresh = list.findViewById(R.id.srl_common_list);
        // The first page holds 10 rows. The wait also requires laid-out children, so the row can
        // be clicked further down.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);

        refresh.autoLoadMore();
        // Loading more appends a second page of 2 rows, giving 12.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idle();
        // pageNum is the next page to request: it is 3 after page 2 has loaded, and the empty
        // third load leaves it unchanged.
        assertEquals(3, (int) ReflectionHelpers.<Integer>getField(list, "pageNum"));

        refresh.autoRefresh();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // A refresh reloads page 1 with its 10 rows, and pageNum returns to 2.
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(list, "pageNum"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent row = shadowOf(list).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), row.getComponent().getClassName());
        // The row's title is passed on to InputInfoActivity as the PHOTO_PIC extra.
        assertEquals("肠道准备说明", row.getStringExtra("PHOTO_PIC"));
        assertLinksOpenTheTerms(list, 12, 30);
    }

    @Test
    public void emptyViewShowsWhenNothingLoads() {
        String first = "肠道准备说明";
        // Clearing the first knowledge entry leaves page 1 empty, so the list shows its empty
        // view.
        TestSupport.server().set("knowledge.1", null);
        try {
            PatientInfoActivity list = TestSupport.start(PatientInfoActivity.class, null);
            TestSupport.waitFor(() -> TestSupport.withText(list.findViewById(R.id.msv_common_list), "暂无数据") != null);
            assertEquals(View.VISIBLE, TestSupport.withText(list.findViewById(R.id.msv_common_list), "暂无数据").getVisibility());
            assertEquals(View.GONE, list.findViewById(R.id.rv_common_list).getVisibility());
        } finally {
            // The first title is restored even if an assertion fails, because later tests expect
            // the full list.
            TestSupport.server().set("knowledge.1", first);
        }
    }
}
