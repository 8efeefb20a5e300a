package com.dalvivio.activity.mainpage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 欢迎页面
 *
 */
public class ViewPagerActivity extends NfBaseActivity {

    /**
     * ViewPager容器
     */
    private ViewPager pager;

    /**
     * ViewPager需要的View Lisr
     */
    private List<View> pages;

    /**
     * ViewPager适配器
     */
    private ViewPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView replaces the activity's whole content here, instead of adding a layout to
        // m_contentView as the other screens do.
        setContentView(R.layout.pager_layout);
        initPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initPager() {
        //从ID为id_pager的资源文件中得到ViewPager对象
        pager = (ViewPager) this.findViewById(R.id.id_pager);
        //new一个ArrayList对象
        pages = new ArrayList<>();
        //将ViewPager所要显示内容的View都加入到该List中
        View one = LayoutInflater.from(this).inflate(R.layout.viewpagerone, null);
        pages.add(one);
        View two = LayoutInflater.from(this).inflate(R.layout.viewpagertwo, null);
        pages.add(two);
        // Three pages in all; the last one holds the start button.
        View four = LayoutInflater.from(this).inflate(R.layout.viewpagerfour, null);
        pages.add(four);
        // The button is looked up on the page view itself, because the page is not attached to the
        // activity until the pager instantiates it.
        Button startBtn = (Button)four.findViewById(R.id.start);
        startBtn.setOnClickListener(new startBtnListener(this));
        //创建ViewPager数据适配器
        adapter = new ViewPagerAdapter(pages);
        //设置在本Activity之中使用OnPageChangeListener去监听页面切换
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new guidePageListener(this));
    }
}
