/*
 * Drives the payment, exchange, redeem and video-ad SDK from one screen of buttons. initClick sets
 * up the Wrapper and WrapperAd singletons with callbackListener. The purchase, exchange and
 * supplement buttons and the redeem prompt use mBaseWrapper only after that. The listener appends
 * item and ad-state reports to one StringBuffer and shows the whole buffer in a scrolling
 * TextView. Pressing back opens a redeem-code prompt instead of leaving.
 */
package com.mellevex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevex.east2westsdk.BaseWrapper;
import com.mellevex.east2westsdk.BaseWrapperAd;
import com.mellevex.east2westsdk.Callback;
import com.mellevex.east2westsdk.ConfigParam;
import com.mellevex.east2westsdk.Const;
import com.mellevex.east2westsdk.Logger;
import com.mellevex.east2westsdk.Utils;
import com.mellevex.east2westsdk.Wrapper;
import com.mellevex.east2westsdk.WrapperAd;

import com.jalnomex.grannysmith.R;

import java.util.ArrayList;

public class StartActivity extends Activity {
	/**
	 * Null until initClick; every use checks it first.
	 */
	public BaseWrapper mBaseWrapper;
	public BaseWrapperAd mBaseWrapperAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_start);

		// mActivity and strBuffer are set here, before initClick can register callbackListener,
		// which uses both.
		mActivity = this;
		strBuffer = new StringBuffer();
		mTextView = findViewById(R.id.id_text);
		// Lets the report text scroll once it grows taller than the view.
		mTextView.setMovementMethod(new ScrollingMovementMethod());
		
		// The value is only logged under EAST2WESTSDK and kept in mSign.
		mSign = Utils.getSignMd5Str(this);
		Log.e("EAST2WESTSDK",mSign);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Forwarded only after initClick.
        if (mBaseWrapper != null) {
        	mBaseWrapper.onResume();
        }
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Forwarded to the Wrapper singleton even before initClick has run.
	    Wrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * payClick, expClick and supClick do nothing until initClick has set mBaseWrapper.
	 */
	public void payClick(View view){
		if (mBaseWrapper != null) {
			// Buys a fixed product id, then records a fixed request id against that same id.
			mBaseWrapper.purchase("com.chillingo.puzzlecraft2.android.gplayrunes1");
			mBaseWrapper.addRequestId("123456", "com.chillingo.puzzlecraft2.android.gplayrunes1");
		}
	}
	
	public void initClick(View view){
		// Debug mode is set before Initialise, so it is already in place when the SDK starts.
		Const.mIsDebug = true;
    	mBaseWrapper = Wrapper.getInstance();
    	// Each tap runs Initialise again on the same singleton.
    	mBaseWrapper.Initialise(this,this.callbackListener);
    	
    	mBaseWrapperAd = WrapperAd.getInstance();
    	// Both video-ad callbacks are empty, so results are not acted on here.
    	mBaseWrapperAd.Initialise(this, new Callback.VideoAdCallback(){
			@Override
			public void onVideoCompleted() {
				
			}
			@Override
			public void onVideoFailed(int errorCode) {
				
			}});
	}
    
	public void annClick(View view){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(),AnnouncementActivity.class);
		startActivity(intent);
		// Cross-fades to the announcement screen.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	public void expClick(View view){
		ConfigParam params = ConfigParam.getInstance(this);
		if (mBaseWrapper != null) {
			// The exchange app id, token and URL come from ConfigParam.
			mBaseWrapper.exchange(params.E2WExchangeAppid,params.E2WExchangeToken,params.E2WExchangeUrl);
		}
	}
	
	public void supClick(View view){
		if (mBaseWrapper != null) {
			mBaseWrapper.supplementPurchase();
		}
	}


	@Override
	public void onBackPressed() {
		// super is not called, so back never closes this activity. It opens a non-cancelable
		// prompt that accepts at most 10 characters.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final EditText codeInput = new EditText(mActivity);
				codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd:").setView(codeInput)
						.setNegativeButton("\u0221\ufffd\ufffd", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Cancel only logs, on a background thread.
								new Thread(new Runnable() {
									public void run() {
										Logger.LOGD("click cancel");
									}
								}).start();
							}
						});
				builder.setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// RedeemCode runs off the UI thread, and only once initClick has run.
						new Thread(new Runnable() {
							public void run() {
								if (mBaseWrapper != null) {
									mBaseWrapper.RedeemCode(codeInput.getText().toString());
								}
							}
						}).start();
					}
				});
				builder.setCancelable(false);
				builder.show();
			}
		});
	}
	
    Activity mActivity;
    TextView mTextView;
    /**
     * Created once and only appended to, never cleared, so the TextView always shows the full
     * history of reports.
     */
    StringBuffer strBuffer;
    private String mSign;
    
    /**
     * Most callbacks are empty. The exchange ones only log, and the item, package and ad-state
     * ones write to the screen.
     */
    Callback.CallbackListener callbackListener = new Callback.CallbackListener(){

		@Override
		public void onLoginCancelCallBack() {
			
		}

		@Override
		public void onLoginFailedCallBack() {
			
		}

		@Override
		public void onLoginInvalidCallBack() {
			
		}

		@Override
		public void onLoginSuccessCallBack(String userId) {
		}

		@Override
		public void onLoginSuccessCallBack(Const.GameUser user) {
			
		}

		@Override
		public void onPurchaseCancelCallBack(Const.GameItem item) {
			
		}

		@Override
		public void onPurchaseFailedCallBack(Const.GameItem item) {
			
		}

		@Override
		public void onPurchaseSuccessCallBack(Const.GameItem item) {
			
		}

		@Override
		public void onSupplementPurchaseFailedCallBack(Const.GameItem item, String reason,
				String orderId) {
			
		}

		@Override
		public void onSupplementPurchaseSuccessCallBack(Const.GameItem item) {
			
		}

		@Override
		public void onLicenseFailed() {
			
		}

		@Override
		public void onLicenseSuccess() {
			
		}

		@Override
		public void onChannelAccountLogoutCallBack() {
			
		}

		@Override
		public void onChannelAccountSwitchedCallBack(String account) {
			
		}

		@Override
		public void onExchangeCancelCallBack() {
			Logger.LOGD("onExchangeCancelCallBack");
		}

		@Override
		public void onExchangeFailedCallBack(String reason, String orderId) {
			Logger.LOGD("onExchangeFailedCallBack");
		}

		@Override
		public void onExchangeSuccessCallBack(String reason, String orderId) {
			Logger.LOGD("onExchangeSuccessCallBack-" + reason + "-" + orderId);
		}

		@Override
		public void onGameItemState(
				ArrayList<Const.GameItem> gameItemList) {
		    
			// Adds a brace-delimited block for each item with its index, name, state and price. An
			// empty list still adds the begin marker, the outer braces and the end marker.
			strBuffer.append("onGameItemState*******************begin\n");
			strBuffer.append("{\n");
			for (int i = 0; i < gameItemList.size(); i++) {
				Const.GameItem item = gameItemList.get(i);
				
				strBuffer.append("{\n");
				strBuffer.append("index:" + item.index + "\n" + "name:" + item.name + "\n"
						+ "state:" + item.state  + "\n"+ "price:" + item.price + "\n");
				strBuffer.append("}\n");
			}
			
			strBuffer.append("}\n");
			strBuffer.append("onGameItemState*******************end\n");
			
			// The append happens on the calling thread; only setText is posted to the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextView.setText(strBuffer.toString());
				}
			});
		}
		
		@Override
		public void onGameItemPackage(
				ArrayList<Const.PackageGameItem> PackageGameItemList) {
			strBuffer.append("onGameItemPackage*******************begin\n");
			strBuffer.append("{\n");
			for (int i = 0; i < PackageGameItemList.size(); i++) {
				strBuffer.append("{\n");

				Const.PackageGameItem packageItem = PackageGameItemList.get(i);
				
				strBuffer.append("index:" + packageItem.index + "\n" + "state:" + packageItem.state + "\n" + "price:" + packageItem.price + "\n");
				strBuffer.append("[\n");
				// The items inside each package go between square brackets.
				for(int k = 0;k < packageItem.itemList.size();k++){
					Const.GameItem item = packageItem.itemList.get(k);
					strBuffer.append("{\n");
					strBuffer.append("index:" + item.index + "\n" + "name:" + item.name + "\n"
							+ "state:" + item.state  + "\n"+ "price:" + item.price + "\n");
					strBuffer.append("}\n");
				}
				strBuffer.append("]\n");
				
				strBuffer.append("}\n");
			}
			
			strBuffer.append("}\n");
			strBuffer.append("onGameItemPackage*******************end\n");
			
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextView.setText(strBuffer.toString());
				}
			});
		}

		@Override
		public void onIsShowAds(boolean isShowAds) {
			
			// For example, true appends "[ads is true]".
			strBuffer.append("[ads is " + isShowAds + "]\n");
			
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTextView.setText(strBuffer.toString());
				}
			});
		}
	};
}
