/*
 * Shows a paged, pull-to-refresh list of venues near the location held by DataCenter, with three
 * tabs (nearby, sort, filter) that each drop down a popup below the tab. onCreate wires the views,
 * builds the three popups once and sends the first request; reqVenueList's callback fills the list
 * and updates paging state that the pull-down and pull-up listeners read. Pull-down resets
 * PageIndex to 1 and sets lastPullUpOrDown so the callback clears listBean; pull-up asks for the
 * next page only while hasNextPage is true. The tab handlers, onBack and onPause keep the popups
 * and their tab styling in step, leaving at most one popup open after a tab click.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.HumanAdapter;
import com.dalvivio.activity.adapter.ParentAdapter;
import com.dalvivio.activity.adapter.SubAdapter;
import com.dalvivio.activity.adapter.TimeAdapter;
import com.dalvivio.activity.adapter.TypeAdapter;
import com.dalvivio.activity.adapter.VenueListAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TypeBean;
import com.dalvivio.entity.req.VenueEntity;
import com.dalvivio.entity.req.VenueListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 场馆列表
 */
public class FindVenueActivity extends NfBaseActivity implements OnClickListener {
    /**
     * Wrapper view that reports pull-down and pull-up gestures; venueList is the ListView inside
     * it, taken from getRefreshableView.
     */
    private PullToRefreshListView mPullListView;
    /**
     * listView and subListView are the left (channel) and right (sub-category) lists inside the
     * nearby popup, looked up each time that popup is shown.
     */
    private ListView venueList,listView,subListView;
    /**
     * Month-day hour:minute pattern, used only by formatDateTime for the pull-to-refresh "last
     * updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LinearLayout back,all,nearby,autoSort,choose;
    private TextView nearbyText,autoSortText,top_title_num,chooseText,site;
    private ImageView iconRefresh,nearbyIcon,autoSortIcon,chooseIcon;
    /**
     * Created once in initPop and reused; the show and dismiss methods only restyle the tab and
     * show or hide the same instance.
     */
    private PopupWindow nearbyPop,sortPop,choosePop;
    private View autoDismiss,chooseDismiss,nearbyView,sortView,chooseView,nearbyDismiss;
    private VenueListAdapter adapter;
    /**
     * PageSize is sent unchanged with every request; PageIndex is the 1-based page the next
     * request asks for, raised by the callback after each successful response and reset to 1 by
     * pull-down.
     */
    private int PageSize = 12;
    private int PageIndex = 1;
    private ProgressBar refresh;
    /**
     * Holds UP after a pull-down and DOWN after a pull-up; it stays 0 until the first gesture, so
     * the first load does not clear listBean.
     */
    protected int lastPullUpOrDown=0;
    protected int UP=3211;
    protected int DOWN=3223;
    /**
     * Copied from the NextPage flag of the last successful response; the pull-up listener checks
     * it before sending another request.
     */
    private boolean hasNextPage=true;
    /**
     * Backing list handed to VenueListAdapter; the item click handler reads venue IDs from it by
     * position, so it must line up with what the list shows.
     */
    private ArrayList<VenueListEntity> listBean=new ArrayList<VenueListEntity>();

    private GridView typeGv,timeGv,humanGv;
    private TypeAdapter typeAdapter;
    private HumanAdapter humanAdapter;
    private TimeAdapter timeAdapter;
    /**
     * One TypeBean per string from the type, time and human resource arrays; the checked flag,
     * text color and background of each bean drive how its grid cell is drawn.
     */
    private List<TypeBean> typeList,timeList,humanList;
    private Button sure,reset;

    private ParentAdapter parentAdapter;
    private SubAdapter subAdapter;
    /**
     * Row p holds the sub-categories shown in the nearby popup when row p of foods is selected, so
     * cities needs at least as many rows as foods has entries; both have 11. Column 0 of each row
     * is the "all" entry.
     */
    String[][] cities = {
            { "全部美食","本帮江浙菜", "川菜","粤菜", "湘菜", "东北菜","台湾菜","新疆/清真", "素菜","火锅",
                    "自助餐", "小吃快餐","日本","韩国料理", "东南亚菜","西餐","面包甜点","其他"},
            { "全部休闲娱乐","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部购物","综合商场", "服饰鞋包","运动户外", "珠宝饰品", "化妆品","数码家电","亲子购物", "家居建材",
                    "书店", "书店", "眼镜店","特色集市","更多购物场所","食品茶酒","超市/便利店","药店"},
            { "全部休闲娱乐","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全","咖啡厅", "酒吧","茶馆", "KTV", "游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部","咖啡厅", "酒吧","茶馆", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部休","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部休闲","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部休闲娱","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏"},
            { "全部休闲娱乐", "咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏","更多休闲娱乐"},
            { "全部休闲aaa","咖啡厅", "酒吧","茶馆", "KTV", "电影院","游乐游艺","公园", "景点/郊游",
                    "洗浴", "足浴按摩", "文化艺术","DIY手工坊","桌球馆","桌面游戏"}};
    /**
     * Channel names for the left list of the nearby popup; a position here is used directly as a
     * row index into cities.
     */
    String[] foods = { "全部频道","美食","休闲娱乐", "购物", "酒店", "丽人",
            "运动健身", "结婚", "亲子","爱车","生活服务"};

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.venue);

        // initView must run first because it sets context, which newProgress takes. reqHttp runs
        // last because its callback uses mPullListView, adapter and newprogress.
        initView();
        newProgress(context);
        initPop();
        setListener();
        reqHttp();
    }


    /**
     * Stores this activity in context before anything reads it, then finds the tab views and sets
     * up the list through initPullToRefreshListView.
     */
    private void initView() {
        context=FindVenueActivity.this;
        back = (LinearLayout) findViewById(R.id.back);
        all = (LinearLayout) findViewById(R.id.all);
        nearby = (LinearLayout) findViewById(R.id.nearby);
        nearbyText = (TextView) findViewById(R.id.nearby_text);
        nearbyIcon = (ImageView) findViewById(R.id.nearby_icon);
        autoSort = (LinearLayout) findViewById(R.id.auto_sort);
        autoSortText = (TextView) findViewById(R.id.auto_sort_text);
        autoSortIcon = (ImageView) findViewById(R.id.auto_sort_icon);
        choose = (LinearLayout) findViewById(R.id.choose);
        chooseText = (TextView) findViewById(R.id.choose_text);
        top_title_num= (TextView) findViewById(R.id.top_title_num);
        chooseIcon = (ImageView) findViewById(R.id.choose_icon);
        site=(TextView) findViewById(R.id.site);
        iconRefresh= (ImageView) findViewById(R.id.icon_refresh);
        initPullToRefreshListView();
    }


    /**
     * Reads the current coordinates from DataCenter at call time, so a later pull sends whatever
     * location DataCenter holds then.
     */
    private void reqHttp() {
        reqVenueList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude());

    }

    /**
     * The three tabs share this activity's onClick, which tells them apart by view ID; back and
     * the all tab get their own listeners.
     */
    private void setListener() {
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBack();
            }

        });
        all.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissAllPop();
            }

        });
        nearby.setOnClickListener(this);
        autoSort.setOnClickListener(this);
        choose.setOnClickListener(this);

    }

    /**
     * Closes only the first open popup in the order nearby, sort, choose; the activity is left
     * only when none is showing, so one press of back closes one popup.
     */
    private void onBack() {
        if (nearbyPop != null && nearbyPop.isShowing()) {
            dismissNearbyPop();
        } else if (sortPop != null && sortPop.isShowing()) {
            dismissSortPop();
        } else if (choosePop != null && choosePop.isShowing()) {
            dismissChoosePop();
        } else {
            this.onBackPressed();
        }
    }

    /**
     * Each tab toggles its own popup and closes the other two if they are showing. Example: with
     * sort open, tapping choose closes sort and opens choose, because choosePop was not showing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearby:
                if (nearbyPop != null && nearbyPop.isShowing()) {
                    dismissNearbyPop();
                } else {
                    showNearbyWindow();
                }
                if (sortPop != null && sortPop.isShowing()) {
                    dismissSortPop();
                }
                if (choosePop != null && choosePop.isShowing()) {
                    dismissChoosePop();
                }
                break;
            case R.id.auto_sort:
                if (nearbyPop != null && nearbyPop.isShowing()) {
                    dismissNearbyPop();
                }
                if (sortPop != null && sortPop.isShowing()) {
                    dismissSortPop();
                } else {
                    showSortWindow();
                }
                if (choosePop != null && choosePop.isShowing()) {
                    dismissChoosePop();
                }

                break;
            case R.id.choose:
                if (nearbyPop != null && nearbyPop.isShowing()) {
                    dismissNearbyPop();
                }
                if (sortPop != null && sortPop.isShowing()) {
                    dismissSortPop();
                }
                if (choosePop != null && choosePop.isShowing()) {
                    dismissChoosePop();
                } else {
                    showChooseWindow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the three popup layouts once; the filter popup's three grids get adapters and
     * toggle listeners here because their checked state must survive across openings.
     */
    private void initPop() {
        nearbyView = LayoutInflater.from(this).inflate(
                R.layout.nearby_pop, null);
        nearbyPop = new PopupWindow(nearbyView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        sortView = LayoutInflater.from(this).inflate(
                R.layout.auto_sort_pop, null);
        sortPop = new PopupWindow(sortView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        chooseView = LayoutInflater.from(this).inflate(
                R.layout.filter, null);
        choosePop = new PopupWindow(chooseView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        
        typeList= filledData(getResources().getStringArray(R.array.type));

        typeAdapter=new TypeAdapter(typeList, this);
        // Every bean starts in the unchecked look (normal text color, plain background);
        // TypeBean's checked flag is not set here.
        for(int i=0;i<typeList.size();i++){
        	typeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
            typeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
        }
        typeGv= (GridView) chooseView.findViewById(R.id.type_gv);
        typeGv.setAdapter(typeAdapter);
        timeList= filledData(getResources().getStringArray(R.array.time));

        timeAdapter=new TimeAdapter(timeList,this);
        for(int i=0;i<timeList.size();i++){
        	timeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
            timeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
        }
        timeGv= (GridView) chooseView.findViewById(R.id.time_gv);
        timeGv.setAdapter(timeAdapter);
        humanList= filledData(getResources().getStringArray(R.array.human));

        humanAdapter=new HumanAdapter(humanList,this);
        for(int i=0;i<humanList.size();i++){
        	humanList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
            humanList.get(i).setBackgroundId(R.drawable.check_btn_shape);
        }
        humanGv= (GridView) chooseView.findViewById(R.id.human_gv);
        humanGv.setAdapter(humanAdapter);

        // Flips the tapped cell between checked (white text, filled background) and unchecked,
        // then notifies the adapter so the grid redraws it; the time and human grids below do the
        // same on their own lists.
        typeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeBean type = typeList.get(position);
                if(type.isChecked()) {
                    type.setIsChecked(false);
                    type.setTextColorId(getResources().getColor(R.color.text_normal_color));
                    type.setBackgroundId(R.drawable.check_btn_shape);
                }else if (!type.isChecked()){
                    type.setIsChecked(true);
                    type.setTextColorId(getResources().getColor(R.color.white));
                    type.setBackgroundId(R.drawable.check_btn_shape_after);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

        timeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeBean type = timeList.get(position);
                if(type.isChecked()) {
                    type.setIsChecked(false);
                    type.setTextColorId(getResources().getColor(R.color.text_normal_color));
                    type.setBackgroundId(R.drawable.check_btn_shape);
                }else if (!type.isChecked()){
                    type.setIsChecked(true);
                    type.setTextColorId(getResources().getColor(R.color.white));
                    type.setBackgroundId(R.drawable.check_btn_shape_after);
                }
                timeAdapter.notifyDataSetChanged();
            }
        });

        humanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeBean type = humanList.get(position);
                if(type.isChecked()) {
                    type.setIsChecked(false);
                    type.setTextColorId(getResources().getColor(R.color.text_normal_color));
                    type.setBackgroundId(R.drawable.check_btn_shape);
                }else if (!type.isChecked()){
                    type.setIsChecked(true);
                    type.setTextColorId(getResources().getColor(R.color.white));
                    type.setBackgroundId(R.drawable.check_btn_shape_after);
                }
                humanAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Marks the sort tab as active with green text and an up arrow, then attaches listeners to the
     * popup's rows; these are set again on every show, replacing the earlier ones.
     */
    public void showSortWindow() {
        autoSortText.setTextColor(getResources().getColor(R.color.green));
        autoSortIcon.setImageResource(R.drawable.icon_up_g_s);
        LinearLayout auto = (LinearLayout) sortView
                .findViewById(R.id.auto_sort);
        LinearLayout lately = (LinearLayout) sortView
                .findViewById(R.id.lately);
        LinearLayout evaluateHighest=(LinearLayout)sortView.findViewById(R.id.evaluate_highest);
        LinearLayout popularHighest=(LinearLayout)sortView.findViewById(R.id.popular_highest);
        autoDismiss = sortView
                .findViewById(R.id.auto_dismiss);
        autoDismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissSortPop();
            }

        });
        // Each sort row only writes its label into the tab text and closes the popup; no new
        // request is sent.
        auto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                autoSortText.setText("智能排序");

                dismissSortPop();
            }

        });
        lately.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                autoSortText.setText("离我最近");
                dismissSortPop();
            }

        });

        evaluateHighest.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                autoSortText.setText("评价最高");
                dismissSortPop();
            }
        });
        popularHighest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                autoSortText.setText("人气最高");
                dismissSortPop();
            }
        });

        int[] location = new int[2];
        autoSort.getLocationOnScreen(location);
        // showAsDropDown places the popup directly under the sort tab; it is left unfocusable and
        // outside touches are allowed, and update applies those settings to the window already
        // showing.
        sortPop.showAsDropDown(findViewById(R.id.auto_sort));
        sortPop.setFocusable(false);
        sortPop.setOutsideTouchable(true);
        sortPop.update();
    }

    /**
     * Puts the tab back to normal text color and a down arrow before hiding the popup, so the tab
     * look always matches whether its popup is open.
     */
    public void dismissSortPop() {
        autoSortText.setTextColor(getResources().getColor(R.color.text_normal));
        autoSortIcon.setImageResource(R.drawable.icon_down_s);
        sortPop.setFocusable(false);
        sortPop.dismiss();
    }

    /**
     * Marks the filter tab as active and attaches the popup's button listeners; the grid listeners
     * were already set in initPop.
     */
    public void showChooseWindow() {
        chooseText.setTextColor(getResources().getColor(R.color.green));
        chooseIcon.setImageResource(R.drawable.icon_up_g_s);
        reset = (Button) chooseView
                .findViewById(R.id.reset);
        sure =(Button) chooseView.findViewById(R.id.sure);
        chooseDismiss = chooseView
                .findViewById(R.id.choose_dismiss);
        chooseDismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissChoosePop();
            }

        });
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
     
            }
        });
        // Clears the checked flag and restores the unchecked look on every bean in all three
        // grids, notifying each adapter so the cells redraw.
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<typeList.size();i++){
                    typeList.get(i).setIsChecked(false);
                    typeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
                    typeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
                    typeAdapter.notifyDataSetChanged();
                }
                for(int i=0;i<timeList.size();i++){
                    timeList.get(i).setIsChecked(false);
                    timeList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
                    timeList.get(i).setBackgroundId(R.drawable.check_btn_shape);
                    timeAdapter.notifyDataSetChanged();
                }
                for(int i=0;i<humanList.size();i++){
                    humanList.get(i).setIsChecked(false);
                    humanList.get(i).setTextColorId(getResources().getColor(R.color.text_normal_color));
                    humanList.get(i).setBackgroundId(R.drawable.check_btn_shape);
                    humanAdapter.notifyDataSetChanged();
                }
            }
        });

        int[] location = new int[2];
        choose.getLocationOnScreen(location);
        choosePop.showAsDropDown(findViewById(R.id.choose));
        choosePop.setFocusable(false);
        choosePop.setOutsideTouchable(true);
        choosePop.update();
    }

    /**
     * Restores the filter tab's normal look and hides its popup; checked grid cells keep their
     * state for the next opening.
     */
    public void dismissChoosePop() {
        chooseText.setTextColor(getResources().getColor(R.color.text_normal));
        chooseIcon.setImageResource(R.drawable.icon_down_s);
        choosePop.setFocusable(false);
        choosePop.dismiss();
    }

    /**
     * Marks the nearby tab active, builds a new ParentAdapter over foods, and uses selectDefult to
     * select row 0 and fill the sub list, so each opening starts on the first channel.
     */
    public void showNearbyWindow() {
        nearbyText.setTextColor(getResources().getColor(R.color.green));
        nearbyIcon.setImageResource(R.drawable.icon_up_g_s);


        listView = (ListView) nearbyView.findViewById(R.id.listView);
        subListView=(ListView) nearbyView.findViewById(R.id.subListView);
        nearbyDismiss= nearbyView.findViewById(R.id.nearby_dismiss);
        nearbyDismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissNearbyPop();
            }

        });
        parentAdapter = new ParentAdapter(getApplicationContext(), foods);
        listView.setAdapter(parentAdapter);

        selectDefult();// 设置默认选项

        // Selecting a channel at position location highlights it and rebuilds the sub list from
        // cities[location]; the sub list click listener is replaced so it indexes that same row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int location, long arg3) {
                parentAdapter.setSelectedPosition(location);
                parentAdapter.notifyDataSetInvalidated();

                subAdapter = new SubAdapter(getApplicationContext(), cities,
                        location);
                subListView.setAdapter(subAdapter);

                subListView.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long arg3) {
                        // Shows the chosen sub-category name, for example row 1 position 2 gives
                        // cities[1][2], then closes the popup.
                        toastShow(cities[location][position], context);
                        dismissNearbyPop();
                    }

                });
            }
        });

        int[] location = new int[2];
        nearby.getLocationOnScreen(location);
        nearbyPop.showAsDropDown(findViewById(R.id.nearby));
        nearbyPop.setFocusable(false);
        nearbyPop.setOutsideTouchable(true);
        nearbyPop.update();
    }

    /**
     * Restores the nearby tab's normal look and hides its popup.
     */
    public void dismissNearbyPop() {
        nearbyText.setTextColor(getResources().getColor(R.color.text_normal));
        nearbyIcon.setImageResource(R.drawable.icon_down_s);
        nearbyPop.setFocusable(false);
        nearbyPop.dismiss();
    }

    /**
     * Calls all three dismiss methods whether or not each popup is showing, so every tab is set
     * back to its normal look.
     */
    public void dismissAllPop(){
        dismissNearbyPop();
        dismissChoosePop();
        dismissSortPop();
    }

    /**
     * Same steps the channel click performs, fixed to row 0, so the sub list is filled before the
     * user picks anything.
     */
    private void selectDefult() {
        parentAdapter.setSelectedPosition(0);
        parentAdapter.notifyDataSetInvalidated();

        subAdapter = new SubAdapter(getApplicationContext(), cities, 0);
        subListView.setAdapter(subAdapter);

        subListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                toastShow(cities[0][position], context);
                dismissNearbyPop();
            }

        });
    }

    /**
     * Closes any popup still open when the activity pauses, resetting its tab styling as well.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (nearbyPop != null && nearbyPop.isShowing()) {
            dismissNearbyPop();
        }
        if (sortPop != null && sortPop.isShowing()) {
            dismissSortPop();
        }
        if (choosePop != null && choosePop.isShowing()) {
            dismissChoosePop();
        }

    }

    /**
     * Routes the back key through onBack so an open popup closes before the activity does; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Turns each string into a TypeBean with that text, keeping order; an empty array gives an
     * empty list.
     */
    private List<TypeBean> filledData(String[] date) {
        List<TypeBean> mList = new ArrayList<TypeBean>();
        for (int i = 0; i < date.length; i++) {
            TypeBean type = new TypeBean();
            type.setText(date[i]);
            mList.add(type);
        }
        return mList;
    }


    /**
     * Posts the coordinates and paging values to selectVenueList; the callback updates
     * hasNextPage, listBean, the adapter and PageIndex, so later pulls depend on its result.
     */
    private void reqVenueList(double Longitude,double Latitude) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Longitude",Longitude);
        params.put("Latitude",Latitude);
        // ST, SP and SO are always sent as "0"; the sort and filter popups do not change them.
        params.put("ST","0");
        params.put("SP","0");
        params.put("SO","0");
        params.put("PageSize",PageSize);
        params.put("PageIndex",PageIndex);
        NFacade.get().selectVenueList(params, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                // Both refresh states are ended and the progress dialog closed before parsing, so
                // the spinner stops even when parsing fails below.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if(newprogress!=null)
                    newprogress.dismiss();
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under the "d" key; when it is absent nothing after this
                // changes, including PageIndex.
                JSONObjectDef value = EntityParser.getJSONObject("d",jsonstring,null);
                if(!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    VenueEntity respEntity;
                    // A payload that Gson cannot map to VenueEntity ends the callback silently,
                    // leaving list and paging state as they were.
                    try {
                         respEntity = gson.fromJson(value.toString(), VenueEntity.class);
                    }catch (Exception e){
                        return;
                    }

                    if(respEntity.getIsSuccess()) {

                        // Tells the list whether more pages exist; when NextPage is false the
                        // pull-up listener stops sending requests.
                        hasNextPage=respEntity.getNextPage();
                        if(!hasNextPage){
                            mPullListView.setHasMoreData(false);       // 不加载更多,当没有更多数据
                        }else{
                            mPullListView.setHasMoreData(true);      // 加载更多
                        }
                        ArrayList<VenueListEntity> arrayList =respEntity.getExtInfo();
                        // Only a pull-down response clears listBean, also when the new page is empty.
                        if (lastPullUpOrDown==UP) {
                            listBean.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // A non-empty page goes to the adapter; the first entry's TotalCount, when
                        // present, is shown in the title in brackets, for example "(37)".
                        if(arrayList!=null&&arrayList.size()>0) {
                            adapter.setmList(arrayList);
                            if(!DataUtil.isNull(arrayList.get(0).getTotalCount())){
                                top_title_num.setText( "(" + arrayList.get(0).getTotalCount() + ")");
                            }
                        }else{
                                noneVenueData();
                        }
                        // Raised after every successful response, even an empty one. Example: the
                        // first load asks for page 1 and leaves PageIndex at 2, a pull-up asks for
                        // page 2, and a pull-down resets it to 1 before asking again.
                        PageIndex++;
                    }else{
                        // On a reported failure the server's error message is shown and PageIndex
                        // is kept, so the next pull asks for the same page.
                        toastShow(respEntity.getErrorMsg(),context);
                    }
                }
            }
        });
    }
    /**
     * Installs the empty view only once (while the list has none) and only when listBean is empty;
     * later empty responses reuse it.
     */
    private void noneVenueData(){
        if(listBean.isEmpty() && venueList.getEmptyView() == null) {
            View empty = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT));
            // Starts hidden and is added to the ListView's parent; after setEmptyView the ListView
            // switches between itself and this view depending on whether the adapter is empty.
            empty.setVisibility(View.GONE);
            ((ViewGroup) venueList.getParent()).addView(empty);
            adapter.notifyDataSetChanged();
            venueList.setEmptyView(empty);
        }
    }
    /**
     * 初始化PullToRefreshListview
     */
    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.venue_list);
        // Pull-down refresh is on; loading more comes through scroll loading rather than pull
        // loading, and both paths reach onPullUpToRefresh.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        venueList = mPullListView.getRefreshableView();
        adapter = new VenueListAdapter(listBean,this);
        venueList.setAdapter(adapter);
        venueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position indexes listBean directly, and its ID is passed to the
                // detail screen as the "VenueID" extra.
                String VenueID=listBean.get(position).getID();
                Intent intent=new Intent(FindVenueActivity.this,FindVenueDetailActivity.class);
                intent.putExtra("VenueID",VenueID);
                gotoActivity(intent);
            }
        });
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down marks UP so the callback clears listBean, and starts again
                        // from page 1.
                        lastPullUpOrDown=UP;
                        PageIndex=1;
                        reqVenueList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude());

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        lastPullUpOrDown=DOWN;
                        // Without a next page no request is sent; the pull-up state is ended here
                        // because no callback will arrive to end it.
                        if(hasNextPage){
                            reqVenueList(DataCenter.getInstance().getLongitude(),DataCenter.getInstance().getLatitude());
                        }else{
                            mPullListView.onPullUpRefreshComplete();
                        }
                    }
                });
        // Set once during setup, so the label shows when the screen was built, not when the last
        // refresh finished.
        setLastUpdateTime();
    }

    /***
     * 更新下拉刷新时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted epoch start.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }




}
