/*
 * Replaces the WebView's built-in JavaScript alert, confirm and prompt boxes with AlertDialogs
 * built on the WebView's context. Each handler returns true, so the WebView shows nothing of its
 * own and the JsResult it passes must be settled here. Confirm and prompt settle it from their
 * buttons, while alert settles it at once. The alert and prompt dialogs cannot be cancelled and
 * consume every key, so tapping a button is the only way to close them.
 */
package com.dalvivio.activity.activitytest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class MyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		// OK calls result.confirm() and Cancel calls result.cancel(), so the page's confirm() gets
		// true or false. setCancelable(false) keeps the dialog up until one of the two is pressed,
		// which makes sure the pending result is always settled.
		new AlertDialog.Builder(view.getContext())
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						}).create().show();
		// 已自行显示对话框，不再交给WebView显示默认对话框
		return true;
	};

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("温馨提示").setMessage(message)
				.setPositiveButton("确定", null);
// 拦截所有按键，对话框不随返回键关闭
		b.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}

		});

		b.setCancelable(false);

		b.create().show();

		// The result is settled before the user taps anything, so the page's alert() returns at
		// once and its script keeps running while the dialog is still on screen.
		result.confirm();// 确定按钮未绑定事件，直接confirm

		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());

		b.setMessage(message);

		// The single-line field starts out holding the page's default value. Its text at the
		// moment OK is tapped becomes the answer to prompt(), while the neutral Cancel button
		// cancels the result instead.
		final EditText et = new EditText(view.getContext());

		et.setSingleLine();

		et.setText(defaultValue);

		b.setView(et).setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						result.confirm(et.getText().toString());
					}

				}).setNeutralButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}

						});

// 拦截所有按键，对话框不随返回键关闭
		b.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}

		});

		b.setCancelable(false);

		b.create().show();

		return true;
	}
}
