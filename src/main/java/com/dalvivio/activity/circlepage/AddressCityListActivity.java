/*
 * Lists the child addresses of the Address passed in the address extra, read from the local
 * database, and returns the tapped one to the caller. The query runs on TaskExecutor, and its
 * results are appended to cityList on the UI thread, where the adapter that holds the same list is
 * notified. With no address extra, no title is set and nothing is loaded.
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

public class AddressCityListActivity extends NfBaseActivity {

	ArrayList<Address> cityList = new ArrayList<Address>();
	
	private WidgeButton backButton = null;

    private ListView listView = null;

	com.dalvivio.activity.adapter.CityListAdapter cityAdapter;
	
	Address selectedAddress = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set to this because the item listener casts it to Activity and
		// NfBaseActivity.
		this.context = this;
		View view = m_inflater.inflate(R.layout.locationexlist_activity, null);
		m_contentView.addView(view);
		
		readIntentExtras();
		initViews();
		initAdapter();
		bindAdapter();
		initListeners();
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void readIntentExtras(){
		
		selectedAddress = (Address) this.getIntent().getSerializableExtra("address");
	}
	
	
	private void initViews(){
		if (selectedAddress != null)
			setMenuTitle(selectedAddress.getName());
		 backButton = new WidgeButton(this);
    	 backButton.setBackgroundResource(R.drawable.selecter_back_button);
		 setLeftMenu(backButton);
		 
		listView =(ListView) this.findViewById(R.id.listView);
		
	}
	
	private void initAdapter(){
				// The adapter wraps cityList itself, so appending to the list and notifying is
				// enough to show new rows.
				cityAdapter = new com.dalvivio.activity.adapter.CityListAdapter(context, cityList);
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
				
				// The tapped row replaces selectedAddress and becomes the returned value.
				Address itemAddress = cityList.get(position);
				selectedAddress = itemAddress;
				
				Intent startIntent = new Intent();
				// The result is set before onBackPressed so the caller receives RESULT_OK with the
				// chosen Address as a Serializable extra under the same key it sent.
				startIntent.putExtra("address", selectedAddress);
				
				((Activity)context).setResult(Activity.RESULT_OK, startIntent);
				((NfBaseActivity) context).onBackPressed();
			}
			
		});
	}
	
	
	
	private void bindAdapter(){
		
		listView.setAdapter(cityAdapter);
		
		// Without an address extra, the list stays empty.
		if (selectedAddress != null)
			loadCityList();
	}
	
	private void loadCityList(){
		TaskExecutor.getInstance().execute(new Runnable(){

			@Override
			public void run() {		
				// parentCode carries the selected address's code, and getSubAddrs returns the
				// addresses under it.
				StringBuffer parentCode = new StringBuffer();
				if (selectedAddress != null){
					parentCode.append(selectedAddress.getCode());
				}
				final List<Address> list = DBDataBaseManager.getInstance().getSubAddrs(parentCode);
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						// A null result leaves the list as it was; results are appended, not
						// replaced.
						if (list != null){
							cityList.addAll(list);
						}
						if (cityAdapter != null)
							cityAdapter.notifyDataSetChanged();
					}
					
				});
			
			}	
		});
	}
	
	
} // end class
