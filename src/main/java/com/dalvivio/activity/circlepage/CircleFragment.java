/*
 * Hosts the circle page's two tabs, hot circles and activities, in a ViewPager with colored tab
 * labels and an underline image, plus search and create-circle buttons. onCreateView inflates the
 * layout, captures the host activity, binds views and builds the two child fragments, sizes the
 * tab line and then attaches the pager adapter. Tab taps and page swipes both go through
 * updateTabColors, so the labels follow the current page either way. Results reaching this
 * fragment are forwarded to both child fragments only when they are RESULT_OK.
 */
package com.dalvivio.activity.circlepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.mainpage.MainActivity;
import com.dalvivio.base.NfBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends NfBaseFragment implements View.OnClickListener {
    private View rootView;
    private Context hostActivity;
    int screenWidth;
    private DisplayMetrics displayMetrics;

    private LinearLayout searchLayout;
    private LinearLayout createLayout;

    private View hotTabView;
    private View tabActivityView;
    private TextView hotTabText;
    private TextView activityTabText;

    ViewPager viewPager;
    ImageView tabLine;

    int pageCount;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private CircleListFragment listFragment;
    private CircleHotActivityFragment hotActivityFragment;

    LinearLayout.LayoutParams tabLayoutParams;
    int tabOffset;

    /**
     * Set to true on every onResume; nothing here sets it back to false.
     */
    public boolean resumed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.quan_new, null);
        super.onCreateView(inflater, container, savedInstanceState);
        bindActivity();
        bindViews();
        setupTabLine();
        setupPager();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // listFragment is created in bindViews during onCreateView, which runs before onResume, so
        // it is non-null here.
        listFragment.onResume();
    }

    private void bindActivity() {
        hostActivity = this.getActivity();
    }

    private void bindViews() {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.search);
        createLayout = (LinearLayout) rootView.findViewById(R.id.create);
        searchLayout.setOnClickListener(this);
        createLayout.setOnClickListener(this);

        viewPager = (ViewPager) rootView.findViewById(R.id.dynamicoptions_layout_viewpager);
        tabLine = (ImageView) rootView.findViewById(R.id.dynamicoptions_tab_line);
        hotTabView = (View) rootView.findViewById(R.id.dynamicoptions_tab1);
        tabActivityView = (View) rootView.findViewById(R.id.dynamicoptions_tab2);
        hotTabView.setOnClickListener(tabClickListener);
        tabActivityView.setOnClickListener(tabClickListener);

        hotTabText = (TextView) rootView.findViewById(R.id.dynamicoptions_tab_text1);
        activityTabText = (TextView) rootView.findViewById(R.id.dynamicoptions_tab_text2);
        hotTabText.setText("热门圈子");
        activityTabText.setText("活动");
        // The list is a field and survives the view being recreated. This check keeps the same two
        // fragment instances instead of adding two more each time onCreateView runs.
        if (fragments.isEmpty()) {
            listFragment = new CircleListFragment();
            hotActivityFragment = new CircleHotActivityFragment();
            fragments.add(listFragment);
            fragments.add(hotActivityFragment);
        }

        // pageCount is 2 after this, and setupTabLine divides by it, so bindViews must run first.
        pageCount = fragments.size();
    }

    private void setupTabLine() {
        displayMetrics = new DisplayMetrics();
        ((FragmentActivity) hostActivity).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080 px wide screen gives a 540 px line (1080 / 2 pages) with 135 px padding
        // (1080 / 8) on each side, leaving 270 px of visible line.
        screenWidth = displayMetrics.widthPixels;
        int padding = screenWidth / 8;
        tabLayoutParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        tabLayoutParams.width = screenWidth / pageCount;
        tabLine.setPadding(padding, 0, padding, 0);
        tabLine.setLayoutParams(tabLayoutParams);
    }

    private void setupPager() {
        // The adapter wraps the same fragments list and uses the host's support fragment manager.
        // Because of the cast, the host must be a FragmentActivity.
        CircleTabAdapter adapter = new CircleTabAdapter(((FragmentActivity) hostActivity).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    //处理Viewpager状态切换
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Position 0 is the hot-circles page; any other position highlights the activity tab.
            updateTabColors(position == 0);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Colors are read from resources on each call. true makes the hot label green and the activity
     * label black, and false does the reverse.
     */
    protected void updateTabColors(boolean hot) {
        int tabNormalColor = getResources().getColor(R.color.black);
        int tabSelectedColor = getResources().getColor(R.color.green);
        if (hot) {
            hotTabText.setTextColor(tabSelectedColor);
            activityTabText.setTextColor(tabNormalColor);
        } else {
            hotTabText.setTextColor(tabNormalColor);
            activityTabText.setTextColor(tabSelectedColor);
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dynamicoptions_tab1: {
                    updateTabColors(true);
                    // Colors are set directly here, and setCurrentItem then fires onPageSelected,
                    // which applies the same colors again when the page actually changes.
                    viewPager.setCurrentItem(0);
                    break;
                }
                case R.id.dynamicoptions_tab2: {
                    updateTabColors(false);
                    viewPager.setCurrentItem(1);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Page order and count come straight from the given list: index 0 is CircleListFragment and
     * index 1 is CircleHotActivityFragment.
     */
    class CircleTabAdapter extends FragmentPagerAdapter {
        private List<Fragment> pages;

        public CircleTabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.pages = fragments;
        }

        public CircleTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search: {
                // Both launches go through MainActivity.gotoActivity, so this fragment must be
                // hosted by MainActivity; any other host makes the cast throw ClassCastException.
                Intent intent = new Intent(hostActivity, CircleSearchActivity.class);
                ((MainActivity) hostActivity).gotoActivity(intent);
                break;
            }
            case R.id.create: {
                Intent intent = new Intent(hostActivity, CreateCircleActivity.class);
                ((MainActivity) hostActivity).gotoActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK stop here. Both children receive the same request code
            // and data.
            if (listFragment != null) listFragment.onActivityResult(requestCode, resultCode, data);
            if (hotActivityFragment != null) {
                hotActivityFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
