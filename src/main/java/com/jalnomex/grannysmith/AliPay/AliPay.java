/*
 * Takes an Alipay payment for one product on a new background thread, because PayTask.payV2 blocks
 * until the payer is done. The order id is the current time in milliseconds. It is logged as a
 * charge request, kept in Config.TD_PAY_ORDER_ID and sent as out_trade_no. Only result status
 * "9000" counts as paid: it closes the charge and calls PayUtil.doPay, while any other result
 * shows an error toast and clears loading.
 */
package com.jalnomex.grannysmith.AliPay;

import com.alipay.sdk.app.PayTask;
import com.jalnomex.grannysmith.AppUtil;
import com.jalnomex.grannysmith.Config;
import com.jalnomex.grannysmith.Main;
import com.jalnomex.grannysmith.PayUtil;
import com.jalnomex.grannysmith.TDUtil;

import java.util.Map;

public class AliPay {
    private static final AliPay aliPay = new AliPay();

    public static AliPay getInstance() {
        return aliPay;
    }

    /**
     * @param name  商品名称
     * @param money 金额(N.00元)
     */
    public void doAliBabaPay(final String name, final String money) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String orderId = String.valueOf(System.currentTimeMillis());
                Config.TD_PAY_ORDER_ID = orderId;
                TDUtil.loadingPay(orderId, name, money, TDUtil.whatPay.ALIPAY);

                // passback_params takes the non-debug tag, so name s1 and order o9 give
                // testZS,s1,o9,east2west16.
                String order = "app_id=YOUR_ALIPAY_APP_ID&subject=" + name + "&total_amount=" + money
                        + "&out_trade_no=" + orderId + "&passback_params=" + AppUtil.getTag(name, orderId, false);
                Map<String, String> result = new PayTask(Main.activity).payV2(order, true);

                if ("9000".equals(result.get("resultStatus"))) {
                    TDUtil.overPay(orderId);
                    PayUtil.doPay();
                    AppUtil.runUiToast("支付成功", AppUtil.ToastType.SUCCESS);
                } else {
                    AppUtil.runUiToast("支付失败", AppUtil.ToastType.ERROR);
                    AppUtil.flushLoading();
                }
            }
        });

        t.start();
    }
}
