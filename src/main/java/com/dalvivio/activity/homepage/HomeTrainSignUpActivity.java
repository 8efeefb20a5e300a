/*
 * Hosts a two-page sign-up form for a training course, swiping between a personal and a group
 * registration fragment under a pair of tabs with a sliding indicator line. Both fragments receive
 * the TrainBean extra from the starting intent. onCreate runs initViews, which builds the fragment
 * list and pageCount; then setupTabLine, which sizes the indicator from that count; then
 * setupPager. Swapping the first two would divide by zero, because pageCount starts at 0. Tab
 * clicks, page changes and global layout passes go to listener objects that hold this activity,
 * and the layout listener is removed in onDestroy.
 */
package com.dalvivio.activity.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.req.TrainListEntity;
import com.dalvivio.widge.WidgeButton;

import java.util.ArrayList;
import java.util.List;

public class HomeTrainSignUpActivity extends NfBaseActivity{

	ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	ImageView tabLine;
	private View tab1View;
	private TextView tabText1;
	private View tab2View;
	private TextView tabText2;
	
	int screenWidth;
	int tabWidth;
	private DisplayMetrics displayMetrics;
	LinearLayout.LayoutParams tabLineParams;
	int pageCount;
	View screenRoot;
	
	private View.OnClickListener tabClickListener = new TrainSignUpTabClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new TrainSignUpPageChangeListener(this);
	
	/**
	 * Public index of the current page, also returned by getCurrentIndex. Nothing in this class
	 * changes it after construction.
	 */
	public int currentIndex = 0 ;
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new TrainSignUpLayoutListener(this);
	private View contentView;
	
	private WidgeButton leftMenuButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = m_inflater.inflate(R.layout.activity_dynamicoptions_layout, null);
		m_contentView.addView(contentView);
		initViews();
		setupTabLine();
		setupPager();
	}
	
	private void initViews(){
		getNavigationBar().setAppWidgeTitle("报名信息填写");
		leftMenuButton = new WidgeButton(context);
		leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(leftMenuButton);
		leftMenuButton.setOnClickListener(new TrainSignUpBackClickListener(this));
		
		screenRoot = findViewById(R.id.screen_root);
		// Registered here and removed in onDestroy, so screenRoot must stay set for that removal.
		screenRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		
		viewPager = (ViewPager) findViewById(R.id.dynamicoptions_layout_viewpager);
		tabLine = (ImageView) findViewById(R.id.dynamicoptions_tab_line);
		tab1View = (View) findViewById(R.id.dynamicoptions_tab1);
		tab2View = (View) findViewById(R.id.dynamicoptions_tab2);
		
		tab1View.setOnClickListener(tabClickListener);
		tab2View.setOnClickListener(tabClickListener);
		
		tabText1 = (TextView) findViewById(R.id.dynamicoptions_tab_text1);
		tabText2 = (TextView) findViewById(R.id.dynamicoptions_tab_text2);
		// One Bundle carrying the same TrainListEntity is set as the arguments of both fragments.
		TrainListEntity trainListEntity = (TrainListEntity) getIntent().getSerializableExtra("TrainBean");
		Bundle bundle = new Bundle();
		bundle.putSerializable("TrainBean", trainListEntity);
		
		PersonalRegistrationFragment fragment1 = new PersonalRegistrationFragment();
		fragment1.setArguments(bundle);
		
		GroupRegistrationFragment fragment2 = new GroupRegistrationFragment();
		fragment2.setArguments(bundle);
		fragments.add(fragment1);
		fragments.add(fragment2);
		
		// pageCount is 2 once both fragments are added, and setupTabLine divides by it.
		pageCount = fragments.size();
	}
	
	private void setupTabLine(){
		displayMetrics = new DisplayMetrics();
		((FragmentActivity)context).getWindow().getWindowManager().getDefaultDisplay()
        .getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		
		// On a screen 1080 pixels wide with two pages, the line is 540 pixels wide with 135 pixels
		// of padding on each side.
		int padding = screenWidth/8;
		tabLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		tabLineParams.width = screenWidth / pageCount;
		tabLine.setPadding(padding, 0, padding, 0);
		tabLine.setLayoutParams(tabLineParams);
	}
	
	private void setupPager(){
		RegistrationPagerAdapter pagerAdapter = new RegistrationPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	class RegistrationPagerAdapter extends FragmentPagerAdapter{

		private List<Fragment> fragments;
		
		public RegistrationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		public RegistrationPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Positions map one to one onto the list, so position 0 is the
			// PersonalRegistrationFragment and 1 the GroupRegistrationFragment.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
		
	}
	
	/**
	 * true colours the first tab text green and the second black; false swaps the two.
	 */
	protected void updateTabColor(boolean isOne){
		int noSelectColor = getResources().getColor(R.color.black);
		int selectColor =  getResources().getColor(R.color.green);
		if (isOne) {
			tabText1.setTextColor(selectColor);
			tabText2.setTextColor(noSelectColor);
		}else {
			tabText1.setTextColor(noSelectColor);
			tabText2.setTextColor(selectColor);
		}
		
	}
	
	public void toBackCilck(View view){
		onBackPressed();
	}
	
	public int getCurrentIndex(){
		return currentIndex;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the layout listener added in initViews, so it is no longer called for this view
		// tree once the activity is destroyed.
		screenRoot.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
	}
}
