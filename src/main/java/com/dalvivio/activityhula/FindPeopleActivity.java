/*
 * Lists people in two pages, nearby at index 0 and friends at index 1, in a ViewPager with two tab
 * rows. The "Type" extra decides the title, and only "yue" and "nearby" set up the pager.
 * setSelection keeps the tab highlight and the current page in step, and both tab clicks and
 * swipes call it. A bottom sheet picks a sex filter, stores it in sex and makes both fragments
 * reload from page 1.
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
import com.zensarex.basic.constans.Constants;

import java.util.ArrayList;
import java.util.List;

public class FindPeopleActivity extends NfBaseActivity implements
		View.OnClickListener {
	private LinearLayout back, chooseSex, nearbyChoose, friendChoose;
	private ViewPager yuePeopleVP;
	private TextView nearbyText, friendText, title;

	private ImageView nearbyLine, friendLine;

	private View yueNearBy, yueFriend;
	private List<View> views;
	private List<String> datas;
	private ViewPagerAdapter viewPagerAdapter;

	private ArrayList<Fragment> fragments;

	private FriendFragment friendFragment;
	private NearbyFragment nearbyFragment;

	private BottomView bottomView;
	/**
	 * Current sex filter; it starts at Constants.AllSex and is set to "0" or "1" by sexListener.
	 */
	private String sex=Constants.AllSex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_people);
		initView();
	}

	public void initView() {

		back = (LinearLayout) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		chooseSex = (LinearLayout) findViewById(R.id.choose_sex);
		chooseSex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showChooseView();
			}
		});

		nearbyChoose = (LinearLayout) findViewById(R.id.nearbyChoose);
		friendChoose = (LinearLayout) findViewById(R.id.friendChoose);

		nearbyText = (TextView) findViewById(R.id.nearby_text);
		friendText = (TextView) findViewById(R.id.friend_text);

		nearbyLine = (ImageView) findViewById(R.id.nearby_line);
		friendLine = (ImageView) findViewById(R.id.friend_line);

		title = (TextView) findViewById(R.id.title);
		final String type = getIntent().getStringExtra("Type");
		if ("yue".equals(type)) {
			title.setText("约人");
		} else if ("nearby".equals(type)) {
			title.setText("附近的人");

		} else {
			// Any other Type returns before the fragments exist. Removing this listener keeps
			// sexListener from calling methods on friendFragment and nearbyFragment while they are
			// still null.
			chooseSex.setOnClickListener(null);
			return;
		}

		fragments = new ArrayList<Fragment>();
		nearbyFragment = new NearbyFragment();
		friendFragment = new FriendFragment();
		// List order fixes page indices: nearby is 0 and friend is 1, which setSelection and
		// onPageSelected both rely on.
		fragments.add(nearbyFragment);
		fragments.add(friendFragment);

		yuePeopleVP = (ViewPager) findViewById(R.id.yue_people_vp);
		FragmentManager fm = getSupportFragmentManager();
		yuePeopleVP.setAdapter(new MyFragmentPagerAdapter(fm, fragments));
		nearbyChoose.setOnClickListener(this);
		friendChoose.setOnClickListener(this);
        // Called before the page-change listener is attached, so the first highlight does not
        // depend on a callback.
        setSelection(0);
		yuePeopleVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Swipes reuse setSelection. The setCurrentItem call inside it may fire this
				// callback again with the same index, which repaints the same highlight.
				switch (position) {
				case 0:
					setSelection(0);
					break;
				case 1:
					setSelection(1);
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
		switch (v.getId()) {
		case R.id.nearbyChoose:
			setSelection(0);
			break;
		case R.id.friendChoose:
			setSelection(1);
			break;
		}
	}

	/**
	 * Resets both tabs to black with hidden underlines, then highlights only the chosen one. Any
	 * index other than 0 or 1 leaves both tabs reset and the page unchanged.
	 */
	private void setSelection(int index) {
		initViewLine();
		switch (index) {
		case 0:
			yuePeopleVP.setCurrentItem(0);
			nearbyText
					.setTextColor(getResources().getColor(R.color.green));
			nearbyLine.setVisibility(View.VISIBLE);
			break;
		case 1:
			yuePeopleVP.setCurrentItem(1);
			friendText
					.setTextColor(getResources().getColor(R.color.green));
			friendLine.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initViewLine() {
		nearbyLine.setVisibility(View.GONE);
		friendLine.setVisibility(View.GONE);
		nearbyText.setTextColor(getResources().getColor(R.color.black));
		friendText
				.setTextColor(getResources().getColor(R.color.black));
	}

	public void showChooseView() {
		// A new BottomView is built each time the sheet opens; the field keeps the latest one so
		// sexListener can dismiss it.
		bottomView = new BottomView(FindPeopleActivity.this,
				R.style.BottomViewTheme_Defalut, R.layout.choose_sex);
		View view = bottomView.getView();
		TextView seeGril = (TextView) view.findViewById(R.id.see_girl);
		TextView seeBoy = (TextView) view.findViewById(R.id.see_boy);
		TextView seeAll = (TextView) view.findViewById(R.id.see_all);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		seeGril.setOnClickListener(sexListener);
		seeBoy.setOnClickListener(sexListener);
		seeAll.setOnClickListener(sexListener);
		cancel.setOnClickListener(sexListener);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
	}

	/**
	 * 选择性别后 变更sex 参数 并刷新界面
	 */
	private View.OnClickListener sexListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel matches no case here, so sex is kept, but it still falls through to the
			// dismiss and to the reload of both fragments below.
			switch (v.getId()) {
			case R.id.see_all:
				sex=Constants.AllSex;
				break;
			case R.id.see_girl:
				sex="0";
				break;
			case R.id.see_boy:
				sex="1";
				break;
			}

			bottomView.dismissBottomView();
            friendFragment.setLastPullUpOrDown(3211);
            // The page index goes back to 1 so each reload starts from the first page under the
            // new filter. The same steps are applied to both fragments, so both pages always show
            // the same filter.
            friendFragment.setPageIndex(1);
            friendFragment.reqFriend(sex);
            nearbyFragment.setLastPullUpOrDown(3211);
            nearbyFragment.setPageIndex(1);
            nearbyFragment.reqNear(sex);

		}
	};

	/**
	 * Serves the activity's fragment list by position; getCount is its size, which is 2 here.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
