/*
 * Reports player activity to TalkingData analytics: login as an anonymous account, payment
 * requests and completions, ad taps and game exits. loginGame stores the analytics device id in
 * Config.TD_DEVICE_ID, which the custom events attach, so it should run before them. loadingPay
 * and overPay are linked by the same order id.
 */
package com.jalnomex.grannysmith;

import android.provider.Settings;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TDUtil {
    public enum whatPay {
        WEIXIN, ALIPAY
    }

    static void loginGame(){

        Config.TD_DEVICE_ID = TalkingDataGA.getDeviceId(Main.activity);

        // The device id is used as the account id, typed as anonymous.
        TDGAAccount.setAccount(Config.TD_DEVICE_ID).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    /**
     *
     * @param orderID   订单ID
     * @param orderName 订单名称
     * @param money     充值金额(N.00元), 微信需*100
     * @param pay       支付接口
     */
    public static void loadingPay(String orderID,String orderName,String money, whatPay pay){

        String wx = "WeChat";
        String alipay = "AliPay";
        double tdMoney;
        String tdPay = "null";

        // Alipay amounts arrive in yuan and WeChat amounts in fen, so WeChat is divided by 100 to
        // report yuan: "600" becomes 6.0. Default shares the WeChat branch. A non-numeric money
        // string makes Double.valueOf throw NumberFormatException.
        switch (pay){
            case ALIPAY: {
                tdMoney = Double.valueOf(money);
                tdPay = alipay;
                break;
            }

            default:
            case WEIXIN:{
                tdMoney = Double.valueOf(money)/100;
                tdPay = wx;
                break;
            }
        }

        // Reported in CNY with 0.0 virtual currency and the channel name, WeChat or AliPay.
        TDGAVirtualCurrency.onChargeRequest(orderID, orderName, tdMoney, "CNY",
                0.0, tdPay);
    }

    /**
     * Marks as paid the order id that was passed to loadingPay.
     */
    public static void overPay(String orderID){
        TDGAVirtualCurrency.onChargeSuccess(orderID);
    }

    static void tapAD(String adName){

        Map<String,Object> params = new HashMap<String, Object>();
        params.put("玩家设备号", Config.TD_DEVICE_ID);
        params.put("下载渠道", "publisher16");
        params.put("广告位名称", adName);
        TalkingDataGA.onEvent("用户点击了广告",params);
    }

    /**
     * Sends the exit time as yyyy-MM-dd HH:mm:ss, the entry time held in Config.TD_TIME and the
     * coin count passed in.
     */
    static void overGame(String money){

        String logoutTime;
        String startTime;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        logoutTime = formatter.format(curDate);
        startTime = Config.TD_TIME;

        Map<String,Object> params = new HashMap<String, Object>();
        params.put("玩家设备号", Config.TD_DEVICE_ID);
        params.put("登出时间", logoutTime);
        params.put("进入游戏时间", startTime);
        params.put("剩余金币数量", money);

        TalkingDataGA.onEvent("用户退出游戏",params);
    }

    /**
     * Returns ANDROID_ID, or "ERROR" when the setting gives null.
     */
    private static String getID(){
        String id;
        id = Settings.System.getString(Main.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(id == null)
            id = "ERROR";

        return id;
    }
}
