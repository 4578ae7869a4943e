/*
 * Decides whether the player can go on to InitIap by asking a remote service whether this device
 * has already passed real-name checks. The check runs on a worker thread and writes isRealSuccess,
 * then posts to the UI thread to choose a path: go straight to InitIap, or load the check web
 * page. The page reports completion by calling toNews through the "java" JavaScript bridge. Back
 * presses are ignored, so the screen stays until one of those paths starts InitIap and finishes
 * this activity.
 */
package com.jalnomex.grannysmith;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellevex.east2westsdk.Logger;
import com.mellevex.east2westsdk.Utils;
import com.tendcloud.tenddata.TalkingDataGA;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends Activity {
    /**
     * Points to this activity itself; set in onCreate and used as the context by the worker
     * thread, the UI runnable and the bridge.
     */
    public Activity mActivity = null;
    private WebView webView;
    /**
     * Written on the worker thread and read in the runnable it posts to the UI thread.
     */
    private boolean isRealSuccess = false;

    @Override
    @JavascriptInterface
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        // The layout id is looked up by name at run time instead of through R.
        setContentView(mActivity.getResources().getIdentifier("activity_real_name", "layout", mActivity.getPackageName()));
        IsRealSuccess();
    }
    public void IsRealSuccess(){
        Thread t = new Thread(new Runnable(){
            @Override
            public void run() {
                // The request carries a fixed sku "0201" and the id from getDeviceId; the page
                // loaded by RealNameFun uses the same pair.
                ContentValues values = new ContentValues();
                values.put("sku", "0201");
                values.put("deviceNo", getDeviceId(mActivity));
                String response = Utils.httpPost("https://authorization.gamepublisher.example:9090/RepeatabilityTest.php",values);
                Log.d("publisher","response="+response);
                try {
                    JSONObject json = new JSONObject(response);
                    String respCode = json.getString("respCode");
                    // Only respCode "0000" counts as passed; any other code, or a body that fails
                    // to parse as JSON, leaves isRealSuccess false, so the web page is shown.
                    if(respCode.equals("0000")){
                        Log.d("publisher","rep success");
                        isRealSuccess = true;
                    }else{
                        Log.d("publisher","rep failed");
                        isRealSuccess = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Views and activity changes must happen on the main thread, so the choice is
                // posted back there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isRealSuccess){
                            RealNameFun();
                        }
                        else{
                            Log.d("publisher","real success!");
                            Intent intent = new Intent(RealNameActivity.this, InitIap.class);
                            startActivity(intent);
                            mActivity.finish();
                        }
                    }
                });
            }
        });
        t.start();
    }
    /**
     * Shows the check page with JavaScript on and registers this activity under the name "java",
     * which is how the page reaches toNews.
     */
    public void RealNameFun() {
        Log.d("publisher","call RealNameFun");
        webView = findViewById(mActivity.getResources().getIdentifier("real_webView", "id", mActivity.getPackageName()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebContentsDebuggingEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        Log.d("publisher","SKU=0201");
        Log.d("publisher", "deviceNo=" + getDeviceId(mActivity));
        webView.loadUrl("https://authorization.gamepublisher.example:9090/index.html?sku=0201&deviceNo=" + getDeviceId(mActivity));
        webView.addJavascriptInterface(mActivity, "java");
    }
    @Override
    public void onBackPressed() {
        // Do nothing
        Log.d("publisher","onBackPressed");
    }
    /**
     * Called from the page's JavaScript; only the exact string "success" moves on to InitIap, and
     * any other value is only logged.
     */
    @JavascriptInterface
    public void toNews(String accessUrl) {
        Log.d("publisher","accessUrl="+accessUrl);
        if(accessUrl.equals("success"))
        {
            Intent intent = new Intent(RealNameActivity.this, InitIap.class);
            startActivity(intent);
            mActivity.finish();
        }
    }

    /**
     * On API 23 and above reads ANDROID_ID, otherwise the TalkingData device id; any exception is
     * logged and the empty string is returned.
     */
    public static String getDeviceId(Activity act){
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceId = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                deviceId = TalkingDataGA.getDeviceId();
            }
        }catch (Exception e) {
            Logger.LOGE("[utils]get deviceid err-"+ e, true);
        }
        return deviceId;
    }
}
