package com.book.reader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.book.reader.ReaderApplication;
import com.book.reader.utils.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat starts this screen (as the application package's .wxapi.WXEntryActivity) with its answer
 * to a share; the answer goes on to ShareUtil's receiver under ACTION_SHARE_RESPONSE.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderApplication.getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        sendBroadcast(new Intent(ShareUtil.ACTION_SHARE_RESPONSE).setPackage(getPackageName())
                .putExtra(ShareUtil.EXTRA_RESULT, new ShareUtil.Response(baseResp, "")));
    }
}
