/*
 * Builds a dialog from one layout that cannot be cancelled by touching outside, and shows either a
 * message panel or an input panel with phone, name and content fields. Both constructors run
 * initView first, because every later step uses the views it finds, then set the title and the
 * default listeners before choosing a panel. By default both buttons just dismiss; passing a
 * listener to setSureClick or setCancelClick replaces that, and the getters read the typed text.
 */
package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseDialog implements View.OnClickListener {


    Dialog dialog;
    Context context;
    TextView title = null;
    TextView titlemsg = null;
    TextView diatitle = null;

    Button btnsure = null;
    Button btncancel = null;
    EditText phone = null;
    EditText content = null;
    EditText name = null;
    LinearLayout textlayout = null;
    LinearLayout alllayout = null;
    View view = null;
    /**
     * Filled by addBase and consumed by addTextView; both stay null until a message panel is
     * built.
     */
    XmlPullParser parser = null;
    AttributeSet attributeSet = null;


    /**
     * 初始化
     *@param con
     *@param title 标题
     *@param type 类型 0：提示信息 1：电话和姓名 2：电话和申请说明 3：电话 其他：全部输入框
     */
    public BaseDialog(Context con, String title, int type) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        initView();
        setTitle(title);
        setListener();
        // Type picks the panel: 0 shows the fixed waiting message, 1 phone and name, 2 phone and
        // content, 3 phone only, and any other value, such as 4 or -1, shows all three inputs.
        if (type == 0) {
            setMsg();
        } else if (type == 1) {
            setName();
        } else if (type == 2) {
            setContent();
        } else if (type == 3) {
            setPhone();
        } else {
            setAll();
        }
    }

    /**
     * Same setup as the first constructor, but note the argument order: message first, then title;
     * it always shows the message panel with the given text.
     */
    public BaseDialog(Context con, String msg, String title) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        initView();
        setTitle(title);
        setListener();
        setMsg(msg);
    }

    private void initView() {
        dialog.setContentView(R.layout.activity_dialog);
        textlayout = (LinearLayout) dialog.findViewById(R.id.id_text_dialog);
        alllayout = (LinearLayout) dialog.findViewById(R.id.id_all_dialog);
        title = (TextView) dialog.findViewById(R.id.title);
        titlemsg = (TextView) dialog.findViewById(R.id.titlemsg);
        phone = (EditText) dialog.findViewById(R.id.phone);
        name = (EditText) dialog.findViewById(R.id.name);
        content = (EditText) dialog.findViewById(R.id.content);
        btnsure = (Button) dialog.findViewById(R.id.id_dialog_sure);
        btncancel = (Button) dialog.findViewById(R.id.id_dialog_cancel);
    }

    private void setTitle(String titletext) {
        title.setText(titletext);
    }

    /**
     * addBase must run before addTextView, since it prepares the attributeSet that the text view
     * and its layout params are built from.
     */
    private void setMsg(String msg) {
        textlayout.setVisibility(View.VISIBLE);
        alllayout.setVisibility(View.GONE);
        addBase();
        addTextView(msg);
    }

    private void setMsg() {
        textlayout.setVisibility(View.VISIBLE);
        alllayout.setVisibility(View.GONE);
        addBase();
        addTextView();
    }

    private void setContent() {
        textlayout.setVisibility(View.GONE);
        alllayout.setVisibility(View.VISIBLE);
        titlemsg.setVisibility(View.VISIBLE);
        name.setVisibility(View.GONE);
        phone.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        // Content hint differs by mode; setAll sets a different one.
        content.setHint("请填写申请说明，以便发起者审核");
    }

    private void setPhone() {
        textlayout.setVisibility(View.GONE);
        alllayout.setVisibility(View.VISIBLE);
        titlemsg.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        name.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
    }

    private void setName() {
        textlayout.setVisibility(View.GONE);
        alllayout.setVisibility(View.VISIBLE);
        titlemsg.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    private void setAll() {
        textlayout.setVisibility(View.GONE);
        alllayout.setVisibility(View.VISIBLE);
        titlemsg.setVisibility(View.VISIBLE);
        phone.setVisibility(View.VISIBLE);
        name.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        content.setHint("爱生活，爱运动");
    }

    private void setListener() {
        setSureClick();
        setCancelClick();
    }

    /**
     * Works in every mode; a hidden field still returns whatever text it holds.
     */
    public String getContenttext() {
        return content.getText().toString();
    }

    public String getNameText() {
        return name.getText().toString();
    }


    public String getPhonetext() {
        return phone.getText().toString();
    }

    /**
     * Replaces the default dismiss handler, so a custom listener has to dismiss the dialog itself
     * if needed.
     */
    public void setSureClick(View.OnClickListener onClickListener) {
        btnsure.setOnClickListener(onClickListener);
    }

    public void setSureClick() {
        btnsure.setOnClickListener(this);
    }

    public void setCancelClick(View.OnClickListener onClickListener) {
        btncancel.setOnClickListener(onClickListener);
    }


    public void setCancelClick() {
        btncancel.setOnClickListener(this);
    }


    /**
     * Opens the view_view layout as XML, wraps it as an AttributeSet, and advances the parser to
     * the first start tag so the attributes read later belong to that tag. Parse errors are only
     * printed, leaving the attribute set wherever the parser stopped.
     */
    private void addBase() {
        parser = context.getResources().getXml(R.layout.view_view);
        attributeSet = Xml.asAttributeSet(parser);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addTextView(String msg) {
        // View and layout params both take their base attributes from that tag; gravity, size and
        // colour set afterwards override it.
        TextView textview = new TextView(context, attributeSet);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context, attributeSet);
        params.gravity = Gravity.CENTER;
        textview.setTextSize(14);
        textview.setText(msg);
        textview.setTextColor(context.getResources().getColor(R.color.grey));
        // Index 0 places each new text above any children the layout already has.
        textlayout.addView(textview, 0, params);
    }

    public void addTextView() {
        TextView textview = new TextView(context, attributeSet);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context, attributeSet);
        params.gravity = Gravity.CENTER;
        // Smaller size than the custom-message version (11 against 14) for the three-line fixed
        // notice.
        textview.setTextSize(11);
        textview.setText("请等待管理员审核\n" + "我们将于2~3个工作日通知您结果\n" + "请您耐心等待");
        textview.setTextColor(context.getResources().getColor(R.color.grey));
        textlayout.addView(textview, 0, params);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Both default button bindings point here, so any click on them closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
