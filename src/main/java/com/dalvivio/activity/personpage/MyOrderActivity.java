/*
 * Shows the details of one registration for an activity, passed in as the serializable extra
 * "ActivityBean". onCreate must read the intent before fillData, and bind the views before either
 * fills or titles them. fillData writes the bean's name, order id, time and receiver, labels the
 * activity as official or ordinary, and turns the price and state code into display text.
 */
package com.dalvivio.activity.personpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;

public class MyOrderActivity extends NfBaseActivity{
    private TextView nameText;
    private TextView typeText;
    private TextView moneyText;
    private TextView codeText;
    private TextView orderTimeText;
    private TextView nicknameText;
    private TextView stateText;

    private CompaignBean activityBean;

    /**
     * Indexed directly by getMyActivityState(): 0 paid, 1 awaiting payment, 2 paid and awaiting
     * review, 3 registration rejected, 4 registration succeeded.
     */
    private String[] stateNames = {"已付款", "待付款", "已支付待审核", "报名驳回", "报名成功" };

    private View rootView = null;
    private WidgeButton backButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = m_inflater.inflate(
                R.layout.myorderactivity, null);
        m_contentView.addView(rootView);

        readIntent();
        bindViews();
        initTitleBar();
        fillData();
        setListeners();
    }

    private void readIntent(){
        activityBean = (CompaignBean)getIntent().getSerializableExtra("ActivityBean");
    }

    private void bindViews(){
        nameText = (TextView)findViewById(R.id.compaign_name);
        typeText = (TextView)findViewById(R.id.type);
        moneyText = (TextView) findViewById(R.id.money);
        codeText = (TextView) findViewById(R.id.code);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        nicknameText = (TextView) findViewById(R.id.nickname);
        stateText = (TextView) findViewById(R.id.state);
    }

    private void initTitleBar() {
        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);
        setAppWidgeTitle("报名详情");
    }

    private void fillData(){
        // With no bean the views keep their layout defaults.
        if(activityBean != null){
            nameText.setText(DataUtil.cs(activityBean.getActivityName()));
            moneyText.setText(DataUtil.cs(activityBean.getPrice()));
            codeText.setText(DataUtil.cs(activityBean.getActivityOrderId()));
            orderTimeText.setText(DataUtil.cs(activityBean.getCreateTime()));
            nicknameText.setText(DataUtil.cs(activityBean.getReceiveName()));

            // A null official flag counts as an ordinary activity ("普通活动").
            if(DataUtil.isNull(activityBean.isOfficial()) || !activityBean.isOfficial())
                typeText.setText("普通活动");
            else
                typeText.setText("官方活动");


            // The price string is parsed as a float, so "0" or "0.00" shows "免费" (free) and "25"
            // shows "￥25"; a null price also shows free.
            if (activityBean.getPrice()!=null) {
                if(Float.valueOf(activityBean.getPrice())!= 0.0f)
                    moneyText.setText("￥"+DataUtil.cs(activityBean.getPrice()));
                else
                    moneyText.setText("免费");
            }else{
                moneyText.setText("免费");
            }

            stateText.setText(DataUtil.cs(stateNames[activityBean.getMyActivityState()]));
        }
    }

    private void setListeners(){
        backButton.setOnClickListener(new OrderBackClickListener(this));
    }
}
