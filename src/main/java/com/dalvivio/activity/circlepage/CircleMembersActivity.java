/*
 * Shows a circle's members in a pull-to-refresh list below a header view, and removes members by
 * id. onCreate reads the CircleId and useId extras, builds the views, shows progress, and then
 * requests the member page and the circle info. Each request has its own callback that receives
 * this activity. The setting button, which opens a manage/invite popup, is visible only when the
 * logged-in user's id equals the useId extra. A RESULT_OK return from either of two request codes
 * refetches both from page 1.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.activity.adapter.CircleMembersAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.StringHelper;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.a_2;
import org.json.b.b_2;
import org.json.b.d_2;

import java.util.ArrayList;

public class CircleMembersActivity extends NfBaseActivity {
    LinearLayout intoLayout;
    TextView numberView;
    TextView memberNumberView;
    CircleMembersAdapter membersAdapter;
    PullToRefreshListView refreshList;
    private LinearLayout backLayout;
    public RelativeLayout settingLayout;
    private View headerView;
    private PopupWindow popupWindow;
    ImageView manageIcon;
    public ArrayList<CirclePeopleBean> members = new ArrayList<CirclePeopleBean>();
    TextView saveView;
    public boolean isManaging = false;
    boolean isSelecting = false;
    String circleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen sets its whole layout directly instead of adding into m_contentView, so the
        // back and setting controls are views in quan_members.
        this.setContentView(R.layout.quan_members);
        context = this;
        circleId = getIntent().getStringExtra("CircleId");
        // The extra key is useId; an absent extra leaves userId null before initViews compares it.
        userId = getIntent().getStringExtra("useId");
        initViews();
        newProgress(context);
        loadMembers();
        loadCircleInfo();

    }

    private void initViews() {
        this.context = this;
        headerView = LayoutInflater.from(this).inflate(R.layout.quan_members_top, null);
        intoLayout = (LinearLayout) headerView.findViewById(R.id.into);
        numberView = (TextView) headerView.findViewById(R.id.number);
        memberNumberView = (TextView) headerView
                .findViewById(R.id.member_number);
        // The into row inside the header starts hidden.
        intoLayout.setVisibility(View.GONE);
        backLayout = (LinearLayout) findViewById(R.id.back);
        settingLayout = (RelativeLayout) findViewById(R.id.setting);
        saveView = (TextView) findViewById(R.id.save);
        manageIcon = (ImageView) findViewById(R.id.manage_icon);
        if (StringHelper.isEqual(UserManager.getInstance().getUser().getUserId(), userId)) {
            settingLayout.setVisibility(View.VISIBLE);
        } else {
            settingLayout.setVisibility(View.GONE);
        }
        initListView();

        settingLayout.setOnClickListener(new MembersSettingClickListener(this));

        backLayout.setOnClickListener(new MembersBackClickListener(this));
        intoLayout.setOnClickListener(new MembersIntoClickListener(this));
    }


    /**
     * Builds a new PopupWindow on each call and shows it below the setting view. Focusable and
     * outside-touch are set after showing, so update() is called to apply them. The manage, invite
     * and touch listeners all receive this activity.
     */
    public void showManagePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.quan_member_pop,
                null);
        LinearLayout manageLayout = (LinearLayout) view
                .findViewById(R.id.manage);
        LinearLayout inviteLayout = (LinearLayout) view
                .findViewById(R.id.invite);
        int[] location = new int[2];
        settingLayout.getLocationOnScreen(location);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.showAsDropDown(findViewById(R.id.setting));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.update();
        manageLayout.setOnClickListener(new MembersManageClickListener(this));
        inviteLayout.setOnClickListener(new MembersInviteClickListener(this));
        popupWindow.getContentView().setOnTouchListener(new MembersPopupTouchListener(this));
    }

    /**
     * popupWindow is created only in showManagePopup, so this depends on that method having run
     * first.
     */
    public void dismissPopup() {
        popupWindow.dismiss();

    }

    private void initListView() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        refreshList.setPullRefreshEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        // The screen width in pixels is passed to CircleMembersAdapter together with circleId.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        membersAdapter = new CircleMembersAdapter(members, this, dm.widthPixels,
                circleId);
        ListView listView = refreshList.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(membersAdapter);
        setRefreshListener();
    }

    public void setRefreshListener() {
        refreshList.setOnRefreshListener(new MembersRefreshListener(this));
    }

    /**
     * A Token is passed only when a user is logged in, and any exception while reading it cancels
     * the request.
     */
    private void loadCircleInfo() {

        d_2 params = JsonParamsFactory.createObject();
        params.a("CircleId", circleId);
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.a("Token", CommonUtils.safeString(UserManager.getInstance().getUser().getToken()));
            }

        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().getCircleInfo(params, new CircleInfoCallback(this));
    }

    /**
     * This request sends no Token, unlike loadCircleInfo and removeMembers; paging uses the
     * inherited PageIndex and PageSize fields.
     */
    public void loadMembers() {
        d_2 params = JsonParamsFactory.createObject();
        params.a("CircleId", circleId);
        params.a("PageIndex", PageIndex);
        params.a("PageSize", PageSize);
        ApiClient.getInstance().getCircleMembers(params, new MembersListCallback(this));

    }

    /**
     * Builds an array from JsonParamsFactory.createArray(), giving each id its index, and sends it
     * as UserIds with CircleId and Token. The same ids array is also given to
     * RemoveMembersCallback. For example, {"7","9"} go at indexes 0 and 1.
     */
    final void removeMembers(String[] ids) {

        d_2 params = JsonParamsFactory.createObject();

        a_2 p = JsonParamsFactory.createArray();

        params.a("CircleId", circleId);
        for (int i = 0; i < ids.length; i++) {
            try {
                // An exception for one index is printed, and the loop goes on with the next id.
                p.a(i, ids[i]);
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
        params.a("UserIds", p);
        // An exception while reading the token cancels the whole removal.
        try {
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                params.a("Token", CommonUtils.safeString(UserManager.getInstance().getUser().getToken()));
            }

        } catch (Exception e) {
            return;
        }

        ApiClient.getInstance().removeCircleMembers(params, new RemoveMembersCallback(this, ids));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // After either request code, paging restarts at 1 with lastPullUpOrDown set to UP, and
            // both the member list and the circle info are fetched again.
            if (requestCode == REQUEST_MANAGE_MEMBERS || requestCode == 1096) {
                lastPullUpOrDown = UP;
                PageIndex = 1;
                loadMembers();
                loadCircleInfo();
            }
        }
    }

    /**
     * A request code matched in onActivityResult, alongside 1096.
     */
    private static final int REQUEST_MANAGE_MEMBERS = 30190;
    private String userId = "";
    public int memberCount = 0;
}
