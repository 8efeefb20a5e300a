/*
 * Receives Xiaomi push callbacks. Tapping a notification reads Destination, Type and IsClick from
 * the message extras, and Type selects the screen to open. Command results store the registration
 * id, alias, account, topic or accept-time window in fields, but only when the result code is 0.
 * After a successful registration it also binds the current user's id as both alias and user
 * account, so pushes can target that user.
 */
package com.dalvivio.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalvivio.NfApplication;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import main.java.com.rockey.dao.gen.User;

public class MiMessageReceiver extends PushMessageReceiver {
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		// Topic wins over alias: when a message carries both, only mTopic is updated.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		Log.v("MIMessageClick",
				"onNotificationMessageClicked is called. "
						+ message.getExtra());

		Map<String, String> content = message.getExtra();
		String destination = content.get("Destination");
		String type = content.get("Type");
		String click = content.get("IsClick");
		Log.v("content", destination + ":" + type);
		// IsClick must equal "True" exactly, case included. If it does not, or if Type is not 1 to
		// 4, the tap opens nothing.
		if("True".equals(click)){
			if ("2".equals(type)) {
				// 圈子消息
				Intent it = new Intent(context, CircleInfoActivity.class);
				// Destination reaches the screen under a key that depends on Type. For example,
				// Type "3" with Destination "57" starts ActivityInfoActivity with ActivityId "57".
				it.putExtra("CircleId", destination);
				// NEW_TASK is needed because a receiver's context is not an Activity.
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else if ("3".equals(type)) {
				// 活动消息
				Intent it = new Intent(context, ActivityInfoActivity.class);
				it.putExtra("ActivityId", destination);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else if ("4".equals(type)) {
				// 网址消息
				Intent it = new Intent(context, ActivityUrlActivity.class);
				it.putExtra("ActivityUrl", destination);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			} else if ("1".equals(type)) {
				// 首页消息
				if (NfApplication.activityIsNull()) {
					ViewUtils.openApp(context);
				}else{
					Intent it = new Intent(context, MainActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				}
			}
		}

	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		Log.v("MIMessage",
				"onNotificationMessageArrived is called. "
						+ message.toString());
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing or short argument lists give null instead of throwing. For example, a register
		// result with one argument sets cmdArg1 to that id and leaves cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		String log = "";
		// Each known command updates its field only on result code 0, so a failed result keeps the
		// old value. For an unknown command, the reason is kept in log.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		} else {
			log = message.getReason();
		}

		Message msg = Message.obtain();
		msg.obj = log;
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				User user = DataCenter.getInstance().getUser();
				// Alias and account are set only when both a user and a user id exist. Both get
				// the user id, with a null category.
				if (!DataUtil.isNull(user)) {
					if (!DataUtil.isNull(user.getUserId())) {
						MiPushClient.setAlias(context, user.getUserId(), null);
						MiPushClient.setUserAccount(context, user.getUserId(),
								null);
					}
				}
			}
		} else {
			message.getReason();
		}

	}

}
