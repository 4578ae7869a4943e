// Stand-in for the Sigmob ad SDK's rewarded video. There is no ad network here: a load always
// succeeds, and a show plays nothing and reports a start, an end and a complete close. Callbacks
// come on the main thread, as the SDK's do.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd sharedInstance = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return sharedInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(final WindRewardAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdLoadSuccess(request.getPlacementId());
            }
        });
        return true;
    }

    public void show(Activity activity, final WindRewardAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
    }
}
