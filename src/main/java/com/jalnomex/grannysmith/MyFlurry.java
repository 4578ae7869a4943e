/*
 * Static analytics hooks that here only write to the Android log under the tag MyFlurry. onStart
 * logs the START_GAME event name, onLog logs whatever string it is given, and onStop does nothing.
 */
package com.jalnomex.grannysmith;

import android.app.Activity;
import android.util.Log;

public class MyFlurry {
	
	public static final String STR_YOUR_API_KEY = "YOUR_FLURRY_API_KEY";
	public static final String CHANNEL = "360_";
	public static final String LIMEI = "_limeiAdWall";
    public static final String START_GAME = CHANNEL + "startgame";
    public static final String PURCHASE_SUCCESS = CHANNEL + "PurchaseSuccess";
    public static final String CHECK_PURCHASE = CHANNEL + "checkPurchase_";

	public static void onStart(Activity _activity) {	
		Log.i("MyFlurry",START_GAME);
	}
	
	public static void onStop(Activity _activity) {	
	}
	
	public static void onLog(String log) {
		Log.i("MyFlurry",log);
	}
}
