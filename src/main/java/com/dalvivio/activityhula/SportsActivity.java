/*
 * Lets the user pick sports from a fixed string-array resource shown as a grid of toggle items and
 * returns the picks to the caller. filledData turns each string into a TypeBean, initView styles
 * every item as unchecked and binds the list to SportsAdapter, and setListener wires cancel,
 * select-all, per-item toggles and save. The choose list mirrors the checked items by text and is
 * kept in step by each toggle. Save puts it in the result Intent under "sports" with RESULT_OK and
 * closes the screen.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.SportsAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TypeBean;

import java.util.ArrayList;
import java.util.List;

public class SportsActivity extends NfBaseActivity {
    private LinearLayout cancel, save;
    private Button allChoose;
    /**
     * One TypeBean per array entry, in array order, so a grid position indexes straight into this
     * list.
     */
    private List<TypeBean> sportsList;
    private GridView sportsGv;
    private SportsAdapter sportsAdapter;
    /**
     * Changed only by the select-all button; single-item clicks leave it as is, so after
     * select-all and one deselect, the next press still clears every item.
     */
    private boolean isAllChoose = false;
    /**
     * Texts of checked items in the order they were checked; select-all rebuilds it in grid order.
     */
    private ArrayList<String> choose = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports);

        initView();
        setListener();
    }

    private void initView() {
        cancel = (LinearLayout) findViewById(R.id.cancel);
        save = (LinearLayout) findViewById(R.id.save);
        allChoose = (Button) findViewById(R.id.all_choose);
        sportsGv = (GridView) findViewById(R.id.sports_gv);

        sportsList = filledData(getResources().getStringArray(R.array.sports));
        for (int i = 0; i < sportsList.size(); i++) {
            // Every item starts with the normal text colour and the s_btn_shape background;
            // checked items later get white text and s_btn_shape_after.
            sportsList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
            sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape);
        }
        sportsAdapter = new SportsAdapter(sportsList, this);
        sportsGv.setAdapter(sportsAdapter);
    }

    private void setListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllChoose) {
                    isAllChoose = true;
                    // Cleared first so items already checked are not added a second time.
                    choose.clear();
                    for (int i = 0; i < sportsList.size(); i++) {
                        sportsList.get(i).setIsChecked(true);
                        sportsList.get(i).setTextColorId(getResources().getColor(R.color.white));
                        sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape_after);
                        choose.add(sportsList.get(i).getText());
                    }
                    // Items are changed in place, so the adapter only needs to redraw.
                    sportsAdapter.notifyDataSetChanged();
                    allChoose.setText("取消全选");
                } else if (isAllChoose) {
                    isAllChoose = false;
                    choose.clear();
                    for (int i = 0; i < sportsList.size(); i++) {
                        sportsList.get(i).setIsChecked(false);
                        sportsList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
                        sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape);
                    }
                    sportsAdapter.notifyDataSetChanged();
                    allChoose.setText("全选");
                }
            }
        });
        sportsGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeBean tb = sportsList.get(position);
                if (!tb.isChecked()) {
                    tb.setIsChecked(true);
                    tb.setTextColorId(getResources().getColor(R.color.white));
                    tb.setBackgroundId(R.drawable.s_btn_shape_after);
                    choose.add(tb.getText());
                } else if (tb.isChecked()) {
                    tb.setIsChecked(false);
                    tb.setTextColorId(getResources().getColor(R.color.text_normal_color));
                    tb.setBackgroundId(R.drawable.s_btn_shape);
                    // remove(Object) drops only the first string equal to this text.
                    choose.remove(tb.getText());
                }
                sportsAdapter.notifyDataSetChanged();
            }
        });
        // Adds any item already marked checked when the listeners are set, so choose starts in
        // step with the list.
        for (int i = 0; i < sportsList.size(); i++) {
            TypeBean tb = sportsList.get(i);
            if (tb.isChecked()) {
                choose.add(tb.getText());
            }
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SportsActivity.this, MyInformationActivity.class);
                // The caller reads the picks from the "sports" extra; setResult comes before
                // onBackPressed closes the activity.
                intent.putStringArrayListExtra("sports", choose);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    /**
     * Wraps each string in a new TypeBean with only its text set; an empty array gives an empty
     * list and an empty grid.
     */
    private List<TypeBean> filledData(String[] date) {
        List<TypeBean> mSortList = new ArrayList<TypeBean>();
        for (int i = 0; i < date.length; i++) {
            TypeBean sb = new TypeBean();
            sb.setText(date[i]);
            mSortList.add(sb);
        }

        return mSortList;

    }
}
