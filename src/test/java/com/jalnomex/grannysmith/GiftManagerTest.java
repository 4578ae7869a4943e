/*
 * Tests the daily gift through the popup that Main shows on start. The claimed code goes to Game's
 * status, and gift_day and gift_got_count in the default shared preferences record when and how
 * often the gift was taken.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void claimedEarlier(int count) {
        // Backdates the last claim by two days so that today's gift is on offer again, with the
        // given claim count.
        prefs().edit().putLong("gift_day", System.currentTimeMillis() - 2 * GiftManager.DAY)
                .putInt("gift_got_count", count).commit();
    }

    /** Clicks go and returns the message of the claim dialog. */
    private static String go(Main main) {
        GameTestSupport.latestPopup().getContentView().findViewById(R.id.go).performClick();
        GameTestSupport.idle();
        return shadowOf(GameTestSupport.latestDialog()).getMessage().toString();
    }

    @Test
    public void firstClaimHandsTheBaseGiftAndTheSameDayOffersNoMore() {
        Main main = GameTestSupport.startMain();
        String message = go(main);
        int code = Game.getInstance().getStatus();
        // A first claim hands a code from 1 to 3, and the message is that code's get_gift_ string
        // followed by a full-width exclamation mark.
        assertTrue("code " + code, code >= 1 && code <= 3);
        assertEquals(main.getString(main.getResources().getIdentifier("get_gift_" + code, "string",
                main.getPackageName())) + "！", message);
        assertNotEquals(0, prefs().getLong("gift_day", 0));

        PopupWindow claimed = GameTestSupport.latestPopup();
        // A second Main on the same day must show no new popup, so the latest popup is still the
        // claimed one.
        Robolectric.buildActivity(Main.class).setup();
        GameTestSupport.idle();
        assertEquals(claimed, GameTestSupport.latestPopup());
    }

    @Test
    public void thirdDayAddsTheTenBonus() {
        claimedEarlier(3);
        Main main = GameTestSupport.startMain();
        String message = go(main);
        int code = Game.getInstance().getStatus();
        // With a stored count of 3, the code is the base 1 to 3 plus 10 (for example 12 for base
        // 2), and the count goes to 4.
        assertTrue("code " + code, code >= 11 && code <= 13);
        assertTrue(message, message.endsWith(main.getString(R.string.get_gift_10)));
        assertEquals(4, prefs().getInt("gift_got_count", 0));
    }

    @Test
    public void closingWithoutGoReportsNoneAndKeepsTheGiftOnOffer() {
        Main main = GameTestSupport.startMain();
        GameTestSupport.latestPopup().dismiss();
        // Dismissing reports GIFT_NONE but leaves gift_day unset, so the gift stays on offer; the
        // count already reads 1 at this point.
        assertEquals(GiftManager.GIFT_NONE, Game.getInstance().getStatus());
        assertEquals(0, prefs().getLong("gift_day", 0));
        assertEquals(1, prefs().getInt("gift_got_count", 0));
    }

    @Test
    public void countAboveThirtyStartsAgain() {
        claimedEarlier(31);
        Main main = GameTestSupport.startMain();
        // A count of 31 is reset to 0 while Main starts, before any claim; claiming then gives a
        // base code and a count of 1.
        assertEquals(0, prefs().getInt("gift_got_count", -1));
        go(main);
        int code = Game.getInstance().getStatus();
        assertTrue("code " + code, code >= 1 && code <= 3);
        assertEquals(1, prefs().getInt("gift_got_count", -1));
    }
}
