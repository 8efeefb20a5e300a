package com.dalvivio.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.wheelview.OnWheelChangedListener;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;
import com.dalvivio.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * 从给定的一组选项里选一个的弹窗 (报名表的枚举项)，样子同选择评估等级的弹窗
 */
public class ChooseEnumDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button btnSure, btnCancel;
    private WheelView wvEnum;
    private ArrayList<String> arry_enums = new ArrayList<String>();
    private EnumTextAdapter mEnumAdapter;
    private int maxTextSize = 24;
    private int minTextSize = 14;
    private String selectEnum;
    private int animationStyle;

    public interface OnSureListener {
        void onClick(String val);
    }

    private OnSureListener onSureListener;

    public ChooseEnumDialog(Context context, int animationStyle) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.context = context;
        this.animationStyle = animationStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_evaluate_picker);

        wvEnum = (WheelView) findViewById(R.id.wv_evaluate);
        btnSure = (Button) findViewById(R.id.sure);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        wvEnum.setVisibleItems(5);

        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = display.getWidth();
        wl.gravity = Gravity.BOTTOM;
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }

        wvEnum.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectEnum = arry_enums.get(wheel.getCurrentItem());
                setTextviewSize(selectEnum);
            }
        });
        wvEnum.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                setTextviewSize(arry_enums.get(wheel.getCurrentItem()));
            }
        });
    }

    /**
     * 放上选项 (在 show() 之后调用)，滚轮停在第一项
     */
    public void initWheelView(ArrayList<String> list) {
        arry_enums.clear();
        arry_enums.addAll(list);
        mEnumAdapter = new EnumTextAdapter(context, arry_enums, 0, maxTextSize, minTextSize);
        wvEnum.setViewAdapter(mEnumAdapter);
        wvEnum.setCurrentItem(0);
        selectEnum = arry_enums.isEmpty() ? null : arry_enums.get(0);
    }

    /**
     * 默认选中第 index 项
     */
    public void setEvaluate(int index) {
        selectEnum = arry_enums.get(index);
        wvEnum.setCurrentItem(index);
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (onSureListener != null) {
                onSureListener.onClick(selectEnum);
            }
            this.dismiss();
        } else if (v == btnCancel) {
            this.dismiss();
        }
    }

    /**
     * 选中项绿色大字，其余恢复默认
     */
    private void setTextviewSize(String text) {
        for (View view : mEnumAdapter.getTestViews()) {
            TextView textView = (TextView) view;
            if (text.equals(textView.getText().toString())) {
                textView.setTextColor(context.getResources().getColor(R.color.green));
                textView.setTextSize(maxTextSize);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.hint_color));
                textView.setTextSize(minTextSize);
            }
        }
    }

    class EnumTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected EnumTextAdapter(Context context, ArrayList<String> list,
                                  int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }
}
