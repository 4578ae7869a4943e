package com.jalnomex.grannysmith;

/**
 * sPaymentConfig defaults to PAY_MM and is a mutable static.
 */
public class PaymentConfigure {
	
	static public final int PAY_LINK = 1; // 第3方支付系统，需要第3方充值卡
	static public final int PAY_MM = 2; // mobile markt 支付系统，移动充值卡
	
	// 初始化为移动充值卡，如果需要改成第3方充值卡，请把下面语句改成 sPaymentConfig = PAY_LINK;
	static public int sPaymentConfig = PAY_MM;
}
