/*
 * Shows a grid of attention items fetched from the server before the user signs in, with buttons
 * to log in, register or go straight to the main screen. onCreate inflates the layout into the
 * base content view, binds the views, attaches an adapter to the still-empty list, requests the
 * items and then wires the click listener. The request callback parses the response's "d" object
 * into an AttentionDetailEntity. It then either hands the item list to the adapter or, when the
 * list is missing or empty, installs an empty view on the grid. The list field is shared by the
 * adapter setup and the callback, which replaces it with the server's list.
 */
package com.dalvivio.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.AttentionTypeBean;
import com.dalvivio.entity.req.AttentionDetailEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class ShowAttentionActivity extends NfBaseActivity {

    private View view = null;
    private ImageView finishbtn;
    private Button register;
    private Button login;
    private BaseGridView gridView;
    private AttentionAdapter attentionAdapter;
    /**
     * Starts as an empty list so the adapter built in setView has data before any response
     * arrives; the request callback later reassigns it to the server's item list, which may be
     * null.
     */
    private ArrayList<AttentionTypeBean> list = new ArrayList<AttentionTypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and added to m_contentView from the base class, so views inside
        // this layout, such as the grid, are found through view.
        view = m_inflater.inflate(R.layout.showattention_layout, null);
        m_contentView.addView(view);
        // context must be set before setView(), because the adapter is built with it.
        context = this;
        initView();
        setView();
        // Passes null, so the request carries the HighQualityImageIds key with a null value.
        reqAttentionLogo(null);
        setListener();
    }

    private void initView() {
        getNavigationBar().setVisibility(View.GONE);
        gridView = (BaseGridView) view.findViewById(R.id.sports_gv);
        // These three are looked up on the activity rather than on view; Activity.findViewById
        // searches the whole window, which includes the content added above.
        login = (Button) findViewById(R.id.login_btn);
        register = (Button) findViewById(R.id.register_btn);
        finishbtn = (ImageView) findViewById(R.id.finish_btn);
    }

    private void setView() {
        attentionAdapter = new AttentionAdapter(list, context);
        gridView.setAdapter(attentionAdapter);
    }


    private void setListener() {
        login.setOnClickListener(listener);
        register.setOnClickListener(listener);
        finishbtn.setOnClickListener(listener);
    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.register_btn:
                    gotoActivity(new Intent(ShowAttentionActivity.this, RegisterActivity.class));
                    break;
                // Login closes this screen after starting LoginActivity, while register does not,
                // so going back from RegisterActivity returns here.
                case R.id.login_btn:
                    gotoActivity(new Intent(ShowAttentionActivity.this, LoginActivity.class));
                    finish();
                    break;
                case R.id.finish_btn:
                    //去主界面
                    gotoActivity(new Intent(ShowAttentionActivity.this, MainActivity.class));
                    finish();
                    break;
            }
        }
    };

    /**
     * 没有数据显示没有匹配责任主题
     */
    private void noneListData() {
        // The null check matters because the callback may assign a null list from getItems()
        // before calling this.
        if (list == null || list.isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            // FILL_PARENT in both directions lets the empty view take the full area of the grid's
            // parent.
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) gridView.getParent()).addView(emptyView);
            attentionAdapter.notifyDataSetChanged();
            gridView.setEmptyView(emptyView);
        }
    }

    private void reqAttentionLogo(String HighQualityImageIds) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("HighQualityImageIds", HighQualityImageIds);
        NFacade.get().getAttentionLogo(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {

                JSONObjectDef jsonstring = null;
                try {
                    // A JSONException is only printed; jsonstring then stays null and is still
                    // passed to EntityParser below.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();

                    AttentionDetailEntity extInfo;
                    try {
                        // Any failure while Gson parses ends the callback without a message, and
                        // the grid keeps whatever it showed before.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), AttentionDetailEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    // When the server reports failure, nothing changes on screen, not even the
                    // empty view.
                    if (extInfo.getIsSuccess()) {
                        if (extInfo.getExtInfo() != null) {
                            list = extInfo.getExtInfo().getItems();
                            if (list != null && list.size() > 0) {
                                // The adapter was built with the earlier list object, so it must
                                // be handed the new one explicitly.
                                attentionAdapter.setmList(list);
                            } else {
                                noneListData();
                            }
                        } else {
                            noneListData();
                        }
                    }
                }

            }
        });
    }
}
