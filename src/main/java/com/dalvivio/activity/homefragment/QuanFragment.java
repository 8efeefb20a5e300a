/*
 * Shows five sports pages in a ViewPager under a strip of five tab headers. A selected header
 * shows its underline image and green text. Clicks on a header and swipes of the pager both end in
 * setSelection, which clears all headers, highlights one and moves the pager to the same index.
 * The fragment list order, the header indices and the pager positions therefore have to match. A
 * more header opens or closes a full-width popup placed just below the strip, and touching the
 * popup content closes it.
 */
package com.dalvivio.activity.homefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.sportsfragment.BadmintonFragment;
import com.dalvivio.activity.sportsfragment.BasketballFragment;
import com.dalvivio.activity.sportsfragment.FootballFragment;
import com.dalvivio.activity.sportsfragment.HulaFragment;
import com.dalvivio.activity.sportsfragment.MySportsFragment;

import java.util.ArrayList;

public class QuanFragment extends Fragment implements View.OnClickListener{

	/**上下文*/
	private Context context;

	private ImageView hulaRankingLine;
	private ImageView mySportsLine;
	private ImageView badmintonLine;
	private ImageView footballLine;
	private ImageView basketballLine;
	private TextView hulaTv;
	private TextView myTv;
	private TextView badmintonTv;
	private TextView footballTv;
	private TextView basketballTv;
	private LinearLayout hulaRanking;
	private LinearLayout mySports;
	private LinearLayout badminton;
	private LinearLayout football;
	private LinearLayout basketball;
	private LinearLayout more;
	private LinearLayout linear;
	private PopupWindow pupup;

	/**布局*/
	private View view;
	private LayoutInflater inflater;
	private Fragment[] fragment;
	private HulaFragment hulaFragment;
	private MySportsFragment mySportsFragment;
	private BadmintonFragment badmintonFragment;
	private FootballFragment footballFragment;
	private BasketballFragment basketballFragment;
	private ArrayList<Fragment> fragments ;
	private ViewPager quan_viewpager;


	/**
	 * Color resource ids, turned into actual colors by getResources().getColor each time they are
	 * applied.
	 */
	private int green=R.color.green;
	private int normal=R.color.text_normal_color;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view=inflater.inflate(R.layout.quan, null);
		// Stores the activity as context; the popup inflation in showFenleiPopWindow depends on it
		// being set here.
		initContext();
		initView();
		return view;
	}

	private void initContext() {
		context=getActivity();
	}

	private void initView(){
		// Each fragment's position in this list is its page number: 0 hula, 1 my sports, 2
		// badminton, 3 football, 4 basketball. These match the indices that setSelection handles.
		fragments=new ArrayList<Fragment>();
		hulaFragment=new HulaFragment();
		fragments.add(hulaFragment);
		mySportsFragment=new MySportsFragment();
		fragments.add(mySportsFragment);
		badmintonFragment=new BadmintonFragment();
		fragments.add(badmintonFragment);
		footballFragment=new FootballFragment();
		fragments.add(footballFragment);
		basketballFragment=new BasketballFragment();
		fragments.add(basketballFragment);
		hulaTv=(TextView)view.findViewById(R.id.hula_tv);
		myTv=(TextView)view.findViewById(R.id.my_tv);
		badmintonTv=(TextView)view.findViewById(R.id.badminton_tv);
		footballTv=(TextView)view.findViewById(R.id.football_tv);
		basketballTv=(TextView)view.findViewById(R.id.basketball_tv);

		//pop布局
		linear=(LinearLayout)view.findViewById(R.id.linear);

		hulaRanking=(LinearLayout)view.findViewById(R.id.hula_ranking);
		mySports=(LinearLayout)view.findViewById(R.id.my_sports);
		badminton=(LinearLayout)view.findViewById(R.id.badminton);
		football=(LinearLayout)view.findViewById(R.id.football);
		basketball=(LinearLayout)view.findViewById(R.id.basketball);
		more=(LinearLayout)view.findViewById(R.id.more);

		//popuwindow 的点出事件
		more.setOnClickListener(new View.OnClickListener() {
			/* 展示分类popupwindow
			 */
			@Override
			public void onClick(View v) {
				// The first tap finds pupup null and opens the popup. A tap while it is showing
				// closes it, so repeated taps toggle rather than open more popups.
				if(pupup!=null&&pupup.isShowing()){
					dismissPop();
				}else{
					showFenleiPopWindow();
				}
			}
		});

		hulaRankingLine=(ImageView)view.findViewById(R.id.hula_ranking_line);
		mySportsLine=(ImageView)view.findViewById(R.id.mysports_line);
		badmintonLine=(ImageView)view.findViewById(R.id.badminton_line);
		footballLine=(ImageView)view.findViewById(R.id.football_line);
		basketballLine=(ImageView)view.findViewById(R.id.basketball_line);


		quan_viewpager=(ViewPager)view.findViewById(R.id.quan_viewpager);
		// Pages go through the child fragment manager, so this fragment owns them and not the
		// activity.
		quan_viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragments));

		hulaRanking.setOnClickListener(this);
		mySports.setOnClickListener(this);
		badminton.setOnClickListener(this);
		football.setOnClickListener(this);
		basketball.setOnClickListener(this);
		// Page 0 is selected before the page listener is registered, so this first highlight does
		// not pass through onPageSelected.
		setSelection(Opeation.HULA.getValue());
		quan_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	//展示分类PopupWindow
	public void showFenleiPopWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.myfenlei_pop, null);
		int[] location = new int[2];
		linear.getLocationOnScreen(location);
		pupup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// NO_GRAVITY treats the offsets as screen coordinates. The popup starts at linear's left
		// edge and at linear's top plus the height of more: for example, 300 + 60 puts its top at
		// y=360. The anchor found in the activity only provides the window token.
		pupup.showAtLocation((View) getActivity().findViewById(R.id.more), Gravity.NO_GRAVITY, location[0], location[1]+more.getHeight());
		// Changing focus and outside touch after showAtLocation needs the update() call below to
		// apply them.
		pupup.setFocusable(true);
		pupup.setOutsideTouchable(true);
		pupup.update();
		// A touch anywhere on the popup content closes the popup. Returning true consumes the
		// touch, so children of the popup view do not get it.
		pupup.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pupup.setFocusable(false);
				pupup.dismiss();
				return true;
			}
		});

	}
	/**
	 * Dereferences pupup without a check; the only caller runs it while a popup is showing.
	 */
	public void dismissPop(){
		pupup.dismiss();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hula_ranking:
				setSelection(Opeation.HULA.getValue());
				break;

			case R.id.football:
				// Offsets from BEDIMTOM give the last two tabs: football is 2+1=3, and basketball
				// below is 2+2=4.
				setSelection(Opeation.BEDIMTOM.getValue()+1);
				break;
			case R.id.my_sports:
				setSelection(Opeation.MY.getValue());
				break;
			case R.id.badminton:
				setSelection(Opeation.BEDIMTOM.getValue());
				break;
			case R.id.basketball:
				setSelection(Opeation.BEDIMTOM.getValue()+2);
				break;
		}
	}
	/**
	 * Holds indices for hula, my sports and badminton only; football and basketball are computed
	 * by adding 1 or 2 to BEDIMTOM.
	 */
	enum Opeation {
		HULA(0),MY(1),BEDIMTOM(2);

		public int i;

		private Opeation(int i) {
			this.i = i;
		}

		public int getValue(){
			return i;
		}
	}

	/**
	 * Clears all tab states, then marks the tab at index and moves the pager to it. An index
	 * outside 0 to 4 leaves every tab cleared and the pager unmoved. A click path calls
	 * setCurrentItem, which triggers onPageSelected and a second call here with the same index.
	 * Since the pager already shows that page, the second setCurrentItem selects nothing new and
	 * the loop stops.
	 */
	public void setSelection(int index){
		initViewLine();
		switch (index) {
			case 0:
				quan_viewpager.setCurrentItem(0);
				hulaRankingLine.setVisibility(View.VISIBLE);
				hulaTv.setTextColor(getResources().getColor(green));
				break;
			case 1:
				quan_viewpager.setCurrentItem(1);
				mySportsLine.setVisibility(View.VISIBLE);
				myTv.setTextColor(getResources().getColor(green));
				break;
			case 2:
				quan_viewpager.setCurrentItem(2);
				badmintonLine.setVisibility(View.VISIBLE);
				badmintonTv.setTextColor(getResources().getColor(green));
				break;
			case 3:
				quan_viewpager.setCurrentItem(3);
				footballLine.setVisibility(View.VISIBLE);
				footballTv.setTextColor(getResources().getColor(green));
				break;
			case 4:
				quan_viewpager.setCurrentItem(4);
				basketballLine.setVisibility(View.VISIBLE);
				basketballTv.setTextColor(getResources().getColor(green));
				break;
		}
	}

	/**
	 * Hides every underline and resets every label color, so only the tab chosen afterwards is
	 * marked.
	 */
	private void initViewLine() {
		hulaRankingLine.setVisibility(View.GONE);
		mySportsLine.setVisibility(View.GONE);
		badmintonLine.setVisibility(View.GONE);
		footballLine.setVisibility(View.GONE);
		basketballLine.setVisibility(View.GONE);

		hulaTv.setTextColor(getResources().getColor(normal));
		myTv.setTextColor(getResources().getColor(normal));
		badmintonTv.setTextColor(getResources().getColor(normal));
		footballTv.setTextColor(getResources().getColor(normal));
		basketballTv.setTextColor(getResources().getColor(normal));

	}

	/**
	 * Hands out the existing fragment objects by position instead of creating them in getItem. The
	 * count follows the list, which is five.
	 */
	class MyFragmentPagerAdapter  extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments;
		public MyFragmentPagerAdapter(FragmentManager fm,
									  ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position) ;
		}


		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * 页面切换，而底部标签跟着变化
	 * @ClassName: MyOnPageChangeListener
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {


		}

		/**
		 * Swipes reach here with the new page position, which is passed to setSelection using the
		 * same index mapping as the header clicks.
		 */
		@Override
		public void onPageSelected(int position) {
			switch (position) {
				case 0:
					setSelection(Opeation.HULA.getValue());
					break;
				case 1:
					setSelection(Opeation.MY.getValue());
					break;
				case 2:
					setSelection(Opeation.BEDIMTOM.getValue());
					break;
				case 3:
					setSelection(Opeation.BEDIMTOM.getValue()+1);
					break;
				case 4:
					setSelection(Opeation.BEDIMTOM.getValue()+2);
					break;
			}

		}
	}

}
