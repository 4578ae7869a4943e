// Stand-in for the publisher's wrapper SDK: the one BaseWrapper.
package com.mellevex.east2westsdk;

public class Wrapper extends BaseWrapper {
    private static final Wrapper instance = new Wrapper();

    public static BaseWrapper getInstance() {
        return instance;
    }
}
