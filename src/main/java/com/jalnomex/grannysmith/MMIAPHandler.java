/*
 * Turns MMIAPListener's results, which may arrive on SDK threads, into main-thread calls: paid or
 * already-bought products go to PayUtil.doPay, and a failed billing only clears loading.
 */
package com.jalnomex.grannysmith;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles MMIAPListener's messages on the main thread: 10001 for billing, 10002 for a product
 * that the query found already bought.
 */
public class MMIAPHandler extends Handler {

    public MMIAPHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                if (msg.arg1 == MMIAPListener.RESPONSE_OK) {
                    PayUtil.doPay();
                } else {
                    AppUtil.flushLoading();
                }
                break;
            // A query hit grants the product without looking at arg1.
            case 10002:
                PayUtil.doPay();
                break;
        }
    }
}
