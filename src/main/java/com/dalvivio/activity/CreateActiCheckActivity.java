/*
 * Collects the last settings for a new circle activity (price, enrollment cap, enrollment deadline
 * and two on/off switches) and submits the whole activity draft to the server. Every edit writes
 * straight into the CreateActiBean held by DataCenter. reqActivity reads every field of that bean,
 * including ones this screen never sets. The deadline is picked on a wheel date picker seeded from
 * the activity start time, and the next button stays disabled until a picked deadline passes
 * checkStartTime. Tapping next runs gotoNext, which checks login and network before reqActivity
 * posts the request; its callback then shows a success dialog, a login step or an error toast.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CreateActiBean;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class CreateActiCheckActivity extends NfBaseActivity {
    /**
     * Root of the inflated layout, added to the base activity's content container in onCreate.
     */
    private View view = null;
    private View backview = null;
    private View nextview = null;
    /**
     * Row containers. pay and peoplecount are looked up but get no click handler, while endtime,
     * ischeck and isphone send their taps to listener.
     */
    private View pay = null;
    private View endtime = null;
    private View peoplecount = null;
    private View ischeck = null;
    private View isphone = null;
    private EditText pay_text = null;
    private EditText peoplecount_text = null;
    private TextView endtime_text = null;
    private ImageView isphonepic = null;
    private ImageView ischeckpic = null;


    /**
     * Picker views are looked up again from a new bottom sheet each time showDataView runs, so
     * these fields point at the most recently shown picker; scrollListener reads the five wheels
     * through them.
     */
    private Button cancel;
    private Button sure;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;

    /**
     * Label inside the picker showing the date being chosen; its text, not the wheel positions, is
     * what the sure button stores as the enrollment deadline.
     */
    private TextView test;

    private TextView nextbtntext=null;

    /**
     * Label colors for the next button: white when it can be pressed, grey while it is disabled.
     */
    private String normal = "#ffffff";

    private String press = "#98a1a9";

    /**
     * Switch state toggled by listener and copied into the bean as IsTrial, and below as IsPhone,
     * only when gotoNext runs.
     */
    private Boolean checked = false;

    private Boolean phoned = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated and attached before initView, because every findViewById there
        // must find views from it.
        view = m_inflater.inflate(R.layout.createactivitycheck_layout, null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
    }

    private void initView() {

        // context is used later for toasts, dialogs, login and the network check, so it must be
        // set before any click.
        context = CreateActiCheckActivity.this;
        backview = findViewById(R.id.backbtn);
        nextview = findViewById(R.id.nextbtn);
        pay = findViewById(R.id.pay);
        endtime = findViewById(R.id.endtime);
        peoplecount = findViewById(R.id.peoplecount);

        ischeck = findViewById(R.id.ischeck);
        isphone = findViewById(R.id.isphone);
        nextbtntext = (TextView) findViewById(R.id.nextbtn_text);
        pay_text = (EditText) findViewById(R.id.pay_text);
        endtime_text = (TextView) findViewById(R.id.endtime_text);
        peoplecount_text = (EditText) findViewById(R.id.peoplecount_text);
        ischeckpic = (ImageView) findViewById(R.id.ischeck_pic);
        isphonepic = (ImageView) findViewById(R.id.isphone_pic);
    }


    private void setView() {
        getNavigationBar().setVisibility(View.GONE);
        // Next stays disabled until a deadline picked in showDataView passes the start-time check.
        nextview.setEnabled(false);
        nextbtntext.setTextColor(Color.parseColor(press));
        // Price and enrollment cap start as "0" in the shared bean, so a submit without typing
        // still sends both fields.
        DataCenter.getInstance().getActiBean().setPrice("0");
        DataCenter.getInstance().getActiBean().setEnrollPeople("0");

    }

    private void setListener() {
        nextview.setOnClickListener(listener);
        backview.setOnClickListener(listener);
        endtime.setOnClickListener(listener);
        ischeck.setOnClickListener(listener);
        isphone.setOnClickListener(listener);


        // Mirrors every edit into the bean's price. Clearing the field writes "0" back into it,
        // which fires this watcher again with a one-character string and stores "0" by the first
        // branch, before the outer call also stores "0".
        pay_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    DataCenter.getInstance().getActiBean().setPrice(s.toString());
                } else {
                    pay_text.setText("0");
                    DataCenter.getInstance().getActiBean().setPrice("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

        // Same mirroring for the enrollment cap, where an empty field is replaced by the "0(不限人数)"
        // placeholder. That setText re-enters the watcher and briefly stores the whole placeholder
        // as EnrollPeople, but the outer call then overwrites it with "0", so the bean ends at "0"
        // while the field shows the placeholder.
        peoplecount_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    DataCenter.getInstance().getActiBean().setEnrollPeople(s.toString());
                } else {
                    peoplecount_text.setText("0(不限人数)");
                    DataCenter.getInstance().getActiBean().setEnrollPeople("0");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });

    }


    /**
     * 监听事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One shared handler dispatches by view id. Each switch case flips its flag and swaps
            // the open/closed image in the same branch, so the icon matches the flag.
            switch (v.getId()) {
                case R.id.backbtn:
                    onBackPressed();
                    break;
                case R.id.nextbtn:
                    gotoNext();
                    break;
                case R.id.endtime:
                    showDataView();
                    break;

                case R.id.ischeck:

                    if (checked) {
                        ischeckpic.setImageResource(R.drawable.btn_fq_close);
                        checked = false;
                    } else {
                        ischeckpic.setImageResource(R.drawable.btn_fq_open);
                        checked = true;
                    }
                    break;
                case R.id.isphone:
                    if (phoned) {
                        isphonepic.setImageResource(R.drawable.btn_fq_close);
                        phoned = false;
                    } else {
                        isphonepic.setImageResource(R.drawable.btn_fq_open);
                        phoned = true;
                    }
                    break;
            }
        }
    };

    /**
     * 跳转
     */
    private void gotoNext() {
        // Nothing is sent while the deadline label is empty.
        if (endtime_text.getText().length() <= 0 || DataUtil.isNull(endtime_text.getText().toString())) {
            return;
        }

        // The switch flags are written into the bean here, not when toggled, so the request
        // carries their state at the moment next is pressed.
        DataCenter.getInstance().getActiBean().setIsTrial(checked);

        DataCenter.getInstance().getActiBean().setIsPhone(phoned);
        // Without a stored token the user is sent to log in and no request is made. With one, the
        // next label is disabled and a progress dialog opened, and each later path restores them.
        if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
            DataUtil.certiLogin(context);
        } else {
            nextbtntext.setEnabled(false);
            newProgress(context);
            // When offline, the progress dialog and label are restored right away, since no
            // network callback will run to do it.
            if (!DataUtil.isNetConnected(context)) {
                toastShow("无网络连接", context);
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                nextbtntext.setEnabled(true);
            } else {
                reqActivity();
            }

        }
    }

    /**
     * 请求
     */
    private void reqActivity() {
        // Builds two JSON objects: params carries the token at top level and the activity fields,
        // read from the shared bean, nested under "viewModel".
        JSONObjectDef params = JSONUtil
                .createJSONObject();
        JSONObjectDef activitybean = JSONUtil
                .createJSONObject();
        CreateActiBean bean = DataCenter.getInstance().getActiBean();
        try {

            // The token is taken from the stored user object here, whereas gotoNext checked
            // DataCenter.getToken(); if getUser() is null, the request goes out without a Token
            // key.
            if ((DataCenter.getInstance().getUser()) != null) {
                params.put("Token", DataCenter.getInstance().getUser().getToken());
            }
            activitybean.put("CircleId", bean.getCircleId());
            activitybean.put("ActivityName", bean.getActivityName());
            activitybean.put("StartTime", bean.getStartTime());
            activitybean.put("EndTime", bean.getEndTime());
            activitybean.put("Address", bean.getAddress());
            activitybean.put("ActivityType", bean.getActivityType());
            activitybean.put("ActivityDetails", bean.getActivityDetails());
            activitybean.put("LogoImage", bean.getLogoImage());
            activitybean.put("Price", bean.getPrice());
            activitybean.put("EnrollEndTime", bean.getEnrollEndTime());
            activitybean.put("EnrollPeople", bean.getEnrollPeople());
            activitybean.put("IsTrial", bean.getIsTrial());
            activitybean.put("IsPhone", bean.getIsPhone());
            activitybean.put("Longitude", bean.getLongitude());
            activitybean.put("Latitude", bean.getLatitude());
        } catch (Exception e) {
            // Any exception while filling the object returns without sending the request.
            return;
        }
        params.put("viewModel", activitybean);

        // The callback restores the progress dialog and next label before inspecting the result,
        // so they come back even when the reply has no "d" object.
        NFacade.get().createCircleActivity(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil
                            .createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (newprogress != null) {
                    newprogress.dismiss();
                }
                nextbtntext.setEnabled(true);
                JSONObjectDef value = null;
                // The reply is read under key "d"; when that object is missing, the callback ends
                // after restoring the UI and shows no message.
                value = EntityParser.getJSONObject("d", jsonstring, value);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    BaseRespBean extInfo = null;
                    try {
                        // DataUtil.cs transforms the JSON text before Gson maps it to
                        // BaseRespBean; a mapping failure ends the callback without any message.
                        extInfo = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespBean.class);
                    } catch (Exception e) {
                        return;
                    }
                    // On success a dialog is shown, and only its confirm button moves on, opening
                    // CircleInfoActivity for the same CircleId with FLAG_ACTIVITY_NEW_TASK.
                    if (extInfo.getIsSuccess()) {
                        newDialog(context,
                                "提交成功",
                                0);
                        newdialog
                                .setSureClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        newdialog
                                                .dismiss();
                                        Intent intent = new Intent(
                                                context,
                                                CircleInfoActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("CircleId",
                                                bean.getCircleId());
                                        gotoActivity(intent);
                                    }
                                });
                    } else {
                        // Response code 104 goes to the same login step as a missing token; any
                        // other failure shows the server's error message as a toast.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(context);
                        } else {
                            toastShow(
                                    extInfo.getErrorMsg(),
                                    context);
                        }
                    }

                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the base class's hideKeyBoard, whose result replaces normal
        // dispatch.
        return hideKeyBoard(ev);
    }

    /**
     * Returns DataUtil.getTwoDay(time, startTime); the sure button treats a negative result as
     * time lying before the activity start. It also reruns GetStringFromDate on the start time,
     * which resets the cur* fields as a side effect. With no bean it shows a toast and passes a
     * null start time on.
     */
    private long checkStartTime(String time) {
        String starttime = null;
        if (DataCenter.getInstance().getActiBean() != null) {
            GetStringFromDate(DataCenter.getInstance().getActiBean().getStartTime());
            starttime = DataCenter.getInstance().getActiBean().getStartTime();
        } else {
            toastShow("暂未设置活动开始时间", context);
        }
        return DataUtil.getTwoDay(time, starttime);
    }

    /**
     * Same comparison against the activity end time, with the arguments in the opposite order, so
     * its sign reads the other way round.
     */
    private long checkEndTime(String time) {
        String endtime = null;
        if (DataCenter.getInstance().getActiBean() != null) {
            GetStringFromDate(DataCenter.getInstance().getActiBean().getEndTime());
            endtime = DataCenter.getInstance().getActiBean().getEndTime();
        } else {
            toastShow("暂未设置活动结束时间", context);
        }
        return DataUtil.getTwoDay(endtime, time);
    }

    /**
     * Date parts of the last string parsed by GetStringFromDate, with month as 1-12. showDataView
     * uses them to seed the wheels, and scrollListener uses curYear as the year of wheel index 0.
     */
    private int curYear = 0;

    /**
     * Year from DataUtil.GetYearFromDate of the start time, used as the upper bound of the year
     * wheel.
     */
    private int startYear = 0;

    private int curMonth = 0;

    private int curDate = 0;

    private int curHour = 0;

    private int curMinute = 0;

    /**
     * Parses "yyyy-MM-dd HH:mm" into the cur* fields. Date.getYear counts from 1900 and getMonth
     * from 0, hence the +1900 and +1, so a month index of 0 is stored as 1. On a parse failure the
     * fields keep their earlier values.
     */
    public void GetStringFromDate(String time) {


        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {


            curYear = date.getYear() + 1900;

            curMonth = date.getMonth() + 1;

            curDate = date.getDate();

            curHour = date.getHours();

            curMinute = date.getMinutes();


        }


    }

    /**
     * Opens the deadline picker as a bottom sheet, seeded from the activity start time. It does
     * nothing when the shared bean is null.
     */
    public void showDataView() {
        if (DataCenter.getInstance().getActiBean() != null) {
            startYear = DataUtil.GetYearFromDate(DataCenter.getInstance().getActiBean().getStartTime());
            GetStringFromDate(DataCenter.getInstance().getActiBean().getStartTime());

            final BottomView birthdayView = new BottomView(CreateActiCheckActivity.this,
                    R.style.BottomViewTheme_com,
                    R.layout.wheel_date_picker);
            View view = birthdayView.getView();
            View close = view.findViewById(R.id.close);
            test = (TextView) view.findViewById(R.id.test);
            test.setText(curYear + "-"
                    + curMonth + "-" + curDate + " "
                    + curHour + ":" + curMinute);
            year = (WheelView) view.findViewById(R.id.year);
            // The year wheel runs from curYear to startYear, both derived from the start time.
            NumericWheelAdapter yearAdapter = new NumericWheelAdapter(curYear, startYear);
            year.setAdapter(yearAdapter);
            year.setLabel("年");
            year.setCyclic(false);
            year.addScrollingListener(scrollListener);

            month = (WheelView) view.findViewById(R.id.month);
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
            month.setAdapter(monthAdapter);
            month.setLabel("月");
            month.setCyclic(true);
            month.addScrollingListener(scrollListener);

            day = (WheelView) view.findViewById(R.id.day);
            // day must be assigned first, because initDay sets its adapter on this field.
            initDay(curYear, curMonth);
            day.setLabel("日");
            day.setCyclic(true);
            day.addScrollingListener(scrollListener);

            hour = (WheelView) view.findViewById(R.id.hour);
            NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23, "%02d");
            hour.setAdapter(hourAdapter);
            hour.setCyclic(true);
            hour.addScrollingListener(scrollListener);


            minute = (WheelView) view.findViewById(R.id.minute);
            NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59, "%02d");
            minute.setAdapter(minuteAdapter);
            minute.setCyclic(true);
            minute.addScrollingListener(scrollListener);

            // Positions are indexes into each adapter. Month and day adapters start at 1, so their
            // index is the value minus one; for example, month 3 sits at index 2. Hour and minute
            // adapters start at 0 and use the value directly.
            year.setCurrentItem(curYear - 1);
            month.setCurrentItem(curMonth - 1);
            day.setCurrentItem(curDate - 1);
            hour.setCurrentItem(curHour);
            minute.setCurrentItem(curMinute);
            test.setText(curYear
                    + "-" + curMonth + "-" + curDate + " "
                    + curHour + ":" + curMinute);
            cancel = (Button) view.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    birthdayView.dismissBottomView();
                }
            });
            sure = (Button) view.findViewById(R.id.sure);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the label text as built by scrollListener, whose parts carry no zero
                    // padding.
                    String str = test.getText().toString();
                    // the enrollment deadline must lie before the activity start
                    if(checkStartTime(str)<0){
                        // Only a passing deadline is stored in the bean and re-enables next.
                        endtime_text.setText(str);
                        DataCenter.getInstance().getActiBean().setEnrollEndTime(str);
                        nextview.setEnabled(true);
                        nextbtntext.setTextColor(Color.parseColor(normal));
                        birthdayView.dismissBottomView();
                    }else{
                        // A failing pick replaces the label with an error text and disables next
                        // again. The bean keeps whatever EnrollEndTime an earlier pick stored, but
                        // next cannot be pressed until a new pick passes.
                        endtime_text.setText("截止时间不合法");
                        toastShow("截止时间需早于开始时间",context);
                        birthdayView
                                .dismissBottomView();
                        nextview.setEnabled(false);
                        nextbtntext.setTextColor(Color.parseColor(press));
                    }

                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    birthdayView.dismissBottomView();
                }
            });
            birthdayView.setAnimation(R.style.BottomToTopAnim);
            birthdayView.showBottomView(true);
        }

    }

    /**
     * After any wheel stops, recomputes the date from all five wheels, rebuilds the day wheel for
     * the chosen month and clamps the day to that month's length. For example, with day 31
     * selected and the month moved to 4, getDay gives 30, so min(31, 30) puts the day at index 29.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + curYear;
            int n_month = month.getCurrentItem() + 1;
            initDay(n_year, n_month);
            int n_day = Math.min(day.getCurrentItem() + 1, getDay(n_year, n_month));
            day.setCurrentItem(n_day - 1);
            int n_hour = hour.getCurrentItem();
            int n_minute = minute.getCurrentItem();
            test.setText(n_year
                    + "-" + n_month + "-" + n_day + " "
                    + n_hour + ":" + n_minute);
        }
    };


    /**
     * Days in a month, treating any year divisible by 4 as a leap year. Month 2 gives 29 for such
     * a year and 28 otherwise; months 4, 6, 9 and 11 fall to the default of 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Replaces the day adapter with 1 through the month length. The current index is not adjusted
     * here, which is why scrollListener clamps it afterwards.
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
                getDay(year, month), "%02d");
        day.setAdapter(numericWheelAdapter);
    }
}
