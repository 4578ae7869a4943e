/*
 * Receives the purchase SDK's callbacks and turns their outcomes into Messages for the
 * MMIAPHandler given at construction. Billing results go out as message 10001, with arg1 set to
 * one of the RESPONSE constants. A successful query sends message 10002, which carries no
 * arguments. When initialization finishes, the Main activity is started through InitIap.activity.
 * Unsubscribe results are only printed, and the download and apply hooks do nothing.
 */
package com.jalnomex.grannysmith;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMIAPListener implements OnPurchaseListener{

	
	private final String TAG = "MMIAPListener";
	
	/**
	 * These values go into arg1 of the billing message, so the handler must compare against these
	 * and not against the SDK's raw status codes.
	 */
	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_CANCEL = 1;
	public static final int RESPONSE_FAILED = -1;
	
	/**
	 * Messages are obtained from this handler, so sendToTarget delivers them back to it; it must
	 * be non-null before any billing or query callback arrives.
	 */
	private MMIAPHandler iapHandler;
	Context context;
    public MMIAPListener(Context context, MMIAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler ;
        
    }
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int code, HashMap info) {
		Log.d(TAG,"billing finish, status code = " + code);
		String result = "onBillingFinish：";
		// arg1 starts as RESPONSE_CANCEL, but both branches below overwrite it, so the handler
		// only ever receives OK or FAILED from this method.
		Message message = iapHandler.obtainMessage(10001);
		message.arg1 = RESPONSE_CANCEL;

		// 102、104、1001 为订购成功的状态码
		if (code == 102
				|| code == 104
				|| code == 1001) {
			// A null info map still counts as success; only the log text loses the order details.
			if (info != null) {
				
				String time = (String) info.get("LeftDay");
				// Each field is appended only when it is present and not blank, so an OrderId of "
				// " is skipped.
				if (null != time && time.trim().length() != 0){
					result += ",time ： " + time;
					}
				
				String orderID = (String) info.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0){
					result += ",OrderID ： " + orderID;
					}
				
				String payCode = (String) info.get("Paycode");
				if (null != payCode && payCode.trim().length() != 0){
					result += ",Paycode:"+payCode;
					}
				
				String tradeId = (String) info.get("TradeID");
				if (null != tradeId && tradeId.trim().length() != 0){
					result += ",tradeID:"+tradeId;
					}
				String orderType = (String) info.get("OrderType");
				if (null != orderType && orderType.trim().length() != 0){
					result += ",ORDERTYPE:"+orderType;
					}
			}
			
			message.arg1 = RESPONSE_OK;
			Log.e(TAG, "==========================1");
			
		}  else {
			// Any code other than the three success codes, including the query code 101, is
			// treated as a failure, and the SDK's reason text is used only in the log.
			String errorInfo = Purchase.getReason(code);
			result = "onBillingFailed:" + errorInfo;			
			message.arg1 = RESPONSE_FAILED;
			}

		// Exactly one message is sent for every billing callback, whichever branch ran.
		message.sendToTarget();
		Log.e(TAG, "resutl:" + result);
	}

	

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG,"Init finish, status code = " + code);
		iapHandler.obtainMessage(10000);
		// The reason is logged for every code, and the launch below runs whether or not
		// initialization succeeded.
		String result = "onInitFinish:" + Purchase.getReason(code);
		Log.i(TAG,result);
		//初始化完成后启动游戏主界面
		Intent i = new Intent();  
		// InitIap.activity serves as both the package context and the starter, so it must be set
		// before the SDK calls back.
		i.setClassName(InitIap.activity, "com.jalnomex.grannysmith.Main");  
		   
		InitIap.activity.startActivity(i);  
		   
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG,"license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		// 101 表示查询成功
		if (code == 101) {
			String time = (String) info.get("LeftDay");
			if (null != time && time.trim().length() != 0) {
				result += ",剩余时间 ： " + time;
			}

			String orderID = (String) info.get("OrderId");
			if (null != orderID && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}

			String payCode = (String) info.get("Paycode");
			if (null != payCode && payCode.trim().length() != 0) {
				result += ",Paycode:" + payCode;
			}

			// Only a successful query notifies the handler; any other code is just logged.
			Message message = iapHandler
					.obtainMessage(10002);
			message.sendToTarget();
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		Log.i(TAG, result);
	}
	  

	@Override
	public void onUnsubscribeFinish(int code) {
		// Unsubscribe results go to standard output and never reach the handler.
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
	}

	
   

}
