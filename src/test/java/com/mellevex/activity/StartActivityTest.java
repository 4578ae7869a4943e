/*
 * Drives StartActivity, a screen of buttons over the wrapper SDK stub, and reads back what it
 * writes to the id_text view and what the stub logs under EAST2WESTSDK. setUp clicks id_init and
 * then calls the activity's callbackListener directly, to check that item and package reports are
 * written in order. Other tests click pay, exchange, supplement and announcement, and use back to
 * open the code dialog. One test does this on a fresh activity where init was never clicked, and
 * expects no crash on any thread.
 */
package com.mellevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnomex.grannysmith.GameTestSupport;
import com.jalnomex.grannysmith.R;
import com.mellevex.east2westsdk.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.id_init).performClick();
        // BaseWrapper.report posts its callbacks to the main looper, so without idling, the ads
        // report would not be in the log yet.
        GameTestSupport.idle();
    }

    private String log() {
        return ((TextView) activity.findViewById(R.id.id_text)).getText().toString();
    }

    /**
     * Every item gets state 1 and price 6.00, so items differ only by index and name.
     */
    private static Const.GameItem item(int index, String name) {
        Const.GameItem item = new Const.GameItem();
        item.index = index;
        item.name = name;
        item.state = 1;
        item.price = "6.00";
        return item;
    }

    @Test
    public void initAndTheSdksReportsAreLoggedInOrder() {
        // After init the log must hold exactly the ads line, since the stub's only answer to
        // Initialise is onIsShowAds(true).
        assertEquals("[ads is true]\n", log());

        ArrayList<Const.GameItem> items = new ArrayList<Const.GameItem>();
        items.add(item(1, "runes"));
        items.add(item(2, "gems"));
        activity.callbackListener.onGameItemState(items);
        ArrayList<Const.PackageGameItem> packages = new ArrayList<Const.PackageGameItem>();
        for (int i = 1; i <= 2; i++) {
            Const.PackageGameItem pack = new Const.PackageGameItem();
            pack.index = 10 + i;
            // Both packages share one item list, so each writes both items, and only its index, 11
            // or 12, tells them apart.
            pack.itemList = items;
            packages.add(pack);
        }
        activity.callbackListener.onGameItemPackage(packages);
        GameTestSupport.idle();

        String log = log();
        // Each assert passes the whole log as its message, so a failure shows everything that was
        // written.
        assertTrue(log, log.indexOf("name:runes") < log.indexOf("name:gems"));
        assertTrue(log, log.indexOf("onGameItemState*******************end")
                < log.indexOf("onGameItemPackage*******************begin"));
        assertTrue(log, log.indexOf("index:11") < log.indexOf("index:12"));
        // The log must end by closing the last item list and both braces, then the package end
        // marker, so nothing is written after the package report.
        assertTrue(log, log.endsWith("]\n}\n}\nonGameItemPackage*******************end\n"));
    }

    @Test
    public void payExchangeAndSupplementCallTheWrapper() {
        // The stub logs each call before posting its callback; idling lets the posted failure
        // callbacks run too.
        activity.findViewById(R.id.id_pay).performClick();
        activity.findViewById(R.id.id_exp).performClick();
        activity.findViewById(R.id.id_sup).performClick();
        GameTestSupport.idle();
        // The stub's purchase logs the product id that the app asks for.
        assertTrue(GameTestSupport.logged("EAST2WESTSDK",
                "onPurchaseFailedCallBack com.chillingo.puzzlecraft2.android.gplayrunes1"));
        // refuse logs onExchangeFailedCallBack followed by the arguments, so this text shows the
        // app id, token and URL the app passed.
        assertTrue(GameTestSupport.logged("EAST2WESTSDK",
                "exchange YOUR_E2W_EXCHANGE_APPID YOUR_E2W_EXCHANGE_TOKEN https://exchange.gamepublisher.example/"));
        // supplementPurchase only logs and posts no callback.
        assertTrue(GameTestSupport.logged("EAST2WESTSDK", "supplementPurchase"));
    }

    @Test
    public void backAsksForACodeAndRedeemsIt() throws Exception {
        activity.onBackPressed();
        GameTestSupport.idle();
        AlertDialog dialog = GameTestSupport.latestDialog();
        EditText code = (EditText) shadowOf(dialog).getView();
        // Twelve characters are typed but ten are kept, so the field caps the code at ten.
        code.setText("0123456789AB");
        assertEquals("0123456789", code.getText().toString());

        // The redeem is expected to finish after the click returns. The test therefore waits for
        // the stub's refusal line, which holds both the call and the ten-character code.
        GameTestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
        GameTestSupport.await("RedeemCode",
                () -> GameTestSupport.logged("EAST2WESTSDK", "onExchangeFailedCallBack")
                        && GameTestSupport.logged("EAST2WESTSDK", "RedeemCode 0123456789"));
    }

    @Test
    public void buttonsAndACodeBeforeInitDoNothing() throws Exception {
        // A fresh activity whose init was never clicked; these button clicks must not throw.
        StartActivity fresh = Robolectric.buildActivity(StartActivity.class).setup().get();
        fresh.findViewById(R.id.id_pay).performClick();
        fresh.findViewById(R.id.id_exp).performClick();
        fresh.findViewById(R.id.id_sup).performClick();

        // A copy-on-write list, since the handler runs on whichever thread dies.
        List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread the back flow starts; otherwise they would not fail
        // this test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Threads alive before back is pressed, so only the ones it starts are joined.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            fresh.onBackPressed();
            GameTestSupport.idle();
            GameTestSupport.click(GameTestSupport.latestDialog(), DialogInterface.BUTTON_POSITIVE);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread)) {
                    // Waits up to 5 seconds for each new thread, so a crash is recorded before the
                    // assert.
                    thread.join(5000);
                }
            }
        } finally {
            // Restored in finally, so the collecting handler never outlives this test.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing the list's text rather than its size shows the crashes themselves when the
        // assert fails.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void announcementOpensWithAFade() {
        activity.findViewById(R.id.id_ann).performClick();
        assertEquals(AnnouncementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The pending enter transition must be the platform fade_in.
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
