// Stand-in for the publisher's wrapper SDK data types. No publisher server hands out an
// announcement URL here, so netWorkParam.announcementUrl stays null until something sets it.
package com.mellevex.east2westsdk;

import java.util.ArrayList;

public class Const {
    public static boolean mIsDebug = false;
    public static NetWorkParam netWorkParam = new NetWorkParam();

    public static class GameUser {
    }

    public static class GameItem {
        public int index;
        public String name;
        public int state;
        public String price;
    }

    public static class PackageGameItem {
        public int index;
        public int state;
        public String price;
        public ArrayList<GameItem> itemList = new ArrayList<GameItem>();
    }

    public static class NetWorkParam {
        public String announcementUrl;
    }
}
