/*
 * First activity after the real-name check: it registers the app's id and key with the purchase
 * SDK and starts its init, whose listener reports back through an MMIAPHandler on the main thread.
 */
package com.jalnomex.grannysmith;

import android.app.Activity;
import android.os.Bundle;

import mm.purchasesdk.Purchase;

/**
 * Starts MM billing. MMIAPListener.onInitFinish then starts Main.
 */
public class InitIap extends Activity {
    public static InitIap activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        Purchase purchase = Purchase.getInstance();
        purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
        purchase.init(this, new MMIAPListener(this, new MMIAPHandler()));
    }
}
