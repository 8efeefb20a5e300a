/*
 * Shows a campaign or training page in a WebView with a sign-up button, taking the title, button
 * text and page address from whichever serializable bean the launching intent carries. onCreate
 * runs initData, setupViews, loadSignUpStatus and setupButtons in that order: the beans and views
 * must be read before setupViews uses them, and setupButtons relies on compaignBean to decide
 * whether to add a share button. When a network is present, a status request goes to NFacade with
 * a DetailResponseCallback, and refreshViews redraws the campaign state and reloads the page. The
 * url field is shared by setupWebView, which loads it, and share, which publishes it.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

public class HomeUrlActivity extends NfBaseActivity {

    private View contentView;
    private Button signUpButton;
    private WebView webView;
    private WidgeButton leftButton = null;
    private WidgeButton rightButton = null;
    CompaignBean compaignBean;
    TrainListEntity trainBean;
    /**
     * Page address set by setupViews or refreshViews. setupWebView loads it, and share reuses it
     * but falls back to a fixed address while it is still empty.
     */
    private String url = "";
    private String userType = "";
    private String activityId = "";

    @Override
    protected void onCreate( Bundle bundle ) {
        super.onCreate( bundle );
        contentView = m_inflater.inflate( R.layout.trainurl_layout , null );
        m_contentView.addView( contentView );
        initData();
        setupViews();
        // The progress indicator is shown only when a network is present, which is the same
        // condition under which loadSignUpStatus sends its request.
        if (DataUtil.isNetConnected( context )) {
            this.newProgress( context );
        }
        loadSignUpStatus();
        setupButtons();

    }

    private void initData() {
        activityId = this.getIntent().getStringExtra( "ActivityId" );
        compaignBean = ( CompaignBean ) this.getIntent().getSerializableExtra( "ActivityBean" );
        trainBean = ( TrainListEntity ) this.getIntent().getSerializableExtra( "TrainBean" );
        webView = ( WebView ) findViewById( R.id.url_webview );
        signUpButton = ( Button ) findViewById( R.id.signup );
    }

    private void setupViews() {

        // The campaign bean takes precedence over the training bean. With neither, the page gets a
        // generic title and no button, and url stays empty.
        if (!DataUtil.isNull( compaignBean )){
            this.getNavigationBar().setAppWidgeTitle( DataUtil.cs(compaignBean.getActivityName()));

            // Worked price: "12" parses to 12.0 and gives the label 我要报名(￥12.0). "0" or a negative
            // value adds no suffix, and a non-numeric price keeps the button's layout text.
            if (DataUtil.isNumber(compaignBean.getPrice() )){
                float priceD = Float.valueOf(compaignBean.getPrice());
                String price = "";
                if (priceD > 0){
                    price = "(￥"+priceD+")";
                }
                signUpButton.setText("我要报名"+ price  );
            }

            url = compaignBean.getActivityUrl();
            if (!"User".equals(userType)){
                // A null apply flag counts as allowing sign-up, so the button is hidden only when
                // the flag is explicitly false.
                if (DataUtil.isNull(compaignBean.isApply()) || compaignBean.isApply()){
                    signUpButton.setVisibility( View.VISIBLE );
                }else{
                    signUpButton.setVisibility( View.GONE );
                }
            }else{
                signUpButton.setVisibility( View.GONE );
            }

        }else if (!DataUtil.isNull( trainBean )){

            url = trainBean.getUrl();

            this.getNavigationBar().setAppWidgeTitle( DataUtil.cs(trainBean.getName()));
            signUpButton.setText("我要免费体验");
        }else{

            this.getNavigationBar().setAppWidgeTitle( "详情");
            signUpButton.setVisibility( View.GONE );
        }
        this.setupWebView();
    }

    /**
     * Repeats the campaign branch of setupViews without touching the training or fallback
     * branches, then reloads the web view with the possibly updated url.
     */
    final void refreshViews(){

        if (!DataUtil.isNull( compaignBean )){
            this.getNavigationBar().setAppWidgeTitle( DataUtil.cs(compaignBean.getActivityName()));

            if (DataUtil.isNumber(compaignBean.getPrice() )){
                float priceD = Float.valueOf(compaignBean.getPrice());
                String price = "";
                if (priceD > 0){
                    price = "(￥"+priceD+")";
                }
                signUpButton.setText("我要报名"+ price  );
            }

            url = compaignBean.getActivityUrl();
            this.getNavigationBar().setAppWidgeTitle( DataUtil.cs(compaignBean.getActivityName()));
            if (!"User".equals(userType)){
                if (DataUtil.isNull(compaignBean.isApply()) || compaignBean.isApply()){
                    signUpButton.setVisibility( View.VISIBLE );
                }else{
                    signUpButton.setVisibility( View.GONE );
                }
            }else{
                signUpButton.setVisibility( View.GONE );
            }

        }
        this.setupWebView();

    }

    /**
     * Enables JavaScript and fits wide pages to the screen width. It also disables and clears the
     * cache, so every call fetches the page fresh instead of showing a stored copy.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled( true );
        settings.setUseWideViewPort( true );
        settings.setJavaScriptCanOpenWindowsAutomatically( true );
        settings.setLoadWithOverviewMode( true );
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        webView.clearCache( true );
        webView.setWebViewClient( new UrlWebViewClient(this) );
        webView.loadUrl( url );
    }

    /**
     * Sends ActivityId with the current user's token, or an empty token when no user is stored,
     * and hands the reply to DetailResponseCallback. If reading the user throws, nothing is sent.
     * Without a network, only a toast is shown.
     */
    private void loadSignUpStatus() {


        if (DataUtil.isNetConnected( context )) {

            JSONObjectDef jsonParams = JSONUtil.createJSONObject();
            jsonParams.put( "ActivityId" , DataUtil.cs( activityId ) );
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    jsonParams.put("Token", "");
                } else {
                    jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            }catch (Exception ex){
                return;
            }
            NFacade.get().selectActivityInfo( jsonParams , new DetailResponseCallback(this) );
        } else {
            this.toastShow( "无网络连接" , context );
        }
    }

    private void setupButtons() {

        leftButton = new WidgeButton( context );
        leftButton.setBackgroundResource( R.drawable.btn_arrow_back );
        this.setLeftMenu( leftButton );
        // The share button is created only for campaigns, so share is never reached through it
        // with a null compaignBean.
        if (!DataUtil.isNull(compaignBean)) {
            rightButton = new WidgeButton( context );
            rightButton.setBackgroundResource( R.drawable.icon_share );
            this.setRightMenu( rightButton );
            rightButton.setOnClickListener( new ShareClickListener(this)  );
        }
        leftButton.setOnClickListener( new BackClickListener(this) );
        signUpButton.setOnClickListener( new SignUpClickListener(this) );
    }

    /**
     * Fills the inherited share fields from the campaign and then opens the share popup. The title
     * is the campaign name, the content is the start and end times joined by ~, and the logo is
     * fixed.
     */
    final void share(){
        this.logoIconType = "topic";
        this.shareTitle = compaignBean.getActivityName();
        if ( !"".equals( url ) ){
            this.shareUrl = url;
        }else{
            this.shareUrl = "www.sample-app.example";
        }
        this.shareContent = compaignBean.getStartTime() + "~" + compaignBean.getEndTime();
        this.logoIcon = "http://pic.sample-app.example/d52e6ad635df4017bb917919c8f3b750";

        this.sharePopwindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the base teardown, since nothing displays it any longer.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown( int keyCode , KeyEvent event ) {
        //确认是返回事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            //可以返回就返回
            if (webView.canGoBack()) {
                // Consuming the event here keeps the activity open while the page history still
                // has entries to go back to.
                webView.goBack();
                return true;
            } else {
                //如果不能返回,就finish
                this.onBackPressed();
                return true;
            }
        }
        // Other keys, and repeated back events from a held key, fall through to the default
        // handling.
        return super.onKeyDown( keyCode , event );
    }

    final void closePage(){

        this.onBackPressed();
    }

}
