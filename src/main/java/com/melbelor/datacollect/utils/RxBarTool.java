/*
 * Makes an activity's status bar fully transparent and lets the window's content be laid out
 * underneath it.
 */
package com.melbelor.datacollect.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class RxBarTool {

    /**
     * 透明状态栏
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared first: while it is set, the system draws its own
        // scrim and the colour given to setStatusBarColor below is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out under the status bar, and LAYOUT_STABLE keeps the reported insets
        // fixed when system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
