// Billing stand-in for Alipay's PayTask: no Alipay client is here, so every payment answers
// unpaid (resultStatus "6001"). Only a test's own call to answerPaidForTests makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /**
     * Both arguments are ignored, and the map lacks the result and memo keys that Alipay also
     * returns.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        return result;
    }
}
