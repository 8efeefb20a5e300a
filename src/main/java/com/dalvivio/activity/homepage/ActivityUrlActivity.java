/*
 * Shows a campaign page in the inherited web view, with sign-up and share actions. initData reads
 * the intent extras, creates the progress UI, requests the activity detail and sets the title bar;
 * handleBack copies a loaded campaignBean into the title, URL, share fields and sign-up button.
 * initListeners enables sharing only when a share URL was passed in. The two share methods fill
 * the inherited share fields from the campaign or the image bean before opening the popup, and the
 * back key walks the web history before leaving the screen.
 */
package com.dalvivio.activity.homepage;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.dalvivio.activity.BaseUrlActivity;
import com.dalvivio.account.UserManager;
import com.dalvivio.entity.info.CircleImageBean;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.CommonUtils;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.network.params.JsonParamsFactory;
import org.json.b.d_2;

public class ActivityUrlActivity extends BaseUrlActivity{

    public static final int REQUEST_CODE = 78421;
    String activityType="";
    CompaignBean campaignBean;
    private String userRole="";
    private String activityId="";
    private String initialShareUrl =null;
    private CircleImageBean imageBean = null;
    private View.OnClickListener firstButtonListener = new FirstButtonClickListener(this);
    private View.OnClickListener secondButtonListener = new SecondButtonClickListener(this);
    Handler handler = new ActivityUrlHandler(this);
    @Override
    public void initData() {
        // bindViews runs first because loadActivityDetail needs activityId, and initTitleBar reads
        // imageBean and activityType from the extras.
        bindViews();
        newProgress(context);
        loadActivityDetail();
        initTitleBar();
    }

    private void bindViews(){
        initialShareUrl =getIntent().getStringExtra("shareUrl");
        imageBean = (CircleImageBean) getIntent().getSerializableExtra("bean");
        activityType = getIntent().getStringExtra("type");
        activityId=getIntent().getStringExtra("ActivityId");
    }

    private void initTitleBar(){
        // The || short-circuit means getTitle is read only after the bean itself has passed the
        // emptiness check.
        if(CommonUtils.isEmpty( imageBean) || CommonUtils.isEmpty((Object) imageBean.getTitle())){
            title = "活动详情";
        }else{
            title = imageBean.getTitle();
        }
        setBottomText("我要报名");
        if(!CommonUtils.isEmpty((Object) activityType) && "geek".equals(activityType)){
            setBottomText("宝贝详情");
        }
    }

    final void handleBack(){
        if(!CommonUtils.isEmpty(campaignBean)){
            getNavigationBar().setAppWidgeTitle( CommonUtils.safeString(campaignBean.getActivityName()));
            // The price is shown only when it parses as a number and is above zero; for example
            // "10" gives "￥10.0     我要报名" because the Float prints with one decimal place, while
            // "0" leaves just "我要报名".
            if(CommonUtils.isNumber(campaignBean.getPrice())){
                float price = Float.valueOf(campaignBean.getPrice());
                setBottomText( (price > 0? "￥"+price+"     ":"")+"我要报名");
            }
            url = campaignBean.getActivityUrl();
            initialShareUrl = campaignBean.getShareUrl();
            shareTitle =campaignBean.getActivityName();
            title =  CommonUtils.safeString(campaignBean.getActivityName());
            // The bottom button is shown unless userRole is "User"; when the role allows it, an
            // empty isApply value counts the same as true.
            if(!"User".equals(userRole) && (CommonUtils.isEmpty( (Boolean) campaignBean.isApply()) || campaignBean.isApply())){
                setBottomVisibility(View.VISIBLE);
            }else{
                setBottomVisibility(View.GONE);
            }
        }
    }

    private void loadActivityDetail(){
        if(!CommonUtils.isNetworkAvailable(context)){
            toastShow("无网络连接",context);
        }else{
            d_2 params = JsonParamsFactory.create();
            params.a("ActivityId", CommonUtils.safeString (activityId));
            try {
                // A missing user sends an empty Token; any exception while reading the user ends
                // the method without a toast or a request.
                if(CommonUtils.isEmpty(UserManager.getInstance().getUser()) ){
                    params.a("Token","");
                }else{
                    params.a("Token",  CommonUtils.safeString (UserManager.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
            ApiClient.getInstance().getActivityDetail(params, new LoadDetailCallback(this));
        }
    }

    @Override
    public void initListeners() {
        if(CommonUtils.isEmpty((Object) initialShareUrl)){
            setShareEnabled(false);
        }else{
            setShareEnabled(true);
        }
        setShareClickListener(secondButtonListener);
        setBottomClickListener(firstButtonListener);
    }

    final void shareActivity(){
        logoIconType = "topic";
        // Share URL precedence: first the URL from the intent or campaign, then the page url when
        // it is not "", then the fixed site address.
        if(!CommonUtils.isEmpty((Object) initialShareUrl)){
            shareUrl = initialShareUrl;
        }else if(!"".equals(url)){
            shareUrl = url  ;
        }else{
            shareUrl = "http://www.app-home.example";
        }
        if(campaignBean!=null){
            // Without a share description, the text becomes the campaign's start and end times
            // joined by "~"; the popup opens only once campaignBean has been set.
            shareContent =(campaignBean.getShareDescription() == null?campaignBean.getStartTime() + "~" + campaignBean.getEndTime():campaignBean.getShareDescription());
            logoIcon ="http://img.app-home.example/share-logo";
            sharePopwindow();
        }
    }
    final void shareFromImageBean(){
        logoIconType = "topic";
        if(!CommonUtils.isEmpty((Object) initialShareUrl)){
            shareUrl = initialShareUrl;
        }
        if (imageBean != null) {
            if(!CommonUtils.isEmpty((Object) imageBean.getRemarks()))
                shareContent = imageBean.getRemarks();
            if(!CommonUtils.isEmpty((Object) imageBean.getImgUrl()))
                logoIcon = imageBean.getImgUrl();
            if(!CommonUtils.isEmpty((Object) imageBean.getTitle()))
                shareTitle = imageBean.getTitle();
            sharePopwindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is handled here: it steps back in web
        // history when possible and otherwise leaves the screen, while held-key repeats and other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }else{
                onBackPressed();
                return true;
            }
        }
        return  super.onKeyDown(keyCode, event);
    }
}
