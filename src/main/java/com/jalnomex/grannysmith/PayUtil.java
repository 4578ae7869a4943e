/*
 * Sells in-game items: a bottom sheet lets the player choose Alipay or WeChat Pay for a product
 * key, and the key is turned into a display name and a price in the form each channel takes (yuan
 * strings for Alipay, fen strings for WeChat). goPay stores the key in Config.payLoadingName
 * before showing the sheet. doPay later reads that shared field to grant the item through Game,
 * then resets it to "ERROR", so each doPay must follow a goPay for the same purchase. initPay must
 * run first so that Config.msgApi exists when a WeChat payment is sent.
 */
package com.jalnomex.grannysmith;

import android.graphics.Color;
import android.view.View;

import com.marcoscg.dialogsheet.DialogSheet;
import com.jalnomex.grannysmith.AliPay.AliPay;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class PayUtil {
    private static final String TAG = "PayUtil";

    /**
     * Creates the WeChat API handle on the main activity and registers the app id; WeChatPay.WXPay
     * later sends its PayReq through Config.msgApi, so this must run before any WeChat purchase.
     */
    public static void initPay() {
        Config.msgApi = WXAPIFactory.createWXAPI(Main.activity, null);
        Config.msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void goPay(final String payName) {
        // Stored before the sheet opens so that doPay, run after a payment succeeds, knows which
        // item to grant; choosing cancel leaves this value set.
        Config.payLoadingName = payName;
        // The sheet is built on the UI thread, so goPay can be called from any thread.
        Main.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With setCancelable(false) the sheet closes only through one of its three
                // buttons.
                new DialogSheet(Main.activity)
                        .setTitle("购买商品")
                        .setMessage("请选择您的支付方式")
                        .setCancelable(false)
                        .setPositiveButton("支付宝", new DialogSheet.OnPositiveClickListener() {
                            @Override
                            public void onClick(View v) {
                                aliPay(payName);
                            }
                        })
                        .setNegativeButton("微信支付", new DialogSheet.OnNegativeClickListener() {
                            @Override
                            public void onClick(View v) {
                                // WeChat takes the amount in fen, so this path uses getWXMoney
                                // while the Alipay path uses getMoney in yuan.
                                WeChatPay.WXPay(getPayName(payName), getWXMoney(payName));
                            }
                        })
                        .setNeutralButton("取消", true, new DialogSheet.OnNeutralClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only refreshes the loading state; Config.payLoadingName
                                // keeps the key set above.
                                AppUtil.flushLoading();
                            }
                        })
                        .setBackgroundColor(Color.WHITE)
                        .show();
            }
        });
    }

    /**
     * 选择商品
     */
    private static String getPayName(String payName) {

        // Keys with no case here, "doubleGift" among them, send "ERROR" as the item name.
        String payWhat = "ERROR"; // 默认商品名

        switch (payName) {
            case "Coins8000": {
                payWhat = "8000金币";
                break;
            }

            case "Coins2000":{
                payWhat = "2000金币";
                break;
            }

            case "Coins50000":{
                payWhat = "50000金币";
                break;
            }

            case "unlockAll":{
                payWhat = "解锁全部关卡";
                break;
            }

            case "scruffy": {
                payWhat = "解锁笨笨狗";
                break;
            }

            case "stanley": {
                payWhat = "解锁史爷爷";
                break;
            }

            case "ouie": {
                payWhat = "解锁救火员欧易";
                break;
            }
        }

        return payWhat;
    }

    /**
     * 选择商品金额
     */
    private static String getMoney(String payName) {

        // Price in yuan; "2.00" is kept by cases that assign nothing, such as "Coins2000" and
        // "scruffy".
        String money = "2.00";

        switch (payName) {
            case "Coins8000": {
                money = "6.00";
                break;
            }

            // This empty case keeps "2.00"; without it the key would reach default and be charged
            // "0.01".
            case "Coins2000":{
                break;
            }

            case "Coins50000":{
                money = "20.00";
                break;
            }

            case "unlockAll":{
                money = "6.00";
                break;
            }

            case "scruffy": {
                break;
            }

            case "stanley": {
                money = "4.00";
                break;
            }

            case "ouie": {
                money = "6.00";
                break;
            }

            // Every key not listed, "doubleGift" included, is charged "0.01".
            default: {
                money = "0.01";
                break;
            }
        }

        return money;
    }

    /**
     * 选择商品金额(微信)
     */
    private static String getWXMoney(String payName) {

        // Same prices as getMoney, in fen (yuan times 100): "6.00" becomes "600", and the default
        // "1" matches "0.01" yuan.
        String money = "200";

        switch (payName) {
            case "Coins8000": {
                money = "600";
                break;
            }

            case "Coins2000":{
                break;
            }

            case "Coins50000":{
                money = "2000";
                break;
            }

            case "unlockAll":{
                money = "600";
                break;
            }

            case "scruffy": {
                break;
            }

            case "stanley": {
                money = "400";
                break;
            }

            case "ouie": {
                money = "600";
                break;
            }

            default: {
                money = "1";
                break;
            }
        }

        return money;
    }

    /**
     * Grants the item recorded by goPay: coin keys pass their coin count to Game.setStatus (8000,
     * 2000, 50000), and each unlock key passes its own code (601, 701, 702, 703).
     */
    public static void doPay() {

        Game game = Game.getInstance();

        switch (Config.payLoadingName) {
            case "Coins8000": {
                game.setStatus(8000);
                break;
            }

            case "Coins2000": {
                game.setStatus(2000);
                break;
            }

            case "Coins50000": {
                game.setStatus(50000);
                break;
            }

            case "unlockAll":{
                game.setStatus(601);
                break;
            }

            case "scruffy": {
                game.setStatus(701);
                break;
            }

            case "stanley": {
                game.setStatus(702);
                break;
            }

            case "ouie": {
                game.setStatus(703);
                break;
            }

            // "doubleGift" has no entry in the name and price mappings but is still granted here,
            // through Main.gift.
            case "doubleGift": {
                Main.gift.doubleGift();
            }
        }

        // After the reset, a second doPay with no new goPay matches no case and grants nothing.
        Config.payLoadingName = "ERROR";
    }

    /**
     * Alipay path: name from getPayName and price in yuan from getMoney.
     */
    private static void aliPay(String payName) {
        AliPay.getInstance().doAliBabaPay(getPayName(payName), getMoney(payName));
    }
}
