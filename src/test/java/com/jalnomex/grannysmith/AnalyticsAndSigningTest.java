/*
 * Checks of TalkingData charge logging and of the WeChat signing helpers, run under Robolectric so
 * that Android log output is captured.
 */
package com.jalnomex.grannysmith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndSigningTest {

    @Test
    public void chargeRequestIsInYuanForBothPayMethods() {
        // WeChat amounts are in fen and Alipay amounts in yuan, so "600" and "6.00" must both log
        // 6.0 CNY.
        TDUtil.loadingPay("o1", "8000金币", "600", TDUtil.whatPay.WEIXIN);
        TDUtil.loadingPay("o2", "8000金币", "6.00", TDUtil.whatPay.ALIPAY);
        assertTrue(GameTestSupport.logged("TalkingData", "onChargeRequest o1 8000金币 6.0 CNY 0.0 WeChat"));
        assertTrue(GameTestSupport.logged("TalkingData", "onChargeRequest o2 8000金币 6.0 CNY 0.0 AliPay"));
    }

    @Test
    public void packageSignIsTheUpperCaseMd5OfTheKeyedParameters() throws Exception {
        List<NameValuePair> params = Arrays.<NameValuePair>asList(
                new BasicNameValuePair("appid", "wx1"), new BasicNameValuePair("body", "coins"));
        // The expected sign is built by hand: parameters joined as name=value with &, then &key=
        // and the API key, hashed with MD5 and printed as upper-case hex.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("appid=wx1&body=coins&key=YOUR_WECHAT_API_KEY".getBytes(StandardCharsets.UTF_8));
        assertEquals(HexFormat.of().withUpperCase().formatHex(md5), WeChatPayUtil.genPackageSign2(params));
    }

    @Test
    public void randomStringHasTheLengthAndAlphabetAsked() {
        String nonce = WeChatPayUtil.getRandomString(30);
        assertEquals(30, nonce.length());
        // Only letters and digits are allowed, and the length must be exactly the one asked for.
        assertTrue(nonce, nonce.matches("[a-zA-Z0-9]+"));
    }
}
