/*
 * Walks the launch chain by hand instead of checking it. It goes through the real-name screen,
 * InitIap, and Main with its gift popup, then the SDK test screen StartActivity. Each step takes
 * its next intent from the one before and prints what was reached. The only assertions are that
 * each next screen exists and that both final windows are attached.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellevex.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric plays Android and launches both programs as the launcher would, printing
 * each screen reached. Run it with `mvn -B test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // A device has an ANDROID_ID; Robolectric's has none until the host sets it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "launch-device");
        RealNameActivity realName = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        WebView page = realName.findViewById(R.id.real_webView);
        // The verification server answers on another thread; none is here, so the page opens.
        GameTestSupport.await("the real-name page", () -> shadowOf(page).getLastLoadedUrl() != null);
        System.out.println("[game] RealNameActivity, page " + shadowOf(page).getLastLoadedUrl());
        // What the real-name page's JavaScript calls once the player is verified.
        realName.toNews("success");
        InitIap initIap = Robolectric.buildActivity(InitIap.class, next(shadowOf(realName).getNextStartedActivity())).setup().get();
        System.out.println("[game] InitIap");
        // Idling lets the purchase init finish, after which InitIap has started Main.
        shadowOf(Looper.getMainLooper()).idle();
        Main main = Robolectric.buildActivity(Main.class, next(shadowOf(initIap).getNextStartedActivity())).setup().get();
        // Runs Main's posted gift offer so that the popup exists to report on.
        shadowOf(Looper.getMainLooper()).idle();
        // A null popup and a hidden one both print "not shown".
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("[game] Main, daily gift popup " + (popup != null && popup.isShowing() ? "showing" : "not shown"));

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The init button's output is read from id_text after the looper idles.
        start.findViewById(R.id.id_init).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView log = start.findViewById(R.id.id_text);
        System.out.println("[sdk test screen] StartActivity, log:\n" + log.getText());
        assertTrue(main.getWindow().getDecorView().isAttachedToWindow());
        assertTrue(start.getWindow().getDecorView().isAttachedToWindow());
    }

    private static Intent next(Intent intent) {
        // Stops the run with "no next screen" when a step started nothing, so the next build never
        // gets a null intent.
        assertNotNull("no next screen", intent);
        System.out.println("  -> " + intent.getComponent().getShortClassName());
        return intent;
    }
}
