/*
 * Shows a payment result: a code and a picture, the picture given either as a Bitmap or as an
 * address to load. Each constructor creates the dialog with outside touches disabled, inflates
 * activity_paydialog and looks up its views. It then writes the code, installs a sure-button
 * listener that only dismisses, and fills the picture. Callers may replace that listener or add a
 * key listener before calling show.
 */
package com.dalvivio.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PayDialog implements View.OnClickListener {

    Context context;
    Dialog dialog;
    TextView title = null;
    TextView titlemsg = null;
    TextView code = null;
    Button btnsure = null;
    ImageView ticket = null;
    View view = null;

    /**
     * 支付结果弹出框，图片为位图
     * @param con
     * @param code 取票码
     * @param picture 图片
     */
    public PayDialog(Context con, String code, Bitmap picture) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        initView();

        // The same string fills both the titlemsg view and the code view.
        setTitle(code, code);
        setListener();

        setMsg(picture);
    }

    /**
     * 支付结果弹出框，图片由地址加载
     * @param con
     * @param code 取票码
     * @param picture 图片地址
     */
    public PayDialog(Context con, String code, String picture) {
        context = con;
        dialog = new Dialog(con, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        initView();

        setTitle(code, code);
        setListener();

        // Loading starts here, so the picture may appear after the dialog is shown.
        setMsg(picture);
    }

    private void initView() {
        dialog.setContentView(R.layout.activity_paydialog);
        title = (TextView) dialog.findViewById(R.id.title);
        code = (TextView) dialog.findViewById(R.id.code);
        titlemsg = (TextView) dialog.findViewById(R.id.titlemsg);
        ticket = (ImageView) dialog.findViewById(R.id.payticket);
        btnsure = (Button) dialog.findViewById(R.id.id_dialog_sure);
    }

    private void setTitle(String titletext, String tipsmsg) {
        titlemsg.setText(titletext);
        code.setText(tipsmsg);
    }

    private void setMsg(String url) {
        // Hands the address to the Universal Image Loader singleton, which loads it asynchronously
        // into ticket. The loader must already be configured with its init call.
        ImageLoader.getInstance().displayImage(url, ticket);
    }

    private void setMsg(Bitmap bitmap) {
        // The bitmap is set at once, so no loading step is needed.
        ticket.setImageBitmap(bitmap);
    }

    private void setListener() {
        setSureClick();
    }

    public void setOnKeyClick(DialogInterface.OnKeyListener onClickListener) {
        dialog.setOnKeyListener(onClickListener);
    }

    /**
     * Replaces the default dismiss listener; a replacement that should close the dialog has to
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
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Passing this object as a listener makes that view dismiss the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
