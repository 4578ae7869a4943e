/*
 * WeChat opens this screen with the pay result. Config.msgApi, set up during Main's start, parses
 * the intent and calls onResp, which settles the payment against Config.TD_PAY_ORDER_ID or clears
 * loading.
 */
package com.jalnomex.grannysmith.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalnomex.grannysmith.AppUtil;
import com.jalnomex.grannysmith.Config;
import com.jalnomex.grannysmith.PayUtil;
import com.jalnomex.grannysmith.TDUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers the PayReq that WeChatPay sends here.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            TDUtil.overPay(Config.TD_PAY_ORDER_ID);
            PayUtil.doPay();
        } else {
            AppUtil.flushLoading();
        }
        // Finishes on either outcome, since the screen shows nothing and exists only to take the
        // reply.
        finish();
    }
}
