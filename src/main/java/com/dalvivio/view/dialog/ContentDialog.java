/*
 * Wraps an AlertDialog that shows a custom layout holding a text view and a close image. Callers
 * can set its text and its close handler, and can dismiss it.
 */
package com.dalvivio.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

public class ContentDialog {
	
	private Context context;
	private LinearLayout layout;
	private AlertDialog dialog;
	/**标题**/
	private TextView contentText;
	/**关闭* */
	private ImageView close;
	
	public ContentDialog(Context context) {
		this.context = context;
		dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own layout when it is first shown.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.content_dialog);
		contentText = (TextView) window.findViewById(R.id.content);
		close = (ImageView)window.findViewById(R.id.close);
	}

	public void setTitle(String text){
		contentText.setText(text);
	}
	
	public void setClose(View.OnClickListener listener){
		close.setOnClickListener(listener);
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
	
	
}
