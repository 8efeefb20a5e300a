/*
 * Shows one user's profile page: a header with avatar, counts, signature and a follow button,
 * above a paged, pull-to-refresh list of that user's topics. The user id comes from the "UserId"
 * intent extra and is sent with both the profile request and the topic-list request. Each request
 * sends JSON with a token when a user is logged in and parses the "d" object of the response with
 * Gson. The profile response fills detailEntity, which the follow, avatar and header code then
 * read; the topic response updates the paging fields and hands each page to the adapter. Pull-down
 * resets PageIndex to 1 and reloads both, while scrolling to the end asks for the next page as
 * long as the server reports one.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.HomeInfoAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.TopicEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.req.UserAddInfoDetailEntity;
import com.dalvivio.entity.req.UserAddInfosEntity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.bigphoto.UserIconBigPhotoActivity;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class HomepagerActivity extends NfBaseActivity {
    private PullToRefreshListView mPullListView;
    private ImageView back, attention;
    private CircleView userIcon;
    private TextView username, trendsNum, attentionNum, fansNum, signText;
    private LinearLayout showSign;
    private ImageView signIcon;
    /**
     * Formats the pull-to-refresh "last updated" label as month-day and 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private boolean isAttention = false, isShowSign = false;
    /**
     * Number of topics asked for per page; sent as PageSize in every topic-list request.
     */
    private int PageSize = 12;
    /**
     * One-based page number for the next topic request; pull-down and request code 892 reset it to
     * 1, and each successful topic response advances it by one, even a response with no items.
     */
    private int PageIndex = 1;
    /**
     * Records which gesture started the latest topic request; it stays 0 for the first load, so
     * that load does not clear listBean, since only equality with UP is tested when a page
     * arrives.
     */
    protected int lastPullUpOrDown = 0;
    /**
     * UP marks a pull-down refresh and DOWN a scroll-to-end load; the values only need to differ
     * from each other and from 0.
     */
    protected int UP = 3211;
    protected int DOWN = 3223;
    /**
     * Backing list given to HomeInfoAdapter at construction; it is cleared when a page requested
     * with UP arrives.
     */
    private ArrayList<TopicListEntity> listBean = new ArrayList<>();
    private View headerView;
    private String userid;
    /**
     * Starts as an empty entity so the click handlers can read it before the profile response;
     * reqUserAddInfos replaces it on success and reqAttention flips its IsConcern flag.
     */
    private UserAddInfoDetailEntity detailEntity = new UserAddInfoDetailEntity();
    private HomeInfoAdapter adapter;
    private ListView mListView;
    /**
     * Set to true once a profile response succeeds.
     */
    private Boolean hasTopData=false;
    /**
     * Follow state as reported by the last profile load; the follow click subtracts it so the
     * current user is not counted twice on top of BeConcernedNum.
     */
    private boolean concernedAtLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepager);
        // This must run before newProgress, because it assigns context, which newProgress
        // receives.
        getIntentUserId();
        // Only inflates the header and finds its views; setListener needs them to exist, and the
        // header is attached to the list later in initPullToRefreshListView.
        initView();
        newProgress(context);
        // Sends the profile request and the first-page topic request; the topic callback is the
        // only place in this class that dismisses newprogress.
        reqHttp();
        setListener();
        initPullToRefreshListView();
    }

    private void getIntentUserId() {
        context=this;
        // The id is read once and reused for the profile, topic and follow requests.
        userid = getIntent().getStringExtra("UserId");
    }

    private void initView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.homepager_top, null);
        back = (ImageView) headerView.findViewById(R.id.back);
        attention = (ImageView) headerView.findViewById(R.id.attention);
        userIcon = (CircleView) headerView.findViewById(R.id.user_icon);
        username = (TextView) headerView.findViewById(R.id.username);
        trendsNum = (TextView) headerView.findViewById(R.id.trends_number);
        attentionNum = (TextView) headerView.findViewById(R.id.attention_number);
        fansNum = (TextView) headerView.findViewById(R.id.fans_number);
        showSign = (LinearLayout) headerView.findViewById(R.id.show_sign);
        signText = (TextView) headerView.findViewById(R.id.sign_text);
        signIcon = (ImageView) headerView.findViewById(R.id.sign_icon);

    }

    private void reqHttp() {
        // The two requests are sent back to back, and their callbacks update separate views.
        reqUserAddInfos();
        reqTopicList("", "");
    }


    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without the setResult(RESULT_OK) that the hardware back key performs in
                // onKeyDown.
                onBackPressed();
            }
        });
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token no follow request is made; the user is sent to log in and the
                // button and count stay unchanged.
                if (DataUtil.isNull( DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    // The button and fan count change before the request is sent, based on the
                    // current follow state. The count shows BeConcernedNum adjusted for the follow
                    // state it was loaded with.
                    if(!detailEntity.getIsConcern()){
                        attention.setBackgroundResource(R.drawable.btn_zy_qxgz);
                        // Example: loaded with 10 fans and not followed at load, following shows
                        // 11 and unfollowing shows 10; loaded with 10 while already followed,
                        // unfollowing shows 9 and following again shows 10.
                        fansNum.setText(detailEntity.getBeConcernedNum() + 1 - (concernedAtLoad ? 1 : 0) + "");
                    }else{
                        attention.setBackgroundResource(R.drawable.ibtn_zy_gz);
                        fansNum.setText(detailEntity.getBeConcernedNum() - (concernedAtLoad ? 1 : 0) + "");
                    }

                    // The request flips detailEntity.IsConcern only on success, so the branch
                    // above is picked from the last state the server confirmed, not from the
                    // button image.
                    reqAttention();
                }
            }
        });
        showSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the signature between one line and full text, with the arrow icon
                // matching the state.
                if (!isShowSign) {
                    isShowSign = true;
                    signText.setSingleLine(false);
                    signIcon.setBackgroundResource(R.drawable.icon_arrow_up);
                } else {
                    isShowSign = false;
                    signText.setSingleLine(true);
                    signIcon.setBackgroundResource(R.drawable.icon_arrow_down);
                }
            }
        });
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HomepagerActivity.this, UserIconBigPhotoActivity.class);
                // The URL is read at click time, so before the profile loads it comes from the
                // empty entity.
                intent.putExtra("icon",detailEntity.getImageUrl());
                gotoActivity(intent);
            }
        });
    }

    private void initPullToRefreshListView() {
        mPullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pull-down refresh is on; loading more is driven by scrolling rather than a pull-up
        // gesture, and reaches onPullUpToRefresh below.
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mListView = mPullListView.getRefreshableView();
        // Added before setAdapter, which older Android versions require for header views; the
        // header then sits above the topics and scrolls with them.
        mListView.addHeaderView(headerView);
        adapter = new HomeInfoAdapter(listBean, this);
        mListView.setAdapter(adapter);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads page 1 and the header; marking UP makes the arriving page
                // clear listBean first.
                lastPullUpOrDown = UP;
                PageIndex = 1;
                reqTopicList("", "");
                reqUserAddInfos();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                lastPullUpOrDown = DOWN;
                // hasNextPage holds the NextPage flag of the last successful topic response; when
                // it is false the footer is closed without a request.
                if (hasNextPage) {
                    reqTopicList("", "");
                } else {
                    mPullListView.onPullUpRefreshComplete();
                }
            }
        });
        // The label is set only here, so it shows when the screen was built, not the time of later
        // refreshes.
        setLastUpdateTime();
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullListView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // Zero means no time and gives an empty label; setLastUpdateTime always passes the current
        // time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Every caller in this class passes Content and Type empty; ActivityID is always empty and
     * Order is "0".
     */
    private void reqTopicList(String Content, String Type) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("Content", Content);
        params.put("Type", Type);
        params.put("ActivityID", "");
        params.put("Order", "0");
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        params.put("UserId", userid);
        // Guests send an empty token; if reading the user's token throws, the method returns
        // before any request is sent.
        try {
            if(DataUtil.isNull(DataCenter.getInstance().getUser())){
                params.put("Token", "");
            }else{
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }
        NFacade.get().selectTopicList(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // Both indicators and the progress dialog are closed before parsing, so they stop
                // even when the response is empty, malformed or unsuccessful.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                if (newprogress != null) newprogress.dismiss();
                JSONObjectDef jsonstring = null;
                try {
                    // If the data is not valid JSON the exception is printed and jsonstring stays
                    // null, so the lookup below is made on null.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under the "d" key; without it the callback ends after closing
                // the indicators.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    TopicEntity respEntity;
                    try {
                        // A payload Gson cannot map to TopicEntity is dropped without a message.
                        respEntity = gson.fromJson(value.toString(), TopicEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // NextPage drives both sides of paging: hasNextPage gates the next scroll
                        // load and setHasMoreData updates the footer.
                        hasNextPage = respEntity.getNextPage();     // 解析数据
                        if (!hasNextPage) {
                            mPullListView.setHasMoreData(false);
                        } else {
                            mPullListView.setHasMoreData(true);
                        }
                        ArrayList<TopicListEntity> arrayList = respEntity.getExtInfo();
                        // An empty or missing page leaves the list untouched, but PageIndex still
                        // advances below.
                        if (arrayList != null && arrayList.size() > 0) {
                            // Only a pull-down or a 892 reload clears the shared list; the first
                            // load (0) and scroll loads (DOWN) keep it.
                            if (lastPullUpOrDown == UP) {
                                listBean.clear();
                            }
                            adapter.setmList(arrayList);
                        } else {
                            if(hasTopData){

                            }else{
                            }

                        }
                        // Advancing after each success makes the next scroll load ask for the
                        // following page; for example, after page 1 arrives with 12 items,
                        // PageIndex is 2.
                        PageIndex++;
                    } else {
                        // Response code 104 sends the user to log in without the second argument's
                        // default; any other failure shows the server's message.
                        if (respEntity.getResponseCode() == 104) {
                            DataUtil.certiLogin(HomepagerActivity.this,false);
                        } else {
                            ((NfBaseActivity) context).toastShow(respEntity.getErrorMsg());
                        }
                    }
                }
            }
        });
    }

    private void noneListData() {
        if(listBean.isEmpty()){
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) mListView.getParent()).addView(emptyView);
            adapter.notifyDataSetChanged();
            mListView.setEmptyView(emptyView);
        }
    }

    private void reqAttention() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UserID", userid);
        // There is no guest branch here: if reading the token throws, nothing is sent and the
        // button and count set by the click handler remain as changed.
        try {
            params.put("Token", DataCenter.getInstance().getUser().getToken());
        } catch (Exception e) {
            return;
        }

        NFacade.get().attention(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    BaseRespEntity extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess()) {
                        // On success the server message is shown as the confirmation text.
                        toastShow(extInfo.getErrorMsg());
                        detailEntity.setIsConcern(!detailEntity.getIsConcern());
                    }
                    // The local follow state flips and the server message is toasted only on
                    // success.
                }
            }
        });
    }

    private void reqUserAddInfos() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UserId", userid);
        try {
            // Same token rule as reqTopicList: empty for guests, and nothing is sent if reading
            // the token throws.
            if(DataUtil.isNull(DataCenter.getInstance().getUser())){
                params.put("Token", "");
            }else{
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e) {
            return;
        }

        NFacade.get().selectUserAddInfos(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (DataUtil.isNull(value)) {
                    return;
                } else {
                    Gson gson = new Gson();
                    UserAddInfosEntity extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), UserAddInfosEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    // detailEntity is replaced and the header is refreshed only on success.
                    if (extInfo.getIsSuccess()) {
                        // Replacing the entity also resets the count baseline for follow clicks,
                        // because setUserAddInfo reloads concernedAtLoad from it.
                        detailEntity = extInfo.getExtInfo();
                        hasTopData=true;
                        setUserAddInfo();
                    }
                }
            }
        });

    }

    private void setUserAddInfo() {
        // Appending "" turns a null URL into the text "null" rather than passing null to the image
        // loader.
        ImageLoader.getInstance().displayImage(detailEntity.getImageUrl() + "", userIcon);
        // Header fields map as written: attention count from ConcernNum, fan count from
        // BeConcernedNum and trends count from FansNum.
        attentionNum.setText(DataUtil.cs(detailEntity.getConcernNum()));
        fansNum.setText(DataUtil.cs(detailEntity.getBeConcernedNum() + ""));
        trendsNum.setText(DataUtil.cs(detailEntity.getFansNum()));
        username.setText(DataUtil.cs(detailEntity.getUserName()));
        signText.setText(DataUtil.cs(detailEntity.getSignature()));
        // Kept so later follow clicks can adjust BeConcernedNum without counting the current user
        // twice.
        concernedAtLoad = detailEntity.getIsConcern();
        // The button image follows the loaded state; btn_zy_qxgz is the same image the click
        // handler shows after following.
        if (detailEntity.getIsConcern()) {
            attention.setBackgroundResource(R.drawable.btn_zy_qxgz);
        }else{
            attention.setBackgroundResource(R.drawable.ibtn_zy_gz);
        }
        // A guest always sees the button; a logged-in user on their own page gets it INVISIBLE,
        // which keeps its layout space.
        if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
            if(Strings.equals(detailEntity.getUserId(),DataCenter.getInstance().getUser().getUserId())){
                attention.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // Request codes 200 and 300 are handled the same way: the returned praise flag and
            // counts replace those of the topic at the given position, then the list redraws.
            if(requestCode==200){
                Boolean isPraise=data.getBooleanExtra("isPraise",false);
                // Missing extras default to position 0 and counts of 0.
                int position=data.getIntExtra("position",0);
                int zanNum=data.getIntExtra("zan", 0);
                int remarkNum=data.getIntExtra("remark",0);

                // Any exception, such as a position outside the adapter list or a topic whose
                // getTopic() is null, is swallowed and leaves the list as it was.
                try {
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setPraiseNum(zanNum);
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setCommentNum(remarkNum);
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setIsPraise(isPraise);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
            if(requestCode==300){
                Boolean isPraise=data.getBooleanExtra("isPraise",false);
                int position=data.getIntExtra("position",0);
                int zanNum=data.getIntExtra("zan", 0);
                int remarkNum=data.getIntExtra("remark",0);

                try {
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setPraiseNum(zanNum);
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setCommentNum(remarkNum);
                    ((TopicListEntity) adapter.getmList().get(position)).getTopic().setIsPraise(isPraise);
                    adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }
            if (requestCode == 892){
                // reload the topic list from the first page
                lastPullUpOrDown = UP;
                // Together with UP, resetting the page makes the callback clear listBean and the
                // next scroll load ask for page 2.
                PageIndex = 1;
                reqTopicList("", "");
            }

        }
    }

    // 键盘退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled here: it returns RESULT_OK with an empty
        // intent to the caller and consumes the event, while repeats and other keys get the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
