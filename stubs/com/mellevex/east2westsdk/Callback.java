// Stand-in for the publisher's wrapper SDK callbacks.
package com.mellevex.east2westsdk;

import java.util.ArrayList;

public class Callback {
    public interface CallbackListener {
        void onLoginCancelCallBack();

        void onLoginFailedCallBack();

        void onLoginInvalidCallBack();

        void onLoginSuccessCallBack(String userId);

        void onLoginSuccessCallBack(Const.GameUser user);

        void onPurchaseCancelCallBack(Const.GameItem item);

        void onPurchaseFailedCallBack(Const.GameItem item);

        void onPurchaseSuccessCallBack(Const.GameItem item);

        void onSupplementPurchaseFailedCallBack(Const.GameItem item, String reason, String orderId);

        void onSupplementPurchaseSuccessCallBack(Const.GameItem item);

        void onLicenseFailed();

        void onLicenseSuccess();

        void onChannelAccountLogoutCallBack();

        void onChannelAccountSwitchedCallBack(String account);

        void onExchangeCancelCallBack();

        void onExchangeFailedCallBack(String reason, String orderId);

        void onExchangeSuccessCallBack(String reason, String orderId);

        void onGameItemState(ArrayList<Const.GameItem> gameItemList);

        void onGameItemPackage(ArrayList<Const.PackageGameItem> packageGameItemList);

        void onIsShowAds(boolean isShowAds);
    }

    public interface VideoAdCallback {
        void onVideoCompleted();

        void onVideoFailed(int errorCode);
    }
}
