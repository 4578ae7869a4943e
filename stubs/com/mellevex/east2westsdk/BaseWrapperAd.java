// Stand-in for the publisher's wrapper SDK video ads. No ad plays here: it only keeps the callback.
package com.mellevex.east2westsdk;

import android.app.Activity;

public class BaseWrapperAd {
    private Callback.VideoAdCallback callback;

    public void Initialise(Activity activity, Callback.VideoAdCallback callback) {
        this.callback = callback;
    }
}
