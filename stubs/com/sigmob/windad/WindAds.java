// Stand-in for the Sigmob ad SDK's entry point. There is no ad network here to start with the
// options.
package com.sigmob.windad;

import android.app.Activity;

public class WindAds {
    private static final WindAds sharedAds = new WindAds();

    public static WindAds sharedAds() {
        return sharedAds;
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        return true;
    }
}
