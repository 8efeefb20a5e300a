/*
 * Wraps a Dialog inflated from a fixed layout and gives callers hooks for its buttons and key
 * events. Each constructor inflates the layout first, since the view fields stay null until
 * initView runs. It then sets the message, blocks closing by an outside touch and installs the
 * default dismiss listeners, after which callers may replace listeners and call show.
 */
package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * Confirm dialog over layout dalvivio_dialog with a message, a sure button and a cancel button.
 * Touching outside does not close it. Both buttons only dismiss until a caller replaces their
 * listener.
 */
public class HLBaseDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    private TextView diamsg = null;
    private Button btnsure = null;
    private Button btncancel = null;

    public HLBaseDialog(Context con, String msg) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        initView();

        diamsg.setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        setListener();
    }

    /**
     * With flag false, the cancel button is set to GONE, so it takes no space and only the sure
     * button remains.
     */
    public HLBaseDialog(Context con, String msg, boolean flag) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        initView();

        diamsg.setText(msg);
        dialog.setCanceledOnTouchOutside(false);
        setListener();
        if (!flag) {
            btncancel.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any other member uses diamsg, btnsure or btncancel, since each is looked up
     * by id inside the dialog's own content.
     */
    private void initView() {
        dialog.setContentView(R.layout.dalvivio_dialog);
        diamsg = (TextView) dialog.findViewById(R.id.base_dialog_msg);
        btnsure = (Button) dialog.findViewById(R.id.id_dialog_sure);
        btncancel = (Button) dialog.findViewById(R.id.id_dialog_cancel);
    }

    private void setListener() {
        setSureClick();
        setCancelClick();
    }

    public void setOnKeyClick(DialogInterface.OnKeyListener onClickListener) {
        dialog.setOnKeyListener(onClickListener);
    }

    /**
     * Replaces the default dismiss listener; a replacement that should also close the dialog must
     * call dismiss itself.
     */
    public void setSureClick(View.OnClickListener onClickListener) {
        btnsure.setOnClickListener(onClickListener);
    }

    public void setSureClick() {
        btnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
    public void setCancelClick() {
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }
    public void setCancelClick(View.OnClickListener onClickListener) {
        btncancel.setOnClickListener(onClickListener);
    }
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
    /**
     * Passing this object as a button listener gives that button the same dismiss behavior as the
     * defaults.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
    public void hideCancelClick() {
        btncancel.setVisibility(View.GONE);
    }
}
