/*
 * Robolectric tests of ADUtil's rewarded-video flow. Each test starts Main through
 * GameTestSupport. It then either asks for an ad by reward name and runs the main looper, or calls
 * the listener that ADUtil.initAd registered directly. Finally it checks the status handed to
 * Game, the latest toast and the saved counters.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ADUtilTest {
    private Main main;

    @Before
    public void setUp() {
        main = GameTestSupport.startMain();
    }

    /** The listener that ADUtil.initAd gave the ad SDK, to play what the ad network reports. */
    private static WindRewardedVideoAdListener adNetwork() {
        // Reads the SDK object's private listener field by reflection, so it stops working if that
        // field is renamed.
        return ReflectionHelpers.getField(Config.windRewardedVideoAd, "listener");
    }

    @Test
    public void completeCloseGrantsTheRewardOfTheSign() {
        ADUtil.showAD("stanley");
        GameTestSupport.idle();
        assertEquals(902, Game.getInstance().getStatus());
        assertEquals("奖励领取成功啦", ShadowToast.getTextOfLatestToast());

        ADUtil.showAD("Coins");
        GameTestSupport.idle();
        // A Coins reward expects status 500, a freeCoinsCount of 2 and a nonzero adCountSecond,
        // and leaves ADNAME back at "ERROR" once granted.
        assertEquals(500, Game.getInstance().getStatus());
        assertEquals(2, AppUtil.getDataAsInt("freeCoinsCount"));
        assertTrue(AppUtil.getDataAsLong("adCountSecond") > 0);
        assertEquals("ERROR", Config.ADNAME);
    }

    @Test
    public void doubleGiftHandsTheClaimedDailyGiftAgain() {
        // The daily gift popup that startMain showed is claimed first, so the double reward has a
        // code to repeat.
        GameTestSupport.latestPopup().getContentView().findViewById(R.id.go).performClick();
        int claimed = Game.getInstance().getStatus();
        Game.getInstance().setStatus(0);

        ADUtil.showAD("doubleGift");
        GameTestSupport.idle();
        assertEquals(claimed, Game.getInstance().getStatus());
    }

    @Test
    public void incompleteCloseOrErrorGivesAnErrorAndNoReward() {
        // ADNAME is set by hand because the listener is called directly, and no showAD has
        // recorded a pending reward.
        Config.ADNAME = "stanley";
        adNetwork().onVideoAdClosed(new WindRewardInfo(false), "p");
        GameTestSupport.idle();
        assertEquals(-999, Game.getInstance().getStatus());
        assertEquals("激励视频被关闭，无法领取奖励", ShadowToast.getTextOfLatestToast());

        Game.getInstance().setStatus(0);
        adNetwork().onVideoAdLoadError(new WindAdError(), "p");
        GameTestSupport.idle();
        assertEquals(-999, Game.getInstance().getStatus());
        assertEquals("视频发生了位置错误，请稍后再试试吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineWarnsAndLeavesThePendingRewardAlone() {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, AppUtil.isHaveNetwork is false, so showAD warns without touching
        // ADNAME or the status.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ADUtil.showAD("stanley");
        GameTestSupport.idle();
        assertEquals("请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
        assertEquals("ERROR", Config.ADNAME);
        assertEquals(0, Game.getInstance().getStatus());
    }

    @Test
    public void clickGrantsTheRewardAndTheLaterCloseGrantsNothingMore() {
        ADUtil.showAD("scruffy");
        // Runs only the first queued main-thread task and leaves the rest of the ad queued, so the
        // click lands before the close.
        shadowOf(Looper.getMainLooper()).runOneTask();
        adNetwork().onVideoAdClicked("p");
        assertEquals(901, Game.getInstance().getStatus());

        Game.getInstance().setStatus(0);
        // Running the rest, including the close, must leave the status at 0, because the click
        // already took the reward.
        GameTestSupport.idle();
        assertEquals(0, Game.getInstance().getStatus());
    }
}
