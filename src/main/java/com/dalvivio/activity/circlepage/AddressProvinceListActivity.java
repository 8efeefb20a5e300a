/*
 * Shows the top-level addresses from the local database as the first step of picking a place.
 * Tapping a row opens AddressCityExListActivity with that Address for a result. When it returns
 * RESULT_OK, its address string is passed on to this activity's caller and this screen closes.
 * Loading runs the query on TaskExecutor, then appends the rows and notifies the adapter on the UI
 * thread.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.db.DBDataBaseManager;
import com.dalvivio.task.TaskExecutor;
import com.dalvivio.widge.WidgeButton;

import java.util.ArrayList;
import java.util.List;

import main.java.com.rockey.dao.gen.Address;

public class AddressProvinceListActivity extends NfBaseActivity {

	private WidgeButton backButton = null;

    private ListView listView = null;

	ArrayList<Address> provinceList = new ArrayList<Address>();
	
	protected boolean firstLoad = true;
	
	com.dalvivio.activity.adapter.ProvinceListAdapter provinceAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Needed because onActivityResult casts context to Activity and NfBaseActivity.
		this.context = this;
		View view = m_inflater.inflate(R.layout.locationexlist_activity, null);
		m_contentView.addView(view);
		initViews();
		initAdapter();
		setupList();
		initListeners();
	}
	

	private void initViews(){
		setMenuTitle("选择省份");
		 backButton = new WidgeButton(this);
    	 backButton.setBackgroundResource(R.drawable.selecter_back_button);
		 setLeftMenu(backButton);
		 
		listView =(ListView) this.findViewById(R.id.listView);
		
	}
	
	private void initAdapter(){
		
		provinceAdapter = new com.dalvivio.activity.adapter.ProvinceListAdapter(context, provinceList);
	}
	
	private void initListeners(){
		
		backButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
        	
        });
		
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				
				Address itemAddress = provinceList.get(position);
				
				Intent intent = new Intent(AddressProvinceListActivity.this, AddressCityExListActivity.class);
				intent.putExtra("address", itemAddress);
				// 1339 must match the request code checked in onActivityResult.
				startActivityForResult(intent, 1339);
			}
			
		});
	}
	
	private void setupList(){
		listView.setAdapter(provinceAdapter);
		loadProvinces();
	}
	
	private void loadProvinces(){
		TaskExecutor.getInstance().execute( new Runnable(){

			@Override
			public void run() {
				// Runs on the executor thread; only the inner runnable touches the list and the
				// adapter.
				final List<Address> list = DBDataBaseManager.getInstance().getTopAddrs();
			
				runOnUiThread(new Runnable(){

					@Override
					public void run() {

						// Rows are appended; loadProvinces runs once from setupList, so the list
						// is filled once.
						if (list != null)
							provinceList.addAll(list);
						if (provinceAdapter != null)
							provinceAdapter.notifyDataSetChanged();
						
					}
					
				});
			}

			});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		super.onActivityResult(requestCode, resultCode, data);
    	
    	if (requestCode == 1339){
    		// A cancelled or other result leaves this screen open for another choice.
    		if (resultCode == Activity.RESULT_OK){
    			// The child's result is read as a String under the address key and passed on
    			// unchanged under the same key.
    			String addrsStr = data.getStringExtra("address");
    		
    			Intent startIntent = new Intent();
    			startIntent.putExtra("address", addrsStr);
    			((Activity)context).setResult(Activity.RESULT_OK, startIntent);
				((NfBaseActivity) context).onBackPressed();
    		
    		}
    	}
	}
} // end class
