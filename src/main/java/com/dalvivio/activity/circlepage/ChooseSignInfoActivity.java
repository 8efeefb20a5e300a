/*
 * Shows activity categories in a grid as toggleable tags and returns the checked ones to the
 * caller. onCreate builds the grid on the typeList field, sets up the title bar with save
 * disabled, requests the categories through a SignCategoriesHandler and then binds listeners. Each
 * tap flips one item's checked flag and rebuilds selectedIds and selectedNames from the whole
 * list, so save is enabled only while at least one tag is checked. Save, and back when something
 * is chosen, return both lists under "signid" and "signname".
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TypeGridAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

public class ChooseSignInfoActivity extends NfBaseActivity {

    TypeGridAdapter adapter;
    private WidgeButton backButton;
    private GridView gridView;
    WidgeButton saveButton = null;
    //选择标签的数据源
    ArrayList<TypeBean> typeList = new ArrayList<TypeBean>();
    /**
     * Parallel to selectedNames: the id and the name at the same index come from the same
     * TypeBean, because both lists are filled in one loop.
     */
    ArrayList<String> selectedIds = new ArrayList<String>();
    ArrayList<String> selectedNames = new ArrayList<String>();
    String comeFrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bodyView = m_inflater.inflate(R.layout.signinfo_layout, null);
        m_contentView.addView(bodyView);
        readComeFrom();
        newProgress(context);
        setupGrid();
        setupNavigation();
        loadCategories();
        bindListeners();
    }

    private void readComeFrom() {
        comeFrom = getIntent().getStringExtra("ComeFrom");
    }

    private void setupGrid() {
        gridView = (GridView) findViewById(R.id.sports_gv);
        adapter = new TypeGridAdapter(typeList, this);
        gridView.setAdapter(adapter);
    }

    private void setupNavigation() {
        getNavigationBar().setAppWidgeTitle("选择标签");
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);
        // Save stays disabled until a tap leaves at least one tag checked.
        saveButton.setEnabled(false);
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (adapter == null) {
                    return;
                }

                if (typeList.get(position).isChecked()) {
                    typeList.get(position).setIsChecked(false);
                } else {
                    typeList.get(position).setIsChecked(true);
                }
                adapter.notifyDataSetChanged();
                // Both lists are cleared before the rescan, so repeated taps never add duplicates.
                // For example, checking items 0 and 2 and then unchecking 0 leaves only item 2's
                // id and name.
                selectedNames.clear();
                selectedIds.clear();
                for (int i = 0; i < typeList.size(); i++) {
                    TypeBean item = typeList.get(i);
                    if (item.isChecked()) {
                        selectedNames.add(item.getActivityCategoryName());
                        selectedIds.add(item.getActivityCategoryId());
                    }
                }
                saveButton.setEnabled(selectedIds.size() > 0);
            }
        });

        // Collects tags that are already checked when listeners are bound. The first grid tap
        // clears and rebuilds these lists anyway.
        for (int i = 0; i < typeList.size(); i++) {
            TypeBean item = typeList.get(i);
            if (item.isChecked()) {
                selectedNames.add(item.getActivityCategoryName());
                selectedIds.add(item.getActivityCategoryId());
            }
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Both extras are ArrayList<String>, and CircleDetailSettingActivity reads
                // "signname" back with getStringArrayListExtra.
                intent.putExtra("signid", selectedIds);
                intent.putExtra("signname", selectedNames);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已选择，则告诉上一级页面，如果没有选择，则不用再传值。
                if (selectedIds.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("signid", selectedIds);
                    intent.putExtra("signname", selectedNames);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                    return;
                }
                // With nothing chosen no result is set, so the caller gets the default canceled
                // result and keeps its current tags.
                onBackPressed();
            }
        });
    }

    //从服务器获取全部活动类型
    private void loadCategories() {
        // The request carries no fields from this screen; the reply goes to a
        // SignCategoriesHandler built with this activity.
        d_2 jp = JsonParamsFactory.create();
        ApiClient.getInstance().getActivityCategories(jp, new SignCategoriesHandler(this));

    }
}
