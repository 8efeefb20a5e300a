/*
 * Shows a bottom dialog with a scrolling wheel of four fixed evaluation levels and reports the
 * chosen level through a listener. The list is filled when the dialog is created, and an adapter
 * built from it feeds the wheel. Each wheel change records the current text in selectEvaluate and
 * enlarges the matching row. Confirm passes that text to the listener; cancel, confirm and an
 * outside touch all dismiss. setEvaluate may be called before or after the dialog is shown.
 */
package com.dalvivio.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.view.wheel.adapters.AbstractWheelTextAdapter;
import com.dalvivio.util.wheelview.OnWheelChangedListener;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;

import java.util.ArrayList;

/**
 * 选择评估等级的弹窗
 *
 */
public class ChooseEvaluateDialog extends Dialog implements
        View.OnClickListener {
    private Context context;
    private Button btnSure, btnCancel;
    private WheelView wvEvaluate;
    /**
     * Shared by the adapter, which reads it directly, so row positions on the wheel are the
     * indices of this list.
     */
    private ArrayList<String> arry_evaluates = new ArrayList<String>();
    CalendarTextAdapter mEvaluatedapter;
    /**
     * Start index of the wheel; setEvaluate can change it before the dialog is created, and
     * initView then uses it.
     */
    private int currentEvaluate = 0;
    /**
     * Text sizes for the highlighted row (24) and the others (14), used both by the adapter and by
     * setTextviewSize.
     */
    private int maxTextSize = 24;
    private int minTextSize = 14;
    String selectEvaluate;
    /**
     * Chooses TOP or BOTTOM gravity in initView; nothing shown sets it, so the dialog sits at the
     * bottom.
     */
    private boolean isTop = false;
    /**
     * Zero means the window keeps the animation given by the theme.
     */
    private int animationStyle;

    public interface OnEvaluateListener {
        void onClick(String evaluate);
    }


    private ChooseEvaluateDialog.OnEvaluateListener onEvaluateListener;


    public ChooseEvaluateDialog(Context context, int animationStyle) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.context = context;
        this.animationStyle = animationStyle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this call, so initView must follow it.
        setContentView(R.layout.wheel_evaluate_picker);
        initView();
    }


    private void initView() {

        wvEvaluate = (WheelView) findViewById(R.id.wv_evaluate);

        btnSure = (Button) findViewById(R.id.sure);
        btnCancel = (Button) findViewById(R.id.cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        /*-------------------获取等级---------------------*/
        setEvaluates();
        /*-------------------获取等级---------------------*/

        mEvaluatedapter = new CalendarTextAdapter(context,
                arry_evaluates, currentEvaluate, maxTextSize, minTextSize);
        // With five visible rows and only four levels, the wheel never fills every row.
        wvEvaluate.setVisibleItems(5);//设置显示行数
        wvEvaluate.setViewAdapter(mEvaluatedapter);
        wvEvaluate.setCurrentItem(currentEvaluate);
        // Seeding the selection here lets confirm report the default level even if the user never
        // scrolls; for index 0 it is the first level added.
        selectEvaluate = arry_evaluates.get(currentEvaluate);


        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        // 获取屏幕宽、高用
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The factor 1.0 keeps the full display width.
        wl.width = (int) (display.getWidth() * 1.0); //设置宽度
        if (isTop) {
            wl.gravity = Gravity.TOP;
        } else {
            wl.gravity = Gravity.BOTTOM;
        }
        if (animationStyle != 0) {
            this.getWindow().setWindowAnimations(animationStyle);// 添加动画
        }

        wvEvaluate.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // getItemText appends an empty string, so this text is never null and the equals
                // check in setTextviewSize cannot fail on it.
                String currentText = (String) mEvaluatedapter
                        .getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mEvaluatedapter);
                selectEvaluate = currentText;

            }
        });


        wvEvaluate.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // This re-applies the highlight once the wheel settles, while the chosen level itself
            // is recorded in onChanged.
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mEvaluatedapter
                        .getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, mEvaluatedapter);


            }
        });
    }

    /**
     * 设置评估等级
     */
    public void setEvaluates() {
        // Order matters: the index passed to setEvaluate picks from this sequence, 0 being the
        // first entry.
        arry_evaluates.add("进阶型学习");
        arry_evaluates.add("有兴趣，但完全没学习过");
        arry_evaluates.add("有接触过一些");
        arry_evaluates.add("精通型");
    }

    public void setOnEvaluateListener(OnEvaluateListener onEvaluateListener) {
        this.onEvaluateListener = onEvaluateListener;
    }

    @Override
    public void onClick(View v) {
        // selectEvaluate follows the level the wheel shows, so confirming passes that level.
        if (v == btnSure) {
            // With no listener set, confirm only closes the dialog.
            if (onEvaluateListener != null) {
                onEvaluateListener
                        .onClick(selectEvaluate);
            }
            this.dismiss();
        } else if (v == btnCancel) {
            this.dismiss();
        }
    }


    /**
     * 高亮选中项的颜色和字号，其余项恢复默认
     *
     * @param text
     * @param adapter
     */
    public void setTextviewSize(String text, CalendarTextAdapter adapter) {
        // Each view in this list is cast to TextView, so the adapter must only hold text views
        // here.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();

        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            // Matching is by text, so every view showing the same string as the current item gets
            // the green colour and size 24; all others get the hint colour and size 14.
            if (text.equals(textvew.getText().toString())) {
                textvew.setTextColor(context.getResources().getColor(R.color.green));
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextColor(context.getResources().getColor(R.color.hint_color));
                textvew.setTextSize(minTextSize);
            }
        }
    }


    /**
     * 设置等级默认值
     *
     * @param evalue
     */
    public void setEvaluate(int evalue) {
        // Before onCreate the wheel is null, so only the index is stored and initView applies it
        // later; afterwards an index outside 0..3 makes ArrayList.get throw.
        currentEvaluate = evalue;
        if (wvEvaluate != null) {
            selectEvaluate = arry_evaluates.get(evalue);
            wvEvaluate.setCurrentItem(evalue);
        }
    }


    /**
     * 适配器
     */
    class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list,
                                      int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem,
                    maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // Drives how many rows the wheel can scroll through, four with the shown list.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // A null element would show as the string "null" because of the concatenation.
            return list.get(index) + "";
        }
    }


}
