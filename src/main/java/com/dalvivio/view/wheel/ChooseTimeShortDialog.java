package com.dalvivio.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelChangedListener;
import com.dalvivio.util.wheelview.WheelView;

import java.util.Calendar;

/**
 * 选择日期（年、月、日）的弹窗，从底部弹出；年份从 setDate 给的那年起两年。
 * 确定时把 "2016"、"05"、"01" 这样的三段交给 OnTimeShortListener。
 */
public class ChooseTimeShortDialog extends Dialog implements View.OnClickListener {

    public interface OnTimeShortListener {
        void onTimeShort(String year, String month, String day);
    }

    private int animationStyle;
    private WheelView wvYear, wvMonth, wvDay;
    private TextView dateText;
    private Button btnSure, btnCancel;
    private int startYear, currentMonth, currentDay;
    private OnTimeShortListener onTimeShortListener;

    public ChooseTimeShortDialog(Context context, int animationStyle) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.animationStyle = animationStyle;
        Calendar calendar = Calendar.getInstance();
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 预选的日期，month 从 1 起；show() 之前调用
     */
    public void setDate(int year, int month, int day) {
        startYear = year;
        currentMonth = month;
        currentDay = day;
    }

    public void setOnTimeShortListener(OnTimeShortListener onTimeShortListener) {
        this.onTimeShortListener = onTimeShortListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_birthday_picker);
        dateText = (TextView) findViewById(R.id.test);
        wvYear = (WheelView) findViewById(R.id.year);
        wvMonth = (WheelView) findViewById(R.id.month);
        wvDay = (WheelView) findViewById(R.id.day);
        btnSure = (Button) findViewById(R.id.sure);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        wvYear.setAdapter(new NumericWheelAdapter(startYear, startYear + 1));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        wvMonth.setCurrentItem(currentMonth - 1);
        updateDays();
        wvDay.setCurrentItem(currentDay - 1);
        OnWheelChangedListener changedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel != wvDay) {
                    updateDays();
                }
                showDate();
            }
        };
        wvYear.addChangingListener(changedListener);
        wvMonth.addChangingListener(changedListener);
        wvDay.addChangingListener(changedListener);
        showDate();

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
    }

    /**
     * 日的个数跟着年、月变（2 月 28 或 29 天）
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        wvDay.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    private String[] selectedDate() {
        return new String[]{String.valueOf(startYear + wvYear.getCurrentItem()),
                String.format("%02d", wvMonth.getCurrentItem() + 1),
                String.format("%02d", wvDay.getCurrentItem() + 1)};
    }

    private void showDate() {
        String[] date = selectedDate();
        dateText.setText(date[0] + "-" + date[1] + "-" + date[2]);
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure && onTimeShortListener != null) {
            String[] date = selectedDate();
            onTimeShortListener.onTimeShort(date[0], date[1], date[2]);
        }
        dismiss();
    }
}
