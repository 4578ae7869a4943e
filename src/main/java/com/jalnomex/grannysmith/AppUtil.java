/*
 * Shared helpers for the game's Android side, all reached through the static Main.activity, which
 * must be set before any of them is called. Toasts and dialog sheets are posted to the UI thread,
 * so SDK callbacks on other threads can call them directly. Other helpers check the network,
 * confirm exit, build a server tag, and read and write typed values in the default
 * SharedPreferences. flushLoading clears the loading state by setting the game status to -999.
 */
package com.jalnomex.grannysmith;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.marcoscg.dialogsheet.DialogSheet;

import es.dmoral.toasty.Toasty;

public abstract class AppUtil {

    public enum ToastType{
        ERROR, SUCCESS, INFO, WARNING
    }

    /**
     * Returns true only when an active network exists, reports itself connected and is in the
     * CONNECTED state. A missing ConnectivityManager or no active network gives false.
     */
    public static boolean isHaveNetwork(){
        ConnectivityManager connectivity = (ConnectivityManager) Main.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The toast is built inside runOnUiThread, so callers may be on background threads; text and
     * type are final so the Runnable can capture them.
     */
    public static void runUiToast(final CharSequence text, final ToastType type){
        Main.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type){
                    case INFO:
                        Toasty.info(Main.activity, text, Toast.LENGTH_SHORT, true).show();
                        break;
                    case ERROR:
                        Toasty.error(Main.activity, text, Toast.LENGTH_SHORT, true).show();
                        break;
                    case SUCCESS:
                        Toasty.success(Main.activity, text, Toast.LENGTH_SHORT, true).show();
                        break;
                    case WARNING:
                        Toasty.warning(Main.activity, text, Toast.LENGTH_SHORT, true).show();
                        break;
                }
            }
        });
    }

    public static void runUiDialog(final String title, final String mess){
        Main.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Title and message come straight from the caller, and the sheet is built on the
                // UI thread.
                new DialogSheet(Main.activity)
                        .setTitle(title)
                        .setMessage(mess)
                        .setCancelable(true)
                        .setPositiveButton("确定", null)
                        .setBackgroundColor(Color.WHITE)
                        .show();
            }
        });
    }

    public static void flushLoading(){
        Game.getInstance().setStatus(-999);
    }

    public static void exitGame(){
        Main.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new DialogSheet(Main.activity)
                        .setTitle("温馨提示")
                        .setMessage("您确定要退出游戏吗?")
                        .setCancelable(true)
                        .setPositiveButton("取消",null)
                        .setBackgroundColor(Color.WHITE)
                        .setNeutralButton("确定", new DialogSheet.OnNeutralClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish closes the activity, then System.exit ends the whole
                                // process.
                                Main.activity.finish();
                                System.exit(0);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Joins the fields with commas and adds the 0201 segment only in debug. For example, serverId
     * "s1" and orderId "o9" give "testZS,s1,o9,east2west16", or "testZS,s1,o9,0201,east2west16"
     * when isDebug is true.
     */
    public static String getTag(String serverId, String orderId, boolean isDebug){
        String serverTag;
        if (isDebug){
            serverTag = "testZS," + serverId + "," + orderId + ",0201,east2west16";
        } else {
            serverTag = "testZS," + serverId + "," + orderId + ",east2west16";
        }
        Log.i("TESTSERVER", "The serverTag is::" + serverTag + "---orderId is::" + orderId);
        return serverTag;
    }

    /**
     * These global Toasty settings apply to every later toast from runUiToast.
     */
    public static void initToast(){
        Toasty.Config.getInstance()
                .tintIcon(false)
                .setToastTypeface(Typeface.SANS_SERIF)
                .setTextSize(12)
                .apply();
    }

    //region Data
    public static long getDataAsLong(String key){
        // A missing key reads as 0 here.
        return PreferenceManager.getDefaultSharedPreferences(Main.activity).getLong(key, 0);
    }

    /**
     * A missing key reads as 1, not 0, unlike getDataAsLong.
     */
    public static int getDataAsInt(String key){
        return PreferenceManager.getDefaultSharedPreferences(Main.activity).getInt(key,1);
    }

    public static void setDataAsLong(String key, long value){
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read straight after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(Main.activity)
                .edit()
                .putLong(key, value)
                .apply();
    }

    public static void setDataAsInt(String key, int value){
        PreferenceManager.getDefaultSharedPreferences(Main.activity)
                .edit()
                .putInt(key, value)
                .apply();
    }
    //endregion
}
