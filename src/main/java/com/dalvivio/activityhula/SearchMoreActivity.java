/*
 * Shows five sorting tabs over a ViewPager of fragments and keeps the tab highlight matched to the
 * visible page. A tab tap (onClick) and a swipe (onPageSelected) both end in setSelection, which
 * resets every label and underline through initViewLine, then colours one tab and moves the pager.
 * The category icon toggles a popup menu held in the shared pupup field, built anew on each
 * opening and closed by dismissPop or a touch.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.TopicDetailActivity;
import com.dalvivio.activity.sportsfragment.CompaignsFragment;
import com.dalvivio.activity.sportsfragment.CountsFragment;
import com.dalvivio.activity.sportsfragment.HotFragment;
import com.dalvivio.activity.sportsfragment.LivenessFragment;
import com.dalvivio.activity.sportsfragment.MorenFragment;

import java.util.ArrayList;

public class SearchMoreActivity extends FragmentActivity implements OnClickListener{
	
	/**
	 * Colour resource ids, not colour values; they are resolved through getResources().getColor
	 * each time a tab is painted.
	 */
	private int green = R.color.green;
	private int normal = R.color.text_normal_color;
	
	private ImageView fenlei;
	private ViewPager sortViewPager;
	private TextView moreTv,hotTv,countsTv,compaignsTv,livenessTv;
	private ImageView back;
	
	private ImageView moren_line;
	private ImageView hot_line;
	private ImageView counts_line;
	private ImageView compaigns_line;
	private ImageView liveness_line;
	
	private LinearLayout moren,hot,counts,compaigns,liveness,sort;
	private MorenFragment morenFragment;
	private HotFragment hotFragment;
	private CountsFragment countsFragment;
	private CompaignsFragment compaignsFragment;
	private LivenessFragment livenessFragment;
	
	private ArrayList<Fragment> fragments;
	
	/**
	 * Null until the category popup is first opened, then replaced by a new PopupWindow on every
	 * opening.
	 */
	PopupWindow pupup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_more);
		initView();
	}
	
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				              
				// Routes the on-screen back icon through the same path as the hardware back key.
				SearchMoreActivity.this.onBackPressed();
			}
		});
		
		fenlei = (ImageView) findViewById(R.id.fenlei);
		fenlei.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The null check guards the first tap, when no popup exists yet and dismissPop
				// would dereference null.
				if (pupup != null&&pupup.isShowing()) {
					dismissPop();
				}else
				showFenleiPopWindow();
				
			}
		});
		// The insertion order fixes the page index: 0 moren, 1 hot, 2 counts, 3 compaigns, 4
		// liveness, which the indices in onClick and setSelection must match.
		fragments = new ArrayList<Fragment>();
		
		morenFragment = new MorenFragment();
		fragments.add(morenFragment);

		hotFragment = new HotFragment();
		fragments.add(hotFragment);

		countsFragment = new CountsFragment();
		fragments.add(countsFragment);

		compaignsFragment = new CompaignsFragment();
		fragments.add(compaignsFragment);

		livenessFragment = new LivenessFragment();
		fragments.add(livenessFragment);
		
		moren = (LinearLayout) findViewById(R.id.moren);
		hot = (LinearLayout) findViewById(R.id.hot);
		counts = (LinearLayout) findViewById(R.id.counts);
		compaigns = (LinearLayout) findViewById(R.id.compaigns);
		liveness = (LinearLayout) findViewById(R.id.liveness);
		
		moren_line = (ImageView) findViewById(R.id.moren_line);
		hot_line = (ImageView) findViewById(R.id.hot_line);
		counts_line = (ImageView) findViewById(R.id.counts_line);
		compaigns_line = (ImageView) findViewById(R.id.compaigns_line);
		liveness_line = (ImageView) findViewById(R.id.liveness_line);
		
		moreTv = (TextView) findViewById(R.id.more_tv);
		hotTv = (TextView) findViewById(R.id.hot_tv);
		countsTv = (TextView) findViewById(R.id.counts_tv);
		compaignsTv = (TextView) findViewById(R.id.compaigns_tv);
		livenessTv = (TextView) findViewById(R.id.liveness_tv);
		
		sortViewPager = (ViewPager) findViewById(R.id.sort_viewpager);
		
		FragmentManager fm = getSupportFragmentManager();
		
		// The adapter keeps this same list, so its page count is the five fragments added above.
		sortViewPager.setAdapter(new MyFragmentPagerAdapter(fm, fragments));
		
		moren.setOnClickListener(this);
		hot.setOnClickListener(this);
		counts.setOnClickListener(this);
		compaigns.setOnClickListener(this);
		liveness.setOnClickListener(this);
		
		// Runs after every label and underline view is found, since initViewLine touches all ten;
		// it paints the first tab before the page listener exists.
		setSelection(0);
		
		sortViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Page positions map one to one onto tab indices; setSelection then asks the pager
				// for the page it already shows, so only the tab colours change.
				switch (position) {
				case 0:
					setSelection(0);
					break;
				case 1:
					setSelection(1);
					break;
					
					case 2:
					setSelection(2);
					break;
					
					case 3:
					setSelection(3);
					break;
					
					case 4:
					setSelection(4);
					break;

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
		// Maps each tab container id to its page index; clicks from any other view fall to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.moren:
			setSelection(0);
			break;
		case R.id.hot:
			setSelection(1);
			break;
		case R.id.counts:
			setSelection(2);
			break;
		case R.id.compaigns:
			setSelection(3);
			break;
		case R.id.liveness:
			setSelection(4);
			break;
		default:
			break;

		
		}
	}
	
	/**
	 * Example: index 2 greys all labels and hides all underlines, then turns countsTv green, shows
	 * counts_line and moves the pager to page 2. An index outside 0 to 4 leaves every tab
	 * unhighlighted and the page unchanged.
	 */
	private void setSelection(int index) {
		
		initViewLine();
		
		switch (index) {
		
		case 0:
			sortViewPager.setCurrentItem(0);
			moreTv.setTextColor(getResources().getColor(green));
			moren_line.setVisibility(View.VISIBLE);
			break;
			
		case 1:
			sortViewPager.setCurrentItem(1);
			hotTv.setTextColor(getResources().getColor(green));
			hot_line.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			sortViewPager.setCurrentItem(2);
			countsTv.setTextColor(getResources().getColor(green));
			counts_line.setVisibility(View.VISIBLE);
			break;
			
		case 3:
			sortViewPager.setCurrentItem(3);
			compaignsTv.setTextColor(getResources().getColor(green));
			compaigns_line.setVisibility(View.VISIBLE);
			break;
			
		case 4:
			sortViewPager.setCurrentItem(4);
			livenessTv.setTextColor(getResources().getColor(green));
			liveness_line.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Uses GONE rather than INVISIBLE, so hidden underlines take no layout space.
	 */
	private void initViewLine() {
		moren_line.setVisibility(View.GONE);
		hot_line.setVisibility(View.GONE);
		counts_line.setVisibility(View.GONE);
		compaigns_line.setVisibility(View.GONE);
		liveness_line.setVisibility(View.GONE);
		
		moreTv.setTextColor(getResources().getColor(normal));
		hotTv.setTextColor(getResources().getColor(normal));
		countsTv.setTextColor(getResources().getColor(normal));
		compaignsTv.setTextColor(getResources().getColor(normal));
		livenessTv.setTextColor(getResources().getColor(normal));
	}
	/**
	 * Serves the prebuilt fragment instances by position instead of creating them on demand.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		
		ArrayList<Fragment> fragments;
		
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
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
	 * Opens the category menu just below the category icon, three times its width; only the hot
	 * theme entry reacts, opening TopicDetailActivity.
	 */
	public void showFenleiPopWindow() {
		View popView = LayoutInflater.from(this).inflate(R.layout.fenlei_pop, null);
		TextView myCompaign = (TextView) popView.findViewById(R.id.my_compaign);
		TextView hotCompaign = (TextView) popView.findViewById(R.id.hot_compaign);
		TextView hotTheme = (TextView) popView.findViewById(R.id.hot_theme);
		
		hotTheme.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SearchMoreActivity.this, TopicDetailActivity.class));
				
			}
		});
      // Example: icon at screen x 600, y 40 and 48 pixels square gives a 144-pixel-wide popup
      // whose top-left corner sits at (600, 88).
      int[] location = new int[2];  
		// 获取fenlei在屏幕中的位置  
		fenlei.getLocationOnScreen(location);  
		pupup = new PopupWindow(popView, fenlei.getWidth() * 3,  
                LayoutParams.WRAP_CONTENT);  
		pupup.showAtLocation((View) findViewById(R.id.fenlei), Gravity.NO_GRAVITY,  
				location[0], location[1] + fenlei.getHeight());  
		// These flags are set after the popup is already showing, so update() is needed to apply
		// them to the visible window.
		pupup.setFocusable(true);  
		pupup.setOutsideTouchable(true);  
		pupup.update();  
		// A touch that reaches the content view itself closes the popup and is consumed; clearing
		// focus first returns key input to the activity.
		pupup.getContentView().setOnTouchListener(new OnTouchListener() {  
			
			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
				pupup.setFocusable(false); 
				 pupup.dismiss();
				return true;  
			}  
		});  
	}
	
	/**
	 * Assumes the popup exists; the category click handler checks for null before calling this.
	 */
	public void dismissPop() {
		  pupup.dismiss();  
	}

}
