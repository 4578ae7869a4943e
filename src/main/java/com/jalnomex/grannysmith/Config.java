/*
 * Shared static fields through which payment, ad and analytics code pass values between activities
 * and threads.
 */
package com.jalnomex.grannysmith;

import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Config {
    /**
     * The pending ad reward and product. "ERROR" is the value their users reset them to.
     */
    public static String ADNAME = "ERROR";
    public static String payLoadingName = "ERROR";

    public static String TD_DEVICE_ID;
    public static String TD_TIME;
    /**
     * Order id of the latest payment; WXPayEntryActivity reports the WeChat result against it.
     */
    public static String TD_PAY_ORDER_ID;

    public static IWXAPI msgApi;

    public static WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
    public static WindRewardAdRequest request = new WindRewardAdRequest("YOUR_PLACEMENT_ID");
}
