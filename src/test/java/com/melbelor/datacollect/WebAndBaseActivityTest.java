/*
 * Tests BaseActivity's title bar through two screens. WebActivity shows its title extra in the
 * bar, loads its url extra into the WebView, and finishes on the back arrow. LoginActivity,
 * started with IS_SHOW_TOOLBAR set to true, has no toolbar view but still has its own content.
 */
package com.melbelor.datacollect;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.melbelor.datacollect.ui.activity.LoginActivity;
import com.melbelor.datacollect.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page, in BaseActivity's title bar. */
@RunWith(RobolectricTestRunner.class)
public class WebAndBaseActivityTest {


    @Test
    public void showsTheUrlUnderTheTitleAndGoesBack() {
        Bundle extras = new Bundle();
        extras.putString("title", "服务协议");
        extras.putString("url", "http://127.0.0.1/terms.html");
        WebActivity web = TestSupport.start(WebActivity.class, extras);
        assertEquals("服务协议", ((TextView) web.findViewById(R.id.tv_nav_title)).getText().toString());
        WebView view = web.findViewById(R.id.web_view);
        // Robolectric's WebView records the last loaded URL without fetching anything.
        assertEquals("http://127.0.0.1/terms.html", shadowOf(view).getLastLoadedUrl());
        assertNotNull(web.findViewById(R.id.toolbar));
        web.findViewById(R.id.iv_nav_back).performClick();
        // isFinishing is true once finish() has been called, even before the activity is
        // destroyed.
        assertTrue(web.isFinishing());
    }

    @Test
    public void layoutIsNotWrappedWhenTheToolbarIsOff() {
        Bundle extras = new Bundle();
        // Despite the key's name, the value true here gives a layout without a toolbar.
        extras.putBoolean("IS_SHOW_TOOLBAR", true);
        LoginActivity login = TestSupport.start(LoginActivity.class, extras);
        assertNull(login.findViewById(R.id.toolbar));
        assertNotNull(login.findViewById(R.id.btn_login_confirm));
    }
}
