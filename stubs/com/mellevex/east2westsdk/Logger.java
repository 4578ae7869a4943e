// Stand-in for the publisher's wrapper SDK logger: writes to Logcat.
package com.mellevex.east2westsdk;

import android.util.Log;

public class Logger {
    static final String TAG = "EAST2WESTSDK";

    public static void LOGD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LOGE(String msg, boolean always) {
        Log.e(TAG, msg);
    }
}
