/*
 * Runs a two-page screen whose pages are a NearbyFragment and a FriendFragment in a ViewPager,
 * with a tappable header for each page. Taps on a header and swipes of the pager both go through
 * setSelection, which first resets both headers to black text with a hidden underline and then
 * highlights the chosen one and moves the pager to it. The back header calls onBackPressed, and
 * the choose_sex header opens a bottom sheet built from the choose_sex layout.
 */
package com.dalvivio.activityhula;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.ViewPagerAdapter;
import com.dalvivio.activityhula.fragment.FriendFragment;
import com.dalvivio.activityhula.fragment.NearbyFragment;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.BottomView;

import java.util.ArrayList;
import java.util.List;

public class YuePeopleActivity extends NfBaseActivity implements View.OnClickListener{

	private LinearLayout back;
	private LinearLayout chooseSex;
	
	private LinearLayout nearbyChoose,friendChoose;
	private TextView nearbyText,friendText;
	private ImageView nearbyLine,friendLine;
	private ViewPager yuePeopleVP;
	/**
	 * The order of this list fixes the page indexes: nearby is page 0 and friend is page 1, the
	 * same indexes setSelection uses.
	 */
	private ArrayList<Fragment> fragments;
	private NearbyFragment nearbyFragment;
	private FriendFragment friendFragment;
	private ViewPagerAdapter viewPagerAdapter;
	
	private List<View> views;
	private View yueNearBy;
	private View yueFriend;
	private List<String> datas;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yue_people);
		initView();
	}
	
	public void initView(){
		back = (LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		chooseSex = (LinearLayout)findViewById(R.id.choose_sex);
		
		chooseSex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showChooseView();
			}
		});
		
		nearbyChoose = (LinearLayout)findViewById(R.id.nearbyChoose);
		friendChoose = (LinearLayout)findViewById(R.id.friendChoose);
		nearbyText = (TextView)findViewById(R.id.nearby_text);
		friendText = (TextView)findViewById(R.id.friend_text);
		nearbyLine = (ImageView)findViewById(R.id.nearby_line);
		friendLine = (ImageView)findViewById(R.id.friend_line);
		fragments = new ArrayList<Fragment>();
		nearbyFragment = new NearbyFragment();
		friendFragment = new FriendFragment();
		fragments.add(nearbyFragment);
		fragments.add(friendFragment);
		yuePeopleVP = (ViewPager)findViewById(R.id.yue_people_vp);
		// getSupportFragmentManager is used because the pages are support-library fragments and
		// FragmentPagerAdapter takes a support FragmentManager.
		FragmentManager fm = getSupportFragmentManager();
		yuePeopleVP.setAdapter(new MyFragmentPagerAdapter(fm,fragments));
		nearbyChoose.setOnClickListener(this);
		friendChoose.setOnClickListener(this);
		// Shows page 0 with the nearby header highlighted before the page-change listener is
		// attached.
		setSelection(0);
		// Swipes arrive here, so the headers follow the page whether it was changed by a header
		// tap or by a swipe.
		yuePeopleVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setSelection(0);
					break;

				case 1:
					setSelection(1);
				default:
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Header taps are matched by view ID. An ID other than the two headers changes nothing.
		switch (v.getId()) {
		case R.id.nearbyChoose:
			setSelection(0);
			break;
		case R.id.friendChoose:
			setSelection(1);
		default:
			break;
		}
		
	}

	/**
	 * Hands fragments to the ViewPager straight from the shared list by position. The page count
	 * is the list size, two here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{

		ArrayList<Fragment> fragments;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments=fragments;
			
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			
			return fragments.size();
		}


	}
	
	/**
	 * Highlights header k and moves the pager to page k. Any k other than 0 or 1 leaves both
	 * headers reset and the page unchanged.
	 */
	private void setSelection(int k){
		// Resetting both headers first keeps exactly one highlighted. Without it, going from 0 to
		// 1 would leave both green.
		initViewLine();
		switch (k) {
		case 0:
			yuePeopleVP.setCurrentItem(0);
			nearbyText.setTextColor(getResources().getColor(R.color.green));
			nearbyLine.setVisibility(View.VISIBLE);
			break;

		case 1:
			yuePeopleVP.setCurrentItem(1);
			friendText.setTextColor(getResources().getColor(R.color.green));
			friendLine.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	
	/**
	 * Puts both headers in their unselected state: underline GONE and text black.
	 */
	private void initViewLine() {
		nearbyLine.setVisibility(View.GONE);
		friendLine.setVisibility(View.GONE);
		nearbyText.setTextColor(getResources().getColor(R.color.black));
		friendText.setTextColor(getResources().getColor(R.color.black));
		
	}
	
	public void showChooseView(){
		// bottomView is final so the cancel listener below can capture it and dismiss the sheet.
		final BottomView bottomView=new BottomView(this, R.style.BottomViewTheme_Defalut,R.layout.choose_sex);
		View view=bottomView.getView();
		TextView girl = (TextView)view.findViewById(R.id.see_girl);
		TextView boy = (TextView)view.findViewById(R.id.see_boy);
		TextView see_all = (TextView)view.findViewById(R.id.see_all);
		TextView cancel = (TextView)view.findViewById(R.id.cancel);
		
		// The cancel entry closes the sheet by calling dismissBottomView.
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bottomView.dismissBottomView();
			}
		});
		
		// The animation style is set before showBottomView.
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	}
}
