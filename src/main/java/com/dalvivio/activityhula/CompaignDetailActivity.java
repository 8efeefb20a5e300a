/*
 * Shows a circle's detail page: a ListView of themes topped by an inflated info header. The
 * header's into row opens ComIntroductActivity, and apply-join shows a notice dialog and switches
 * the header into its joined state locally, with no request sent from this code. The dialog is
 * kept in a field so closeDialog can dismiss it from the dialog's OK button.
 */
package com.dalvivio.activityhula;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.ThemeAdapter;
import com.dalvivio.base.NfBaseActivity;

import java.util.List;

/*
 * 圈子详情
 */
public class CompaignDetailActivity extends NfBaseActivity {

    private LinearLayout back;
    private TextView compaignName;
    private ListView compaignList;

    private View header;
    private ImageView compaignIcon;
    private TextView peopleCounts;
    private TextView themeCounts;
    private TextView createName;
    private TextView createTime;
    private LinearLayout into;
    private TextView applyJoin;
    private TextView joinedSuccess;
    private ImageView joined;

    private ThemeAdapter themeAdapter;
    private List<String> datas;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compaign_detail);
        initView();
        setListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        compaignName = (TextView) findViewById(R.id.compaign_name);
        compaignList = (ListView) findViewById(R.id.compaign_list);
        // Inflated without a parent so it can be passed to addHeaderView; its child views are
        // looked up on header, not on the activity layout.
        header = LayoutInflater.from(this).inflate(R.layout.compaign_detail_header, null);

        compaignIcon = (ImageView) header.findViewById(R.id.compaign_icon);
        peopleCounts = (TextView) header.findViewById(R.id.people_counts);
        themeCounts = (TextView) header.findViewById(R.id.theme_counts);
        createName = (TextView) header.findViewById(R.id.create_name);
        createTime = (TextView) header.findViewById(R.id.create_time);
        joinedSuccess = (TextView) header.findViewById(R.id.joined_success);
        joined = (ImageView) header.findViewById(R.id.joined);
        applyJoin = (TextView) header.findViewById(R.id.apply_join);
        into = (LinearLayout) header.findViewById(R.id.into);

        into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(CompaignDetailActivity.this, ComIntroductActivity.class));
            }
        });

        applyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining is one-shot: the dialog appears, the apply button is hidden and
                // disabled, and both joined indicators become visible.
                showDialog();
                applyJoin.setVisibility(View.GONE);
                joinedSuccess.setVisibility(View.VISIBLE);
                joined.setVisibility(View.VISIBLE);
                applyJoin.setEnabled(false);
            }
        });

        // The header is attached before setAdapter, which older Android versions require for
        // header views.
        compaignList.addHeaderView(header);
        themeAdapter = new ThemeAdapter(datas, this);
        compaignList.setAdapter(themeAdapter);
    }

    private void noneListData() {
        // Builds an empty-state view only when there are no themes: it is added hidden to the
        // list's parent, and setEmptyView then lets the ListView toggle its visibility.
        if (datas.isEmpty()) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) compaignList.getParent()).addView(emptyView);
            themeAdapter.notifyDataSetChanged();
            compaignList.setEmptyView(emptyView);

        }
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void showDialog() {
        // Each call builds a new Dialog and overwrites the field, so closeDialog dismisses only
        // the most recent one.
        dialog = new Dialog(this, R.style.dialogstyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_content,null);
        dialog.setContentView(view);
        TextView noticeText = (TextView) view.findViewById(R.id.notice_text);
        Button ok = (Button) view.findViewById(R.id.ok);
        dialog.show();

        // OK routes through closeDialog, which dismisses whatever dialog the field holds rather
        // than a captured local.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompaignDetailActivity.this.closeDialog();
            }
        });
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
