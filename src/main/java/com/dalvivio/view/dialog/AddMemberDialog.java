/*
 * Modal prompt for a member name: the layout is set into the dialog window, and the two buttons
 * report back through an optional ReadMemberName listener set after construction. Confirm passes
 * the trimmed name to onShow and Cancel calls onHide; both clear the field and dismiss, so a
 * reused instance reopens empty.
 */
package com.dalvivio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;

public class AddMemberDialog extends Dialog {
    EditText inputName;
    private Button btnCancel;
    private Button btnSure;
    ReadMemberName readMemberName;
    /**
     * Kept for the toast on rejected input, which casts it to NfBaseActivity, so the dialog must
     * be built with such an activity.
     */
    Context context ;
    public void setReadMemberName(ReadMemberName readMemberName) {
        this.readMemberName = readMemberName;
    }

    public AddMemberDialog(Context context, int theme) {
        super(context, theme);
        this.context =context;
        init();
    }

    private void init() {

        Window window = this.getWindow();
        window.setContentView(R.layout.add_member_dialog);

        inputName = (EditText) window.findViewById(R.id.input_member_name);
        btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnSure = (Button) window.findViewById(R.id.btn_sure);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(readMemberName!=null){
                    readMemberName.onHide();
                }
                inputName.setText("");
                AddMemberDialog.this.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputName.getText().toString().trim();
                // Input that DataUtil.isNull rejects shows a toast, calls no listener and keeps
                // the dialog open.
                if(DataUtil.isNull(name)){
                    ((NfBaseActivity)context).toastShow("请输入姓名",context);
                }else {
                    if(readMemberName!=null){
                        readMemberName.onShow(name);
                    }
                    inputName.setText("");
                    AddMemberDialog.this.dismiss();
                }
            }
        });

    }

    /**
     * Callbacks for the two buttons; onShow receives the trimmed name that passed the
     * DataUtil.isNull check.
     */
    public interface ReadMemberName{
        public void onShow(String name);
        public void onHide();
    }

    public EditText getInputName() {
        return inputName;
    }
}
