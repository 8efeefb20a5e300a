/*
 * Lists provinces from the local Address table and drives a two-step address pick. A background
 * query selects rows with Parentid "1" and puts a made-up 直辖市 entry with code "001" first. It
 * drops the four cities excluded by name, which the city screen lists under that entry instead.
 * Tapping an entry opens AddressCityListActivity for a result, and its "address" String is passed
 * on unchanged as this screen's result before the screen closes.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.AddressProvinceListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.io.IOController;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.util.observer.Command;
import com.zensarex.basic.constans.Constants;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.Address;
import main.java.com.rockey.dao.gen.AddressDao;

/**
 * 省标签
 */
public class AddressProvinceListActivity extends NfBaseActivity
{
	private final static String ARG_POSITION = "position";
	
	private View view;
	private AddressProvinceListAdapter adapter;
	private ArrayList<Address> provinceAddresses = new ArrayList<Address>();
	protected boolean hasNextPage = true;
	private WidgeButton backbtn = null;

	private ListView listView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		view = m_inflater.inflate(R.layout.locationexlist_activity, null);
		m_contentView.addView(view);
		
		initView();
		initData();
		setData();
		setListener();
	}

	@Override
	public void onResume()
	{	
		super.onResume();
	}

	private void initView()
	{
		setMenuTitle("选择省份");
		backbtn = new WidgeButton(this);

		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		listView = (ListView) findViewById(R.id.listView);
	}

	private void initData()
	{
		adapter = new AddressProvinceListAdapter(context, provinceAddresses);
	}

	private void setListener()
	{
		backbtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AddressProvinceListActivity.this.onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// The whole Address goes to the city screen as a Serializable extra. That screen
				// uses its name and province code.
				Address address = provinceAddresses.get(position);
				Intent intent = new Intent(context, AddressCityListActivity.class);
				intent.putExtra("address",address);
				// ADDRESS_PROVINCE_CODE must match the request code checked in onActivityResult.
				gotoActivityForResult(intent,Constants.ADDRESS_PROVINCE_CODE);
			}

		});
		
	}

	private void setData()
	{	
		listView.setAdapter(adapter);
		
		getAddressProvince();
	}
	
	private void getAddressProvince()
	{
		IOController ioController = IOController.get();
		ioController.executeCommandOnThread(new Command()
		{
			@Override
			public void execute()
			{
				AddressDao addressPCDao = DBHandler.getDaoSession().getAddressDao();
				ArrayList<Address> tempList = null;
				final ArrayList<Address> rows = new ArrayList<Address>();
				try
				{
					tempList = (ArrayList<Address>) addressPCDao.queryBuilder().where(AddressDao.Properties.Parentid.eq("1")).list();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				
				// If the query threw, tempList is null and even the 直辖市 entry is skipped, so the
				// list stays empty.
				if(tempList != null)
				{
					Address address = new Address();
					address.setCode("001");
					address.setName("直辖市");
					rows.add(address);
					// Every other province keeps the order the query returned, after the 直辖市
					// entry.
					for(int i = 0; i < tempList.size(); i++)
					{
						if(!("北京市".equals(tempList.get(i).getName()))
								&&!("天津市".equals(tempList.get(i).getName()))
								&&!("上海市".equals(tempList.get(i).getName()))
								&&!("重庆市".equals(tempList.get(i).getName())))
						{
							rows.add(tempList.get(i));
						}
						
					}
				}
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						provinceAddresses.addAll(rows);
						adapter.notifyDataSetChanged();
					}
				});
			}

		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == Constants.ADDRESS_PROVINCE_CODE&&resultCode == Activity.RESULT_OK)
		{
			// data is the intent set by the city screen, with the combined name string under
			// "address".
			String address = data.getStringExtra("address");
			Intent intent = new Intent();
			intent.putExtra("address", address);
			((Activity)context).setResult(Activity.RESULT_OK,intent);

			((NfBaseActivity)context).onBackPressed();

		}
	}
	
}
