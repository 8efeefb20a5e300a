/*
 * Sports hobby picker. A grid shows one toggle item per entry in the sports string array, each
 * drawn unchecked at start. Tapping an item toggles it, and the all-choose button checks or
 * unchecks every item, alternating on each press through allChosen. Each change rewrites a bean's
 * checked flag, text color and background, then notifies the adapter to redraw. Save only shows an
 * under-construction toast.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TypeGridAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动爱好
 *
 */
public class SettingSportsActivity extends NfBaseActivity {
    private View layoutView = null;
    // 组件
    List<TypeBean> sportsList;
    /**
     * Filled once in setListeners with the items checked at that moment. Item taps do not change
     * it, and each all-choose press empties it.
     */
    ArrayList<String> selectedSports = new ArrayList<String>();
    /**
     * Direction of the next all-choose press. Item taps do not update it, so after checking all
     * and unchecking one item, the next press unchecks everything.
     */
    boolean allChosen = false;

    Button allChooseButton;
    private GridView sportsGrid;
    TypeGridAdapter sportsAdapter;
    private WidgeButton saveButton = null;
    private WidgeButton backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutView = m_inflater.inflate(R.layout.sports, null);
        m_contentView.addView(layoutView);

        bindViews();

        initTop();

        setListeners();
    }

    /**
     * 绑定组件
     */
    @SuppressWarnings("unchecked")
    private void bindViews() {
        allChooseButton = (Button) findViewById(R.id.all_choose);
        sportsGrid=(GridView)findViewById(R.id.sports_gv);
        // setTextColorId receives a resolved color value from getColor, not a resource id, while
        // setBackgroundId receives a drawable id.
        sportsList=toTypeBeans(getResources().getStringArray(R.array.sports));
        for (int i = 0; i < sportsList.size(); i++) {
            sportsList.get(i)
                    .setTextColorId(getResources().getColor(R.color.btn_normal_color));
            sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape);
        }
        // The adapter gets the same list object, so later changes to the beans show after
        // notifyDataSetChanged.
        sportsAdapter = new TypeGridAdapter(sportsList,
                SettingSportsActivity.this);
        sportsGrid.setAdapter(sportsAdapter);
    }

    private void initTop() {
        getNavigationBar().setAppWidgeTitle("运动爱好");

        backButton=new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        saveButton = new WidgeButton(context,
                R.string.app_save);
        setRightMenu(saveButton);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allChooseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared on every press in both directions.
                selectedSports.clear();
                if (!allChosen) {
                    allChosen = true;
                    for (int i = 0; i < sportsList.size(); i++) {
                        sportsList.get(i).setChecked(true);
                        sportsList
                                .get(i)
                                .setTextColorId(
                                        getResources().getColor(R.color.white));
                        sportsList.get(i).setBackgroundId(R.drawable.btn_shape);
                    }
                } else {
                    allChosen = false;
                    for (int i = 0; i < sportsList.size(); i++) {
                        sportsList.get(i).setChecked(false);
                        sportsList
                                .get(i)
                                .setTextColorId(
                                        getResources().getColor(
                                                R.color.btn_normal_color));
                        sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape);
                    }
                }
                // Without this notification the grid keeps showing the old colors and backgrounds.
                sportsAdapter.notifyDataSetChanged();

            }
        });
        sportsGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                TypeBean sportBean = sportsList.get(position);
                // Checked items use white text on btn_shape; unchecked items return to
                // btn_normal_color on s_btn_shape, matching the all-choose states.
                if (!sportBean.isChecked()) {
                    sportBean.setChecked(true);
                    sportBean
                            .setTextColorId(getResources().getColor(R.color.white));
                    sportBean.setBackgroundId(R.drawable.btn_shape);
                    // set stores the same object back at its position; the bean was already
                    // changed in place.
                    sportsList.set(position, sportBean);
                } else {
                    sportBean.setChecked(false);
                    sportBean
                            .setTextColorId(getResources()
                                    .getColor(R.color.btn_normal_color));
                    sportBean.setBackgroundId(R.drawable.s_btn_shape);
                    sportsList.set(position, sportBean);
                }
                sportsAdapter.notifyDataSetChanged();
            }
        });

        // Runs once while onCreate sets up the listeners, before the user can tap anything.
        for (int i = 0; i < sportsList.size(); i++) {
            TypeBean sportBean = sportsList.get(i);
            if (sportBean.isChecked())
                selectedSports.add(sportBean.getText());
        }
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtils.showMyToast(SettingSportsActivity.this, "此功能建设中...");
            }

        });
    }

    /**
     * Makes one TypeBean per string in array order, so grid position i matches array index i; an
     * empty array gives an empty list.
     */
    private List<TypeBean> toTypeBeans(String[] targetTypes) {
        List<TypeBean> typeBeans = new ArrayList<TypeBean>();
        for (int i = 0; i < targetTypes.length; ++i) {
            TypeBean typeBean = new TypeBean();
            typeBean.setText(targetTypes[i]);

            typeBeans.add(typeBean);
        }

        return typeBeans;
    }
}
