/*
 * Broadcast receiver that, on each broadcast it gets, asks ConnectivityManager for the active
 * network and shows the app's custom toast saying there is no network connection when none is
 * active.
 */
package com.dalvivio.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivio.R;

public class NetConnectReceiver  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  //gprs
		conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//wifi

		// getActiveNetworkInfo returns null when no default network exists, which is the only case
		// that shows a toast; a connected state produces no message.
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		if(networkInfo == null)
			toastShow("无网络连接", context);
	
	}
	
	//提示
		public  void toastShow(String text,Context context){
			
			// Same layout, position and duration as NfBaseFragment.toastShow, built with the
			// receiver's context.
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.basetoast,null);
			
			TextView title = (TextView)v.findViewById(R.id.message);
			title.setText(text);
			
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(v);
			toast.show();
		}

}
