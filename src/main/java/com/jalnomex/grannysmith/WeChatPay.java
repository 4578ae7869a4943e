/*
 * Runs a WeChat in-app payment: a worker thread builds a signed unified-order XML, posts it to
 * WeChat's order endpoint and reads prepay_id from the XML reply. It then signs a second parameter
 * set and sends the resulting PayReq to the WeChat app through Config.msgApi. createOrder also
 * opens the analytics charge record and stores the order id in Config.TD_PAY_ORDER_ID. Both
 * signatures come from WeChatPayUtil.genPackageSign2, which signs parameters in list order, so
 * each list is built in ascending key order.
 */
package com.jalnomex.grannysmith;

import android.util.Log;
import android.util.Xml;

import com.mellevex.east2westsdk.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WeChatPay {

    public static void WXPay(final String name, final String money) {

        // The order request is network I/O, which Android does not allow on the main thread, so
        // the whole flow runs on its own thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String xml = createOrder(name, money);
                Log.i("TESTWXPAY", "The order is::" + xml);
                String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
                Log.i("TESTWXPAY", "The url is::" + url);
                byte[] buf = Utils.httpPost(url, xml);
                String result = new String(buf);
                Log.i("TESTWXPAY", "The content is::" + result);
                // Flattens the reply into a tag-to-text map; prepay_id ties the client request to
                // the order just created.
                Map<String, String> xmlMap = decodeXml(result);
                String prepayId = xmlMap.get("prepay_id");
                // The client request takes the timestamp in seconds, hence milliseconds divided by
                // 1000.
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
                String nonceStr = WeChatPayUtil.getRandomString(30);
                // Keys are added in alphabetical order because the signature string follows list
                // order.
                List<NameValuePair> sign = new ArrayList<>();
                sign.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
                sign.add(new BasicNameValuePair("noncestr", nonceStr));
                sign.add(new BasicNameValuePair("package", "Sign=WXPay"));
                sign.add(new BasicNameValuePair("partnerid", "YOUR_WECHAT_MCH_ID"));
                sign.add(new BasicNameValuePair("prepayid", prepayId));
                sign.add(new BasicNameValuePair("timestamp", timeStamp));
                String packageSign = WeChatPayUtil.genPackageSign2(sign);

                // Every field set below must equal the value in the signed list above, or the
                // signature will not verify.
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID"; // 公众账号ID
                req.partnerId = "YOUR_WECHAT_MCH_ID"; // 商户号
                req.prepayId = prepayId;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.sign = packageSign;

                Config.msgApi.sendReq(req); // 调用微信支付
            }
        });

        t.start();
    }

    /**
     * Wraps each pair as <name>value</name> inside one <xml> root, in list order; the pair
     * ("body", "x") gives <xml><body>x</body></xml>.
     */
    private static String toXml(List<NameValuePair> params) {
        StringBuilder xml = new StringBuilder();
        xml.append("<xml>");

        for (int i = 0; i < params.size(); ++i) {
            xml.append("<" + params.get(i).getName() + ">");
            xml.append(params.get(i).getValue());
            xml.append("</" + params.get(i).getName() + ">");
        }
        xml.append("</xml>");
        return xml.toString();

    }

    private static String createOrder(String productName, String fee) {
        List<NameValuePair> packageParams = new ArrayList<>();
        // The current time in milliseconds serves as both the merchant order number and the
        // analytics order id.
        String outTradeNo = String.valueOf(System.currentTimeMillis());

        Config.TD_PAY_ORDER_ID = outTradeNo;
        // fee is in fen here, which is why the WEIXIN branch of loadingPay divides by 100.
        TDUtil.loadingPay(outTradeNo, productName, fee, TDUtil.whatPay.WEIXIN);

        packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
        packageParams.add(new BasicNameValuePair("attach",AppUtil.getTag(productName, outTradeNo, false)));
        packageParams.add(new BasicNameValuePair("body", productName));
        packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WECHAT_MCH_ID"));
        String nonceStr = WeChatPayUtil.getRandomString(30);
        packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
        packageParams.add(new BasicNameValuePair("notify_url", "http://pay.gamepublisher.example/cdkey/index.php/Callback/weixinCPS"));
        packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
        packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
        packageParams.add(new BasicNameValuePair("total_fee", fee));
        packageParams.add(new BasicNameValuePair("trade_type", "APP"));
        // Computed over all parameters above in this order, then appended last, so sign is not
        // part of its own input.
        String sign = WeChatPayUtil.genPackageSign2(packageParams);
        packageParams.add(new BasicNameValuePair("sign", sign));
        String xmlstring = toXml(packageParams);
        try {
            // If this decoding step throws, a single space is posted as the order body.
            xmlstring = new String(xmlstring.getBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            xmlstring = " ";
        }

        return xmlstring;
    }

    /**
     * Records each start tag other than the root "xml" with its text; a repeated tag name keeps
     * its last value, and any parse error returns null instead of a partial map.
     */
    private static Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));

            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                    default:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                }
            }

            return xml;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
