package com.dalvivio.activity.msgpage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivio.NfApplication;
import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.activity.adapter.MsgCircleAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MsgMainBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

/**
 * Circle-message list, fetched with psType 2 in pages of PageSize starting at PageIndex.
 */
public class MsgCircleListActivity extends NfBaseActivity {

    private WidgeButton backButton;

    ArrayList<MsgMainBean> messages = new ArrayList<>();
    MsgCircleAdapter adapter;
    PullToRefreshListView listView;
    private ListView refreshableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layoutView = m_inflater.inflate(R.layout.homepager, null);
        m_contentView.addView(layoutView);
        newProgress(context);
        initView();
        initData();
        bindListeners();
        // setupList runs last here, after requestMessages has already been issued, so the list
        // view and adapter are created only after the request is sent.
        setupList();
    }

    private void initView() {

        // 头部导航栏
        getNavigationBar().setAppWidgeTitle("圈子");
        backButton = new WidgeButton(this);

        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new CircleListBackListener(this));


    }

    private void initData() {
        requestMessages();
    }

    private void setupList() {
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        // Pull-up loading is off; more rows load on scroll instead.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        refreshableListView = listView.getRefreshableView();
        adapter = new MsgCircleAdapter(messages, context);
        refreshableListView.setAdapter(adapter);
        listView.setOnRefreshListener(new CircleListRefreshListener(this));
    }


    final void requestMessages() {
        d_2 param = JsonParamsFactory.create();
        try {
            // Token and UserId are sent only when a user exists, and the request still goes out
            // without them. If reading the user throws, nothing is sent.
            if (!CommonUtils.isEmpty(UserManager.getInstance().getUser())) {
                param.a("Token", CommonUtils.toSafeString(UserManager.getInstance().getUser().getToken()));
                param.a("UserId", CommonUtils.toSafeString(UserManager.getInstance().getUser().getUserId()));
            }
        } catch (Exception ex) {
            return;
        }

        param.a("PageSize", PageSize);
        param.a("PageIndex", PageIndex);
        param.a("psType", 2);

        ApiClient.getInstance().getMessageList(param, new CircleListCallback(this));

    }

    /**
     * Acts only while messages is empty. The view starts GONE and the list shows it through
     * setEmptyView. Each such call adds another view to the list's parent.
     */
    final void showEmptyView() {
        if (messages.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(MsgCircleListActivity.this);
            View emptyView = inflater.inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            ImageView pic = (ImageView) emptyView.findViewById(R.id.empty_pic);
            pic.setImageResource(R.drawable.bg_lu_quan);
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) refreshableListView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            refreshableListView.setEmptyView(emptyView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; key repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回
     */
    final void onBack() {
        onBackPressed();
        // After onBackPressed, home is also opened when NfApplication.needsHomeOnBack() is true.
        if (NfApplication.needsHomeOnBack())
            DensityUtil.openHome(context);
    }


}
