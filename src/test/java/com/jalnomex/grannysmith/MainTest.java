/*
 * Checks what Main's start leaves behind (start time, device id, analytics login, WeChat API and
 * gift popup), and that back opens the exit dialog without finishing.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startLogsInRegistersAndOffersTheGift() {
        Main main = GameTestSupport.startMain();
        assertTrue(Config.TD_TIME, Config.TD_TIME.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("device-1", Config.TD_DEVICE_ID);
        // The login logs the device id with an anonymous account type.
        assertTrue(GameTestSupport.logged("TalkingData", "setAccountType device-1 ANONYMOUS"));
        assertNotNull(Config.msgApi);
        assertTrue(GameTestSupport.latestPopup().isShowing());

        TDUtil.overGame("120");
        // overGame logs the start time that Main stamped, so the two must match.
        assertTrue(GameTestSupport.logged("TalkingData", "进入游戏时间=" + Config.TD_TIME));
    }

    @Test
    public void backOffersTheExitDialogAndCancelKeepsTheGame() {
        Main main = GameTestSupport.startMain();
        main.onBackPressed();
        GameTestSupport.idle();
        AlertDialog dialog = GameTestSupport.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", shadowOf(dialog).getTitle());
        assertEquals("您确定要退出游戏吗?", shadowOf(dialog).getMessage());
        // The confirm label sits on the neutral button; the positive button is the one that keeps
        // the game running.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());

        GameTestSupport.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
