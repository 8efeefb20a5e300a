/*
 * Shows the detail screen for one match. It reads the match id, nature and circle id from the
 * launching intent, requests the match detail (and, for nature 2, the circle data too), and binds
 * the returned bean into a pull-to-zoom scroll view made of a header, a zoom image, a content area
 * and a floating tab strip. Scrolling, reported through onScrollChanged, picks the header image,
 * swaps the titles and moves the tab strip. The bottom bar picks its sign-up, pay or cancel
 * buttons from the order state and the match state. The detail reloads on a clear-top relaunch, on
 * a successful result for request 1096, and on a "SignupNoPay" broadcast.
 */
package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalvivio.R;
import com.dalvivio.activity.baselistmvp.model.MatchRequestApi;
import com.dalvivio.activity.games.GameSignActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.MatchDisplayHelper;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.JoinTeamDetailBean;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivio.util.image.BlurTransformation;
import com.dalvivio.view.BottomViewCrop;
import com.dalvivio.view.viewpager.LayoutPagerAdapter;
import com.dalvivio.view.viewpager.WrapContentHeightViewPager;
import com.dalvivio.view.viewpager.indicator.CommonNavigator;
import com.dalvivio.view.viewpager.indicator.MagicIndicator;
import com.dalvivio.view.viewpager.indicator.ViewPagerHelper;
import com.dalvivio.view.webview.ProgressBarWebView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the distance listener so the pull-to-zoom view reports each scroll offset, together
 * with the header height, back to this activity.
 */
public class FancierMatchDetailActivity extends NfBaseActivity implements PullToZoomScrollViewEx.DistanceListener {

    private PullToZoomScrollViewEx scrollView;
    private LinearLayout matchDetailLayout, backLayout, shareLayout;
    private LinearLayout titleLayout;
    View headerView;
    private RelativeLayout titleBar;
    private LinearLayout headerTitleLayout;
    private TextView titleText;
    BottomViewCrop titleTopImage;
    private ImageView zoomImage;

    /**
     * Static, so it is shared by every instance and outlives this one. onScrollChanged sets it
     * when the scroll passes the header plus the content, and onDestroy clears it so a later
     * screen does not start with a stale true.
     */
    public static boolean scrolledPastHeader;

    private TextView headerTitleText;
    private ImageView headerLevelIcon;
    private TextView organiseText;

    /**
     * Both arrays are reused by getLocationOnScreen on every scroll event rather than allocated
     * each time; index 1 holds the on-screen y coordinate.
     */
    private int[] headerLocation = new int[2];
    private int[] titleLocation = new int[2];

    private ImageView levelIcon;
    MagicIndicator tabIndicator;
    private TextView signTimeText;
    private TextView timeText;
    private TextView siteText;
    private TextView typeText;
    private TextView signCountText;

    private LinearLayout priceLayout;
    private TextView priceText;
    private TextView payTypeText;
    private TextView payHeadText;
    private TextView freeText;
    private BroadcastReceiver matchReceiver;
    /**
     * Read from the "MatchNature" extra, default 0; loadAll uses it to decide whether the circle
     * request is also sent.
     */
    private int matchNature;

    Button cancelButton, payButton;
    View contentTabIndicator;
    WrapContentHeightViewPager viewPager;

    String matchId;
    String circleId;
    /**
     * Null until bindMatchDetail sees a non-empty image. Until then the scroll handlers take the
     * missing-url branch and show the failure drawable.
     */
    private String imageUrl;

    FancierMatchDetailBean detailBean;
    JoinTeamDetailBean teamDetailBean;
    /**
     * setupTabs jumps to this page once when the tabs are built, then resets it to 0, so later
     * rebuilds start on the first tab.
     */
    private int pendingPageIndex = 0;

    /**
     * Each string extra is passed through DataUtil.cs, and a missing "MatchNature" becomes 0,
     * which matches neither 2 in loadAll nor any other nature tested here.
     */
    private void readIntentExtras() {
        matchId = DataUtil.cs(getIntent().getStringExtra("MatchId"));
        matchNature = getIntent().getIntExtra("MatchNature", 0);
        circleId = DataUtil.cs(getIntent().getStringExtra("FancierCircleId"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The detail is reloaded only when the relaunch carries FLAG_ACTIVITY_CLEAR_TOP. Any other
        // new intent leaves the current data, and the stored extras, unchanged.
        super.onNewIntent(intent);
        //刷新赛事详情信息
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            loadMatchDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. bindViews fills the fields that setupScrollView and
        // setListeners use, and the receiver is registered before the first load so a broadcast
        // arriving during that load is not missed.
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        bindViews();
        initData();
        setupScrollView();
        setListeners();
        registerMatchReceiver();
        loadAll();
    }

    /**
     * Registered here and unregistered in onDestroy. The two calls must stay paired, or the
     * receiver leaks or unregister fails.
     */
    private void registerMatchReceiver() {
        matchReceiver = new MatchDetailReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dalvivio.activity.coo.match");
        registerReceiver(matchReceiver, filter);
    }

    private void bindViews() {
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleTopImage = (BottomViewCrop) findViewById(R.id.iv_title_top);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        levelIcon = (ImageView) findViewById(R.id.match_level);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        cancelButton = (Button) findViewById(R.id.sign_cancel_btn);
        payButton = (Button) findViewById(R.id.sign_pay_btn);

        // The four inflated views are handed to the pull-to-zoom view, which places them as its
        // header, zoom area, scroll content and floating overlay.
        headerView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, getRoot(), false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, getRoot(), false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, getRoot(), false);
        View floatView = LayoutInflater.from(this).inflate(R.layout.profile_content_switch_view, getRoot(), false);

        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
        scrollView.setFloatView(floatView);

        //header view
        headerTitleText = (TextView) headerView.findViewById(R.id.match_title);
        // The header layout reuses the ids title_layout and match_level from the activity layout,
        // so these lookups are scoped to headerView to get the header's own copies, not the title
        // bar's.
        headerTitleLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
        headerLevelIcon = (ImageView) headerView.findViewById(R.id.match_level);
        organiseText = (TextView) headerView.findViewById(R.id.match_organise);

        //content view
        matchDetailLayout = (LinearLayout) contentView.findViewById(R.id.matchdetail_layout);
        // Two tab_indicator views exist. The one in the content view is only a position reference,
        // read through getTop in onScrollChanged, while the MagicIndicator from the float view is
        // the one shown and moved.
        contentTabIndicator = contentView.findViewById(R.id.tab_indicator);
        tabIndicator = (MagicIndicator) floatView.findViewById(R.id.tab_indicator);

        viewPager = (WrapContentHeightViewPager) contentView.findViewById(R.id.viewPager);

        signTimeText = (TextView) contentView.findViewById(R.id.match_sign_time);
        timeText = (TextView) contentView.findViewById(R.id.match_time);
        siteText = (TextView) contentView.findViewById(R.id.match_site);
        typeText = (TextView) contentView.findViewById(R.id.match_type);
        signCountText = (TextView) contentView.findViewById(R.id.match_sign_count);
        priceLayout = (LinearLayout) contentView.findViewById(R.id.price_view);
        priceText = (TextView) contentView.findViewById(R.id.match_price);
        payTypeText = (TextView) contentView.findViewById(R.id.match_pay_type);
        payHeadText = (TextView) contentView.findViewById(R.id.match_pay_head);
        freeText = (TextView) contentView.findViewById(R.id.free_view);

        zoomImage = (ImageView) zoomView.findViewById(R.id.iv_zoom_bg);
    }

    private void initData() {
        readIntentExtras();
    }

    /**
     * Builds an evenly spaced navigator over the given titles and ties it to the view pager, so
     * tab taps and swipes stay in step. It must run after the pager has its adapter, as
     * loadDetailPages ensures.
     */
    private void setupTabs(ArrayList<String> datas) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        MatchPageAdapter pageAdapter = new MatchPageAdapter(this, datas);
        commonNavigator.setAdapter(pageAdapter);
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
        // tabIndicator.onPageSelected is called as well as setCurrentItem so the tab highlight
        // moves at once to the restored page.
        if (pendingPageIndex != 0) {
            tabIndicator.onPageSelected(pendingPageIndex);
            viewPager.setCurrentItem(pendingPageIndex);
        }
        pendingPageIndex = 0;
    }

    /**
     * Fixes the header at 128dp and the floating tab strip at 45dp, both screen-wide, hides both
     * sign-up buttons until updateSignButtons picks them, and hides the tab strip until
     * loadDetailPages has pages to show.
     */
    private void setupScrollView() {
        ((ScrollView) scrollView.getPullRootView()).setFillViewport(true);
        ((ScrollView) scrollView.getPullRootView()).setVerticalScrollBarEnabled(false);
        cancelButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenWidth = displayMetrics.widthPixels;
        int mScreenHeight = displayMetrics.heightPixels;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, DensityUtil.dip2px(context, 128.0F));
        scrollView.setHeaderLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, DensityUtil.dip2px(context, 45.0F));
        scrollView.setFloatLayoutParams(layoutParams);

        tabIndicator.setVisibility(View.GONE);
        scrollView.scrollTo(0, 0);
        // The global layout listener gets the screen height. It is registered here, after the
        // layout params above are set.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this, mScreenHeight));
    }

    private void setListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        scrollView.setDistanceListener(this);
    }

    @Override
    public void onScrollChanged(int distanceY, int headerHeight) {
        int titleHeight = titleBar.getHeight();
        int contentHeight = matchDetailLayout.getHeight();
        int maxScroll = headerHeight - titleHeight;
        // The first and last branches both load the plain image, so in effect the zoom image is
        // plain below two thirds of maxScroll and blurred at or above it.
        if (distanceY >= (maxScroll / 2) && distanceY < (maxScroll * 2 / 3d)) {
            loadHeaderImage(imageUrl, zoomImage);
        } else if (distanceY >= (maxScroll * 2 / 3d)) {
            loadShareImage(imageUrl, zoomImage);
        } else {
            loadHeaderImage(imageUrl, zoomImage);
        }

        loadShareImage(imageUrl, titleTopImage);

        if (distanceY >= maxScroll) {
            titleTopImage.setVisibility(View.VISIBLE);
        } else {
            titleTopImage.setVisibility(View.INVISIBLE);
        }
        // The strip's y offset is the larger of the scroll position and the content indicator's
        // place under the header. It sticks below the title bar only once the scroll passes
        // maxScroll plus the content height. For example, headerHeight 384, titleHeight 144,
        // indicator top 600 and distance 1200 give max(1344, 984) = 1344.
        if (distanceY >= (maxScroll + contentHeight)) {
            scrolledPastHeader = true;
            tabIndicator.setTranslationY(Math.max(titleHeight + distanceY, contentTabIndicator.getTop() + headerHeight));
        } else {
            scrolledPastHeader = false;
            tabIndicator.setTranslationY(Math.max(distanceY, contentTabIndicator.getTop() + headerHeight));
        }

        updateFloatTitleVisibility();
    }

    /**
     * Compares the on-screen y of the header title with the title bar's title. Once the header
     * title reaches or goes above it, the bar's title shows and the header title and organiser
     * hide. The visibility checks make each swap happen only on a crossing, not on every scroll.
     */
    private void updateFloatTitleVisibility() {
        headerTitleLayout.getLocationOnScreen(headerLocation);
        titleLayout.getLocationOnScreen(titleLocation);

        if (headerLocation[1] <= titleLocation[1]) {
            if (titleLayout.getVisibility() != View.VISIBLE) {
                titleLayout.setVisibility(View.VISIBLE);
                headerTitleLayout.setVisibility(View.INVISIBLE);
                organiseText.setVisibility(View.INVISIBLE);
            }
        } else {
            if (titleLayout.getVisibility() == View.VISIBLE) {
                titleLayout.setVisibility(View.INVISIBLE);
                headerTitleLayout.setVisibility(View.VISIBLE);
                organiseText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the image blurred through BlurTransformation into a target object rather than straight
     * into the view, so whatever is shown comes from that listener. An empty url shows the failure
     * drawable instead.
     */
    private void loadShareImage(String url, final ImageView imageView) {
        if (DataUtil.isNull(url)) {
            Picasso.with(context)
                    .load(R.drawable.pic_image_failure).into(imageView);
        } else {
            Picasso.with(this)
                    .load(url)
                    .transform(new BlurTransformation(this))
                    .into(new ImageLoadListener(this, imageView));
        }
    }

    /**
     * Loads the unblurred image, using the failure drawable as a placeholder while it loads.
     */
    private void loadHeaderImage(String url, final ImageView imageView) {
        if (DataUtil.isNull(url)) {
            Picasso.with(context)
                    .load(R.drawable.pic_image_failure).into(imageView);
        } else {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.pic_image_failure)
                    .into(imageView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count. Request 101 refetches the circle data, and 1096 (the
        // sign-up screen opened by goToSignUp) refetches the match detail so the buttons show the
        // new order state.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                requestFancierCircle();
            }
            if (requestCode == 1096) {
                loadMatchDetail();
            }
        }
    }

    /**
     * With no logged-in user the token is sent as an empty string. If building the JSON throws,
     * the request is dropped without notice.
     */
    private void requestFancierCircle() {
        JSONObjectDef j = JSONUtil.createJSONObject();
        j.put("FancierCircleId", DataUtil.cs(circleId));
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                j.put("Token", "");
            } else {
                j.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().requestFancierCircle(j, new MatchDetailCallback(this));
    }

    /**
     * Reuses the existing progress dialog if there is one, otherwise creates one. The order id is
     * empty when no detail bean is held. If reading the user's token throws, the method returns
     * before sending the request, with the progress dialog already shown.
     */
    final void requestOrderState() {
        String orderId = "";
        if (detailBean != null) {
            orderId = DataUtil.cs(detailBean.getOrderId());
        }
        if (newprogress != null) {
            newprogress.show();
        } else {
            newProgress(context);
        }
        JSONObjectDef j = JSONUtil.createJSONObject();
        try {
            j.put("Token", DataCenter.getInstance().getUser().getToken());
            j.put("OrderId", orderId);
            j.put("MatchId", matchId);
        } catch (Exception e) {
            return;
        }
        NFacade.get().requestMatchOrder(j, new OrderStateCallback(this));
    }

    /**
     * Every screen loads the match detail; nature 2 also requests the circle data, and the two
     * requests are sent one after the other without waiting.
     */
    private void loadAll() {
        loadMatchDetail();
        if (matchNature == 2) {
            requestFancierCircle();
        }
    }

    /**
     * Progress is shown first. With no match id no request is sent, so the dialog is dismissed
     * here to keep it from staying on screen.
     */
    private void loadMatchDetail() {
        newProgress(context);
        if (DataUtil.isNull(matchId)) {
            if (newprogress != null) {
                newprogress.dismiss();
            }
        } else {
            MatchRequestApi.getInstance().requestMatchDetail(new MatchRequestCallback(this), matchId);
        }
    }

    /**
     * Holds the pages for the pager. loadDetailPages clears it on each load, so repeated reloads
     * do not stack up duplicate pages.
     */
    List<LinearLayout> pageViews = new ArrayList<>();

    /**
     * Builds a single tab, titled "赛事详情", whose page is a web view of the bean's url, then sets
     * the adapter, builds the tabs and shows the strip. A null bean leaves the pager and tabs as
     * they were.
     */
    private void loadDetailPages(FancierMatchDetailBean matchDetailBean) {
        ArrayList<String> datas = new ArrayList<>();
        if (matchDetailBean != null) {
            if (pageViews.size() > 0) {
                pageViews.clear();
            }
            datas.add("赛事详情");
            addWebPage(DataUtil.cs(matchDetailBean.getUrl()));

            if (pageViews.size() > 0) {
                LayoutPagerAdapter adapter = new LayoutPagerAdapter(pageViews);
                viewPager.setAdapter(adapter);
                setupTabs(datas);
                tabIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each page is a LinearLayout wrapping a full-width web view whose height follows its content,
     * so the wrap-content pager can size to it. Loading starts at once, before the page is
     * attached.
     */
    private void addWebPage(String url) {
        LinearLayout layout = new LinearLayout(context);
        ProgressBarWebView bar = new ProgressBarWebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bar.setLayoutParams(layoutParams);
        bar.loadUrl(url);
        layout.addView(bar);
        pageViews.add(layout);
    }

    /**
     * Fills every view from the bean and then, in order, sets the sign-up buttons, rebuilds the
     * detail pages and sets the share data. A null bean changes nothing.
     */
    final void bindMatchDetail(FancierMatchDetailBean matchDetailBean) {
        if (matchDetailBean != null) {
            if (!DataUtil.isNull(matchDetailBean.getImage())) {
                // The "!pic" suffix is appended to the server image path, and the result is kept
                // in imageUrl for the scroll handlers. RGB_565 takes two bytes per pixel instead
                // of four for the large zoom image.
                imageUrl = matchDetailBean.getImage() + "!pic";
                if (!DataUtil.isNull(imageUrl)) {
                    Picasso.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.pic_image_failure)
                            .error(R.drawable.pic_image_failure)
                            .config(Bitmap.Config.RGB_565)
                            .into(zoomImage);
                }
            } else {
                Picasso.with(context)
                        .load(R.drawable.pic_image_failure)
                        .into(zoomImage);
            }
            titleText.setText(DataUtil.cs(matchDetailBean.getTitle()));
            headerTitleText.setText(DataUtil.cs(matchDetailBean.getTitle()));
            int level = MatchDisplayHelper.getLevelDrawable(DataUtil.cs(matchDetailBean.getLevel()));
            if (level != 0) {
                ImageLoader.getInstance().displayImage("drawable://" + level, levelIcon);
                ImageLoader.getInstance().displayImage("drawable://" + level, headerLevelIcon);
            }
            // With no organiser the organiser text keeps whatever it showed before.
            if (!DataUtil.isNull(matchDetailBean.getOrganizer())) {
                organiseText.setText("主办方:" + DataUtil.cs(matchDetailBean.getOrganizer()));
            }
            timeText.setText(DataUtil.cs(matchDetailBean.getStartTime()) + " 至 " + DataUtil.cs(matchDetailBean.getEndTime()));
            signTimeText.setText(DataUtil.cs(matchDetailBean.getEnrollStartTime()) + " 至 " + DataUtil.cs(matchDetailBean.getEnrollEndTime()));
            siteText.setText(DataUtil.cs(matchDetailBean.getAddress()));
            signCountText.setText(matchDetailBean.getEnteredCount() + "/" + matchDetailBean.getPersonCountMax());

            // Both price views are hidden first, so a reload that switches between paid and free
            // never leaves both showing. A price of 0 or less counts as free.
            priceLayout.setVisibility(View.GONE);
            freeText.setVisibility(View.GONE);
            if (matchDetailBean.getPrice() > 0) {
                priceLayout.setVisibility(View.VISIBLE);
                payHeadText.setVisibility(View.VISIBLE);
                priceText.setText("" + matchDetailBean.getPrice());
            } else {
                freeText.setVisibility(View.VISIBLE);
            }
            // Nature 1 is individual entry, priced per person. Any other value is team entry: team
            // pay type 0 is priced per team, 1 per person, and any other value shows no unit.
            if (matchDetailBean.getNature() == 1) {
                typeText.setText("报名方式-个人");
                payTypeText.setText("/人");
            } else {
                typeText.setText("报名方式-团队");
                if (matchDetailBean.getTeamPayType() == 0) {
                    payTypeText.setText("/队");
                } else if (matchDetailBean.getTeamPayType() == 1) {
                    payTypeText.setText("/人");
                } else {
                    payTypeText.setText("");
                }
            }
            updateSignButtons(matchDetailBean);
            loadDetailPages(matchDetailBean);
            setShareInfo(matchDetailBean);
        }
    }

    /**
     * For order state 0 with match state 1 the button reads "我要报名" and is enabled. For another
     * order state with match state 1 it is disabled and shows that order state's text, and in all
     * other cases it shows the match state's text. Order state 4 then overrides all of these with
     * the two-button pay and cancel bar.
     */
    private void updateSignButtons(FancierMatchDetailBean matchDetailBean) {
        if (matchDetailBean.getOrderState() == 0 && matchDetailBean.getState() == 1) {
            setSignButton(false, true, matchDetailBean, "我要报名");
        } else {
            if (matchDetailBean.getOrderState() != 0 && matchDetailBean.getState() == 1) {
                setSignButton(false, false, matchDetailBean, MatchDisplayHelper.orderStateTexts.get("" + matchDetailBean.getOrderState()));
            } else {
                setSignButton(false, false, matchDetailBean, MatchDisplayHelper.matchStateTexts.get("" + matchDetailBean.getState()));
            }
        }

        if (matchDetailBean.getOrderState() == 4) {
            setSignButton(true, true, matchDetailBean, "待付款");
        }
    }

    /**
     * Runs in one of three modes. With both flags true it shows pay plus cancel; with only
     * enableClick it shows a single sign-up button; in every other case, including isTwoButton
     * without enableClick, the button is greyed out and its click listener removed.
     */
    private void setSignButton(boolean isTwoButton, boolean enableClick, FancierMatchDetailBean matchDetailBean, String text) {
        payButton.setVisibility(View.VISIBLE);
        payButton.setText(DataUtil.cs(text));
        if (isTwoButton && enableClick) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelClickListener(this));
            payButton.setBackgroundResource(R.drawable.selector_btn_green);
            cancelButton.setBackgroundResource(R.drawable.selector_btn_orange);
            payButton.setOnClickListener(new PayClickListener(this, matchDetailBean));
        } else if (enableClick) {
            cancelButton.setVisibility(View.GONE);
            payButton.setBackgroundResource(R.drawable.selector_btn_green);
            payButton.setOnClickListener(new SignClickListener(this, matchDetailBean));
        } else {
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payButton.setBackgroundResource(R.color.btn_state);
            payButton.setOnClickListener(null);
        }
    }

    /**
     * Opens a bottom sheet with two options and a cancel entry. Each listener receives the dialog,
     * so it can close it.
     */
    final void showTeamMoreDialog() {
        BottomViewDialog dialog = new BottomViewDialog(FancierMatchDetailActivity.this,
                R.style.BottomViewTheme_Defalut, R.layout.match_team_more_view);
        View view = dialog.getView();
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        LinearLayout firstView = (LinearLayout) view.findViewById(R.id.first_view);
        LinearLayout nextView = (LinearLayout) view.findViewById(R.id.next_view);

        firstView.setOnClickListener(new FirstViewClickListener(this, dialog));
        nextView.setOnClickListener(new NextViewClickListener(this, dialog));
        cancelView.setOnClickListener(new CancelDialogClickListener(this, dialog));

        dialog.setAnimation(R.style.BottomToTopAnim);
        dialog.show(true);
    }

    /**
     * Nothing happens unless both the match and team beans are present. The team must have at
     * least the match's minimum number of people: for example, 4 members against a minimum of 5
     * shows the notice dialog instead. Sign-up opens under request 1096, so its result reloads the
     * detail.
     */
    final void goToSignUp(FancierMatchDetailBean matchDetailBean) {
        if (matchDetailBean != null && teamDetailBean != null) {
            if (teamDetailBean.getTeamMemberCount() >= matchDetailBean.getPersonCountMin()) {
                if (teamDetailBean != null) {
                    Intent intent = new Intent(context, GameSignActivity.class);
                    intent.putExtra("FancierMatchDetailBean", matchDetailBean);
                    intent.putExtra("JoinTeamDetailBean", teamDetailBean);
                    gotoActivityForResult(intent, 1096);
                } else {
                    toastShow("数据不全, 无法报名", context);
                }
            } else {
                newDialog(context, "您球队队员人数少于要求报名人数\n" +
                        "暂时不能报名，可以邀请更多人加入队伍", "提示");
            }
        }
    }

    /**
     * The share button is hidden, but keeps its space, when the bean has no share url. The share
     * data is still filled, with a fixed fallback url and the launcher icon standing in for any
     * missing url or image.
     */
    private void setShareInfo(FancierMatchDetailBean matchDetailBean) {
        if (!DataUtil.isNull(matchDetailBean.getShareUrl())) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.INVISIBLE);
        }
        logoIconType = "topic";
        if (!DataUtil.isNull(matchDetailBean.getShareUrl())) {
            shareUrl = matchDetailBean.getShareUrl();
        } else {
            shareUrl = "http://www.sportsclub.example";
        }
        shareContent = "赛事时间:" + DataUtil.cs(matchDetailBean.getStartTime()) + ";赛事地点:" + DataUtil.cs(matchDetailBean.getAddress());
        shareTitle = DataUtil.cs(matchDetailBean.getTitle());
        if (!DataUtil.isNull(matchDetailBean.getImage())) {
            logoIcon = matchDetailBean.getImage();
        } else {
            logoIcon = R.drawable.ic_launcher;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static flag is reset before unregistering the receiver, so the next instance starts
        // from a cleared state.
        scrolledPastHeader = false;
        unregisterReceiver(matchReceiver);
    }

    /**
     * Reloads the match detail only for broadcasts whose "name" extra is "SignupNoPay". Any other
     * broadcast on this action is ignored.
     */
    public class MatchDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("SignupNoPay".equals(intent.getStringExtra("name"))) {
                loadMatchDetail();
            }
        }
    }
}
