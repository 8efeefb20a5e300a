/*
 * Hosts two people lists, nearby people and friends, as pages of a ViewPager with a tab bar above
 * it. Tab clicks go through onClick to selectTab, which moves the pager and highlights the chosen
 * tab; page swipes are reported to a PageChangeListener holding this activity. The title depends
 * on the "Type" intent extra. A bottom dialog offers sex filters whose click listener holds this
 * activity. The chosen value is kept in sex, which the friend fragment reads through getSex each
 * time it resumes.
 */
package com.dalvivio.activity.findpage;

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
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.config.Constants;

import java.util.ArrayList;

public class FindPeopleActivity extends NfBaseActivity implements View.OnClickListener{

    private WidgeButton leftMenuButton, rightMenuButton;
    private TextView nearbyText,friendText;
    private LinearLayout nearbyTab,friendTab;
    private ViewPager viewPager;
    private ImageView nearbyLine,friendLine;
    /**
     * Page order is fixed here: index 0 is the nearby fragment and index 1 the friend fragment;
     * selectTab and onClick rely on this order.
     */
    private ArrayList<Fragment> fragments;
    NearbyPeopleFragment nearbyFragment;
    NearbyFriendFragment friendFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.find_people, null);
        m_contentView.addView(view);
        initViews();
        initTitle();
        initTabButtons();
    }

    public void initViews() {
        nearbyTab = (LinearLayout) findViewById(R.id.nearbyChoose);
        friendTab = (LinearLayout) findViewById(R.id.friendChoose);
        nearbyText = (TextView) findViewById(R.id.nearby_text);
        friendText = (TextView) findViewById(R.id.friend_text);
        nearbyLine = (ImageView) findViewById(R.id.nearby_line);
        friendLine = (ImageView) findViewById(R.id.friend_line);
        fragments = new ArrayList<Fragment>();
        nearbyFragment = new NearbyPeopleFragment();
        friendFragment = new NearbyFriendFragment();
        fragments.add(nearbyFragment);
        fragments.add(friendFragment);
        viewPager = (ViewPager) findViewById(R.id.yue_people_vp);
        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new PeoplePagerAdapter(fm, fragments));
        nearbyTab.setOnClickListener(this);
        friendTab.setOnClickListener(this);
        //初始化时定位到第1页
        selectTab(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initTitle() {
        leftMenuButton = new WidgeButton(context);
        leftMenuButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(leftMenuButton);
        rightMenuButton = new WidgeButton(context);
        rightMenuButton.setBackgroundResource(R.drawable.btn_more);
        setRightMenu(rightMenuButton);
        String typeFlage = getIntent().getStringExtra("Type");
        // Only "yue" and "nearby" set a title; any other value leaves the title unset.
        if(typeFlage.equals("yue")){
            setAppWidgeTitle("约人");
        }else if(typeFlage.equals("nearby")){
            setAppWidgeTitle("附近的人");
        }
    }

    private void initTabButtons() {
        leftMenuButton.setOnClickListener(new LeftMenuClickListener(this));
        rightMenuButton.setOnClickListener(new RightMenuClickListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.nearbyChoose:
                selectTab(0);
                break;
            case R.id.friendChoose:
                selectTab(1);
                break;
        }
    }

    /**
     * Both tabs are reset first, then only the chosen one is colored green and underlined; an
     * index other than 0 or 1 leaves both tabs plain and the pager where it was.
     */
    private void selectTab(int i) {
        resetTabs();
        switch (i) {
            case 0:
                viewPager.setCurrentItem(0);
                nearbyText.setTextColor(getResources().getColor(R.color.green));
                nearbyLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                friendText.setTextColor(getResources().getColor(R.color.green));
                friendLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetTabs() {
        nearbyLine.setVisibility(View.GONE);
        friendLine.setVisibility(View.GONE);
        nearbyText.setTextColor(getResources().getColor(R.color.black));
        friendText.setTextColor(getResources().getColor(R.color.black));
    }

    BottomViewDialog sexDialog;

    /**
     * Builds a new dialog on each call; all four choices, cancel included, share the one
     * sexClickListener.
     */
    public void showSexDialog(){
        sexDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, R.layout.choose_sex);
        View menuView = sexDialog.getView();
        TextView girl = (TextView) menuView.findViewById(R.id.see_girl);
        TextView boy = (TextView) menuView.findViewById(R.id.see_boy);
        TextView all = (TextView) menuView.findViewById(R.id.see_all);
        TextView cancel = (TextView) menuView.findViewById(R.id.cancel);
        girl.setOnClickListener(sexClickListener);
        boy.setOnClickListener(sexClickListener);
        all.setOnClickListener(sexClickListener);
        cancel.setOnClickListener(sexClickListener);
        sexDialog.setAnimation(R.style.BottomToTopAnim);
        sexDialog.showBottomView(true);
    }

    /**
     * Starts as Constants.DEFAULT_SEX until it is changed through setSex.
     */
    String sex = Constants.DEFAULT_SEX;

    /**
     * Created with the field initializers, so it exists before any dialog is shown.
     */
    private View.OnClickListener sexClickListener = new SexClickListener(this);


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Serves fragments from the given list by position; getCount is the list size, which is 2
     * here.
     */
    class PeoplePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public PeoplePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
