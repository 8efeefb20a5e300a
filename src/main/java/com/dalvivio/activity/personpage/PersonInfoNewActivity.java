/*
 * Shows a user's profile page. onCreate reads the target user id from the intent and compares it
 * with the logged-in user to set isSelf, builds a header with four tabs, attaches it to a
 * pull-to-refresh list, then requests the user info and the topic list for the default tab. Tab
 * clicks go through selectTab, which swaps the list adapter, resets paging to page 1 and calls
 * that tab's loader. Each loader hands its response to a handler object constructed with this
 * activity. The static needRefresh flag and onActivityResult trigger reloads, and onBack returns
 * the follow state and ids to the caller.
 */
package com.dalvivio.activity.personpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PreviewPhotoActivity;
import com.dalvivio.activity.adapter.ListAdapterBase;
import com.dalvivio.activity.adapter.MinePhotoAdapter;
import com.dalvivio.activity.adapter.MyCareAdapter;
import com.dalvivio.activity.adapter.MyFansAdapter;
import com.dalvivio.activity.adapter.TopicListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MinePhotoBean;
import com.dalvivio.entity.info.MyCareBean;
import com.dalvivio.entity.info.MyFansBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.req.UserInfosDetailEntity;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息详情界面
 */
public class PersonInfoNewActivity extends NfBaseActivity
{
    /**
     * Request code checked in onActivityResult; results under it carry a topic's praise, comment,
     * delete and follow changes back to this page.
     */
    public final static int REQUEST_PERSON_INFO = 101;

    /**
     * Static, so another screen can set it without a reference to this activity; onResume reads it
     * only on the user's own profile and clears it, so the reload happens once per set.
     */
    public static boolean needRefresh = false;


    TextView titleText;
    private TextView extraText;
    private LinearLayout titleLayout;

    private ImageView userIconView;
    private ImageView headBackView;

    CheckBox followCheckBox;
    float scrollOffset = 0;

    protected boolean autoRefresh = true;
    //是否要下拉刷新
    protected boolean enablePullDown = true;

    protected boolean enablePullUp = true;

    protected boolean enableLoadMore = true;

    // 用户信息
    private TextView userNameText, signText;
    private TextView fansNumText, careNumText, photoNumText, dynamicNumText;

    // 传递过来的数据
    private String userId = "";
    // 当前登录的用户ID
    private String currentUserId = "";

    /**
     * Starts as an empty entity rather than null, so onBack, toSeePhoto and bindUserInfo have an
     * object to read even before any user-info response arrives.
     */
    UserInfosDetailEntity userInfo = new UserInfosDetailEntity();


    // headerView
    View headView;

    PullToRefreshListView pullRefreshListView;

    ListView listView;
    LinearLayout titleBar;


    // ---------------------- tablayout ----------------------

    private int tabCount = 4;
    // 导航条

    String[] tabTitles = new String[tabCount];

    /**
     * Parallel to radioIds: index i is the tab index stored as the view's tag and passed on to
     * selectTab, so both arrays must keep tabCount (4) entries in the same order.
     */
    private int[] tabIds = {R.id.head_tap1, R.id.head_tap2, R.id.head_tap3, R.id.head_tap4};
    private int[] radioIds = {R.id.RadioButton1, R.id.RadioButton2, R.id.RadioButton3, R.id.RadioButton4};
    RadioButton[] radioButtons = new RadioButton[tabCount];
    /**
     * Starts at 2, the topics tab, matching the topicAdapter set in initListView and the
     * loadTopics call in onCreate; a first tap on that tab is therefore a no-op in selectTab.
     */
    int currentTab = 2;
    private Boolean isSelf = false;

    //粉丝信息adapter
    List<MyFansBean> fansList = new ArrayList<>();
    MyFansAdapter fansAdapter = null;

    //我的关注adapter
    List<MyCareBean> careList = new ArrayList<>();
    MyCareAdapter careAdapter = null;
    //我发出的圈子动态adapter
    ArrayList<TopicListEntity> topicList = new ArrayList<>();
    TopicListAdapter topicAdapter;
    ArrayList<MinePhotoBean> photoList = new ArrayList<>();

    /**
     * Read with a default of -1 when the extra is absent, and sent back unchanged in onBack.
     */
    private Integer searchPosition;

    //以下是照片模块
    MinePhotoAdapter photoAdapter;

    /**
     * Photos page with this fixed size instead of the shared PageSize used by the other tabs,
     * while still sharing PageIndex.
     */
    private int photoPageSize = 21;

    /**
     * 是否联动刷新动态界面
     */
    boolean selectFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: userId and currentUserId must be set before isSelf, and initViews
        // must run before initListView because it creates headView and topicAdapter, which
        // initListView attaches to the list.
        setContentView(R.layout.activity_personinfo_new);
        userId = getIntent().getStringExtra("UserId");
        searchPosition = getIntent().getIntExtra("SearchPeoplePosition", -1);
        // With no logged-in user, currentUserId stays empty; a missing UserId extra gives null,
        // and equals(null) is false, so isSelf is then false.
        if (!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
            currentUserId = UserManager.getInstance().getCurrentUser().getUserId();
        }
        isSelf = currentUserId.equals(userId);
        initViews();
        initListView();
        newprogress.showLoading();
        loadUserInfo();
        loadTopics();



    }
    /**
     * 设置点击回调
     *
     * @param pCls
     */
    public void setClickCallback(View view, final ClickCallback pCls) {
        // A null callback leaves the view with no click listener rather than clearing an existing
        // one.
        if (pCls != null) {
            view.setOnClickListener(new ClickCallbackListener(this, pCls));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the own profile reloads; paging is reset to page 1 in UP mode before the care list
        // and the header info are requested again.
        if (isSelf && needRefresh) {

            lastPullUpOrDown = UP;
            PageIndex = 1;
            newprogress.showLoading();
            loadCare();
            loadUserInfo();

            needRefresh = false;
        }
    }

    private void initViews() {

        // Must run before any newprogress.showLoading call, which onCreate, selectTab and
        // refreshAll all rely on.
        newProgress(context);

        // Header views are looked up in headView, while the title bar views are looked up in the
        // activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_personinfo_new, null);
        headBackView = (ImageView) headView.findViewById(R.id.head_back);
        titleBar = (LinearLayout) this.findViewById(R.id.personal_titleBar);
        titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
        titleText = (TextView) this.findViewById(R.id.title_text);
        userIconView = (ImageView) headView.findViewById(R.id.user_icon);
        userNameText = (TextView) headView.findViewById(R.id.user_name);
        signText = (TextView) headView.findViewById(R.id.sign_text);
        followCheckBox = (CheckBox) headView.findViewById(R.id.my_check_box);
        fansNumText = (TextView) headView.findViewById(R.id.fans_num);
        careNumText = (TextView) headView.findViewById(R.id.care_num);
        dynamicNumText = (TextView) headView.findViewById(R.id.dynamic_num);
        photoNumText = (TextView) headView.findViewById(R.id.photo_num);


        tabTitles[0] = getResources().getString(R.string.person_info_text);
        tabTitles[1] = getResources().getString(R.string.person_info_care);
        tabTitles[2] = getResources().getString(R.string.person_info_dong);
        tabTitles[3] = getResources().getString(R.string.person_info_photo);



        for (int i = 0; i < radioIds.length; i++) {
            radioButtons[i] = (RadioButton) headView.findViewById(radioIds[i]);
        }
        // Each tab view gets its index as a tag and its own TabClickListener, which lets the click
        // be mapped back to a tab index.
        for (int i = 0; i < tabIds.length; i++) {
            View view = headView.findViewById(tabIds[i]);
            view.setTag(i);
            view.setOnClickListener(new TabClickListener(this));
        }

        setClickCallback(titleLayout, new TitleClickCallback(this));
        fansAdapter = new MyFansAdapter(context, fansList);
        careAdapter = new MyCareAdapter(context, careList);

        // All four adapters are created up front and kept, so switching tabs only swaps which
        // adapter the list shows; each list keeps its own items.
        photoAdapter = new MinePhotoAdapter(context, photoList);
        topicAdapter = new TopicListAdapter(context, topicList, mScreenWidth);

    }


    /**
     * Uses photoPageSize with the shared PageIndex; the response goes to PhotoListResponseHandler.
     */
    final void loadPhotos() {

        d_2 params = JsonParamsFactory.create();

        params.a("UserId", userId);
        params.a("PageSize", Integer.valueOf(photoPageSize));
        params.a("PageIndex", Integer.valueOf(PageIndex));

        ApiClient.getInstance().getUserPhotoList(params, new PhotoListResponseHandler(this));
    }

    private void initListView() {

        // Pull-down refresh is on, the pull-up gesture is off, and reaching the bottom of the list
        // triggers loading the next page.
        pullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.personal_pullToRefresh);
        // 设置下拉刷新
        pullRefreshListView.setPullRefreshEnabled(true);
        // 设置上拉加载
        pullRefreshListView.setPullLoadEnabled(false);
        // 设置滚动到底自动加载
        pullRefreshListView.setScrollLoadEnabled(true);

        listView = pullRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which older Android ListView versions require;
        // list positions reported by listeners therefore include the header as position 0.
        listView.addHeaderView(headView);
        listView.setAdapter(topicAdapter);

        // 设置事件监听
        pullRefreshListView.setOnRefreshListener(new PersonRefreshListener(this));
        pullRefreshListView.setOnScrollListener(new PersonScrollListener(this));

        topicAdapter.setImageClickListener(new TopicImageClickListener(this));
    }

    /**
     * 选中顶部标签
     *
     * @param tabIndex
     */
    final void selectTab(int tabIndex) {
        // Tapping the current tab does nothing. Otherwise paging restarts. For example, on the
        // topics tab at page 3, tapping tab 1 sets PageIndex to 1, shows careAdapter and calls
        // loadCare. An index outside 0 to 3 updates currentTab and shows loading but sends no
        // request.
        if (currentTab != tabIndex) {
            currentTab = tabIndex;
            //更新数据
            lastPullUpOrDown = UP;
            // 更新页码
            PageIndex = 1;
            newprogress.showLoading();
            switch (tabIndex) {
                case 0:
                    listView.setAdapter(fansAdapter);
                    loadFans();
                    break;
                case 1:
                    listView.setAdapter(careAdapter);
                    loadCare();
                    break;
                case 2:
                    listView.setAdapter(topicAdapter);
                    loadTopics();
                    break;
                case 3:
                    listView.setAdapter(photoAdapter);
                    loadPhotos();
                    break;

            }

        }

    }

    /**
     * Sends fixed filter values (empty Content, Type, CircleID and ActivityID, Order "0", Category
     * 3) for the viewed user. The token is empty when nobody is logged in; any exception while
     * reading it returns without sending the request.
     */
    final void loadTopics() {
        d_2 params = JsonParamsFactory.create();
        params.a("Content", "");
        params.a("Type", "");
        params.a("Order", "0");
        params.a("PageSize", Integer.valueOf(PageSize));
        params.a("PageIndex", Integer.valueOf(PageIndex));
        params.a("UserId", userId);
        params.a("CircleID", "");
        params.a("ActivityID", "");
        params.a("Category", Integer.valueOf(3));
        try {
            if (CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", "");
            } else {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().getTopicList(params, new TopicListResponseHandler(this));
    }

    /**
     * Despite the name, this shows the adapter's empty view when the list is null or has no items,
     * and otherwise leaves the adapter untouched.
     */
    private void hideEmptyState(ListAdapterBase adapter, List list) {
        if (CommonUtils.isNull(list) || list.size() == 0) {
            adapter.showEmptyView();
        }
    }

    /**
     * Builds the result before onBackPressed finishes the screen, so the caller receives RESULT_OK
     * with the follow state, the user id, selectFocus and the search position.
     */
    public void onBack(View v) {
        Intent intent = new Intent();
        if (userInfo != null) {
            intent.putExtra("isConcern", userInfo.getIsFollow());
        }

        intent.putExtra("userid", userId);
        intent.putExtra("isSelectFocus", selectFocus);
        intent.putExtra("searchPosition", searchPosition);
        setResult(RESULT_OK, intent);
        this.onBackPressed();
    }

    /**
     * 对返回键的监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Only the first back-key event (repeat count 0) goes to onBack; repeats from a held key
        // and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack(null);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 跳转到更多选项
     *
     * @param view
     */
    public void onMore(View view)
    {
        showMoreDialog();
    }

    BottomViewDialog bottomDialog = null;


    /**
     * 底部菜单弹出层
     */
    private void showMoreDialog() {
        // Creates a new dialog on every call and stores it in bottomDialog, replacing any earlier
        // one. Delete is always hidden, and report and shield are also hidden on the own profile,
        // leaving only share and cancel.
        bottomDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut,
                R.layout.trends_info_bottom_view);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.showBottomView(true);
        View inflate = bottomDialog.getView();
        LinearLayout share = (LinearLayout) inflate.findViewById(R.id.share);
        LinearLayout report = (LinearLayout) inflate.findViewById(R.id.report);
        LinearLayout shield = (LinearLayout) inflate.findViewById(R.id.shield);
        LinearLayout delete = (LinearLayout) inflate.findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        if (isSelf) {
            report.setVisibility(View.GONE);
            shield.setVisibility(View.GONE);
        }

        final TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        share.setOnClickListener(new ShareClickListener(this));
        report.setOnClickListener(new ReportClickListener(this));

        shield.setOnClickListener(new ShieldClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
    }


    /**
     * Same token handling as loadTopics: an empty token when logged out, and no request if reading
     * the user throws.
     */
    final void loadFans() {
        d_2 params = JsonParamsFactory.create();
        params.a("UserId", userId);
        params.a("PageSize", Integer.valueOf(PageSize));
        params.a("PageIndex", Integer.valueOf(PageIndex));
        try {
            if (CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", "");
            } else {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().getFansList(params, new FansListResponseHandler(this));
    }

    /**
     * Also called from onResume, so on the own profile it runs again whenever needRefresh was set,
     * whichever tab is showing.
     */
    final void loadCare() {
        d_2 params = JsonParamsFactory.create();
        params.a("UserId", userId);
        params.a("PageSize", Integer.valueOf(PageSize));
        params.a("PageIndex", Integer.valueOf(PageIndex));

        try {
            if (CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", "");
            } else {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getCareList(params, new CareListResponseHandler(this));
    }


    /**
     * Fetches the header data; the response goes to UserInfoResponseHandler, which this activity
     * does not call bindUserInfo from directly.
     */
    final void loadUserInfo() {
        d_2 params = JsonParamsFactory.create();
        params.a("UserId", userId);
        try {
            if (CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                params.a("Token", "");
            } else {
                params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getUserInfo(params, new UserInfoResponseHandler(this));
    }

    /**
     * 用户详细信息
     */
    final void loadUserDetail() {
        // Unlike the other loaders, this one does not check for a logged-in user, so a missing
        // user throws inside the try and no request is sent. It also sends the key "UserID" rather
        // than "UserId".
        d_2 params = JsonParamsFactory.create();
        params.a("UserID", userId);
        try {
            params.a("Token", UserManager.getInstance().getCurrentUser().getToken());
        } catch (Exception e) {
            return;
        }
        ApiClient.getInstance().getUserDetail(params, new UserDetailResponseHandler(this));
    }

    final void bindUserInfo() {
        // The avatar loads from the formatted thumbnail path when one is produced; otherwise it
        // loads a fixed built-in drawable URI. Both use the circle display options.
        if (!"".equals(CommonUtils.formatImagePath(userInfo.getBreviaryImagePath()))) {
            com.e.a.b.d_2.a()
                    .a(CommonUtils.formatImagePath(userInfo.getBreviaryImagePath()), userIconView,
                            PhotoConfig.getCircleOptions());
        } else {
            com.e.a.b.d_2.a().a("drawable://2130837587",
                    userIconView, PhotoConfig.getCircleOptions());
        }

        // Counts are turned into text by string concatenation before nullToEmpty is applied.
        careNumText.setText(CommonUtils.nullToEmpty("" + userInfo.getFollowNum()));
        fansNumText.setText(CommonUtils.nullToEmpty("" + userInfo.getFansNum()));
        userNameText.setText(CommonUtils.nullToEmpty(userInfo.getUserName()));
        dynamicNumText.setText(CommonUtils.nullToEmpty("" + userInfo.getTopicCount()));
        photoNumText.setText(CommonUtils.nullToEmpty("" + userInfo.getTopicImageFileCount()));
        // The background loads from the path with "!small" appended, using the header display
        // options.
        com.e.a.b.d_2.a().a(userInfo.getBackgroundImagePaths() + "!small", headBackView, PhotoConfig.getHeadOptions());
        if (CommonUtils.isNotEmpty(userInfo.getSignature())) {
            signText.setText(CommonUtils.nullToEmpty(userInfo.getSignature()));
        } else {
            signText.setText(CommonUtils.nullToEmpty("小主人暂未设置签名哦..."));
        }


        // The follow box is made visible only for other users. Its checked state and click
        // listener are still set on the own profile.
        if (!isSelf) {
            followCheckBox.setVisibility(View.VISIBLE);
        }
        followCheckBox.setChecked(userInfo.getIsFollow());
        followCheckBox.setOnClickListener(new FollowClickListener(this));

    }

    /**
     * Opens the avatar preview with the raw thumbnail path, not the formatted one used in
     * bindUserInfo.
     */
    public void toSeePhoto(View v) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("usericon", userInfo.getBreviaryImagePath());
        intent.putExtra("type", "icon");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. In a result under REQUEST_PERSON_INFO, position -1
        // means no topic changed, and a praise or comment count of -1 leaves that count alone. For
        // example, position 4 with praiseNumber 12 and commentNumber -1 sets topic 4's praise flag
        // and count to 12, then redraws the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERSON_INFO:

                    boolean isConcern = data.getBooleanExtra("isConcern", false);
                    data.getStringExtra("userid");
                    boolean isDelete = data.getBooleanExtra("isDelete", false);
                    int position = data.getIntExtra("position", -1);
                    int praiseNumber = data.getIntExtra("praiseNumber", -1);
                    int commentNumber = data.getIntExtra("commentNumber", -1);
                    boolean isPraise = data.getBooleanExtra("isPraise", false);
                    boolean isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                    if (position != -1) {
                        topicList.get(position).getTopic().setIsPraise(isPraise);
                        if (praiseNumber != -1)
                            topicList.get(position).getTopic().setPraiseNum(praiseNumber);
                        if (commentNumber != -1)
                            topicList.get(position).getTopic().setCommentNum(commentNumber);
                        topicAdapter.notifyDataSetChanged();
                    }
                    // When the other screen reports a focus change, topics reload from page 1, and
                    // the follow state it sent is copied into userInfo and the check box.
                    if (isSelectFocus) {
                        refreshAll();
                        userInfo.setIsFollow(isConcern);
                        followCheckBox.setChecked(userInfo.getIsFollow());
                    }
                    if (isDelete) {//full refresh
                        lastPullUpOrDown = UP;
                        // 更新页码
                        PageIndex = 1;
                        loadTopics();
                    }
            }
            // Request code 850 reloads topics from page 1 without showing the loading indicator.
            if (requestCode == 850) {//刷新
                lastPullUpOrDown = UP;
                // 更新页码
                PageIndex = 1;
                loadTopics();
            }
        }
    }

    /**
     * The same reset as the delete branch, but with the loading indicator shown.
     */
    private void refreshAll() {
        lastPullUpOrDown = UP;
        // 更新页码
        PageIndex = 1;
        newprogress.showLoading();
        loadTopics();
    }

    /**
     * Sends the viewed user's id under the key "mp" and includes no token.
     */
    final void loadMpInfo() {
        d_2 params = JsonParamsFactory.create();

        params.a("mp", userId);

        ApiClient.getInstance().getMpInfo(params, new MpInfoResponseHandler(this));
    }

    /**
     * Takes the token from UserManager.getToken directly instead of reading it from the current
     * user object as the other loaders do.
     */
    final void loadShieldState() {
        d_2 params = JsonParamsFactory.create();

        params.a("UserId", userId);
        params.a("Token", UserManager.getInstance().getToken());

        ApiClient.getInstance().getBlackState(params, new ShieldStateResponseHandler(this));
    }

    /**
     * Implementations passed to setClickCallback are wrapped in a ClickCallbackListener together
     * with this activity.
     */
    public interface ClickCallback {

        void onSecondaryClick(View v);

        void onPrimaryClick(View v);
    }
}
