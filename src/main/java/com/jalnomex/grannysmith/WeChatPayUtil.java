/*
 * Builds WeChat Pay signatures and nonces: genPackageSign2 joins parameters as name=value& in list
 * order, adds the merchant key, and returns the MD5 from getMessageDigest as uppercase hex, while
 * getRandomString supplies the nonce strings.
 */
package com.jalnomex.grannysmith;

import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;

public class WeChatPayUtil {



    /**
     * 获取MD5签名
     */
    public static String genPackageSign2(List<NameValuePair> params) {

        // For [(a,1),(b,2)] the string is "a=1&b=2&key=" followed by the key, so callers must pass
        // parameters already sorted by name.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); ++i) {
            builder.append(params.get(i).getName());
            builder.append('=');
            builder.append(params.get(i).getValue());
            builder.append('&');
        }

        // key为商户平台设置的密钥key
        builder.append("key=").append("YOUR_WECHAT_API_KEY");

        // Uppercase hex is the form placed in the sign field.
        String sign = WeChatPayUtil.getMessageDigest(builder.toString().getBytes())
                .toUpperCase();
        return sign;
    }

    public final static String getMessageDigest(byte[] buffer) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte gives two hex digits, high nibble first; the shift sign-extends a
                // negative byte, and & 0xf keeps only four bits, so byte 0xA5 gives 'a' then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each character is drawn from the 62 letters and digits; a length of 0 gives an empty string.
     */
    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            int number=random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
