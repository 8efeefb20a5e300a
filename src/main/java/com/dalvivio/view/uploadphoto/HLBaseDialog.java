/*
 * Wraps an Android Dialog that shows a message with a confirm button and a cancel button, both of
 * which dismiss the dialog by default. Each constructor inflates the layout, sets the message,
 * stops touches outside from cancelling, and installs the default listeners. To replace those
 * defaults, call the setSureClick or setCancelClick overloads that take a listener after
 * construction.
 */
package com.dalvivio.view.uploadphoto;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvivio.R;

public class HLBaseDialog implements View.OnClickListener {

	private TextView diamsg = null;
	private View diagap = null;
	private Button btnsure = null;
	private Button btncancel = null;

	private Dialog dialog;
	private Context context;

	public HLBaseDialog(Context con, String msg) {
		context = con;
		dialog = new Dialog(con, R.style.dialog);
		initView();
		diamsg.setText(msg);
		dialog.setCanceledOnTouchOutside(false);
		setListener();
	}
	
	/**
	 * With showCancel false, the cancel button is removed from layout with GONE, leaving confirm
	 * as the only action.
	 */
	public HLBaseDialog(Context con, String msg,boolean showCancel) {
		context = con;
		dialog = new Dialog(con, R.style.dialog);
		initView();
		diamsg.setText(msg);
		dialog.setCanceledOnTouchOutside(false);
		setListener();
		if(!showCancel){
			btncancel.setVisibility(View.GONE);
			// the gap view is never looked up from the layout
			if (diagap != null) {
				diagap.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must run before the message or any button is touched, since those fields stay null until the
	 * content view is set.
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

	/**
	 * Replaces the default dismissing listener, so the supplied one must call dismiss itself if
	 * the dialog should close.
	 */
	public void setSureClick(View.OnClickListener onClickListener) {
		btnsure.setOnClickListener(onClickListener);
	}

	public void setSureClick() {
		btnsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}

	public void setCancelClick() {
		btncancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
