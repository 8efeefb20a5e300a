/*
 * Shows the user's system messages in a pull-to-refresh list with an edit mode toggled from the
 * title bar. onCreate binds the views, then setListener wires back and edit, sends one request for
 * the first page and builds the list, adapter and refresh listener. The request's callback parses
 * the "d" object with Gson and, on success, hands the returned message list to the adapter in
 * place of its current data. The last-updated label is set once, to the time the list was built.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SystemMsgAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.SystemMsgBean;
import com.dalvivio.entity.req.SystemMsgEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class SystemMsgActivity extends NfBaseActivity {
    /**
     * Initial backing list given to the adapter; the request callback passes a new list through
     * setmList rather than adding to this one.
     */
    private ArrayList<SystemMsgBean> datas = new ArrayList<SystemMsgBean>();
    private SystemMsgAdapter adapter;
    /**
     * Month-day then 24-hour hour:minute, with no year; used only for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LinearLayout edit, back, bottom;
    private Button read, delete;
    private Button allChoose;
    /**
     * True while the bottom action bar is shown.
     */
    public boolean isEdit = false;
    private TextView editText;
    private ListView mListView;
    private PullToRefreshListView mPullListView;
    /**
     * Neither value is changed in this class, so the request asks for page 1 with 10 messages.
     */
    private int PageIndex = 1;
    private int PageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_msg);

        initView();
        setListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        edit = (LinearLayout) findViewById(R.id.edit);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        allChoose = (Button) findViewById(R.id.all_choose);
        read = (Button) findViewById(R.id.read);
        delete = (Button) findViewById(R.id.delete);
        editText = (TextView) findViewById(R.id.edit_text);


    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips edit mode: while editing the bottom bar shows and the label
                // reads "完成"; afterwards the bar hides and "编辑" returns.
                if (!isEdit) {
                    bottom.setVisibility(View.VISIBLE);
                    isEdit = true;
                    editText.setText("完成");
                } else {
                    bottom.setVisibility(View.GONE);
                    isEdit = false;
                    editText.setText("编辑");
                }
            }
        });
        String uId = DataCenter.getInstance().getUser().getUserId();
        String token = DataCenter.getInstance().getUser().getToken();
        // Sends the page request; its callback writes into adapter, which
        // initPullToRefreshListView assigns on the next line.
        reqMsgCount(uId, token);
        initPullToRefreshListView();
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh is on, pull-up loading off, and loading when scrolled to the end on.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);

        mListView = mPullListView.getRefreshableView();

        adapter = new SystemMsgAdapter(SystemMsgActivity.this, datas);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Ends the loading state straight away; no further page is requested.
                mPullListView.onPullUpRefreshComplete();
            }
        });
        // Labels the list with the time it was built; nothing else updates this label.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted epoch value.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void reqMsgCount(String uId, String token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UerId", uId);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("Token", token);
        NFacade.get().SystemMsg(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {

                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload is read from key "d"; if the JSON parse above failed, jsonstring is
                // still null here.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    SystemMsgEntity mce = new SystemMsgEntity();
                    try {
                        // Any exception from the filters or the Gson mapping ends the callback
                        // with the list unchanged.
                        mce = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), SystemMsgEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    ArrayList<SystemMsgBean> lists = mce.getExtInfo();
                    // The list is handed over only when the success flag is set; otherwise the
                    // current entries stay.
                    if (mce.getIsSuccess()) {
                        adapter.setmList(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }



}
