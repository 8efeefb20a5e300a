/*
 * Shows a sign-up voucher for an event from a ComInfoBean passed in the "ActivityBean" extra. It
 * fills in the logo, price, event name, user name, order number, order and payment times, and a
 * note shown both as text and as a barcode image. The bean is read in initView and used in
 * setData. setView must run before setListener because it creates the back button that setListener
 * wires up. If the extra is missing, every field keeps its layout default.
 */
package com.dalvivio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.ComInfoBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.QRUtil;
import com.dalvivio.widge.WidgeButton;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SignUpCertifyActivity extends NfBaseActivity{
    private TextView money;
    private TextView codetext;
    private ImageView compaignIcon;
    private TextView compaignName;
    private TextView code;
    private TextView nickname;
    private WidgeButton backbtn;
    private ImageView codeIcon;
    private TextView orderTime;
    private TextView payTime;
    private TextView certifyCode;
    private View view;
    private ComInfoBean beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.signup_certify, null);
        m_contentView.addView(view);
        initView();
        setView();
        setData();

        setListener();
    }

    private void initView() {
        beans = (ComInfoBean) getIntent().getSerializableExtra("ActivityBean");
        compaignIcon = (ImageView) findViewById(R.id.compaign_icon);
        codeIcon = (ImageView) findViewById(R.id.code_icon);
        money = (TextView) findViewById(R.id.money);
        codetext = (TextView) findViewById(R.id.codetext);
        compaignName = (TextView) findViewById(R.id.compaign_name);
        code = (TextView) findViewById(R.id.code);
        nickname = (TextView) findViewById(R.id.nickname);
        orderTime = (TextView) findViewById(R.id.order_time);
        payTime = (TextView) findViewById(R.id.pay_time);
        certifyCode = (TextView) findViewById(R.id.certify_code);
    }

    private void setView() {
        // The title is set on the base class's navigation bar, and the new back button becomes its
        // left menu item.
        getNavigationBar().setAppWidgeTitle("报名凭证");
        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
    }

    private void setData() {
        if(beans != null){
            if(DataUtil.isRightData(beans.getLogoImage())){
                ImageLoader.getInstance().displayImage(DataUtil.cs(beans.getLogoImage()), compaignIcon);
            }
            if(DataUtil.isRightData(beans.getPrice())){
                // The price is shown after a full-width currency sign, and only when
                // DataUtil.isRightData accepts it.
                money.setText("￥"+beans.getPrice());
            }
            compaignName.setText(DataUtil.cs(beans.getActivityName()));
            nickname.setText(DataUtil.cs(beans.getUserName()));
            code.setText(DataUtil.cs(beans.getOut_trade_no()));
            if(!DataUtil.isNull(beans.getTime_start())){
                // The times are strings of seconds since the epoch, so they are multiplied by 1000
                // to get milliseconds; "1500000000" becomes 1500000000000. A non-numeric string
                // makes parseLong throw NumberFormatException.
                long unix = Long.parseLong(beans.getTime_start());
                orderTime.setText(DataUtil.getFormatTime(unix * 1000));
            }
            if(!DataUtil.isNull(beans.getPay_start())){
                long unix = Long.parseLong(beans.getPay_start());
                payTime.setText(DataUtil.getFormatTime(unix * 1000));
            }
            certifyCode.setText(DataUtil.cs(beans.getNote()));
            codetext.setText(DataUtil.cs(beans.getNote()));
            if(DataUtil.isRightData(beans.getNote())){
                // The note is encoded into a 168 by 92 barcode; if no bitmap comes back, the view
                // keeps whatever image it had.
                Bitmap bitmap = QRUtil.creatBarcode(context, beans.getNote(), 168, 92);
                if(bitmap != null)
                codeIcon.setImageBitmap(bitmap);
            }else{
                // Resource id 0 clears any image in the view.
                codeIcon.setImageResource(0);
            }
        }
    }



    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen; no result is set.
                onBackPressed();
            }
        });


    }
}
