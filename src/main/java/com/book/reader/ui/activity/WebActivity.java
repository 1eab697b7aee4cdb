/*
 * Displays a web page whose address arrives as the "you_url" intent extra. setupActivityComponent
 * injects through the Dagger component. configViews finds the views, makes both the close icon and
 * the back container finish the activity, configures the WebView in initwebview and then loads the
 * address. MyWebViewClient ties the loading dialog to page start, finish and error, and logs each
 * outgoing request.
 */
package com.book.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.reader.R;
import com.book.reader.base.BaseActivity;
import com.book.reader.component.AppComponent;
import com.book.reader.component.DaggerMainComponent;

public class WebActivity extends BaseActivity {
    WebView webview;
    ImageView img_close;
    LinearLayout ll_back;
    TextView tv_title;

    /**
     * Static entry point; the address is stored under the same "you_url" key that configViews
     * reads.
     */
    public static void startActivity(Context mContext, String you_url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("you_url", you_url);
        mContext.startActivity(intent);
    }

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void configViews() {
        // Views are looked up by id here rather than through annotation binding, so the layout
        // must contain these four ids or the calls that follow throw a NullPointerException.
        webview = findViewById(R.id.web_view);
        img_close = findViewById(R.id.img_close);
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        // The title stays empty; nothing in this class writes the page title into it.
        tv_title.setText("");
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Settings and clients must be in place before loadUrl, so that the first page already
        // runs with JavaScript on and triggers the dialog callbacks.
        initwebview();
        // 加载需要显示的网页
        webview.loadUrl(getIntent().getStringExtra("you_url"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    public void initwebview() {
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setSupportZoom(true);
        // JavaScript is on, and scripts may open windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);    //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webview.requestFocus();
        webview.setWebViewClient(new MyWebViewClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            dismissDialog();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.i("--", "--" + request.toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i("--", "--url:" + url.toString());
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Adds no overrides, so the default WebChromeClient behavior applies.
     */
    public class MyWebChromeClient extends WebChromeClient {

    }
}
