/*
 * Lists the cities of the province Address passed in the "address" extra and returns the chosen
 * one to the caller. onCreate reads the extra, builds the views and adapter, binds the adapter
 * and, when an address was given, queries the local Address table on a background thread through
 * IOController. The rows are then appended and shown on the UI thread. Tapping a row finishes with
 * RESULT_OK and a String "address" extra made from the province and city names, or just the city
 * name under the 直辖市 entry.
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
import com.dalvivio.activity.adapter.AddressCityListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.io.IOController;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.util.observer.Command;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.Address;
import main.java.com.rockey.dao.gen.AddressDao;

/**
 * 城市标签
 */
public class AddressCityListActivity extends NfBaseActivity
{
	private final static String ARG_POSITION = "position";
	
	private View view;
	private AddressCityListAdapter adapter;
	private ArrayList<Address> cityAddresses = new ArrayList<Address>();
	protected boolean hasNextPage = true;
	private WidgeButton backbtn = null;
	private WidgeButton makeSure = null;

	private ListView listView = null;
	private String title = null;
	private Address address = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		// The layout is added into the base class's m_contentView rather than set with
		// setContentView.
		view = m_inflater.inflate(R.layout.locationexlist_activity, null);
		m_contentView.addView(view);
		
		getIntentData();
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
	
	private void getIntentData()
	{
		// The province screen passes a whole Address here. If the extra is missing this is null,
		// and no title is set and no query runs.
		address =(Address)getIntent().getSerializableExtra("address");
	}

	private void initView()
	{
		if(address != null)
		{
			setMenuTitle(address.getName());
		}
		
		backbtn = new WidgeButton(this);
		makeSure = new WidgeButton(this, R.string.confirm);

		backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
		setLeftMenu(backbtn);
		listView = (ListView) findViewById(R.id.listView);
	}

	private void initData()
	{
		adapter = new AddressCityListAdapter(context, cityAddresses);
	}

	private void setListener()
	{
		backbtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AddressCityListActivity.this.onBackPressed();
			}
		});

		makeSure.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				for(int i = 0; i < cityAddresses.size(); i++)
				{
					if(cityAddresses.get(i).isChoosen())
					{
						intent.putExtra("address", cityAddresses.get(i));
					}
				}
				AddressCityListActivity.this.setResult(Activity.RESULT_OK,intent);
				AddressCityListActivity.this.onBackPressed();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				Intent intent = new Intent();
				String cityName = cityAddresses.get(position).getName();
				// For a province named "A" and a tapped city "B", the result is "AB". Under the
				// 直辖市 entry built by the province screen, only "B" is returned.
				if(!"直辖市".equals(address.getName()))
				{
					intent.putExtra("address", address.getName()+cityName);
				}
				else
				{
					intent.putExtra("address", cityName);
				}
				setResult(Activity.RESULT_OK,intent);
				onBackPressed();
			}

		});
		
	}

	private void setData()
	{	
		listView.setAdapter(adapter);
		if(address != null)
		{
			getAddressCity();
		}
	}
	
	private void getAddressCity()
	{
		IOController ioController = IOController.get();
		ioController.executeCommandOnThread(new Command()
		{
			@Override
			public void execute()
			{
				AddressDao addressDao = DBHandler.getDaoSession().getAddressDao();

				QueryBuilder querybuilder = addressDao.queryBuilder();
				final ArrayList<Address> rows = new ArrayList<Address>();
				try
				{
					ArrayList<Address> tempList = null;
					// The 直辖市 entry has no province code, so its cities are picked by the IsZhiXia
					// column, stored as the string "true".
					if(address.getName() != null&&"直辖市".equals(address.getName()))
					{
						querybuilder.where(AddressDao.Properties.IsZhiXia.eq("true"));
						tempList = (ArrayList<Address>) querybuilder.list();
					}
					else
					{
						// The three conditions are ANDed. The same Provincecode with Areacode "00"
						// is required, and rows with the Parentid "1" that the province screen
						// selects on are left out.
						querybuilder.where(
								AddressDao.Properties.Provincecode.eq(address.getProvincecode())
								,AddressDao.Properties.Areacode.eq("00")
								,AddressDao.Properties.Parentid.notEq("1"));
						tempList = (ArrayList<Address>) querybuilder.list();
					}
					// A null or empty result adds nothing, so rows stays empty.
					if(tempList != null&&tempList.size() > 0)
					{
						rows.addAll(tempList);
					}
				}
				catch (Exception e)
				{
					
				}
				// The rows are added and the adapter notified on the UI thread, even when the
				// query threw, so the list simply stays as it was.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// Rows are appended to the list the adapter was built with, so the load is
						// meant to run once per screen.
						cityAddresses.addAll(rows);
						adapter.notifyDataSetChanged();
					}
				});
			}

		});
		
	}
	
}
