/*
 * Drives MMIAPListener's billing and query callbacks directly and runs the main looper so that
 * MMIAPHandler acts, then checks the status that reached Game.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MMIAPListenerTest {

    @Test
    public void billingAndQueryResultsReachTheGame() {
        MMIAPListener listener = new MMIAPListener(RuntimeEnvironment.getApplication(), new MMIAPHandler());
        Game game = Game.getInstance();

        // The pending product is set before every call, and the expected status depends on it: 702
        // for stanley and 703 for ouie.
        Config.payLoadingName = "stanley";
        listener.onBillingFinish(102, new HashMap());
        GameTestSupport.idle();
        assertEquals(702, game.getStatus());

        Config.payLoadingName = "stanley";
        listener.onBillingFinish(401, null);
        GameTestSupport.idle();
        assertEquals(-999, game.getStatus());

        Config.payLoadingName = "ouie";
        listener.onQueryFinish(101, new HashMap());
        GameTestSupport.idle();
        assertEquals(703, game.getStatus());

        game.setStatus(0);
        // A query result of 110 changes nothing, so the status stays at the 0 set above.
        listener.onQueryFinish(110, null);
        GameTestSupport.idle();
        assertEquals(0, game.getStatus());
    }
}
