/*
 * Hosts a full-screen WebView that opens one of two portal pages, chosen by the UrlType intent
 * extra, and passes the user's identity and location to that page as cookies. onCreate adds the
 * layout, configures the WebView, creates the progress dialog and then loads the page. setCookies
 * runs before loadUrl, so the cookies exist for the first request. The base class's progress
 * dialog is dismissed when a link is followed, when a page finishes, and after the cookies are
 * written. Back presses step through the WebView history before leaving the activity.
 */
package com.dalvivio.activity.findpage;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.constans.Constants;

import java.net.URLEncoder;

public class VenueOrActivityActivity extends NfBaseActivity {

    private WebView webView;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = m_inflater.inflate(R.layout.activityurl, null);
        m_contentView.addView(rootView);
        // The WebView must be configured before loadPage, and newProgress creates the dialog that
        // the page callbacks later dismiss.
        initWebView();
        newProgress(context);
        loadPage();
    }

    private void initWebView() {
        // Hides the base class's navigation bar so the web page fills the screen.
        this.getNavigationBar().setVisibility(View.GONE);
        webView = (WebView) this.findViewById(R.id.url_webview);
        webView.getSettings().setBuiltInZoomControls(true);//设置WebView是否使用页面放大缩小控件
        webView.getSettings().setJavaScriptEnabled(true);//启用js，让网页版能使用js功能
        webView.getSettings().setUseWideViewPort(true);//设置此WebView能使用其内嵌的Viewport
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置WebView是否使用js打开新的窗口
        webView.getSettings().setLoadWithOverviewMode(true);//是否使用overview mode加载页面
        webView.getSettings().setAllowFileAccess(true);//设置是否允许WebView使用File协议
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存
        webView.getSettings().setAllowFileAccess(true);   //设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);//启用或禁用缓存功能
        webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webView.getSettings().setDatabaseEnabled(true);  //开启 database storage API 功能
        webView.clearCache(true);//清除缓存
    }

    private void loadPage() {
        // Only "VENUE" and "ACTIVITY" set url and write cookies. With any other value, neither
        // branch runs.
        String urlType = getIntent().getStringExtra("UrlType");

        if ("VENUE".equals(urlType)) {//如果是场馆
            url = "http://203.0.113.10/mobile/search";
            setCookies(context, url);
        } else if("ACTIVITY".equals(urlType)){//如果是活动
            url = "http://activity.example/Portal/Activity/Index";
            setCookies(context, url);
        }

        // The client keeps navigation inside this WebView and closes the progress dialog once
        // loading begins or ends.
        webView.setWebViewClient(new WebViewClient() {
            /**如果不需要其他对点击链接事件的处理返回true，否则返回false*/
             public boolean shouldOverrideUrlLoading(WebView view, String url)
             {
                 if(newprogress!=null)
                     newprogress.dismiss();
                  // The link is loaded in the same WebView, and returning true stops the system
                  // from opening it elsewhere.
                  view.loadUrl(url);
                 return true;
             }

            public void onPageFinished(WebView view, String url)
            {
                if(newprogress!=null)
                    newprogress.dismiss();

            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources after the base teardown.
        webView.destroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK key-down is handled here; repeated and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置Cookies
     */
    private void setCookies(Context context, String url) {

         try {
             // CookieSyncManager is created before CookieManager is used, and its sync at the end
             // persists the cookies on older platform versions.
             CookieSyncManager.createInstance(context);
             CookieManager cookieManager = CookieManager.getInstance();
             cookieManager.setAcceptCookie(true);
             // All existing cookies are cleared, so values left by a previous session or user are
             // not sent along with the new ones.
             cookieManager.removeSessionCookie();
             cookieManager.removeAllCookie();

             String phone = "";
             String userId = "";
             String token = "";
             String name = "";
             String city = "";
             String cityCode = "";
             Address address = DataCenter.getInstance().getAddress();
             // If there is no address or the city is empty, a fixed default city name and code are
             // used.
             if(address != null && !"".equals(DataUtil.cs(address.getCity()))){
                 city = DataUtil.cs(address.getCity());
                 cityCode = DataUtil.cs(address.getCityCode());
             }else{
                 city  = "杭州市";
                 cityCode = "330100";
             }


             // With no logged-in user, name, id, phone and token stay as empty strings, so cookies
             // such as "UserId=" are still set, with empty values.
             if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
                 name=DataCenter.getInstance().getUser().getUserName();
                 userId=DataCenter.getInstance().getUser().getUserId();
                 phone=DataCenter.getInstance().getUser().getMb();
                 token = DataCenter.getInstance().getUser().getToken();
             }

             cookieManager.setCookie(url, "UserId=" + userId);

             // Sent as "longitude,latitude" in one value.
             cookieManager.setCookie(url, "Location="+DataCenter.getInstance().getLongitude()+","+ DataCenter.getInstance().getLatitude());

             cookieManager.setCookie(url, "Source=2");

             // The city name is URL-encoded as UTF-8 because it can contain non-ASCII characters.
             // The name below is encoded the same way; the other values are sent as they are.
             cookieManager.setCookie(url, "City=" +  URLEncoder.encode(city,"utf-8")); //场馆限制城市（编码）

             cookieManager.setCookie(url, "CityCode=" + cityCode);

             // Combines Constants.app and the installed version name into one value: "portal_",
             // then app, a dot, then the version name.
             cookieManager.setCookie(url, "Version=portal_"+ Constants.app + "."+ DataUtil.getVersionName(context));

             //活动传递的参数
             cookieManager.setCookie(url, "Name=" + URLEncoder.encode(name,"utf-8")); //姓名

             cookieManager.setCookie(url, "Phone=" + phone);

             // OpenId carries the same user id as UserId.
             cookieManager.setCookie(url, "OpenId=" + userId);
             cookieManager.setCookie(url, "Token=" + token);
              if (newprogress != null) {
                  newprogress.dismiss();
              }
             CookieSyncManager.getInstance().sync();
         } catch (Exception e) {
         }


    }

}
