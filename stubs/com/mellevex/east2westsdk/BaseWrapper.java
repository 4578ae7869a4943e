// Stand-in for the publisher's wrapper SDK (sign-in, billing, exchange). No publisher or billing
// server is here: the ads are shown, a purchase fails unpaid, an exchange or code is refused, and
// there is no paid order to supplement. Callbacks come on the main thread, as the SDK's do.
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BaseWrapper {
    private Callback.CallbackListener listener;

    public void Initialise(Activity activity, final Callback.CallbackListener listener) {
        this.listener = listener;
        report("onIsShowAds", new Runnable() {
            @Override
            public void run() {
                listener.onIsShowAds(true);
            }
        });
    }

    public void onResume() {
    }

    public void purchase(String productId) {
        final Const.GameItem item = new Const.GameItem();
        item.name = productId;
        report("onPurchaseFailedCallBack " + productId, new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseFailedCallBack(item);
            }
        });
    }

    public void addRequestId(String requestId, String productId) {
        Logger.LOGD("addRequestId " + requestId + " " + productId);
    }

    public void exchange(String appid, String token, String url) {
        refuse("exchange " + appid + " " + token + " " + url);
    }

    public void supplementPurchase() {
        Logger.LOGD("supplementPurchase: no paid order");
    }

    public void RedeemCode(String code) {
        refuse("RedeemCode " + code);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private void refuse(final String request) {
        report("onExchangeFailedCallBack " + request, new Runnable() {
            @Override
            public void run() {
                listener.onExchangeFailedCallBack("no exchange server: " + request, null);
            }
        });
    }

    private void report(String what, Runnable callback) {
        Logger.LOGD(what);
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
