/*
 * Shows the URL from the launching intent's "url" extra in a full-screen WebView and turns what
 * the page navigates to into a value stored in p.a. onCreate builds the view, configures it and
 * loads the page. The inner WebViewClient catches every navigation and does one of three things:
 * hands certain schemes to other activities, reads quit URLs into p.a, or loads the URL itself. A
 * loading dialog and a 30-second timeout on a main-looper Handler follow page start and finish.
 * Every call to finish() first wakes a thread waiting on the AuthTask.a_4 monitor; the back-key
 * paths and the plain quit URL assign p.a before calling it.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.net.URLDecoder;

@SuppressLint({"DefaultLocale"})
public class H5AuthActivity extends Activity {
    // Created in onCreate and cleared in onDestroy; stays null if onCreate returned early.
    private WebView webView;
    // Set by onReceivedError and never cleared. Once true, pressing back on a page with history
    // ends the activity with the network-error result instead of going back.
    private boolean receivedError;
    // Created lazily by showLoading. It is dropped again by dismissLoading or when showing it
    // throws, so a later page start builds a fresh one.
    com.alipay.sdk.widget.a loadingDialog;
    // When true, the next SSL error is accepted and the flag is reset, so it covers a single
    // error; package-private, so other classes in this package can set it.
    boolean ignoreSslError;
    // Built on the main looper in onCreate to carry the page-load timeout; null when onCreate
    // finished early, which is why onDestroy checks it.
    private Handler handler;
    // One shared instance, so onPageFinished and onDestroy remove exactly the callback that
    // onPageStarted posted.
    private Runnable timeoutRunnable = new d(this);

    // notify() must be called while holding the object's monitor, hence the synchronized block. It
    // wakes at most one thread waiting on AuthTask.a_4 and does nothing if none is waiting.
    private static void notifyAuthTask() {
        synchronized (AuthTask.a_4) {
            try {
                AuthTask.a_4.notify();
            } catch (Exception e) {
            }
        }
    }

    // Reuses the existing dialog; if showing it throws, the reference is dropped rather than kept.
    private void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new com.alipay.sdk.widget.a(this, "正在加载");
        }
        try {
            this.loadingDialog.a();
        } catch (Exception e) {
            this.loadingDialog = null;
        }
    }

    // Always clears the reference, so the next page start after a dismiss constructs a new dialog.
    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.b();
        }
        this.loadingDialog = null;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        String url;
        super.onCreate(savedInstanceState);
        // Missing extras or any failure reading the intent closes the activity before any view is
        // built.
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();

            if (extras != null) {
                url = extras.getString("url");
            } else {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // The URL must pass i.b before anything is shown; otherwise the activity finishes without
        // assigning p.a on this path.
        if (!com.alipay.sdk.util.i.b(url)) {
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView; feature 1 is
        // Window.FEATURE_NO_TITLE.
        super.requestWindowFeature(1);

        handler = new Handler(getMainLooper());
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        // -1 is MATCH_PARENT for width and height. The same params object, with weight 1, is
        // reused for the WebView so it fills the layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout, layoutParams);
        webView = new WebView(getApplicationContext());
        layoutParams.weight = 1.0F;
        webView.setVisibility(View.VISIBLE);
        linearLayout.addView(webView, layoutParams);
        WebSettings webSettings = webView.getSettings();
        // The server sees the system's default user agent with the string from i.c appended.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + com.alipay.sdk.util.i.c(getApplicationContext()));

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false); // 禁止保存密码
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The minimum font size ends up 8 above whatever minimum the WebView reports by default.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8); // 最小字号
        webSettings.setAllowFileAccess(false); // 禁止文件访问
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new AuthWebViewClient());
        webView.setDownloadListener(new b(this));
        webView.loadUrl(url);

        webView.setDownloadListener(new c(this));
        // setDomStorageEnabled is looked up by reflection because it exists only from API 7; any
        // failure leaves DOM storage at its default.
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                Method method = webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
                if (method != null) {
                    method.invoke(webView.getSettings(), new Object[]{Boolean.valueOf(true)});
                }
            } catch (Exception ignored) { // ignored
            }
        }
        // removeJavascriptInterface exists from API 11. On older systems this call throws and the
        // reflective attempt runs instead, with every error ignored.
        try{
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }catch(Throwable e){
            try{
                Method method = webView.getClass().getMethod("removeJavascriptInterface");
                if(method != null){
                    method.invoke(webView,"searchBoxJavaBridge_");
                    method.invoke(webView,"accessibility");
                    method.invoke(webView,"accessibilityTraversal");
                }
            }catch(Throwable e2){
                // ignored
            }
        }

        // From API 19, cached resources are used even when expired, and the network is used only
        // on a cache miss.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    // With history and no load error, back navigates inside the WebView. With history after an
    // error, p.a is built from the NETWORK_ERROR status's a() and b() and an empty string, then
    // the activity finishes. Without history, p.a gets p.a() and the activity finishes.
    public void onBackPressed() {
        if (webView.canGoBack()) {
            if (receivedError) {
                q status = q.a(q.NETWORK_ERROR.a());
                p.a = p.a(status.a(), status.b(), "");
                finish();
            } else {
                webView.goBack();
            }
        } else {
            p.a = p.a();
            finish();
        }

    }

    // Every finish, whatever triggers it, wakes the waiter on AuthTask.a_4 before the activity is
    // torn down.
    public void finish() {
        notifyAuthTask();
        super.finish();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // Drives result assignment and the loading dialog from WebView callbacks, reading and writing
    // the outer activity's fields directly.
    final class AuthWebViewClient extends WebViewClient {
        private AuthWebViewClient() {
        }

        public final void onReceivedError(WebView localWebView, int errorCode, String description, String failingUrl) {

            // Only records the error; its effect comes later, when back is pressed.
            receivedError = true;
            super.onReceivedError(localWebView, errorCode, description, failingUrl);
        }

        /* 处理证书错误 */
        public final void onReceivedSslError(WebView localWebView, SslErrorHandler handler, SslError err) {
            // 上报证书错误
            com.alipay.sdk.app.statistic.a.a("net", "SSLAUTHError", "证书错误");

            // Each SSL error is first reported through the statistic call. Then the load either
            // proceeds once or e is posted to the UI thread with the handler.
            if (ignoreSslError) {
                handler.proceed();
                ignoreSslError = false;

            } else {
                runOnUiThread(new e(this, handler));
            }
        }

        /**
         * Always returns true, so the WebView never navigates by itself: each URL is handed to
         * another activity, used as a quit signal or loaded explicitly. Empty URLs are consumed
         * and ignored.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // 支付宝唤起指定app的href
                // 跳转到外部，同时进行拦截处理
                if (url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase())
                        || url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())) {
                    try {
                        // Looks up package com.eg.android.AlipayGphone through i.a. If that
                        // returns null, nothing is launched and the URL is still consumed.
                        com.alipay.sdk.util.i.a info = com.alipay.sdk.util.i.a(
                                H5AuthActivity.this, "com.eg.android.AlipayGphone");
                        if (info != null) {
                            // The package's signature string is compared with a fixed value; a
                            // mismatch is reported and the URL is dropped. A null signature skips
                            // the check and goes on to launch.
                            String signString = com.alipay.sdk.util.i.a(info.a);
                            if (signString != null
                                    && !TextUtils
                                    .equals("b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649",
                                            signString)) {
                                // 支付宝钱包签名与所给签名不同，视为无效
                                com.alipay.sdk.app.statistic.a.a("biz", "ClientSignError", signString);
                                return true;
                            }

                            if (url.startsWith("intent://platformapi/startapp")) {
                                url = url.replaceFirst("intent://platformapi/startapp\\?",
                                        "alipays://platformapi/startApp?");
                            }

                            Intent cancelIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Any failure here, such as no activity handling the URI, is swallowed
                            // by the catch, and the URL still counts as handled.
                            startActivity(cancelIntent);
                        }
                    } catch (Throwable e) {
                        // ignore it
                    }
                } else if (TextUtils.equals(url, "sdklite://h5quit")
                        || TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")) { // 如果为退出标志，则退出H5

                    // A plain quit URL sets p.a from p.a() and finishes at once.
                    p.a = p.a();
                    finish();
                } else if (url.startsWith("sdklite://h5quit?result=")) { // 退出标志
                    try {
                        String resultStr = url.substring(url
                                .indexOf("sdklite://h5quit?result=")
                                + "sdklite://h5quit?result=".length());
                        int pos = resultStr.lastIndexOf("&end_code=");
                        // 状态码
                        int end_code = Integer.parseInt(resultStr
                                .substring(pos + "&end_code=".length()));

                        // On success the result is cut again from the URL-decoded form, between
                        // the marker and the last end-code tag, so an encoded a%3Db becomes a=b.
                        // Any other code maps to FAILED with an empty result.
                        if (end_code == q.SUCCEEDED.a()) {
                            // 成功
                            String decodeUrl = URLDecoder.decode(url);
                            resultStr = decodeUrl
                                    .substring(decodeUrl
                                            .indexOf("sdklite://h5quit?result=")
                                            + "sdklite://h5quit?result=".length(),
                                            decodeUrl.lastIndexOf("&end_code="));
                            q status = q.a(end_code);
                            p.a = p.a(status.a(), status.b(), resultStr);
                        } else {
                            q status = q.a(q.FAILED.a());
                            p.a = p.a(status.a(), status.b(), "");
                        }
                    } catch (Exception e) {
                        // A non-numeric end code or any other exception while parsing sets p.a
                        // from p.b().
                        p.a = p.b();
                    }
                    // Unlike the other quit paths, this one does not call finish itself; it posts
                    // h to the UI thread.
                    Runnable quitRunnable = new h(this);
                    runOnUiThread(quitRunnable);
                } else { // 经检查不是退出标志，则加载
                    // Every other URL is loaded explicitly, which keeps navigation inside this
                    // WebView.
                    view.loadUrl(url);
                }
            }
            return true;
        }


        /* 页面加载超时处理 */
        public final void onPageStarted(WebView localWebView, String url, Bitmap favicon) {
            // Each page start shows the dialog and posts the timeout 30000 ms later.
            // removeCallbacks in onPageFinished drops every pending post of that runnable, so the
            // timeout runs only when no page finishes within that time.
            showLoading();
            handler.postDelayed(timeoutRunnable, 30000L);
            super.onPageStarted(localWebView, url, favicon);
        }

        public final void onPageFinished(WebView view, String url) {
            dismissLoading();
            handler.removeCallbacks(timeoutRunnable);

        }
    }

    // Cancels the pending timeout and the dialog before destroying the WebView, so the timeout
    // cannot fire after teardown; handler is null if onCreate returned early.
    protected void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacks(timeoutRunnable);
        }
        dismissLoading();
        if (this.webView != null) {
            // Child views are detached before destroy; errors from destroy are ignored, and the
            // field is cleared afterwards.
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable ignored) {
            }

            this.webView = null;
            this.webView = null;
        }
    }
}
