// Stand-in for the publisher's wrapper SDK video ads: the one BaseWrapperAd.
package com.mellevex.east2westsdk;

public class WrapperAd extends BaseWrapperAd {
    private static final WrapperAd instance = new WrapperAd();

    public static BaseWrapperAd getInstance() {
        return instance;
    }
}
