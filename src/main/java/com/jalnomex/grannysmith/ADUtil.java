/*
 * Runs rewarded video ads and pays out their rewards. showAD stores the requested reward name in
 * the shared Config.ADNAME and starts a load on Config.windRewardedVideoAd. The listener that
 * initAd installs shows the ad as soon as it has loaded, and calls getADGift when the ad is
 * clicked or is closed after full play. getADGift turns the stored name into a game status change
 * or another reward, then resets Config.ADNAME to "ERROR". initAd has to run before showAD,
 * because the load-success callback is what shows the ad; each failure path shows an error toast
 * and calls AppUtil.flushLoading.
 */
package com.jalnomex.grannysmith;

import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class ADUtil {
    private static final String TAG = "ADUtil";

    /**
     * 播放视频广告
     * @param sign 根据sign的值播放不同的广告
     */
    public static void showAD(String sign) {
        // Runs before the network check, so TDUtil.tapAD records the tap even when there is no
        // network and the ad is never loaded.
        swapAdName(sign);

        if (!AppUtil.isHaveNetwork()) {
            AppUtil.runUiToast("请检查您的网络连接!", AppUtil.ToastType.WARNING);
            return;
        }
        // Stored only after the network check passes; getADGift reads it later, from an SDK
        // callback, to decide which reward to grant.
        Config.ADNAME = sign;
        Log.i(TAG, "showAD::" + sign);
        // Only requests the ad; onVideoAdLoadSuccess shows it once loading finishes.
        Config.windRewardedVideoAd.loadAd(Config.request);
    }

    /**
     * Init AD SDK
     */
    public static void initAd() {
        WindAds windAds = WindAds.sharedAds();

        // The listener is set on the shared ad object, so it handles every later showAD call
        // whatever reward was requested.
        Config.windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                Log.i("TESTAD", "激励广告缓存加载成功");
                // Shows the ad on Main.activity straight away, with the same request that loaded
                // it.
                Config.windRewardedVideoAd.show(Main.activity, Config.request);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                Log.i("TESTAD", "激励广告数据返回成功");
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                Log.i("TESTAD", "激励广告数据返回失败");
                AppUtil.runUiToast("视频发生了位置错误，请稍后再试试吧", AppUtil.ToastType.ERROR);
                AppUtil.flushLoading();
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                Log.i("TESTAD", "激励广告开始播放");

            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                Log.i("TESTAD", "激励视频广告视频播放完成");
            }

            @Override
            public void onVideoAdClicked(String s) {
                Log.i("TESTAD", "激励广告被点击了");
                // A click grants the reward at once. getADGift then sets Config.ADNAME to "ERROR",
                // so a completed close that follows matches no case and grants nothing more.
                getADGift();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // isComplete separates a close after full play, which pays out, from an early
                // close, which only clears the loading state.
                if (windRewardInfo.isComplete()) {
                    Log.i("TESTAD", "激励完整播放");
                    AppUtil.runUiToast("奖励领取成功啦", AppUtil.ToastType.SUCCESS);
                    getADGift();
                } else {
                    AppUtil.runUiToast("激励视频被关闭，无法领取奖励", AppUtil.ToastType.ERROR);
                    AppUtil.flushLoading();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                Log.i("TESTAD", "激励广告错误");
                AppUtil.runUiToast("视频发生了位置错误，请稍后再试试吧", AppUtil.ToastType.ERROR);
                AppUtil.flushLoading();
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                Log.i("TESTAD", "激励广告错误");
                AppUtil.runUiToast("视频发生了位置错误，请稍后再试试吧", AppUtil.ToastType.ERROR);
                AppUtil.flushLoading();
            }
        });

        WindAdOptions windAdOptions = new WindAdOptions("YOUR_APP_ID", "YOUR_APP_KEY");
        windAds.startWithOptions(Main.activity, windAdOptions);
    }

    /**
     * 根据广告名称发放奖励
     */
    public static void getADGift(){
        final Game game = Game.getInstance();
        // Each known name maps to one reward. An unknown name, or "ERROR", matches no case and
        // only reaches the reset below.
        switch (Config.ADNAME){
            case "stanley":
                game.setStatus(902);
                break;
            case "scruffy":
                game.setStatus(901);
                break;
            case "ouie":
                game.setStatus(903);
                break;
            case "skip":
                game.setStatus(600);
                break;
            case "doubleGift":
                Main.gift.doubleGift();
                break;
            case "doubleGet":
                game.setStatus(602);
                break;
            case "Coins":
                game.setStatus(500);
                // getDataAsInt returns 1 for a missing key, so the first coins reward stores 2; a
                // stored 3 becomes 4. The log shows the count from before the increment, and
                // adCountSecond gets the current time in milliseconds.
                int freeCoinsCount = AppUtil.getDataAsInt("freeCoinsCount") ;
                AppUtil.setDataAsInt("freeCoinsCount", freeCoinsCount + 1);
                AppUtil.setDataAsLong("adCountSecond", System.currentTimeMillis());
                Log.i(TAG, "ZS TEST COINS::the count is::" + freeCoinsCount);
                break;
        }
        // Reset after every call, so the same reward is not paid again until showAD stores a new
        // name.
        Config.ADNAME = "ERROR";
    }

    /**
     * 转换广告英文名词为中文
     * @param sign 欲转换单词
     * @return sign翻译单词
     */
    private static String swapAdName(String sign){
        // Gives each reward name a label for the analytics event. Several names share a label:
        // "stanley", "ouie", "skip" and "Coins" all become "500金币", and any unknown name becomes
        // "ERROR".
        switch (sign){
            case "stanley":
                sign = "500金币";
                break;
            case "scruffy":
                sign = "试用笨笨狗";
                break;
            case "ouie":
                sign = "500金币";
                break;
            case "skip":
                sign = "500金币";
                break;
            case "doubleGift":
                sign = "每日登陆双倍领取";
                break;
            case "doubleGet":
                sign = "每日登陆双倍领取";
                break;
            case "Coins":
                sign = "500金币";
                break;
            default:
                sign = "ERROR";
        }
        TDUtil.tapAD(sign);

        return sign;
    }
}
