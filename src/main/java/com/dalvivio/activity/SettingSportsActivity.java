/*
 * Lets the user pick sports from a fixed resource list shown as a grid of toggle buttons, and
 * returns the picks to the caller. Each string in R.array.sports becomes a TypeBean whose checked
 * flag, text color and background are what SportsAdapter is given to draw. The choose list holds
 * the text of every checked bean and is kept in step by the item handler and the select-all
 * handler. Save returns choose under "sports" with RESULT_OK; cancel closes without a result.
 */
package com.dalvivio.activity;

import android.app.Activity;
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

public class SettingSportsActivity extends NfBaseActivity{

    private Button allChoose;
    private LinearLayout cancel;
    private LinearLayout save;

    private SportsAdapter sportsAdapter;
    private List<TypeBean> sportsList;

    private GridView sportsGv;
    //是否为全选
    private boolean isAllChoose = false;
    /**
     * Sport names in the order they were checked, sent back unchanged on save.
     */
    private ArrayList<String> choose = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports);
        initView();
        setListener();
    }

    private void initView(){
        cancel = (LinearLayout)findViewById(R.id.cancel);
        save = (LinearLayout)findViewById(R.id.save);
        allChoose = (Button)findViewById(R.id.all_choose);
        sportsGv = (GridView)findViewById(R.id.sports_gv);

        sportsList = filledData(getResources().getStringArray(R.array.sports));
        // Every bean starts with the unselected color and background before the adapter is built.
        for (int i=0;i<sportsList.size();i++){
            sportsList.get(i).setTextColorId(getResources().getColor(R.color.btn_normal_color));
            sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape);
        }

        sportsAdapter = new SportsAdapter(sportsList,this);
        sportsGv.setAdapter(sportsAdapter);
    }

    private void setListener(){
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isAllChoose){
                    isAllChoose = true;
                    // choose is emptied before it is refilled, so names already picked are not
                    // added twice. With five sports, choose ends with exactly five names in grid
                    // order.
                    choose.clear();
                    for(int i = 0;i<sportsList.size();i++){
                        sportsList.get(i).setIsChecked(true);
                        sportsList.get(i).setTextColorId(getResources().getColor(R.color.white));
                        sportsList.get(i).setBackgroundId(R.drawable.s_btn_shape_after);
                        choose.add( sportsList.get(i).getText());

                    }
                    sportsAdapter.notifyDataSetChanged();
                    allChoose.setText("取消全选");
                }else if(isAllChoose){
                    isAllChoose = false;
                    // Deselecting all also empties choose, so saving afterwards returns an empty
                    // list.
                    choose.clear();
                    for(int i = 0;i<sportsList.size();i++){
                        sportsList.get(i).setIsChecked(false);
                        sportsList.get(i).setTextColorId(getResources().getColor(R.color.btn_normal_color));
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
                TypeBean bean =  sportsList.get(position);
                // A tap flips the bean between checked and unchecked, swaps its colors, and adds
                // or removes its name; remove drops only the first equal string.
                if(!bean.isChecked()){
                    bean.setIsChecked(true);
                    bean.setTextColorId(getResources().getColor(R.color.white));
                    bean.setBackgroundId(R.drawable.s_btn_shape_after);
                    choose.add(bean.getText());
                }else if(bean.isChecked()){
                    bean.setIsChecked(false);
                    bean.setTextColorId(getResources().getColor(R.color.btn_normal_color));
                    bean.setBackgroundId(R.drawable.s_btn_shape);
                    choose.remove(bean.getText());
                }
                sportsAdapter.notifyDataSetChanged();
            }
        });
        //首次进入判断是否选择
        for(int i = 0;i<sportsList.size();i++){
            TypeBean bean = sportsList.get(i);
            if(bean.isChecked()){
                choose.add(bean.getText());
            }
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingSportsActivity.this, MyInformationActivity.class);
                intent.putStringArrayListExtra("sports",choose);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
            }
        });

    }

    //由字符串数组生成运动类型列表
    private List<TypeBean> filledData(String[] date){
        // One bean per string, in array order, with only the text set; styling and checked state
        // are applied by the callers.
        List<TypeBean> list = new ArrayList<>();
        for(int i=0;i<date.length;i++){
            TypeBean bean =new TypeBean();
            bean.setText(date[i]);
            list.add(bean);
        }
        return list;
    }
}
