/*
 * Guide screen shown on first run: four inflated pages are handed to a ViewPagerAdapter, and the
 * start button on the last page opens ShowAttentionActivity and then closes this screen. The
 * page-change listener has empty bodies, so paging needs no extra handling here.
 */
package com.dalvivio.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.activity.mainpage.ViewPagerAdapter;
import com.dalvivio.base.NfBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerActivity extends NfBaseActivity {
    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private List<View> views;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_layout);
        initView();


    }


    private void initView() {
        vp = (ViewPager) findViewById(R.id.id_pager);
        // Pages are added in display order, so index 0 is the first guide page and index 3 holds
        // the start button.
        views = new ArrayList<View>();

        View viewone = LayoutInflater.from(this).inflate(R.layout.viewpagerone, null);

        views.add(viewone);
        View viewtwo = LayoutInflater.from(this).inflate(R.layout.viewpagertwo, null);
        views.add(viewtwo);
        View viewthree = LayoutInflater.from(this).inflate(R.layout.viewpagerthree, null);
        views.add(viewthree);
        View viewfour = LayoutInflater.from(this).inflate(R.layout.viewpagerfour, null);
        views.add(viewfour);
        // The start button is looked up only in the fourth page, so it must be present in that
        // layout.
        Button start = (Button) viewfour.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(ViewPagerActivity.this, ShowAttentionActivity.class));
                // Closing this screen after starting the next one keeps back navigation from
                // returning to the guide.
                ViewPagerActivity.this.onBackPressed();
            }
        });
        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        // Every callback is empty; the listener exists only to satisfy the interface.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });
    }

}
