// Stand-in for the publisher's wrapper SDK settings: the exchange values, read from the app
// manifest's meta-data of the same names.
package com.mellevex.east2westsdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ConfigParam {
    public String E2WExchangeAppid;
    public String E2WExchangeToken;
    public String E2WExchangeUrl;

    public static ConfigParam getInstance(Context context) {
        ConfigParam param = new ConfigParam();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            param.E2WExchangeAppid = meta.getString("E2WExchangeAppid");
            param.E2WExchangeToken = meta.getString("E2WExchangeToken");
            param.E2WExchangeUrl = meta.getString("E2WExchangeUrl");
        } catch (PackageManager.NameNotFoundException e) {
            Logger.LOGE("[config]no package info-" + e, true);
        }
        return param;
    }
}
