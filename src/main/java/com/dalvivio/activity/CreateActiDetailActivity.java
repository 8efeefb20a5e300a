/*
 * Collects an activity's location, type and start and end times, and writes each accepted choice
 * into the shared DataCenter ActiBean. The location comes from a Baidu location fix started during
 * onCreate, which fills the site field and then stops, or from ChooseSiteLocationActivity through
 * onActivityResult. The type comes from ChooseSignInfoActivity. Times are picked in a bottom-sheet
 * wheel picker built by showDataView: its scroll listener keeps the day wheel matched to the month
 * and writes the pending value into a label, which the sure button reads. The start time must be
 * set before the end time can be picked, and the next button is enabled only after a type is
 * chosen and an end time is accepted.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置地址，类型，时间界面
 * */
public class CreateActiDetailActivity extends NfBaseActivity {
    private View view=null; private View backview=null;private  View  nextview=null;
    private View signinfo=null; private View start=null;
    private View end=null;
    private TextView  site= null;
    private TextView signinfo_text=null;
    private ImageView getlocation=null;
    /**
     * Request code for the type chooser; it differs from reqCodeLocation (443), so
     * onActivityResult can tell the two results apart.
     */
    private static final int CHOOSE_SIGN = 40180;// 活动体现标签
    private TextView nextbtntext=null;
    /**
     * Hex colours for the next button's text: normal when enabled, press when disabled.
     */
    private String normal="#ffffff";
    private String press="#98a1a9";
    /**
     * Display name of the first chosen type, shown in signinfo_text.
     */
    private String label="";
    private  String address="";
    /**
     * Seeded from DataCenter when the activity is constructed, then overwritten by every non-null
     * location fix.
     */
    private double latitude= DataCenter.getInstance().getLatitude();
    private  double longitude=DataCenter.getInstance().getLongitude();
    /**
     * Becomes true once a type result arrives; it is one of the conditions isGotoNext requires.
     */
    private Boolean isType=false;
    private LocationClient mLocationClient;
    /**
     * Records which field the picker was last opened for; showDataView receives the same value as
     * its parameter.
     */
    private  String type="";
    private TextView startTime;
    private TextView endTime;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Label inside the picker that holds the pending value as unpadded year-month-day hour:minute;
     * the sure handler copies its text verbatim.
     */
    private TextView test;
    private WheelView hour;
    private WheelView minute;
    private  Button cancel;
    private Button sure;
    private View location=null;
    private final    int reqCodeLocation = 443;  // 地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before setView and setListener, because both use the views it looks
        // up.
        super.onCreate(savedInstanceState);

        view=m_inflater.inflate(R.layout.createactivitydetail_layout,null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
    }
    private  void  initView(){
        // The base-class context field, used below to build intents and show toasts.
        context=this;
      backview=  this.findViewById(R.id.backbtn);
        nextview=this.findViewById(R.id.nextbtn);
        signinfo=this.findViewById(R.id.signinfo);
        start=this.findViewById(R.id.start);
        end=this.findViewById(R.id.end);
        nextbtntext=(TextView)this.findViewById(R.id.nextbtn_text);
        startTime=(TextView)this.findViewById(R.id.start_time);
        endTime=(TextView)this.findViewById(R.id.end_time);
        signinfo_text=(TextView)this.findViewById(R.id.signinfo_text);
        site=(TextView)this.findViewById(R.id.site);
        getlocation=(ImageView)this.findViewById(R.id.getlocation);
        location=this.findViewById(R.id.location);
    }
    private  void  setView(){
        this.getNavigationBar().setVisibility(View.GONE);
        // Next stays disabled and grey until isGotoNext sees a type and an accepted end time.
        nextview.setEnabled(false);
        nextbtntext.setTextColor(Color.parseColor(press));
        // Location starts right away so the site field can be filled without user action.
        iniLocation();
    }
    private  void  setListener(){
        nextview.setOnClickListener(listener);
        backview.setOnClickListener(listener);
        nextview.setOnClickListener(listener);
        signinfo.setOnClickListener(listener);
        start.setOnClickListener(listener);
        end.setOnClickListener(listener);
        getlocation.setOnClickListener(listener);
        location.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View clicked) {
            switch (clicked.getId()) {
                // The location row and the getlocation icon both open the same chooser with
                // reqCodeLocation, so they share one result branch.
                case R.id.location:// 活动地址
                    Intent intentSearch = new Intent(context,
                            ChooseSiteLocationActivity.class);
                    gotoActivityForResult(intentSearch, reqCodeLocation);
                    break;
                case R.id.signinfo:// 选择活动类型
                    Intent signintent = new Intent(context,
                            ChooseSignInfoActivity.class);
                    // Tells the type chooser which flow opened it.
                    signintent.putExtra("ComeFrom", "ArctiCreate");
                    gotoActivityForResult(signintent, CHOOSE_SIGN);
                    break;
                case R.id.start:// 开始时间
                    // Each time field click records its target in type and then opens the picker
                    // for that field.
                    type="startTime";
                    showDataView("startTime");
                    break;
                case R.id.end://截止时间
                    type="endTime";
                    showDataView("endTime");
                    break;
                case R.id.backbtn:
                    onBackPressed();
                    break;
                case R.id.nextbtn:
                    gotoNext();
                    break;
                case R.id.getlocation:
                   Intent locationIntent = new Intent(context,ChooseSiteLocationActivity.class);
                    gotoActivityForResult(locationIntent, reqCodeLocation);
                    break;
                default:
                    break;

            }

        }
    };

    private  void  gotoNext(){
        // No validation happens here; the click can only fire while isGotoNext has left the button
        // enabled.
        Intent intentnext=new Intent(context,CreateActiNameActivity.class);
        gotoActivity(intentnext);
    }

    /**
     * Enables the next button with white text only when a type is chosen and the end time field
     * holds a time the sure handler accepts (checkTime above 1). Otherwise it disables and greys
     * the button. Returns whether the button was enabled.
     */
    private boolean  isGotoNext(){
        boolean  isnext=true;
       String endText=endTime.getText().toString();
       if(isType==true&& !endText.isEmpty()&& !"时间选择不合法".equals(endText)&& checkTime(endText)>1){
           nextview.setEnabled(true);
           nextbtntext.setTextColor(Color.parseColor(normal));
       } else{
           nextview.setEnabled(false);
           nextbtntext.setTextColor(Color.parseColor(press));
           isnext=false;
       }
        return  isnext;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current site and type stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case reqCodeLocation:
                    String name = data.getStringExtra("address");
                    // Missing coordinates default to 0; they are stored as strings, so 39.9
                    // becomes "39.9".
                    double longitude=data.getDoubleExtra("longitude", 0);
                    double latitude=data.getDoubleExtra("latitude", 0);
                    // A null or empty address leaves the site text and every ActiBean location
                    // field unchanged, including the coordinates.
                    if (!DataUtil.isNull(name)) {
                        site.setText(name);
                        address=name;
                        DataCenter.getInstance().getActiBean().setAddress(name);
                        DataCenter.getInstance().getActiBean().setLatitude(latitude+"");
                        DataCenter.getInstance().getActiBean().setLongitude(longitude+"");
                    }

                    break;

                case CHOOSE_SIGN:
                    ArrayList<String> sign = data
                            .getStringArrayListExtra("sign");
                    ArrayList<String> signname = data
                            .getStringArrayListExtra("signname");
                   // Only the first entry of each list is used, so both lists must be non-empty on
                   // a RESULT_OK.
                   label=signname.get(0);
                    isType=true;
                    signinfo_text.setText(label);
                    // The type may be the last missing condition, so the button state is
                    // re-evaluated here.
                    isGotoNext();
                    DataCenter.getInstance().getActiBean().setActivityType(sign.get(0));
                    break;
            }
        }
    }

    private void iniLocation(){
        mLocationClient = new LocationClient(context); // 定位SDK
        // 注册定位事件监听
        MyLocationListenner myListener = new MyLocationListenner();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Requests full address details and bd09ll coordinates, with a scan every 5000 ms until
        // the listener stops the client.
        option.setAddrType("all");
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // Stops scanning so the listener no longer runs after the activity is destroyed.
            mLocationClient.stop();
        }
        super.onDestroy();
    }
    private int curYear=0;
    private int startYear=0;
    private int curMonth=0;
    private int curDate=0;
    private int curHour=0;
    private int curMinute=0;
    /**
     * Parses a "yyyy-MM-dd HH:mm" string into the cur fields, undoing Date's 1900 year offset and
     * zero-based month; for example, "2024-03-05 09:07" gives 2024, 3, 5, 9 and 7. If parsing
     * fails, a stack trace is printed and the fields keep their earlier values.
     */
    public  void  GetStringFromDate(String time){

        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date!=null) {
        curYear=date.getYear()+1900;
        curMonth=date.getMonth()+1;
        curDate=date.getDate();
        curHour=date.getHours();
        curMinute =date.getMinutes();
        }


    }

    /**
     * Passes the end time and then the start text to DataUtil.getTwoDay and returns its result
     * unchanged; callers treat a value above 1 as a valid end time.
     */
    private  long     checkTime(String time){
        String starttime=startTime.getText().toString();
        String endtime=time;
        long day=DataUtil.getTwoDay(endtime,starttime);
        return  day;
    }


    public  void  showDataView( final String timetype){
        Calendar c=Calendar.getInstance();
         // For the start time the picker opens at the current clock, and the year wheel begins at
         // 2008; for 2024, the year item is 2024 - 2008 = 16.
         if("startTime".equals(timetype)){//读取系统日期
             curYear=c.get(Calendar.YEAR);
             curMonth=c.get(Calendar.MONTH)+1;
             curDate=c.get(Calendar.DATE);
             curHour=c.get(Calendar.HOUR_OF_DAY);
             curMinute=c.get(Calendar.MINUTE);
             startYear=2008;
         } else{//读取开始日期的日期
             // An end time cannot be picked before a start exists; the method shows a toast and
             // returns without opening the picker.
             if(startTime.getText().length()<=0){
                 toastShow("请先设置开始时间",context);
                 return;
             }
             GetStringFromDate(startTime.getText().toString());
             // startYear comes from the stored start time; if ActiBean is null, it keeps the value
             // from the previous picker.
             if(DataCenter.getInstance().getActiBean()!=null)
             startYear=DataUtil.GetYearFromDate(DataCenter.getInstance().getActiBean().getStartTime());
         }

        final BottomView birthdayView = new BottomView(this,
                R.style.BottomViewTheme_com,R.layout.wheel_date_picker);
     View     view=birthdayView.getView();
       View    close=view.findViewById(R.id.close);
        test=(TextView)view.findViewById(R.id.test);
        test.setText(curYear+"-"+curMonth+"-"+curDate+" "+curHour+":"+curMinute);
        year = (WheelView)view.findViewById(R.id.year);
        // The year wheel runs from startYear to 2025 inclusive and wraps around.
        year.setAdapter(new NumericWheelAdapter(startYear, 2025));
        year.setLabel("年");
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);

        month = (WheelView)view.findViewById(R.id.month);
        month.setAdapter(new NumericWheelAdapter(1, 12,"%02d"));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView)view.findViewById(R.id.day);
        // The day adapter is built for the current year and month before its item is set; for
        // example, February 2024 gets 29 items.
        initDay(curYear,curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);

        hour= (WheelView)view.findViewById(R.id.hour);
        hour.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
        hour.setCyclic(true);
        hour.addScrollingListener(scrollListener);

        minute= (WheelView)view.findViewById(R.id.minute);
        minute.setAdapter(new NumericWheelAdapter(0,59,"%02d"));
        minute.setCyclic(true);
        minute.addScrollingListener(scrollListener);


        // For the end picker, item 0 is startYear, the start time's year; month, day, hour and
        // minute come from the parsed start time.
        if("startTime".equals(timetype)){
            year.setCurrentItem(curYear - startYear);
        }else{
            year.setCurrentItem(0);
        }
        // Month and day items are zero-based, so one is subtracted; hour and minute items equal
        // their values because those adapters start at 0.
        month.setCurrentItem(curMonth-1);
        day.setCurrentItem(curDate-1);
        hour.setCurrentItem(curHour);
        minute.setCurrentItem(curMinute);


        // Written in the same unpadded form the scroll listener uses, so sure stores one format
        // whether or not a wheel was moved.
        test.setText(curYear+"-"+curMonth+"-"+curDate+" "+curHour+":"+curMinute);

        cancel=(Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayView.dismissBottomView();
            }
        });
        sure=(Button) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = test.getText().toString();

                switch(timetype){
                    case "startTime":
                        // A new start time disables next, so a previously accepted end time no
                        // longer counts until an end pick or type result runs isGotoNext again.
                        startTime.setText(str);
                        nextview.setEnabled(false);
                        nextbtntext.setTextColor(Color.parseColor(press));
                        DataCenter.getInstance().getActiBean().setStartTime(str);
                        break;
                    case "endTime":


                        // Only an end time accepted by checkTime is shown and stored; otherwise
                        // the field gets the placeholder that isGotoNext rejects, and the stored
                        // end time is left as before.
                        if(checkTime(str)>1){
                            endTime.setText(str);
                            isGotoNext();
                            DataCenter.getInstance().getActiBean().setEndTime(str);
                        }else{
                            endTime.setText("时间选择不合法");
                            toastShow("结束时间需晚于开始时间",context);
                            nextview.setEnabled(false);
                            nextbtntext.setTextColor(Color.parseColor(press));
                            birthdayView.dismissBottomView();
                            // Returns early because the sheet was already dismissed above, which
                            // skips the shared dismiss.
                            return ;

                        }
                        break;
                }

                // A start time, or an accepted end time, closes the sheet here.
                birthdayView.dismissBottomView();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                birthdayView.dismissBottomView();
            }
        });
        birthdayView.setAnimation(R.style.BottomToTopAnim);
        birthdayView.showBottomView(true);
    }


    /**
     * Returns the day count for a month and treats any year divisible by 4 as a leap year: 2024-2
     * gives 29, 2023-2 gives 28, and a month outside 1 to 12 gives 30.
     */
    private  int getDay(int year,int month){
        boolean  isLeapyear=false;
        int num=0;
        int mon=0;
        mon=year%4;
        switch(mon){
            case 0:
                isLeapyear=true;
                break;
            default:
                break;
        }
        switch(month){
            case 1:
                num=31;
                break;
            case 2:
                if(isLeapyear)
                num=29;
                else
                    num=28;
                break;
            case 3:
                num=31;
                break;
              case 4:
                      num=30;
                      break;
            case  5:
                num=31;
                break;
            case  6:
                num=30;
                break;
            case  7:
                num=31;
                break;
            case  8:
                num=31;
                break;
            case   9:
                num=30;
                break;
            case  10:
                num=31;
                break;
            case 11:
                num=30;
                break;
            case 12:
                num=31;
                break;
            default:
                num=30;
                break;
        }
        return  num;
 }
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }
        public void onScrollingFinished(WheelView wheel) {

           // Converts wheel indexes back to values by adding the offsets the adapters start from.
           int n_year = year.getCurrentItem() + startYear;
           int n_month = month.getCurrentItem() + 1;
           int n_day = day.getCurrentItem() + 1;
           int n_hour= hour.getCurrentItem() ;
            int n_minute= minute.getCurrentItem() ;
            // Rebuilds the day wheel for the new month and clamps the day; for example, moving
            // from January 31 to April gives a maxDay of 30, so day item 29 is selected.
            initDay(n_year, n_month);
            int maxDay = getDay(n_year, n_month);
            if (n_day > maxDay) {
                n_day = maxDay;
                day.setCurrentItem(n_day - 1);
            }
            // Unpadded output, such as "2024-4-30 9:5".
            test.setText(n_year + "-" + n_month + "-" + n_day + " " + n_hour + ":" + n_minute);
        }
    };


    private void initDay(int year, int mon) {
        // Zero-padded labels from 1 to the month's length; the day item is an index, so day value
        // minus 1.
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, mon), "%02d"));
    }



    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is skipped, and the client keeps scanning every 5 seconds.
            if (location == null) {
                return;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Province, city, district and street are concatenated with no separator.
            address = location.getProvince() + location.getCity()
                    + location.getDistrict() + location.getStreet();
            site.setText(address);
            DataCenter.getInstance().getActiBean().setAddress(address);
            DataCenter.getInstance().getActiBean().setLatitude(location.getLatitude()+"");
            DataCenter.getInstance().getActiBean().setLongitude(location.getLongitude()+"");
            // Stops after the first non-null fix, so later fixes cannot overwrite the site or an
            // address chosen by hand.
            mLocationClient.stop();
        }
    }
}
