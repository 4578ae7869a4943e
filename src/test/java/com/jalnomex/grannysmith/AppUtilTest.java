/*
 * Tests AppUtil's UI and storage helpers on a started Main. Dialogs and toasts are posted, so each
 * check runs the main looper first. Saved data, tags and the network check are read straight back.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private Main main;

    @Before
    public void setUp() {
        main = GameTestSupport.startMain();
    }

    @Test
    public void infoDialogAndTypedToastsShowTheirText() {
        AppUtil.runUiDialog("提示", "今日奖励已领取");
        GameTestSupport.idle();
        AlertDialog dialog = GameTestSupport.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", shadowOf(dialog).getTitle());
        assertEquals("今日奖励已领取", shadowOf(dialog).getMessage());

        // Loops over every ToastType, so a newly added type is covered too.
        for (AppUtil.ToastType type : AppUtil.ToastType.values()) {
            AppUtil.runUiToast("toast " + type, type);
            GameTestSupport.idle();
            assertEquals("toast " + type, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void savedDataReadsItsDefaultsWhenMissing() {
        // Missing keys read as 1 for ints but 0 for longs.
        assertEquals(1, AppUtil.getDataAsInt("missing"));
        assertEquals(0, AppUtil.getDataAsLong("missing"));
    }

    @Test
    public void tagCarriesTheSkuOnlyInDebug() {
        // The debug tag adds 0201 after the order id. Both forms start with testZS, end with
        // east2west16 and join their fields with commas.
        assertEquals("testZS,s1,o9,0201,east2west16", AppUtil.getTag("s1", "o9", true));
        assertEquals("testZS,s1,o9,east2west16", AppUtil.getTag("s1", "o9", false));
    }

    @Test
    public void networkIsThereOnlyWhenConnected() {
        assertTrue(AppUtil.isHaveNetwork());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info is what makes isHaveNetwork report false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppUtil.isHaveNetwork());
    }
}
