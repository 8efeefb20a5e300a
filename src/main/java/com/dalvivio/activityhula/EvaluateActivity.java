/*
 * Shows the activity-evaluation list with a filter chooser. The choose icon opens a bottom sheet
 * that BottomView builds from choose_evaluate, with rows for all, good, natural, bad and youtu
 * plus a cancel control. Each row, like cancel, just dismisses the sheet, and the back control
 * returns the same way as the system back key.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.EvaluateAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.BottomView;

import java.util.List;

/*
 * 活动评价
 */
public class EvaluateActivity extends NfBaseActivity {

    private LinearLayout back;
    private ImageView choose;
    private ListView evaluateList;

    private EvaluateAdapter evaluateAdapter;
    private List<String> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate);
        initView();
        setListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        choose = (ImageView) findViewById(R.id.choose);
        evaluateList = (ListView) findViewById(R.id.evaluate_list);
        evaluateAdapter = new EvaluateAdapter(this, datas);
        evaluateList.setAdapter(evaluateAdapter);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseView();
            }
        });
    }

    public void showChooseView() {
        // A new sheet is built on every tap; the local is final so the listeners below can dismiss
        // this same instance.
        final BottomView bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.choose_evaluate);
        View view = bottomView.getView();

        // Every lookup goes through the sheet's own inflated view, not the activity layout.
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        LinearLayout all = (LinearLayout) view.findViewById(R.id.all);
        TextView allNumber = (TextView) view.findViewById(R.id.all_number);
        LinearLayout good = (LinearLayout) view.findViewById(R.id.good);
        TextView goodNumber = (TextView) view.findViewById(R.id.good_number);
        LinearLayout natural = (LinearLayout) view.findViewById(R.id.natural);
        TextView naturalNumber = (TextView) view.findViewById(R.id.natural_number);
        LinearLayout bad = (LinearLayout) view.findViewById(R.id.bad);
        TextView badNumber = (TextView) view.findViewById(R.id.bad_number);
        LinearLayout youtu = (LinearLayout) view.findViewById(R.id.youtu);
        TextView youtuNumber = (TextView) view.findViewById(R.id.youtu_number);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        natural.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        bad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        youtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        // The animation style is set first, then showBottomView(true) displays the sheet.
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }
}
