/*
 * Shows one circle's details in a list header, with a two-tab list of its campaigns and topics
 * underneath. A single CircleTopicAdapter draws both lists. onCreate reads CircleId, CircleType
 * and position from the intent and builds the header and title buttons. It then starts the info,
 * topic and activity requests and wires the listeners; that wiring also creates the list and
 * selects tab 0. Each tab pages on its own with its own page index and has-more flag. The shared
 * lastPullUpOrDown decides whether a reply replaces or extends its list. A "more" popup, gated by
 * network, login and circle type, leads to join, quit, share, settings and publishing. Results
 * from child screens and UserManager flags patch rows or reload lists. Leaving returns the join
 * count and position to the caller.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.CircleTopicAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CircleActivityBean;
import com.dalvivio.entity.info.CircleInfoBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.image.loader.core.ImageDisplayer;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.request.JsonParams;

import java.util.ArrayList;

public class CircleInfoActivity extends NfBaseActivity implements View.OnClickListener {

    /**
     * Both codes are passed to gotoActivityForResult and routed in onActivityResult. OnDeterClick
     * uses the literal 100, which is the same code as TOPIC_DETAIL_REQUEST.
     */
    public static final int TOPIC_DETAIL_REQUEST = 100;
    public static final int USER_DETAIL_REQUEST = 200;
    /**
     * A RESULT_OK under this code reloads the topic list from page 1, not the activity list.
     */
    private static final int CREATE_COMPAIGN_REQUEST = 47516;

    private Button createButton;

    private WidgeButton backButton, moreButton;

    PopupWindow morePopup;
    private ImageView circleIconView;
    private TextView nameView;
    private TextView creatorView;
    private TextView tagView;
    private TextView siteView;
    private TextView countView;
    private TextView introView;
    private TextView joinUsersTextView;

    private LinearLayout compaignLayout;
    private LinearLayout trendsLayout;

    private LinearLayout peopleLayout;

    private ImageView siteIconView;

    private View compaignLineView, trendsLineView;
    private TextView compaignPreView, compaignNextView;
    private TextView trendsPreView, trendsNextView;

    PullToRefreshListView refreshList;
    CircleTopicAdapter adapter;

    TextView compaignNumberView, trendsNumberView;

    /**
     * Holds 74387 while tab 0 (campaigns) is selected and 74389 for tab 1 (topics). The pull
     * handlers, the item clicks and the topic reply all branch on it.
     */
    public int currentTab = 74387;

    /**
     * Both lists are handed to the adapter. Row positions from the click callbacks are used as
     * indexes into whichever list currentTab selects.
     */
    ArrayList<CircleActivityBean> activityList = new ArrayList<>();
    ArrayList<TopicListEntity> topicList = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by each successful loadCircleInfo. The popup rules,
     * the share data and finishWithResult all read from it.
     */
    CircleInfoBean circleInfo = new CircleInfoBean();
    boolean hasMoreTopics = true;

    protected int topicSort = 0;
    protected int activitySort = 0;
    String circleId = "", circleType = "";
    /**
     * Taken from the launching intent, with -1 when absent. It is returned unchanged in
     * finishWithResult and passed on to the settings screen.
     */
    private int position = 0;
    /**
     * Taken from the CircleType extra. The values "1", "2" and "3" choose whether the create
     * button and the popup rows are shown.
     */
    private String circleTypeCode = "";

    /**
     * Both page indexes start at 1 and go up by one after each successful reply for their tab. A
     * reload sets them back to 1.
     */
    int activityPageIndex = 1;
    int topicPageIndex = 1;
    boolean hasMoreActivities = true;


    private View headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.quan_info, getRoot(), false);
        m_contentView.addView(view);
        // context must be set before initTitleMenus builds its buttons with it. newProgress must
        // run before loadAll, because every load callback dismisses newprogress.
        context = this;
        readIntentExtras();
        initHeader();
        initTitleMenus();
        newProgress(context);
        // loadAll starts requests whose callbacks use refreshList and adapter. These are created
        // inside bindListeners, which runs on the next line.
        loadAll();
        bindListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        circleId = intent.getStringExtra("CircleId");
        circleTypeCode = intent.getStringExtra("CircleType");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each UserManager flag is cleared right after its reload starts, so one change leads to
        // one reload. The topic reload sets UP and page 1 so the reply replaces topicList instead
        // of adding to it.
        if (UserManager.getInstance().isCircleInfoChanged()) {
            loadCircleInfo(circleId);
            UserManager.getInstance().setCircleInfoChanged(false);
        }

        if (UserManager.getInstance().isTopicListChanged()) {
            topicSort = UP;
            lastPullUpOrDown = UP;
            topicPageIndex = 1;
            loadTopics(circleId);
            UserManager.getInstance().setTopicListChanged(false);
        }
    }

    /**
     * The three requests are independent. Their replies can arrive in any order, and each one
     * updates only its own part of the screen.
     */
    private void loadAll() {
        loadCircleInfo(circleId);
        loadTopics(circleId);
        loadActivities(circleId);
    }

    private void initHeader() {
        createButton = (Button) findViewById(R.id.create_compaign);
        // Inflated on its own and added as the list header in initTopicList, so the circle details
        // scroll above the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.quan_info_top, null);
        peopleLayout = (LinearLayout) headerView.findViewById(R.id.people);
        circleIconView = (ImageView) headerView.findViewById(R.id.quan_icon);
        siteIconView = (ImageView) headerView.findViewById(R.id.sitelogo);
        nameView = (TextView) headerView.findViewById(R.id.quan_name);
        creatorView = (TextView) headerView.findViewById(R.id.quan_creater);
        joinUsersTextView = (TextView) headerView.findViewById(R.id.nocount);
        tagView = (TextView) headerView.findViewById(R.id.tag);
        siteView = (TextView) headerView.findViewById(R.id.site);
        countView = (TextView) headerView.findViewById(R.id.count);
        introView = (TextView) headerView.findViewById(R.id.introduct);
        compaignLayout = (LinearLayout) headerView.findViewById(R.id.compaign);
        trendsLayout = (LinearLayout) headerView.findViewById(R.id.trends);
        compaignNumberView = (TextView) headerView.findViewById(R.id.compaign_number);
        trendsNumberView = (TextView) headerView.findViewById(R.id.trends_number);
        compaignLineView = headerView.findViewById(R.id.compaign_line);
        trendsLineView = headerView.findViewById(R.id.trends_line);
        compaignPreView = (TextView) headerView.findViewById(R.id.compaign_pre);
        compaignNextView = (TextView) headerView.findViewById(R.id.compaign_next);
        trendsPreView = (TextView) headerView.findViewById(R.id.trends_pre);
        trendsNextView = (TextView) headerView.findViewById(R.id.trends_next);
        // The create button stays hidden until refreshCircleInfo has the circle's authority and
        // owner and decides whether to show it.
        createButton.setVisibility(View.GONE);
    }


    private void initTitleMenus() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        moreButton = new WidgeButton(context);
        moreButton.setBackgroundResource(R.drawable.btn_more);
        setRightMenu(moreButton);
        // Stays disabled until refreshCircleInfo runs after a successful info reply, so the popup
        // never opens before circleInfo has been filled.
        moreButton.setEnabled(false);
    }


    final void refreshCircleInfo() {
        // For type "1" or "2", authority 1 shows the create button only to a logged-in user whose
        // id equals the circle's userId. With no user, the visibility is left as it was. Authority
        // 2 shows the button to everyone, and any other authority leaves it unchanged. Every other
        // type hides it.
        if (circleInfo != null) {
            if (StringHelper.isEqual(circleTypeCode, "1")
                    || StringHelper.isEqual(circleTypeCode, "2"))
            {
                if (circleInfo.getActiveAuthority() == 1) {
                    if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                        if (!StringHelper.isEqual(UserManager.getInstance().getUser().getUserId(), circleInfo.getUserId())) {
                            createButton.setVisibility(View.GONE);
                        } else {
                            createButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (circleInfo.getActiveAuthority() == 2) {
                    createButton.setVisibility(View.VISIBLE);
                }
            } else {
                createButton.setVisibility(View.GONE);
            }
            moreButton.setEnabled(true);
            setAppWidgeTitle(CommonUtils.toSafeString(circleInfo.getCircleName()));
            ImageDisplayer.getInstance().display(circleInfo.getMainLogo(), circleIconView);
            nameView.setText(CommonUtils.toSafeString(circleInfo.getCircleName()));
            creatorView.setText(CommonUtils.toSafeString(circleInfo.getUserName()));
            tagView.setText(CommonUtils.toSafeString(circleInfo.getLabel()));
            // A null address leaves the site row as it was. An empty address hides both the icon
            // and the text. A non-empty one sets the text and shows the icon.
            if (circleInfo.getAddress() != null) {
                if (circleInfo.getAddress().length() == 0) {
                    siteIconView.setVisibility(View.GONE);
                    siteView.setVisibility(View.GONE);
                } else {
                    siteView.setText(CommonUtils.toSafeString(circleInfo.getAddress()));
                    siteIconView.setVisibility(View.VISIBLE);
                }
            }
            // A count above zero shows the member row with its number and hides the nocount text.
            // Zero or less does the reverse.
            if (circleInfo.getJoinUserNum() > 0) {
                peopleLayout.setVisibility(View.VISIBLE);
                joinUsersTextView.setVisibility(View.GONE);
                countView.setText(CommonUtils.toSafeString(circleInfo.getJoinUserNum() + ""));
            } else {
                peopleLayout.setVisibility(View.GONE);
                joinUsersTextView.setVisibility(View.VISIBLE);
            }
            introView.setText(CommonUtils.toSafeString(circleInfo.getSuggest()));
        }

    }


    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: network first, then login, then role. A logged-out user goes to
                // login with request code 0xa0a0. For type "1" or "2", only a member (WhetherAdopt
                // "1") sees the popup. Every shown popup is built anew.
                if (CommonUtils.isNetworkAvailable(context)) {
                    if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {//未登陆
                        showToast(getString(R.string.please_login), context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        gotoActivityForResult(intent, 0xa0a0);
                    } else {//已登陆
                        if ((StringHelper.isEqual(circleTypeCode, "1")
                                || StringHelper.isEqual(circleTypeCode, "2"))) {
                            if (StringHelper.isEqual(circleInfo.getWhetherAdopt(), "1")) {
                                showMorePopup();
                            } else {
                                showToast(getString(R.string.not_a_member), context);
                            }
                        } else {
                            showMorePopup();
                        }
                    }
                } else {
                    showToast(getString(R.string.check_network), context);
                }
            }
        });

        compaignLayout.setOnClickListener(this);
        trendsLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        // initTopicList has to run before switchTab, because switchTab calls
        // adapter.notifyDataSetChanged.
        initTopicList();
        switchTab(0);
    }

    /**
     * Puts both tabs back to the normal colour and hides both underlines, so switchTab only needs
     * to highlight the chosen tab.
     */
    private void resetTabColors() {
        compaignPreView.setTextColor(getResources().getColor(R.color.textnormal));
        compaignNumberView.setTextColor(getResources().getColor(R.color.textnormal));
        compaignNextView.setTextColor(getResources().getColor(R.color.textnormal));

        trendsPreView.setTextColor(getResources().getColor(R.color.textnormal));
        trendsNumberView.setTextColor(getResources().getColor(R.color.textnormal));
        trendsNextView.setTextColor(getResources().getColor(R.color.textnormal));

        compaignLineView.setVisibility(View.GONE);
        trendsLineView.setVisibility(View.GONE);

    }

    /**
     * Only sets currentTab and the tab styling, then notifies the adapter. No request is sent.
     * Values other than 0 and 1 leave both tabs unhighlighted and currentTab unchanged.
     */
    private void switchTab(int tab) {
        resetTabColors();
        switch (tab) {
            case 0://活动
                currentTab = 74387;
                compaignLineView.setVisibility(View.VISIBLE);
                compaignPreView.setTextColor(getResources().getColor(R.color.green));
                compaignNumberView.setTextColor(getResources().getColor(R.color.green));
                compaignNextView.setTextColor(getResources().getColor(R.color.green));
                adapter.notifyDataSetChanged();
                break;
            case 1://话题
                currentTab = 74389;
                trendsLineView.setVisibility(View.VISIBLE);
                trendsPreView.setTextColor(getResources().getColor(R.color.green));
                trendsNumberView.setTextColor(getResources().getColor(R.color.green));
                trendsNextView.setTextColor(getResources().getColor(R.color.green));
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.compaign:
                switchTab(0);
                break;
            case R.id.trends:
                switchTab(1);
                break;
            case R.id.create_compaign:
                intent = new Intent(context, CreateActivityActivity.class);
                intent.putExtra("CircleId", circleId);
                gotoActivityForResult(intent, CREATE_COMPAIGN_REQUEST);

                break;
            case R.id.people://圈子成员
                intent = new Intent(context, CircleMembersActivity.class);
                intent.putExtra("CircleId", circleId);
                // Passes the circle owner's id under the key "useId" along with the circle id.
                intent.putExtra("useId", circleInfo.getUserId());
                gotoActivity(intent);
                break;
            default:
                break;
        }
    }

    public void showMorePopup() {
        // A new popup and a new set of row listeners are built on every call, and morePopup is
        // pointed at the newest one.
        View popupView = LayoutInflater.from(this).inflate(R.layout.quan_info_pop, null);
        LinearLayout shareLayout = (LinearLayout) popupView.findViewById(R.id.share);
        LinearLayout joinLayout = (LinearLayout) popupView.findViewById(R.id.join);
        LinearLayout installLayout = (LinearLayout) popupView.findViewById(R.id.install);
        LinearLayout quitLayout = (LinearLayout) popupView.findViewById(R.id.quit);
        LinearLayout publishLayout = (LinearLayout) popupView.findViewById(R.id.publish);
        int[] location = new int[2];
        moreButton.getLocationOnScreen(location);
        // The window is shown first. focusable and outsideTouchable are then set, and update()
        // applies those changes to the window that is already showing.
        morePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        morePopup.showAsDropDown(moreButton);
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.update();

        // Rows depend on the user and the type. The owner, or any user in type "1", gets settings
        // and publish, with join and quit hidden. Other users get quit and publish in type "2",
        // only join in type "3", and none of the four otherwise. Share is never changed. With no
        // user, every row keeps its layout default.
        if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
            if (StringHelper.isEqual(UserManager.getInstance().getUser().getUserId(), circleInfo.getUserId())
                    || StringHelper.isEqual(circleTypeCode, "1"))
            {
                installLayout.setVisibility(View.VISIBLE);
                joinLayout.setVisibility(View.GONE);
                quitLayout.setVisibility(View.GONE);
                publishLayout.setVisibility(View.VISIBLE);
            } else {
                if (StringHelper.isEqual(circleTypeCode, "2")) {
                    joinLayout.setVisibility(View.GONE);
                    quitLayout.setVisibility(View.VISIBLE);

                    installLayout.setVisibility(View.GONE);
                    publishLayout.setVisibility(View.VISIBLE);
                } else if (StringHelper.isEqual(circleTypeCode, "3")) {
                    joinLayout.setVisibility(View.VISIBLE);
                    quitLayout.setVisibility(View.GONE);

                    installLayout.setVisibility(View.GONE);
                    publishLayout.setVisibility(View.GONE);
                } else {
                    joinLayout.setVisibility(View.GONE);
                    quitLayout.setVisibility(View.GONE);
                    installLayout.setVisibility(View.GONE);
                    publishLayout.setVisibility(View.GONE);
                }
            }
        }

        // Needs a network. A logged-out user is sent to login with request 0xa0a0; otherwise
        // applyToJoin runs. Both paths dismiss the popup, but the no-network path leaves it open.
        joinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isNetworkAvailable(context)) {
                    if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                        showToast(getString(R.string.please_login), context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        gotoActivityForResult(intent, 0xa0a0);
                        morePopup.dismiss();
                    } else {
                        applyToJoin();
                        morePopup.dismiss();
                    }
                } else {
                    showToast(getString(R.string.check_network), context);
                }
            }
        });

        // Packs the circle's id, name, logo and introduction into a CircleActivityBean for the
        // share screen. The popup is left open.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CircleInfoActivity.this, ShareActivity.class);
                CircleActivityBean ba = new CircleActivityBean();
                ba.setCircleId(circleInfo.getCircleId());
                ba.setCircleName(circleInfo.getCircleName());
                ba.setMainLogo(circleInfo.getMainLogo());
                ba.setCircleSuggest(circleInfo.getSuggest());
                intent.putExtra("bean", ba);
                gotoActivity(intent);
            }
        });

        installLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                Intent intent = new Intent(CircleInfoActivity.this, CircleInfoSettingActivity.class);
                intent.putExtra("CircleId", circleId);
                intent.putExtra("position", position);
                gotoActivity(intent);
            }
        });

        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" and a missing network both get the check-network toast. With a network
                // and a user, a quit request with RemoveType 2 is sent. With a network but no
                // user, nothing happens.
                if (StringHelper.isEqual(circleTypeCode, "3")
                        || !CommonUtils.isNetworkAvailable(context)) {
                    showToast(getString(R.string.check_network), context);
                    morePopup.dismiss();
                } else if (!CommonUtils.isEmpty(UserManager.getInstance().getUser()) && CommonUtils.isNetworkAvailable(context)) {
                    JsonParams p = new JsonParams();
                    p.put("Token", UserManager.getInstance().getUser().getToken());
                    p.put("RemoveType", 2);
                    p.put("ApplyMessage", "申请退出");
                    p.put("CircleId", circleId);
                    ApiClient.getInstance().applyQuitCircle(p, new IRequestCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Any success callback shows the success toast without reading the
                            // reply. Both callbacks dismiss the popup.
                            showToast("申请退出成功", context);
                            morePopup.dismiss();
                        }

                        @Override
                        public void onError(Exception ex) {
                            showToast("申请退出失败,请检查网络", context);
                            morePopup.dismiss();
                        }
                    });
                }
            }
        });

        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(context)) {
                    showToast(getString(R.string.check_network), context);
                    morePopup.dismiss();
                } else if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                    showToast(getString(R.string.please_login), context);
                    Intent intent = new Intent(context, LoginActivity.class);
                    gotoActivityForResult(intent, 0xa0a0);
                    morePopup.dismiss();
                } else {
                    // The static selection lists in HotTopicListActivity are emptied before the
                    // topic picker opens, so it starts with nothing selected.
                    HotTopicListActivity.checkedTopics.clear();
                    HotTopicListActivity.contentChecked.clear();
                    Intent intent = new Intent(context, TopicSelectionActivity2.class);
                    intent.putExtra("CircleId", circleId);
                    morePopup.dismiss();
                    gotoActivity(intent);
                }
            }
        });

        morePopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch anywhere on the popup's content view closes a showing popup and consumes
                // the touch.
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void dismissMorePopup() {
        // Needs showMorePopup to have run at least once, because morePopup is null until then.
        morePopup.dismiss();
    }

    private void initTopicList() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        // A single adapter receives both lists and the screen width. The header is added before
        // setAdapter, as older ListView versions require.
        adapter = new CircleTopicAdapter(this, activityList, topicList, mScreenWidth);
        ListView lv = refreshList.getRefreshableView();
        lv.addHeaderView(headerView);
        lv.setAdapter(adapter);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // In this list, pull-down loads the next page of the current tab. DOWN makes the
                // reply add to the list. Once the tab's has-more flag is false, it only shows a
                // toast and stops the indicators.
                lastPullUpOrDown = DOWN;

                if (currentTab == 74387)//活动
                {
                    if (hasMoreActivities) {
                        loadActivities(circleId);
                    } else {
                        showToast(getString(R.string.no_more), context);
                        if (currentTab == 74387)//活动
                        {
                            refreshList.onPullDownRefreshComplete();
                            refreshList.onPullUpRefreshComplete();
                        }
                    }
                } else {
                    if (hasMoreTopics) {
                        loadTopics(circleId);
                    } else {
                        showToast(getString(R.string.no_more), context);
                        if (currentTab != 74387)//话题
                        {
                            refreshList.onPullDownRefreshComplete();
                            refreshList.onPullUpRefreshComplete();
                        }
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Pull-up reloads the current tab from page 1. It empties that tab's list, resets
                // its index and shows the progress dialog, and UP makes the reply replace the
                // list. For example, topics at index 4 reload as page 1 and then move to index 2.
                lastPullUpOrDown = UP;
                if (currentTab == 74387)//活动
                {
                    if (activityList.size() > 0) {
                        activityList.clear();
                    }
                    activityPageIndex = 1;
                    newprogress.show();
                    loadActivities(circleId);
                } else {
                    if (topicList.size() > 0) {
                        topicList.clear();
                    }
                    topicPageIndex = 1;
                    newprogress.show();
                    loadTopics(circleId);
                }
            }
        });

        adapter.setItemClickListener(new OnItemRecyclerViewClick() {
            @Override
            public void onItemClick(View item, int postion) {
                Intent detail = null;

                // The row position indexes activityList or topicList depending on currentTab.
                // Campaign rows with a null address send no coordinates. An empty address sends
                // 0.0 for both. Any other address parses the GeoLng and GeoLat strings with
                // Double.valueOf.
                if (currentTab == 74387)//活动
                {
                    detail = new Intent(context, CompaignDetailActivity.class);
                    if (activityList.get(postion).getAddress() != null) {
                        if (activityList.get(postion).getAddress().length() == 0) {//无地址，无纬度
                            detail.putExtra("GeoLng", 0.0);
                            detail.putExtra("GeoLat", 0.0);
                        } else {//有地址，有经度
                            detail.putExtra("GeoLng", Double.valueOf(activityList.get(postion).getGeoLng()));
                            detail.putExtra("GeoLat", Double.valueOf(activityList.get(postion).getGeoLat()));
                        }
                    }
                    detail.putExtra("ActivityId", activityList.get(postion).getActivityId());
                    detail.putExtra("position", postion);
                    detail.putExtra("isCircleCode", true);
                    gotoActivity(detail);
                } else {
                    detail = new Intent(context, TopicDetailActivity.class);
                    detail.putExtra("TopicId", topicList.get(postion).getTopic().getTopicId());
                    detail.putExtra("position", postion);
                    gotoActivityForResult(detail, TOPIC_DETAIL_REQUEST);
                }
            }

            @Override
            public void OnDeterClick(View deter, int position) {

                Intent detail = null;
                // On the campaign tab, this opens the site screen with the row's getGaoDeLng and
                // getGaoDeLat values and its address. On the topic tab, it opens the same topic
                // detail as a row click.
                if (currentTab == 74387) {
                    Intent intent = new Intent(context, SiteDetailActivity.class);
                    intent.putExtra("Lng", activityList.get(position).getGaoDeLng());
                    intent.putExtra("Lat", activityList.get(position).getGaoDeLat());
                    intent.putExtra("Address", activityList.get(position).getAddress());
                    gotoActivity(intent);
                } else {
                    detail = new Intent(context, TopicDetailActivity.class);
                    detail.putExtra("TopicId", topicList.get(position).getTopic().getTopicId());
                    detail.putExtra("position", position);
                    gotoActivityForResult(detail, 100);
                }

            }

            @Override
            public void OnModuleItemClick(PullGeoActBean module, int position) {
                // Module id "1" opens campaign detail with code 850, "4" opens topic detail and
                // "2" opens sales detail. Any other id is ignored. The conditional's type is
                // double, so an empty coordinate is sent as 0.0 and a filled one is unboxed.
                if (StringHelper.isEqual(module.GetModuleIds(), "1")) {
                    Intent detail = new Intent(context, CompaignDetailActivity.class);
                    detail.putExtra("ActivityId", module.GetRelationId());
                    detail.putExtra("GeoLng", TextUtils.isEmpty(module.getGeoLng()) ? 0 : Double.valueOf(module.getGeoLng()));
                    detail.putExtra("GeoLat", TextUtils.isEmpty(module.getGeoLat()) ? 0 : Double.valueOf(module.getGeoLat()));
                    gotoActivityForResult(detail, 850);
                } else if (StringHelper.isEqual(module.GetModuleIds(), "4")) {
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("TopicId", module.GetRelationId());
                    gotoActivity(intent);
                } else if (StringHelper.isEqual(module.GetModuleIds(), "2")) {
                    Intent intent = new Intent(context, SalesDetailActivity.class);
                    intent.putExtra("SalesId", module.GetRelationId());
                    gotoActivity(intent);
                }
            }

            @Override
            public void OnUserDetailClick(String userId, int position) {

                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("position", position);
                gotoActivityForResult(intent, USER_DETAIL_REQUEST);
            }

            @Override
            public void OnPariseClick(int position) {
                initPariseDatas(position);
            }
        });
    }



    /**
     * Adds the items in reply order after the existing ones. No duplicate check is made, so a page
     * that arrives twice is added twice.
     */
    private void appendActivities(ArrayList<CircleActivityBean> list) {
        for (int i = 0; i < list.size(); i++) {
            activityList.add(list.get(i));
        }
    }

    private void appendTopics(ArrayList<TopicListEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            topicList.add(list.get(i));
        }
    }

    /**
     * The Token is added only for a logged-in user. If reading the user or token throws, the
     * method returns before any request, and it does not stop the indicators or the progress
     * dialog.
     */
    private void loadTopics(String CircleId) {
        JsonParams params = JsonParamsFactory.create();
        params.put("CircleId", CircleId);
        params.put("PageSize", PageSize);
        params.put("PageIndex", topicPageIndex);

        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                String token = UserManager.getInstance().getUser().getToken();
                token = CommonUtils.toSafeString(token);
                params.put("Token", token);
            }
        } catch (Exception e) {
            return;
        }


        ApiClient.getInstance().getCircleTopicList(params, new IRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The progress dialog and both indicators are stopped on every reply before
                // parsing. A null reply stops them and changes nothing else.
                newprogress.dismiss();
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        NFLog.i("dev-test", obj.toString());
                        if (StringHelper.isEqual("y", jo.getString(BasePo.Success))) {
                            JSONArray ja = jo.getJSONArray(BasePo.DataList);
                            ArrayList<TopicListEntity> list = GsonUtils.getObjectList(ja.toString(), TopicListEntity.class);
                            // An empty list ends paging but leaves the list view's has-more flag
                            // as it was. A page of at least PageSize items keeps paging open, and
                            // a shorter one ends it.
                            if (CommonUtils.isEmpty(list)) {
                                hasMoreTopics = false;
                            } else if (list.size() >= PageSize) {
                                hasMoreTopics = true;
                                refreshList.setHasMoreData(true);
                            } else if (list.size() < PageSize) {
                                hasMoreTopics = false;
                                refreshList.setHasMoreData(false);
                            }
                            // The index advances before the list changes. When lastPullUpOrDown is
                            // UP, the list is cleared and refilled with this page. It is not reset
                            // here, and it is shared with loadActivities, so a later activity
                            // reply will also replace its list.
                            topicPageIndex++;
                            if (lastPullUpOrDown == UP) {
                                topicList.clear();
                            }
                            appendTopics(list);
                            adapter.notifyDataSetChanged();
                            // Only while the topic tab is selected are the indicators stopped
                            // again after the list has been updated.
                            if (currentTab == 74389) {//选中话题时切换
                                refreshList.onPullDownRefreshComplete();
                                refreshList.onPullUpRefreshComplete();
                            }
                        } else {
                            // When Success is not "y", the server's Message is shown. topicList
                            // and topicPageIndex stay as they were.
                            showToast("【话题加载失败：" + jo.getString(BasePo.Message) + "】", context);
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.data_format_invalid), context);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                newprogress.dismiss();
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();

                CommonUtils.showNetworkError(getApplicationContext());
            }
        });
    }

    private void loadCircleInfo(String CircleId) {
        JsonParams p = JsonParamsFactory.create();
        p.put("CircleId", CircleId);
        ApiClient.getInstance().getCircleInfo(p, new IRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        if (StringHelper.isEqual("y", jo.getString(BasePo.Success))) {
                            JSONObject detail = jo.getJSONObject(BasePo.Detail);
                            // A successful reply replaces circleInfo completely. refreshCircleInfo
                            // skips all UI work if the parsed bean is null.
                            circleInfo = GsonUtils.getObject(detail.toString(), CircleInfoBean.class);
                            refreshCircleInfo();
                        } else {
                            showToast("【加载圈子信息失败：" + jo.getString(BasePo.Message) + "】", context);
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.data_format_invalid), context);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                showToast("圈子信息加载失败，请检查网络", context);
            }
        });
    }

    final void loadActivities(final String CircleId) {

        JsonParams params = JsonParamsFactory.create();
        // The content, type and activity id filters are empty, Order is 0 and Category is 1. A
        // logged-out user sends an empty Token, and the circle is sent under the key CircleID.
        params.put("Content", "");
        params.put("Type", "");

        params.put("ActivityID", "");
        params.put("Order", 0);

        params.put("PageSize", PageSize);
        params.put("PageIndex", activityPageIndex);
        try {
            if (CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.put("Token", "");
            } else {
                String token = UserManager.getInstance().getUser().getToken();
                token = CommonUtils.toSafeString(token);
                params.put("Token", token);
            }
        } catch (Exception e) {
            return;
        }

        params.put("UserId", "");
        params.put("Category", 1);
        params.put("CircleID", CircleId);


        ApiClient.getInstance().getActivityList(params, new IRequestCallback() {

            @Override
            public void onSuccess(Object obj) {
                newprogress.dismiss();
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        NFLog.i("dev-test", obj.toString());
                        if (StringHelper.isEqual("y", jo.getString(BasePo.Success))) {
                            JSONArray ja = jo.getJSONArray(BasePo.DataList);
                            ArrayList<CircleActivityBean> list = GsonUtils.getObjectList(ja.toString(), CircleActivityBean.class);
                            if (CommonUtils.isEmpty(list)) {
                                hasMoreActivities = false;
                            } else if (list.size() >= PageSize) {
                                hasMoreActivities = true;
                                refreshList.setHasMoreData(true);
                            } else if (list.size() < PageSize) {
                                hasMoreActivities = false;
                                refreshList.setHasMoreData(false);
                            }
                            // The same rules as in loadTopics apply. The index advances, an UP
                            // flag replaces activityList, and DOWN adds the page after the current
                            // rows.
                            activityPageIndex++;
                            if (lastPullUpOrDown == UP) {
                                activityList.clear();
                            }
                            appendActivities(list);//添加到列表
                            adapter.notifyDataSetChanged();
                            refreshList.onPullUpRefreshComplete();
                            refreshList.onPullDownRefreshComplete();
                            // A non-empty Message is shown as a toast even when Success is "y".
                            if (!"".equals(jo.getString(BasePo.Message))) {
                                showToast(jo.getString(BasePo.Message), context);
                            }
                        } else {
                            showToast("【圈子活动信息加载失败：" + jo.getString(BasePo.Message) + "】", context);
                        }
                    } catch (Exception e) {
                        // Any parse failure shows the raw reply text in the toast.
                        showToast("加载失败：" + obj.toString().toString(), context);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                newprogress.dismiss();
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();

                CommonUtils.showNetworkError(getApplicationContext());
            }

        });
    }

    final void applyToJoin() {
        JsonParams params = JsonParamsFactory.create();
        try {
            // The Token is added only when a user exists. A Success of "y" ends the screen through
            // finishWithResult, returning the join count from the info that is already loaded,
            // without a reload.
            if (UserManager.getInstance().getUser() != null) {
                params.put("Token", UserManager.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }

        params.put("Content", "");
        params.put("CircleId", circleId);   //圈子Id
        params.put("Answer", "");


        ApiClient.getInstance().applyJoinCircle(params, new IRequestCallback() {

            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        if (StringHelper.isEqual("y", jo.getString(BasePo.Success))) {
                            finishWithResult();
                        } else {
                            showToast("【加入圈子失败：" + jo.getString(BasePo.Message) + "】", context);
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.data_format_invalid), context);
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                showToast(getString(R.string.operation_failed), context);
            }
        });
    }

    //获取圈成员
    final void loadCircleMembers() {
        JsonParams params = JsonParamsFactory.create();
        params.put("CircleId", circleId);
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.put("Token", UserManager.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().getCircleMembers(params, new IRequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    try {
                        JSONObject jo = new JSONObject(obj.toString());
                        if (!StringHelper.isEqual("y", jo.getString(BasePo.Success))) {
                            showToast("【圈子成员加载失败:" + jo.getString(BasePo.Message) + "】", context);
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.data_format_invalid), context);
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Other codes, such as login's 0xa0a0, fall to
        // default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TOPIC_DETAIL_REQUEST://话题详情返回
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    int pos = data.getIntExtra("position", -1);
                    int praiseNumber = data.getIntExtra("praiseNumber", -1);
                    int commentNumber = data.getIntExtra("commentNumber", -1);
                    boolean iPraise = data.getBooleanExtra("isPraise", false);
                    boolean isConcern = data.getBooleanExtra("isConcern", false);
                    boolean isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                    String userid = data.getStringExtra("userid");
                    // A position of -1 means no row is patched. Once a position is given, the
                    // praise flag is always set, while each count is changed only when it is not
                    // -1.
                    if (pos != -1) {
                        topicList.get(pos).getTopic().setIsPraise(iPraise);
                        if (praiseNumber != -1)
                            topicList.get(pos).getTopic().setPraiseNum(praiseNumber);
                        if (commentNumber != -1)
                            topicList.get(pos).getTopic().setCommentNum(commentNumber);
                        adapter.notifyDataSetChanged();
                    }

                    // Every topic whose author matches the returned userid gets the new follow
                    // flag, not only the row that was opened.
                    if (isSelectFocus) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (userid.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(isConcern);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // A deletion reloads topics from page 1, replacing the list.
                    if (isDelete) {
                        lastPullUpOrDown = UP;
                        topicPageIndex = 1;
                        newprogress.show();
                        loadTopics(circleId);
                    }

                    break;
                case USER_DETAIL_REQUEST:
                    String userid2 = data.getStringExtra("userid");
                    boolean isSelectFocus2 = data.getBooleanExtra("isSelectFocus", false);
                    boolean isConcerns = data.getBooleanExtra("isConcern", false);
                    if (isSelectFocus2) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (userid2.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(isConcerns);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // A created campaign reloads the topic list from page 1 with UP, so the reply
                // replaces topicList.
                case CREATE_COMPAIGN_REQUEST:
                    topicSort = UP;
                    lastPullUpOrDown = UP;
                    topicPageIndex = 1;
                    loadTopics(circleId);
                    break;
                // This code equals 850, the one used when a module opens campaign detail. Its
                // result reloads activities from page 1, replacing activityList.
                case 0x00000352:
                    activitySort = UP;
                    lastPullUpOrDown = UP;
                    activityPageIndex = 1;
                    loadActivities(circleId);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) goes through finishWithResult so the caller
        // gets a result. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    final void finishWithResult() {
        Intent d = new Intent();
        // Returns the join count from the current circleInfo and the launch position (-1 if none).
        // setResult must run before onBackPressed ends the screen, or the caller would not see the
        // result.
        d.putExtra("people", circleInfo.getJoinUserNum());
        d.putExtra("position", position);
        setResult(RESULT_OK, d);

        onBackPressed();
    }

}
