/*
 * Labelled row that lets the user pick one string from a list through a wheel dialog. Callers fill
 * the list with setDatas; a tap on the row opens ChooseEnumDialog, and the confirmed value goes
 * both to the visible text and to enumValue, which getSelectEnum returns.
 */
package com.dalvivio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.view.wheel.ChooseEnumDialog;

import java.util.ArrayList;

public class InputEnumLayout extends LinearLayout {
    private View view;
    private TextView tvEnumLabel;
    TextView tvSelectEnum;
    private Context context;
    /**
     * Wheel options; setDatas appends, so two calls with [A, B] give [A, B, A, B].
     */
    ArrayList<String> datas = new ArrayList<>();
    /**
     * Value returned by getSelectEnum; starts empty and changes only through setSelectEnum or a
     * confirmed dialog choice.
     */
    String enumValue = "";

    public InputEnumLayout(Context context) {
        super(context);
        init(context);
    }

    public InputEnumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputEnumLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // With this as root the layout is attached and this widget is returned, so the click
        // listener covers the whole row.
        view = LayoutInflater.from(context).inflate(R.layout.input_enum_layout, this);
        tvEnumLabel = (TextView) view.findViewById(R.id.tv_enum_label);
        tvSelectEnum = (TextView) view.findViewById(R.id.tv_select_enum);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showEnumView();
            }
        });


    }

    public String getSelectEnum() {
        return enumValue;
    }

    public void setEnumLabel(String value) {
        tvEnumLabel.setText(value);
    }

    public void setDatas(ArrayList<String> list){
        datas.addAll(list);
    }

    public void setSelectEnum(String str) {
        enumValue = str;
        tvSelectEnum.setText(str);
    }

    /**
     * Changes only the displayed text and leaves enumValue as it was, so the shown text and the
     * returned value can differ.
     */
    public void setSelectEnumDesc(String str){
        tvSelectEnum.setText(str);
    }

    public void showEnumView() {
        ChooseEnumDialog dialog = new ChooseEnumDialog(context, R.style.BottomToTopAnim);
        dialog.show();

        dialog.initWheelView(datas);
        // An empty list still opens the dialog, but setEvaluate(0) is called only when there is at
        // least one item.
        if (datas.size() > 0) {
            dialog.setEvaluate(0);
        }

        dialog.setOnSureListener(new ChooseEnumDialog.OnSureListener() {
            @Override
            public void onClick(String val) {
                tvSelectEnum.setText(val);
                enumValue = val;
            }
        });
    }
}
