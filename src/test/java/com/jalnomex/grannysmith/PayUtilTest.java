/*
 * Runs the game's purchase flow under Robolectric. Each test opens the pay-method sheet through
 * PayUtil.goPay for a product and clicks one button: neutral cancels, positive pays through the
 * Alipay stub, and negative orders through WeChat. WeChat's answer is then played back into
 * WXPayEntryActivity. The tests check the status Game reports, the latest toast and the lines the
 * TalkingData stub writes to Logcat. Game's singleton and the static fields of Config and the
 * Alipay stub are shared between tests, so a test that changes the stub's flag sets it back.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.jalnomex.grannysmith.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    private Main main;

    @Before
    public void setUp() {
        // Each test gets a newly started Main from the shared test helper.
        main = GameTestSupport.startMain();
    }

    /** Shows the pay-method sheet for a product and clicks one of its buttons. */
    private static void pay(String product, int button) {
        PayUtil.goPay(product);
        // Running the main looper idle lets anything goPay posted happen before the newest dialog
        // is fetched.
        GameTestSupport.idle();
        AlertDialog sheet = GameTestSupport.latestDialog();
        // The title check makes sure the click lands on the purchase sheet and not on some other
        // dialog.
        assertEquals("购买商品", shadowOf(sheet).getTitle());
        GameTestSupport.click(sheet, button);
    }

    /** Plays WeChat's answer to the app, through the WeChat SDK's own message channel. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode under the WeChat SDK's own keys, so the answer travels in the
        // form that SDK uses.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the intent that MMessageActV2.send starts instead of launching
        // anything. The intent is taken back here and used to build WXPayEntryActivity through its
        // whole setup.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void cancelGivesMinus999() {
        pay("Coins2000", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(-999, Game.getInstance().getStatus());
    }

    @Test
    public void unpaidAlipayGivesAnError() throws Exception {
        pay("scruffy", DialogInterface.BUTTON_POSITIVE);
        // With the stub's flag false, payV2 answers 6001. The test expects the game to end at -999
        // with a failure toast, and waits because the answer may come after the click returns.
        GameTestSupport.await("alipay result", () -> Game.getInstance().getStatus() == -999);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidAlipayHandsTheProductToTheGame() throws Exception {
        // The stub's flag is static, so it is set back to false at the end for the tests that
        // follow.
        PayTask.answerPaidForTests(true);
        pay("Coins2000", DialogInterface.BUTTON_POSITIVE);
        // After a paid answer (9000), the test expects status 2000 and an order id whose
        // onChargeSuccess line is in the log.
        GameTestSupport.await("alipay result", () -> Game.getInstance().getStatus() == 2000);
        assertNotNull(Config.TD_PAY_ORDER_ID);
        assertTrue(GameTestSupport.logged("TalkingData", "onChargeSuccess " + Config.TD_PAY_ORDER_ID));
        PayTask.answerPaidForTests(false);
    }

    @Test
    public void weChatOrdersAndItsAnswerDecides() throws Exception {
        pay("scruffy", DialogInterface.BUTTON_NEGATIVE);
        // The WeChat order is expected to set Config.TD_PAY_ORDER_ID. It is copied to a local so
        // the lambdas and later asserts all use that same id.
        GameTestSupport.await("wechat order", () -> Config.TD_PAY_ORDER_ID != null);
        String orderId = Config.TD_PAY_ORDER_ID;
        // The TalkingData stub writes orderId, iapId, amount and currency first, so this text pins
        // the product name, 2.0 and CNY for the order.
        GameTestSupport.await("charge request",
                () -> GameTestSupport.logged("TalkingData", "onChargeRequest " + orderId + " 解锁笨笨狗 2.0 CNY"));

        // For errCode 0, the test expects status 701, the entry activity finishing and a charge
        // success for the order.
        WXPayEntryActivity paid = weChatAnswers(0);
        assertEquals(701, Game.getInstance().getStatus());
        assertTrue(paid.isFinishing());
        assertTrue(GameTestSupport.logged("TalkingData", "onChargeSuccess " + orderId));

        // Puts the product name back in Config.payLoadingName before a second answer with errCode
        // -2, which the test expects to end at -999.
        Config.payLoadingName = "scruffy";
        weChatAnswers(-2);
        assertEquals(-999, Game.getInstance().getStatus());
    }
}
