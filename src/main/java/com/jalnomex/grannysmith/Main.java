/*
 * Game activity. On create it stamps the session start time, starts toasts, analytics login,
 * payments and ads, and then offers the daily gift once the window exists. Gift results reach the
 * engine through Game's status, back opens AppUtil's exit dialog instead of finishing, and Flurry
 * sessions follow onStart and onStop.
 */
package com.jalnomex.grannysmith;

import android.app.Activity;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The game's activity. It sets no layout: the game's view belongs to the engine.
 */
public class Main extends Activity {
    /**
     * Static handle that other classes use to reach the running game; AliPay, for one, builds its
     * PayTask on it.
     */
    public static Main activity;
    public static GiftManager gift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Config.TD_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        AppUtil.initToast();
        TDUtil.loginGame();
        PayUtil.initPay();
        ADUtil.initAd();

        gift = new GiftManager(this);
        // The popup needs the window's token, so it waits until the window is laid out.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                gift.getGift();
            }
        });
    }

    public void onGiftGot(int giftcode) {
        Game.getInstance().setStatus(giftcode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyFlurry.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyFlurry.onStop(this);
    }

    @Override
    public void onBackPressed() {
        AppUtil.exitGame();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so that no popup is left showing on a window that is going
        // away.
        gift.hideIfAny();
        super.onDestroy();
    }
}
