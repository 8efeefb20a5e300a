package com.dalvivio.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelChangedListener;
import com.dalvivio.util.wheelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择年月日时分的弹窗（底部）：setDate 给出初始时间，确定时把 "yyyy-MM-dd HH:mm" 交给 OnTimeListener。
 */
public class ChooseTimeLongDialog extends Dialog {

    /** 可选的年份：初始年份起往后几年 */
    private static final int YEARS = 5;

    public interface OnTimeListener {
        void onTime(String time);
    }

    private final int animationStyle;
    private int startYear, curYear, curMonth, curDay, curHour, curMinute;
    private WheelView year, month, day, hour, minute;
    private TextView preview;
    private OnTimeListener onTimeListener;

    public ChooseTimeLongDialog(Context context, int animationStyle) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.animationStyle = animationStyle;
        Calendar c = Calendar.getInstance();
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * 初始时间，月份从1开始；在 show() 之前调用
     */
    public void setDate(int year, int month, int day, int hour, int minute) {
        startYear = year;
        curYear = year;
        curMonth = month;
        curDay = day;
        curHour = hour;
        curMinute = minute;
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_date_picker);
        preview = (TextView) findViewById(R.id.test);
        year = (WheelView) findViewById(R.id.year);
        month = (WheelView) findViewById(R.id.month);
        day = (WheelView) findViewById(R.id.day);
        hour = (WheelView) findViewById(R.id.hour);
        minute = (WheelView) findViewById(R.id.minute);

        year.setAdapter(new NumericWheelAdapter(startYear, startYear + YEARS));
        year.setLabel("年");
        month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        month.setLabel("月");
        month.setCyclic(true);
        resetDays();
        day.setLabel("日");
        day.setCyclic(true);
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hour.setCyclic(true);
        minute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        minute.setCyclic(true);

        year.setCurrentItem(curYear - startYear);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDay - 1);
        hour.setCurrentItem(curHour);
        minute.setCurrentItem(curMinute);

        OnWheelChangedListener changed = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                readWheels();
                if (wheel == year || wheel == month) {
                    resetDays();
                }
                preview.setText(getTime());
            }
        };
        year.addChangingListener(changed);
        month.addChangingListener(changed);
        day.addChangingListener(changed);
        hour.addChangingListener(changed);
        minute.addChangingListener(changed);
        preview.setText(getTime());

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.close).setOnClickListener(close);
        findViewById(R.id.cancel).setOnClickListener(close);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readWheels();
                if (onTimeListener != null) {
                    onTimeListener.onTime(getTime());
                }
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
    }

    private void readWheels() {
        curYear = startYear + year.getCurrentItem();
        curMonth = month.getCurrentItem() + 1;
        curDay = day.getCurrentItem() + 1;
        curHour = hour.getCurrentItem();
        curMinute = minute.getCurrentItem();
    }

    /**
     * 日的范围随年月变（如2月28或29天），超出时取该月最后一天
     */
    private void resetDays() {
        Calendar c = Calendar.getInstance();
        c.set(curYear, curMonth - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
        if (curDay > days) {
            curDay = days;
        }
        day.setCurrentItem(curDay - 1);
    }

    private String getTime() {
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", curYear, curMonth, curDay, curHour, curMinute);
    }
}
