/*
 * Helpers shared by the Robolectric tests. startMain resets the static state that Main, ads and
 * payments use, then starts Main as a fresh device would see it. The other helpers run the main
 * looper, wait for background threads, and read the latest dialog, popup or log line.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** Shared setup: Main started as the launch chain starts it, as the engine's host. */
public class GameTestSupport {

    public static Main startMain() {
        // This id comes back as Config.TD_DEVICE_ID and in the analytics login log, which MainTest
        // checks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");
        Game.getInstance().setStatus(0);
        Config.ADNAME = "ERROR";
        Config.payLoadingName = "ERROR";
        Config.TD_PAY_ORDER_ID = null;
        PayTask.answerPaidForTests(false);
        // setup() runs create, start and resume; idle then runs what Main posted, such as the
        // daily gift popup.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits at most ten seconds for work on another thread, running the main thread meanwhile. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Idling each round lets results that a background thread posted to the main thread arrive
        // before done is checked.
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    public static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idles so that work posted by the click runs before the caller asserts.
        idle();
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A substring match, so a test names only the part of the message it cares about.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
