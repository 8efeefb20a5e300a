/*
 * Shows one fancier circle: a zoomable header with logo, introduction, ranking tabs with a rank
 * list and a recommended match, above a paged topic list. onCreate reads the circle id and other
 * extras from the Intent and binds the views. It then sends three independent requests: circle
 * info (sent again on every onResume), circle detail, and a topic page. The circle-info reply
 * replaces circleInfo and rebuilds the header, including the rank list filtered by rankingType.
 * Topic replies fill topicList, which topicAdapter shares, using the inherited paging fields
 * PageIndex, PageSize, TOTAL_PAGE and lastPullUpOrDown together with appendTopicPage to decide
 * between appending and replacing.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;
import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.circlepage.circlehot.CreateFancierTopicActivity;
import com.dalvivio.activity.circlepage.circlehot.YuePlayListActivity;
import com.dalvivio.activity.circlepage.fanciermatchdetail.FancierMatchDetailActivity;
import com.dalvivio.activity.facechallenge.TeamChallengeActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.DataWarListBean;
import com.dalvivio.entity.info.FancierBattleInfoBean;
import com.dalvivio.entity.info.FancierCircleInfoBean;
import com.dalvivio.entity.info.FancierTopicItemBean;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.entity.req.FancierTopicListEntity;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.ToastUtil;
import com.dalvivio.view.listview.PullToZoomListViewEx;
import com.dalvivio.view.listview.PullView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.api.JsonRequestBase;
import com.zensarex.basic.util.json.JSONUtil;

import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * Relies on fields of NfBaseActivity that are not declared here: m_inflater, m_contentView,
 * context, mScreenWidth, the paging fields, the share fields and newprogress.
 */
public class FancierCircleDetailActivity extends NfBaseActivity {

    private LinearLayout backLayout;
    private LinearLayout titleLayout;
    private ListView dragonTigerList;
    Button createTeamButton;
    private TextView readMoreText, briefText, teamScoreText, personScoreText;
    private LinearLayout teamMoreLayout;
    private RelativeLayout teamTabLayout, personTabLayout;
    View teamLine1, teamLine2;
    private View gapLine, gameLine;
    TextView teamTabText, personTabText;
    private LinearLayout gameLayout, playLayout, itemLayout;
    private TextView gameNameText, gameTimeText;
    private ImageView gameTypeIcon;
    ImageView titleTopImage;
    private com.dalvivio.activity.adapter.DragonTigerRankAdapter rankAdapter;
    /**
     * Backing list owned by rankAdapter. filterRankList clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<DataWarListBean> rankList = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced whole by each successful circle-info reply. The
     * click listeners set in bindCircleInfo read this field when clicked, so they always use the
     * latest reply.
     */
    FancierCircleInfoBean circleInfo = new FancierCircleInfoBean();
    GuessCircleBean guessCircleBean;
    /**
     * These values match rankingType and DataWarListBean.getRankingType, which filterRankList
     * compares.
     */
    private static final int RANK_TEAM = 1;
    private static final int RANK_PERSON = 2;

    private ImageView backIcon, createIcon;
    private Button floatButton;

    PullToZoomListViewEx listView;
    com.dalvivio.activity.adapter.FancierTopicAdapter topicAdapter;
    private ImageView zoomBackground;
    View headerView;

    /**
     * onCreate overwrites this with the "FancierCircleId" extra, which is null when the extra is
     * absent.
     */
    String circleId = "FancierCircle100000001";
    /**
     * Set only from the circle-detail reply: the "FancierTopicItem" array as a JSON string, or ""
     * when there is no array.
     */
    String emptyText = "";

    private TextView titleText;
    private LinearLayout createTopicLayout;
    private int position = 0;   //返回给上一页的位置
    private String circleType = "";

    int headerHeight = 0;
    /**
     * Picks which entries of the score rank list are shown and what a tab click does.
     * bindCircleInfo sets it to 1 or 2.
     */
    int rankingType = 2;

    String emptyHint = "";
    String recommendMatchId = "";

    private String circleLogoUrl = "";
    ArrayList<FancierTopicListEntity> topicList = new ArrayList<>();
    int topicPage = 0;
    /**
     * Only pull-up sets this to true. The topic reply reads it and resets it before anything else,
     * so only the reply to a pull-up request is appended.
     */
    private boolean appendTopicPage = false;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Inflated with attachToRoot false and then added by hand to m_contentView, so that
        // getRoot only supplies the layout params.
        View mview = m_inflater.inflate(R.layout.fancierdinfo_refresh_layout,
                getRoot(), false);
        m_contentView.addView(mview);
        // Is -1 when the caller passed no position. onBack sends it back unchanged.
        position = getIntent().getIntExtra("position", -1);
        circleType = getIntent().getStringExtra("CircleType");
        circleId = getIntent().getStringExtra("FancierCircleId");
        guessCircleBean = (GuessCircleBean) getIntent().getSerializableExtra("GuessCircleBean");
        bindViews();
        setupAdapters();
        newProgress(context);
        requestCircleDetail();
        bindClickListeners();
    }
    @Override
    protected void onResume() {
        super.onResume();
        requestCircleSummary();
    }

    /**
     * The three requests do not depend on each other, and their replies can arrive in any order.
     */
    private void requestCircleDetail() {
        requestCircleSummary();
        requestCircleSummaryDetail();
        requestTopicList();
    }

    /**
     * The rank-section ids are looked up on headerView rather than on the activity. headerView is
     * inflated without a parent and handed to topicAdapter as its list header, so the activity's
     * findViewById could not find them at this point.
     */
    private void bindViews() {

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        createTopicLayout = (LinearLayout) findViewById(R.id.create_topic);
        floatButton = (Button) findViewById(R.id.float_btn);
        backIcon = (ImageView) findViewById(R.id.iv_back_icon);
        createIcon = (ImageView) findViewById(R.id.iv_fabu_icon);
        titleTopImage = (ImageView) findViewById(R.id.iv_title_top);
        //获取头部局
        headerView = LayoutInflater.from(this).inflate(R.layout.head_dragon_tiger, null);
        briefText = (TextView) findViewById(R.id.tv_brief);
        zoomBackground = (ImageView) findViewById(R.id.iv_zoom_bg);
        createTeamButton = (Button) headerView.findViewById(R.id.create_team);
        dragonTigerList = (ListView) headerView.findViewById(R.id.dragontiger_list);
        readMoreText = (TextView) headerView.findViewById(R.id.circle_readmore);
        teamMoreLayout = (LinearLayout) headerView.findViewById(R.id.circle_team_more);
        teamTabText = (TextView) headerView.findViewById(R.id.tv_team);
        personTabText = (TextView) headerView.findViewById(R.id.tv_person);
        teamTabLayout = (RelativeLayout) headerView.findViewById(R.id.lv_team);
        personTabLayout = (RelativeLayout) headerView.findViewById(R.id.lv_person);
        teamLine1 = headerView.findViewById(R.id.compaign_line1);
        teamLine2 = headerView.findViewById(R.id.compaign_line2);
        gameLine = headerView.findViewById(R.id.game_line);
        gapLine = headerView.findViewById(R.id.gap_line);
        teamScoreText = (TextView) headerView.findViewById(R.id.tv_team_score);
        personScoreText = (TextView) headerView.findViewById(R.id.tv_person_score);
        gameLayout = (LinearLayout) headerView.findViewById(R.id.game_layout);
        playLayout = (LinearLayout) headerView.findViewById(R.id.play_layout);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.item_layout);
        gameNameText = (TextView) headerView.findViewById(R.id.tv_game_name);
        gameTimeText = (TextView) headerView.findViewById(R.id.tv_game_time);
        gameTypeIcon = (ImageView) headerView.findViewById(R.id.iv_game_type);
        // Gets the same topicList instance the replies fill. It must exist before setAdapter and
        // before setupListView registers the share listener.
        topicAdapter = new com.dalvivio.activity.adapter.FancierTopicAdapter(context, topicList, mScreenWidth);
        listView = (PullToZoomListViewEx) findViewById(R.id.listview);
        teamTabLayout.setOnClickListener(tabClickListener);
        personTabLayout.setOnClickListener(tabClickListener);
        listView.setAdapter(topicAdapter);
        topicAdapter.setHeaderView(headerView);
        setupListView();

        // Runs only on the first layout pass and then removes itself.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局完成后移除监听
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * The base navigation bar is hidden because this screen draws its own title bar over the
     * header image.
     */
    private void setupAdapters() {
        getNavigationBar().setVisibility(View.GONE);
        rankAdapter = new com.dalvivio.activity.adapter.DragonTigerRankAdapter(context, rankList);
        dragonTigerList.setAdapter(rankAdapter);
        rankAdapter.notifyDataSetChanged();
        // The title background starts fully transparent and updateTitleAlpha raises it while
        // scrolling. The iv_title_top view needs a background drawable, or getBackground returns
        // null here.
        titleTopImage.getBackground().setAlpha(0);
    }

    /**
     * Runs on every circle-info reply and rebuilds the header from circleInfo. Tab visibility is
     * first reset by showScoreViews, then trimmed by the ranking-type switch, and reset again by
     * updateRankingTabs. Example: ranking type 1 hides the team tab and the create button, filters
     * the list to type-1 entries, and updateRankingTabs(1) then shows teamLine2 under the person
     * tab.
     */
    final void bindCircleInfo() {
        if (circleInfo != null) {
            //Logo
            if (!DataUtil.isNull(circleInfo.getFancierCircleLog())) {
                circleLogoUrl = circleInfo.getFancierCircleLog();
                Picasso.with(context).load(circleLogoUrl).error(R.drawable.bg_square_error).placeholder
                        (R.drawable.bg_square_ing).into(zoomBackground);
            } else {
                Picasso.with(context).load(R.drawable.wallhaven).into(zoomBackground);
            }

            //赛事 - 个人
            showScoreViews(circleInfo.getTeamScore(), circleInfo.getPersonalScore());
            // Type 1 shows personal ranks only and type 2 team ranks only. Type 3 and any other
            // value keep both tabs and start on rankingType 2.
            switch (circleInfo.getCircleRankingType()) {
                case 1: {               //显示个人
                    teamTabLayout.setVisibility(View.GONE);
                    rankingType = 1;
                    createTeamButton.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    personTabLayout.setVisibility(View.GONE);
                    rankingType = 2;
                    break;
                }
                case 3: {
                    rankingType = 2;
                    break;
                }
                default: {
                    rankingType = 2;
                }
            }

            filterRankList(rankingType);
            // Gets the raw type from circleInfo, not rankingType. For type 3 that leads to its
            // else branch, which leaves both tabs visible.
            updateRankingTabs(circleInfo.getCircleRankingType());

            //Title & Brief
            titleText.setText(DataUtil.cs(circleInfo.getFancierCircleName()));
            briefText.setText(DataUtil.cs(circleInfo.getIntroduction()));
            personScoreText.setText(DataUtil.cs(circleInfo.getPersonalScore()));
            teamScoreText.setText(DataUtil.cs(circleInfo.getTeamScore()));

            //Recommended Game
            if (DataUtil.isNull(circleInfo.getFancierRecommendMatch())) {
                itemLayout.setVisibility(View.GONE);
                gameLine.setVisibility(View.GONE);
            } else {
                itemLayout.setVisibility(View.VISIBLE);
                gameLine.setVisibility(View.VISIBLE);
                gameNameText.setText(DataUtil.cs(circleInfo.getFancierRecommendMatch().getRecommendMatchName()));
                gameTimeText.setText(DataUtil.cs(circleInfo.getFancierRecommendMatch().getStartTime()));
                recommendMatchId = DataUtil.cs(circleInfo.getFancierRecommendMatch().getRecommendMatchId());
                // Only types 1 and 2 set an icon. Any other type keeps the background left by an
                // earlier bind.
                if (circleInfo.getFancierRecommendMatch().getType() == 1) {
                    gameTypeIcon.setBackgroundResource(R.drawable.icon_sai);
                } else if (circleInfo.getFancierRecommendMatch().getType() == 2) {
                    gameTypeIcon.setBackgroundResource(R.drawable.icon_zhan);
                }
                // The listener is set again on each reply. A click requests the battle info and
                // opens the challenge screen only if that request succeeds.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestFancierBattle(circleInfo.getFancierRecommendMatch().getRecommendMatchId());
                    }
                });
            }


            // The competition id is read when the click happens, not when the listener is bound.
            gameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FancierMatchDetailActivity.class);
                    intent.putExtra("MatchId", circleInfo.getFancierCompetitionId());
                    gotoActivity(intent);
                }
            });
            playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YuePlayListActivity.class);
                    intent.putExtra("CircleType", circleInfo.getCircleType());
                    intent.putExtra("FancierCircleId", circleInfo.getFancierCircleId());
                    gotoActivity(intent);
                }
            });
        }
    }

    /**
     * Only makes both tabs visible. bindCircleInfo sets the score texts after the ranking-type
     * switch.
     */
    private void showScoreViews(String teamScore, String personScore) {
        teamTabLayout.setVisibility(View.VISIBLE);
        personTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter hides the field of the same name, so this only changes views. Both tabs and
     * both lines are reset first. For 1 the person tab is highlighted and the team tab, team score
     * and gap line are hidden. For 2 the team tab is highlighted and the person tab and score are
     * hidden. Any other value shows teamLine1 and keeps teamLine2's space as INVISIBLE.
     */
    private void updateRankingTabs(int rankingType) {
        teamTabLayout.setVisibility(View.VISIBLE);
        personTabLayout.setVisibility(View.VISIBLE);
        teamLine1.setVisibility(View.GONE);
        teamLine2.setVisibility(View.GONE);
        if (1 == rankingType) {
            personTabText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
            teamTabText.setTextColor(getResources().getColor(R.color.normal_text_describe_color));
            teamLine2.setVisibility(View.VISIBLE);
            gapLine.setVisibility(View.GONE);
            teamScoreText.setVisibility(View.GONE);
            teamTabLayout.setVisibility(View.GONE);
        } else if (2 == rankingType) {
            teamTabText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
            personTabText.setTextColor(getResources().getColor(R.color.normal_text_describe_color));
            teamLine1.setVisibility(View.VISIBLE);
            personScoreText.setVisibility(View.GONE);
            personTabLayout.setVisibility(View.GONE);
        } else {
            teamLine1.setVisibility(View.VISIBLE);
            teamLine2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps only beans whose ranking type equals the argument and also stores the argument in the
     * field. Example: beans of types [1, 2, 2] with argument 2 leave two entries.
     */
    final void filterRankList(int rankingType) {
        this.rankingType = rankingType;
        if (rankingType == 1) {
            readMoreText.setText("查看榜单");
        } else {
            readMoreText.setText("查看榜单");
        }
        // The list is cleared only for 1 or 2. For any other value the earlier entries stay and
        // matching beans are added after them.
        if (rankingType > 0 && rankingType < 3) {
            if( rankList != null && rankList.size() > 0) {
                rankList.clear();
            }
        }
        // circleInfo can be the empty bean from field init when this runs before any reply. A null
        // rank list then just leaves rankList empty.
        if (circleInfo != null && circleInfo.getFancierScoreRankList() != null) {
            for (DataWarListBean bean : circleInfo.getFancierScoreRankList()) {
                if (bean.getRankingType() == rankingType) {
                    rankList.add(bean);
                }
            }
        }
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A team-tab click does something only while rankingType is 2, when it opens the avatar
     * dialog. A person-tab click switches to ranking type 1, unless it is already 1, then
     * refilters the list and redraws the tabs.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == teamTabLayout) {
                if (rankingType == 2) {
                    showAvatarDialog();
                }
            } else if (v == personTabLayout) {
                if (rankingType != 1) {
                    filterRankList(RANK_TEAM);
                    // filterRankList has already stored this value, so this assignment repeats it.
                    rankingType = RANK_TEAM;
                    updateRankingTabs(rankingType);
                }
            }
        }
    };

    private void bindClickListeners() {
        // The title entry and the floating button both open the topic editor with request code
        // 850. On RESULT_OK, onActivityResult reloads page 1.
        createTopicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateFancierTopicActivity.class);
                intent.putExtra("FancierCircleId", circleId);
                startActivityForResult(intent, 850);
            }
        });

        createTeamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateFancierTopicActivity.class);
                intent.putExtra("FancierCircleId", circleId);
                startActivityForResult(intent, 850);
            }
        });

        // Finishes without setting the position result that onBack returns.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        teamMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    float initialScrollX;
    float initialScrollY;
    int scrollState;

    /**
     * The header height is two fifths of the screen width. For a 1080 px screen that gives (int)(2
     * × 216.0) = 432 px. The local mScreenWidth hides the inherited field with the same name.
     */
    private void setupListView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;

        listView.setHeaderLayoutParams(new AbsListView.LayoutParams
                (mScreenWidth, (int) (2.0F * (mScreenWidth / 5F))));

        listView.setOnChildBtnListener(new PullToZoomListViewEx.OnChildBtnListener() {
            @Override
            public void onChildBtnKilled() {
                return;
            }
        });
        listView.setMyPullUpListViewCallBack(new PullView.myPullUpListViewCallBack() {
            @Override
            public void onPullUpRefresh() {
                // The reply in requestTopicList appends the requested page to what is loaded.
                lastPullUpOrDown = UP;
                appendTopicPage = true;
                // Fewer loaded topics than one page means there is no further page, so only the
                // pull-up indicator is closed. Example: with PageSize 10 and 20 topics, TOTAL_PAGE
                // is ceil(2.0) = 2. A PageIndex of 2 becomes 3 and page 3 is requested. If
                // PageIndex is already 3, it stays 3 and page 3 is asked for again.
                if (topicList.size() >= PageSize) {
                    TOTAL_PAGE = (int) Math.ceil((double) topicList.size() / (double) PageSize);
                    // The break makes this an if: PageIndex moves to the page after the
                    // TOTAL_PAGE pages loaded, and stays there while that page has not arrived.
                    while (TOTAL_PAGE >= PageIndex) {
                        PageIndex++;
                        break;
                    }
                    requestTopicList();
                } else {
                    listView.endPullUpRefresh();
                }
            }
        });

        // The callback drives the title bar fading and the floating button sliding.
        listView.setChangeTopView(new PullToZoomListViewEx.ChangeTopView() {

            @Override
            public void scroll(int scrollY, int firstVisibleItem) {
                //滑动距离3倍
                int scroll = scrollY * 3;

                // Example at density 3: scrollHeight is 600 px. scrollY 1 gives scroll 3 and alpha
                // 3 × 255 / 600 = 1. Any scrollY above 1 makes updateTitleAlpha go fully opaque.
                // Once scroll passes 600 nothing is updated and the last state remains.
                int scrollHeight = DensityUtil.dip2px(context, 200);
                //滑动距离在头布局范围内,最大透明度255
                if (scroll <= scrollHeight) {
                    int alpha = scroll * 255 / scrollHeight;
                    updateTitleAlpha(scrollY, alpha);
                }
            }

            @Override
            public void scrollState(int state) {
                // Since && binds tighter than ||, the button shows whenever the last visible
                // position is PageSize - 1, or when scrolling stops while it is hidden. It hides
                // on any touch scroll, or on a fling while it is shown. animate also skips a move
                // into the state it is already in.
                if (listView.getLastVisiblePosition() == PageSize - 1
                        || state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !floatButtonShown) {
                    animate(true);
                } else if (state == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || state == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        && floatButtonShown) {
                    animate(false);
                }
            }
        });

        // The adapter reports a row position, which shareTopic looks up in the adapter's own list.
        topicAdapter.setShareTopicListener(new com.dalvivio.activity.adapter.FancierTopicAdapter.ShareTopic() {
            @Override
            public void shareTopic(int position) {
                FancierCircleDetailActivity.this.shareTopic(position);
            }
        });
    }

    /**
     * Gets the raw scrollY, not the tripled value, so any scroll above 1 px snaps to the opaque
     * bar with dark icons. Only scrollY 0 or 1 uses the computed alpha with white icons.
     */
    private void updateTitleAlpha(int scroll, int alpha) {

        if (scroll > 1) {
            titleTopImage.getBackground().setAlpha(255);
            applyDarkTitleStyle();
            return;
        }
        titleTopImage.getBackground().setAlpha(alpha);
        applyWhiteTitleStyle();
    }

    /**
     * Uses the navigation title color, a normal back arrow and a green create icon, for when the
     * title bar is opaque.
     */
    final void applyDarkTitleStyle() {
        titleText.setTextColor(getResources().getColor(R.color.navigation_title_color));
        backIcon.setBackgroundResource(R.drawable.btn_arrow_back_normal);
        createIcon.setBackgroundResource(R.drawable.icon_create_green);
    }

    /**
     * White text and icons for when the title bar is transparent over the header image.
     */
    private void applyWhiteTitleStyle() {
        titleText.setTextColor(getResources().getColor(R.color.white));
        backIcon.setBackgroundResource(R.drawable.btn_arrow_back_old);
        createIcon.setBackgroundResource(R.drawable.icon_create_white);
    }

    /**
     * hasAnimated false makes the first call animate even when floatButtonShown already matches.
     */
    boolean hasAnimated = false;
    private boolean floatButtonShown = true;

    /**
     * true slides the button up from 75 dp below its place to 0, and false slides it 75 dp down. A
     * running animation is cancelled first. The new one starts from a fixed value, so the button
     * jumps if it was stopped halfway.
     */
    private void animate(boolean isDown) {
        if (floatButtonShown != isDown || !hasAnimated) {
            if (mPopMenuAnimator != null && mPopMenuAnimator.isRunning()) {
                mPopMenuAnimator.cancel();
            }
            if (isDown) {
                mPopMenuAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{DensityUtil.dip2px(context, 75F), 0.0F});
            } else {
                mPopMenuAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{0.0F, DensityUtil.dip2px(context, 75F)});
            }
            mPopMenuAnimator.start();
            floatButtonShown = isDown;
            hasAnimated = true;
        }
    }

    private Animator mPopMenuAnimator;

    /**
     * Fills the inherited share fields and opens the share popup. An empty URL falls back to the
     * default link and empty content to a fixed text. The first image path is used as the icon, or
     * the launcher icon when there are no images.
     */
    final void shareTopic(int position) {
        FancierTopicItemBean topicItemBean = topicAdapter.getList().get
                (position).getTopicinfo();
        logoIconType = "topic";
        if (!"".equals(topicItemBean.getURL()))
            shareUrl = topicItemBean.getURL();
        else
            shareUrl = "www.app-share.example";

        if (DataUtil.isNull(topicItemBean.getContent())) {
            shareContent = "来自示例应用的话题";
        } else
            shareContent = topicItemBean.getContent();

        if (topicItemBean.getImagePaths() != null && topicItemBean.getImagePaths().size() > 0)
            logoIcon = topicItemBean.getImagePaths().get(0);
        else
            logoIcon = R.drawable.ic_launcher;

        sharePopwindow();
    }

    /**
     * The token is added only when a user is logged in. If reading the user throws, the method
     * returns without sending anything. A successful reply is parsed into FancierBattleInfoBean
     * and opens the challenge screen. On failure the server message is shown as a toast.
     */
    private void requestFancierBattle(final String battleid) {

        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierBattleId", battleid);
        try {
            if (!DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().requestFancierBattleInfo(params, new JsonRequestBase.JsonRequest(context) {

            @Override
            protected void onJsonHttpResponse(boolean success,
                                              String strErrorCode, String Msg, JSONObject dataJson)
                    throws JSONException {

                if (success) {
                    FancierBattleInfoBean battleInfoBean = JSON.parseObject(dataJson.toString(), FancierBattleInfoBean.class);
                    gotoTeamChallenge(battleInfoBean, battleid);

                } else {
                    ToastUtil.show(context, Msg);
                }
            }
        });
    }

    /**
     * Copies the battle basics into a GathersBean for TeamChallengeActivity. getBasic must be
     * non-null, while team info is optional and only supplies the home team id. The
     * GuessCircleBean received by onCreate is passed on unchanged.
     */
    private void gotoTeamChallenge(FancierBattleInfoBean battleInfoBean, String battleid) {
        GathersBean gathersBean = new GathersBean();
        gathersBean.setCreateId(battleInfoBean.getBasic().getCreateId());
        gathersBean.setFancierBattleId(battleid);
        gathersBean.setFancierTime(battleInfoBean.getBasic().getFancierTime());
        gathersBean.setFancierName(battleInfoBean.getBasic().getFancierName());
        gathersBean.setFancierAddress(battleInfoBean.getBasic().getFancierAddress());
        gathersBean.setFancierImage(battleInfoBean.getBasic().getFancierImage());
        gathersBean.setFancierState(battleInfoBean.getBasic().getFancierState());
        if (battleInfoBean.getTeamInfo() != null) {
            gathersBean.setHomeTeamId(battleInfoBean.getTeamInfo().getFancierTeamId());
        }
        gathersBean.setType(battleInfoBean.getBasic().getType());
        gathersBean.setExpenseType(battleInfoBean.getBasic().getExpenseType());
        Intent intent = new Intent(context, TeamChallengeActivity.class);
        intent.putExtra("fancierBattleBean", gathersBean);
        intent.putExtra("GuessCircleBean", guessCircleBean);
        intent.putExtra("Type", battleInfoBean.getBasic().getType());
        gotoActivity(intent);
    }

    /**
     * A guest sends an empty token. The reply only updates emptyText and changes no view.
     */
    private void requestCircleSummaryDetail() {

        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierCircleId", circleId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", "");
            else
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().requestFancierCircleDetail(params, new JsonRequestBase.JsonRequest(context) {
            @Override
            protected void onJsonHttpResponse(boolean success, String strErrorCode, String Msg, JSONObject dataJson)
                    throws JSONException {
                if (success) {
                    if (!DataUtil.isNull(dataJson.getJSONArray("FancierTopicItem")))
                        emptyText = dataJson.getJSONArray("FancierTopicItem").toString();
                    else
                        emptyText = "";
                }
            }
        });
    }

    /**
     * Sends the current PageSize and PageIndex. Callers set PageIndex, lastPullUpOrDown and
     * appendTopicPage first, because the reply reads them to decide whether to replace or append.
     */
    final void requestTopicList() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("PageSize", PageSize);
        params.put("PageIndex", PageIndex);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", "");
            else
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }
        params.put("FancierCircleId", circleId);

        NFacade.get().requestFancierTopicList(params, new JsonRequestBase.JsonRequest(context) {
            @Override
            protected void onJsonHttpResponse(boolean success, String strErrorCode, String Msg, JSONObject dataJson)
                    throws JSONException {
                // Runs first on every reply, success or not, so the pull-up indicator never stays
                // open.
                listView.endPullUpRefresh();
                // The flag is copied and reset before anything else, so a later request replaces
                // the list unless pull-up sets the flag again.
                final boolean append = appendTopicPage;
                appendTopicPage = false;
                if (success) {
                    JSONArray topicArray = dataJson.getJSONArray("FancierTopicList");
                    if (topicArray != null) {
                        // UP is set by pull-up, by a new topic and by a deletion; pull-up appends
                        // this page, the others replace the list with it.
                        if (UP == lastPullUpOrDown) {
                            if (!append) {
                                topicList.clear();
                            }
                            listView.onPullUpRefreshComplete();
                        }
                        // Overwritten with the server's "Total". The next pull-up computes
                        // TOTAL_PAGE again from the list size before using it.
                        TOTAL_PAGE = dataJson.getIntValue("Total");
                        // Each item is parsed twice. The nested "TopicInfo" object becomes the
                        // entity's topicinfo, which the adapter, shareTopic and onActivityResult
                        // read.
                        for (int j = 0; j < topicArray.size(); j++) {
                            JSONObject topicObject = topicArray.getJSONObject(j);
                            FancierTopicListEntity entity = JSON.parseObject(topicObject
                                    .toString(), FancierTopicListEntity.class);
                            entity.setTopicinfo(JSON.parseObject(topicObject.getJSONObject(
                                    "TopicInfo").toString(), FancierTopicItemBean.class));
                            topicList.add(entity);

                        }
                    }

                    // The adapter gets the same list back. A success with no "FancierTopicList"
                    // array shows the no-data view instead.
                    if (topicAdapter != null && topicArray != null) {
                        topicAdapter.setList(topicList);
                        topicAdapter.notifyDataSetChanged();
                    } else {
                        listView.setEmptyView(loadNoData, emptyHint, false, null,
                                false, null);
                        topicAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void setEmptyView(View emptyView) {
                super.setEmptyView(emptyView);
                listView.endPullUpRefresh();
                listView.setEmptyView(loadFailed, emptyHint, true,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                requestTopicList();
                            }
                        }, false, null);
                topicAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * On success the parsed bean replaces circleInfo and the header is rebuilt. A failed reply
     * keeps the previous info on screen.
     */
    private void requestCircleSummary() {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierCircleId", circleId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", "");
            else
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        NFacade.get().requestFancierCircleInfo(params, new JsonRequestBase.JsonRequest(context) {
            @Override
            protected void onJsonHttpResponse(boolean success, String strErrorCode,
                                              String Msg, JSONObject dataJson) throws JSONException {
                if (success) {
                    circleInfo = JSON.parseObject(dataJson.toString(), FancierCircleInfoBean.class);
                    bindCircleInfo();
                }
            }
        });
    }

    /**
     * Request codes handled in onActivityResult, next to 850, which the create-topic buttons use.
     */
    public static final int REQUEST_TOPIC_DETAIL = 100;
    public static final int REQUEST_USER_CONCERN = 200;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. A cancelled child screen changes nothing.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    // A new topic reloads page 1. UP with append false makes the reply clear the
                    // list first.
                    case 850:
                        lastPullUpOrDown = UP;
                        appendTopicPage = false;
                        PageIndex = 1;
                        requestTopicList();
                        break;
                    case REQUEST_TOPIC_DETAIL: {
                        // -1 means the value did not change. Example: praiseNumber 5 and
                        // commentNumber -1 set the praise count to 5, keep the comment count, and
                        // always apply isPraise.
                        boolean isDelete = data.getBooleanExtra("isDelete", false);
                        int position = data.getIntExtra("position", -1);
                        int priaseNumber = data.getIntExtra("praiseNumber", -1);
                        int commentNumber = data.getIntExtra("commentNumber", -1);
                        boolean isPraise = data.getBooleanExtra("isPraise", false);
                        boolean isConcern = data.getBooleanExtra("isConcern", false);
                        boolean isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                        String userid = data.getStringExtra("userid");
                        if (position != -1) {
                            topicList.get
                                    (position).getTopicinfo().setIsPraise
                                    (isPraise);
                            if (priaseNumber != -1) {
                                topicList.get
                                        (position).getTopicinfo().setPraiseNum
                                        (priaseNumber);
                            }
                            if (commentNumber != -1) {
                                topicList.get
                                        (position).getTopicinfo().setCommentNum
                                        (commentNumber);
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                        // A follow change applies to every loaded topic from that user, so userid
                        // must be non-null when isSelectFocus is true.
                        if (isSelectFocus) {
                            for (int i = 0; i < topicList.size(); i++) {
                                if (userid.equals(topicList.get
                                        (i).getTopicinfo().getUserId())) {
                                    topicList.get(i).getTopicinfo().setIsConcern(isConcern);
                                }
                            }
                        }

                        // A deletion reloads from page 1 in replace mode and shows the progress
                        // dialog while it loads.
                        if (isDelete) {
                            lastPullUpOrDown = UP;
                            appendTopicPage = false;
                            PageIndex = 1;
                            newprogress.show();
                            requestTopicList();
                        }
                        break;
                    }
                    // Returned by a user page. It updates the follow flag on that user's loaded
                    // topics.
                    case REQUEST_USER_CONCERN: {
                        String userid = data.getStringExtra("userid");
                        boolean isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                        boolean isConcern = data.getBooleanExtra("isConcern", false);
                        if (isSelectFocus) {
                            for (int i = 0; i < topicList.size(); i++) {
                                if (userid.equals(topicList.get
                                        (i).getTopicinfo().getUserId())) {
                                    topicList.get(i).getTopicinfo().setIsConcern(isConcern);
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    default:
                        break;
                }

                break;
            }

            default:
                break;
        }
    }


    /**
     * Sends back the position received in onCreate, or -1 if there was none.
     */
    public void onBack() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // 结果需在结束页面前设置才能传回
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding back does not fire onBack again.
        // Returning true stops the default back handling from running as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens a bottom sheet with the normal-photo, set-photo and cancel options. Each option only
     * dismisses the sheet. The slide-up animation is set before the sheet is shown.
     */
    final void showAvatarDialog() {
        final BottomViewDialog avatarDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, R.layout.dragontiger_avator_view);
        View view = avatarDialog.getView();
        TextView normalPhotoView = (TextView) view.findViewById(R.id.normalphoto);
        TextView setPhotoView = (TextView) view.findViewById(R.id.setphoto);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        normalPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                avatarDialog.dismissBottomView();
            }
        });
        setPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                avatarDialog.dismissBottomView();
            }

        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                avatarDialog.dismissBottomView();
            }
        });
        avatarDialog.setAnimation(R.style.BottomToTopAnim);
        avatarDialog.showBottomView(true);
    }


}
