/*
 * Shows a two-tab screen that pages between a nearby-people list and a friends list, with a title
 * picked from the launching intent and a bottom sheet for filtering by sex. Tabs change either by
 * tapping one of the two headers or by swiping the pager, and both paths end in setSelection,
 * which moves the pager and repaints the headers. The chosen sex is kept in one field. After each
 * choice in the sheet, both fragments are reset and asked to request their lists again with that
 * value.
 */
package com.dalvivio.activity;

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
import com.dalvivio.activity.mainpage.ViewPagerAdapter;
import com.dalvivio.activity.fragment.NearbyFriendFragment;
import com.dalvivio.activity.fragment.NearbyPeopleFragment;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.BottomView;
import com.zensarex.basic.constans.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 约人中心
 */
public class FindPeopleActivity extends NfBaseActivity implements View.OnClickListener {


    /**
     * 返回
     */
    private LinearLayout back;
    /**
     * 选择性别
     */
    private LinearLayout chooseSex;
    /**
     * 附近
     * */
    private LinearLayout nearbyChoose;
    private ImageView nearbyLine;
    private TextView nearbyText;
    /**
     * 好友
     */
    private LinearLayout friendChoose;
    private ImageView friendLine;
    private TextView friendText;
    /**
     * 选择性别布局的填充布局
     */
    private BottomView bottomView;
    /**
     * 性别（男，女，全部）
     */
    private String sex = Constants.AllSex;


    private TextView title;
    /**
     * 附近
     */
    private NearbyPeopleFragment nearbyFragment;
    /**
     * 好友
     */
    private NearbyFriendFragment friendFragment;
    /**
     * Page order is fixed: position 0 is the nearby fragment and position 1 the friend fragment.
     * setSelection, onPageSelected and the header clicks all rely on this order.
     */
    private ArrayList<Fragment> fragments;
    private ViewPagerAdapter viewPagerAdapter;
    private ViewPager yuePeopleVP;
    private View yueNearBy, yueFriend;
    private List<View> views;
    private List<String> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_people);
        initView();
    }

    /**
     * 初始化控件
     */
    public void initView() {

        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        chooseSex = (LinearLayout) findViewById(R.id.choose_sex);


        // Each tap builds and shows a new sheet through showChooseView. The tap works even when
        // the Type check below ends initView early.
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
        // The "Type" extra only sets the title. Any value other than "yue" or "nearby", or none,
        // returns here, so the pager, the fragments and the tab listeners are never set up.
        String type = getIntent().getStringExtra("Type");
        if ("yue".equals(type)) {
            title.setText("约人");

        } else if ("nearby".equals(type)) {
            title.setText("附近的人");

        } else {
            return;
        }
        /**
         * 添加fragment
         */
        fragments = new ArrayList<>();
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" + pager id + ":" +
        // position. After the activity is recreated, it reattaches those fragments instead of
        // calling getItem. Looking them up here keeps nearbyFragment and friendFragment pointing
        // at the fragments actually on screen.
        Fragment restoredNearby = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.yue_people_vp + ":0");
        Fragment restoredFriend = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.yue_people_vp + ":1");
        // The instanceof test is also false for a null lookup, so on a first launch a new fragment
        // is created for each page.
        nearbyFragment = restoredNearby instanceof NearbyPeopleFragment ? (NearbyPeopleFragment) restoredNearby : new NearbyPeopleFragment();
        friendFragment = restoredFriend instanceof NearbyFriendFragment ? (NearbyFriendFragment) restoredFriend : new NearbyFriendFragment();
        fragments.add(nearbyFragment);
        fragments.add(friendFragment);

        yuePeopleVP = (ViewPager) findViewById(R.id.yue_people_vp);
        FragmentManager fm = getSupportFragmentManager();

        // The adapter gets the same list object, so the pages and the two fields refer to the same
        // fragment instances.
        yuePeopleVP.setAdapter(new MyFragmentPagerAdapter(fm, fragments));


        nearbyChoose.setOnClickListener(this);
        friendChoose.setOnClickListener(this);
        // Runs before the page listener is attached, so the nearby tab is highlighted directly
        // rather than through onPageSelected.
        setSelection(0);
        yuePeopleVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes arrive here. A header tap also arrives here, because setSelection calls
                // setCurrentItem. That nested setSelection finds the pager already on the page, so
                // no further selection event fires.
                switch (position) {
                    case 0:
                        setSelection(0);
                        break;
                    case 1:
                        setSelection(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Registered only on the two tab headers, and only when the Type check passed, so
        // yuePeopleVP is always set when this runs.
        switch (v.getId()) {
            case R.id.nearbyChoose:

                setSelection(0);
                break;
            case R.id.friendChoose:

                setSelection(1);

                break;
            default:
                break;
        }
    }

    private void setSelection(int i) {
        // Both headers are first reset to black text with the underline hidden, so exactly one tab
        // ends up green. An index other than 0 or 1 leaves both reset.
        initViewLine();
        switch (i) {
            case 0:

                yuePeopleVP.setCurrentItem(0);
                nearbyText.setTextColor(getResources().getColor(R.color.green));
                nearbyLine.setVisibility(View.VISIBLE);
                break;
            case 1:

                yuePeopleVP.setCurrentItem(1);
                friendText.setTextColor(getResources().getColor(R.color.green));
                friendLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initViewLine() {
        nearbyLine.setVisibility(View.GONE);
        friendLine.setVisibility(View.GONE);

        nearbyText.setTextColor(getResources().getColor(R.color.black));
        friendText.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * 创建性别选择界面
     */
    public void showChooseView() {
        // A new BottomView replaces the field on every call, and sexListener dismisses whichever
        // one is current. All four options share that listener.
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut,
                R.layout.choose_sex);
        View view = bottomView.getView();
        // 只看女生
        TextView seeGril = (TextView) view.findViewById(R.id.see_girl);
        // 只看男生
        TextView seeBoy = (TextView) view.findViewById(R.id.see_boy);
        // 看所有人
        TextView seeAll = (TextView) view.findViewById(R.id.see_all);
        // 取消
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        seeGril.setOnClickListener(sexListener);
        seeBoy.setOnClickListener(sexListener);
        seeAll.setOnClickListener(sexListener);
        cancel.setOnClickListener(sexListener);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);


    }


    /**
     * 性别按钮点击事件监听
     */
    private View.OnClickListener sexListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The girl option stores "0" and the boy option stores "1". Cancel matches no case, so
            // sex keeps its value. The sheet is still dismissed, and both lists are still
            // requested again below.
            switch (v.getId()) {
                case R.id.see_all:
                    sex = Constants.AllSex;
                    break;
                case R.id.see_girl:
                    sex = "0";
                    break;
                case R.id.see_boy:
                    sex = "1";
                    break;
            }
            bottomView.dismissBottomView();//底部布局消失
            // The fragments exist only when initView passed the Type check. Otherwise the choice
            // is kept in sex and nothing is requested.
            if (friendFragment == null || nearbyFragment == null) {
                return;
            }
            // Each fragment has its refresh mode and page index reset to 1 before its request.
            // This makes a new filter load each list again from its first page.
            friendFragment.setLastPullUpOrDown(3211);//设置为下啦刷新
            friendFragment.setPageIndex(1);
            friendFragment.reqFriend(sex);
            nearbyFragment.setLastPullUpOrDown(3211);//设置为下啦刷新
            nearbyFragment.setPageIndex(1);
            nearbyFragment.reqNear(sex);
        }
    };


    /**
     * Returns the current filter. It holds Constants.AllSex until a sheet choice or setSex changes
     * it.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Serves pages straight from the shared list by position, so with two entries getCount is 2.
     * FragmentPagerAdapter calls getItem only for a position whose fragment is not already held by
     * the manager.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
