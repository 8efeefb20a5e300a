/*
 * Shows one topic's page: a zoomable header with the topic image, title, brief and participant
 * avatars, above a paged feed of posts ordered by one of two tabs. onCreate reads the topic id
 * from the launching intent, binds views and listeners, then starts three independent requests:
 * topic info (which chains a participants request), the first feed page, and a special-topic
 * record that drives a charge dialog and a wave progress view. The feed list topicList is shared
 * by the adapter, the paging callback and the result handler, and PageIndex decides whether a feed
 * response replaces or extends it. Scrolling calls updateTitleVisibility, which swaps between two
 * title and collect-star sets and fades a blurred title bar in from the header's position. Results
 * from the post detail screen patch praise, comment and follow state into topicList in place.
 */
package com.dalvivio.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TopicListAdapter;
import com.dalvivio.activity.baselistmvp.model.MatchRequestApi;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.SpecialTopicBean;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.info.TopicNewInfoBean;
import com.dalvivio.entity.req.TopicIsCollectionEntity;
import com.dalvivio.entity.req.TopicIsLikeEntity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.req.TopicNewInfoEntity;
import com.dalvivio.entity.req.TopicPeopleListEntity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.ChargeHelper;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.transform.BlurTransformation;
import com.dalvivio.view.head.CircleImageView;
import com.dalvivio.view.listview.PullToZoomListViewEx;
import com.dalvivio.view.waveview.WaveProgressView;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.api.BaseApiCallback;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import org.json.me.JSONObjectDef;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends NfBaseActivity; inherited members used here include m_inflater, m_contentView, context,
 * newprogress, PageIndex, PageSize, lastPullUpOrDown and the share fields assigned before each
 * sharePopwindow() call.
 */
public class HomeTopicDetailListActivity extends NfBaseActivity {

    /**
     * Passed to the adapter's constructor and to the detail screen. In this class it is only
     * cleared and filled in place, never reassigned, and each change is followed by a
     * notifyDataSetChanged call.
     */
    ArrayList<TopicListEntity> topicList = new ArrayList<>();

    /**
     * Sent as NowTopicID in every topic request; loadTopicDetail skips its request when
     * DataUtil.isNull reports this id empty.
     */
    String topicId = "";
    String topicName = "";
    /**
     * Sent as Order with each feed request. It starts at the hot tab's value and selectTab sets it
     * to "0" for the new tab, so pull-up paging keeps requesting the current tab's order.
     */
    String orderType = MESSAGE_TYPE_TOPIC;
    /**
     * topicTitle and topicUrl are filled by bindTopicInfo and read by the header share button;
     * until the info arrives both are empty strings.
     */
    String topicTitle = "";
    String topicUrl = "";
    /**
     * Null until the topic info request succeeds; both collect buttons ignore clicks while it is
     * null.
     */
    TopicNewInfoBean topicInfo = null;

    /**
     * Used both as the hot tab's Order value and as the Category of every feed request.
     */
    private static final String MESSAGE_TYPE_TOPIC = "3";

    /**
     * Request code for the comment detail screen; its result patches one post and the follow flags
     * in topicList.
     */
    public static final int REQUEST_DETAIL = 100;
    /**
     * Request code whose result updates the follow flag of every post by the returned user.
     */
    public static final int REQUEST_FOCUS = 200;

    /**
     * Blurred title bar height minus the header tab row's top, recomputed on each header layout;
     * the scroll thresholds in updateTitleVisibility are measured from it. Example: a 200 px title
     * bar and a tab top of 500 px give -300.
     */
    int headerOffset = 0;
    /**
     * Number of avatars that fit in one participant row, used as the page size of the participants
     * request; it is 0 until the row's first layout pass.
     */
    int avatarCount;

    PullToZoomListViewEx listView;
    TopicListAdapter adapter;
    View headerView;
    private ImageView noDataImage;

    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    LinearLayout collectLayout;
    private LinearLayout peopleLayout;
    LinearLayout peopleListLayout;
    private LinearLayout hotLayout;
    private LinearLayout newLayout;
    private LinearLayout tabLayout;


    LinearLayout collectBtmLayout;
    private LinearLayout tabTopLayout;
    private LinearLayout topHotLayout;
    private LinearLayout topNewLayout;

    ImageView collectImage;
    ImageView collectBtmImage;
    private ImageView zoomBgImage;
    private ImageView topImage;
    private ImageView titleTopImage;

    private TextView titleBtmText;
    private TextView titleText;
    private TextView briefText;
    TextView peopleNumberText;
    private TextView hotText;
    private TextView newText;
    private TextView topHotText;
    private TextView topNewText;

    private WaveProgressView waveProgress;

    /**
     * Local collect state: set from the topic info, flipped after each successful collect request,
     * and choosing which star both collect buttons show.
     */
    boolean isCollected;
    ChargeHelper chargeHelper;

    RelativeLayout specialLayout;
    private Button floatButton;
    private Animator floatAnimator;

    private View headerNewLine;
    private View headerHotLine;
    private View topHotLine;
    private View topNewLine;

    float lastX, lastY;
    int touchSlop;

    private TextView sizeText;

    /**
     * When initialized is false, showFloatButton animates even if the requested state equals
     * buttonShown; buttonShown starts true.
     */
    boolean initialized = false;
    private boolean buttonShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be added to the base content container before initViews, because the
        // findViewById calls there look up its views.
        View contentView = m_inflater.inflate(R.layout.activity_topic_info, getRoot(), false);
        m_contentView.addView(contentView);
        // Reads topicId before any request uses it.
        readIntentExtras();
        initViews();
        initWaveAndHelper();
        bindListeners();
        // Called before the first feed request, whose offline branch dismisses newprogress.
        newProgress(context);
        loadInitialData();
    }

    /**
     * Starts three requests with no ordering between their responses: topic info, the first feed
     * page in the current order, and the special-topic record.
     */
    private void loadInitialData() {
        loadTopicInfo(topicId);
        loadTopicFeed(orderType);
        loadTopicDetail();
    }

    /**
     * Looks up views from two trees: the activity layout through findViewById and the list header
     * through headerView.findViewById. A view has to be fetched from the tree that contains it, or
     * the lookup returns null.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        titleText = (TextView) findViewById(R.id.tv_title);
        collectImage = (ImageView) findViewById(R.id.iv_collect);
        titleTopImage = (ImageView) findViewById(R.id.iv_title_top);
        topHotLayout = (LinearLayout) findViewById(R.id.top_hot_layout);
        topNewLayout = (LinearLayout) findViewById(R.id.top_new_layout);
        tabTopLayout = (LinearLayout) findViewById(R.id.tab_top_layout);
        topHotText = (TextView) findViewById(R.id.tv_top_hot);
        topNewText = (TextView) findViewById(R.id.tv_top_new);

        sizeText = (TextView) findViewById(R.id.tv_size);
        topHotLine = findViewById(R.id.iv_top_hot_line);
        topNewLine = findViewById(R.id.iv_top_new_line);
        noDataImage = (ImageView) findViewById(R.id.pulltorefresh_nodata);

        // Inflated with no parent; it is handed to the adapter as the list header below, and its
        // own child views are fetched through headerView.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_info_header, null);

        zoomBgImage = (ImageView) findViewById(R.id.iv_zoom_bg);
        peopleLayout = (LinearLayout) headerView.findViewById(R.id.people_layout);
        peopleListLayout = (LinearLayout) headerView.findViewById(R.id.people_list_layout);
        collectBtmLayout = (LinearLayout) findViewById(R.id.collect_btm_layout);
        hotLayout = (LinearLayout) headerView.findViewById(R.id.hot_layout);
        newLayout = (LinearLayout) headerView.findViewById(R.id.new_layout);
        tabLayout = (LinearLayout) headerView.findViewById(R.id.tab_layout);
        titleBtmText = (TextView) findViewById(R.id.tv_title_btm);
        briefText = (TextView) findViewById(R.id.tv_topic_brief);
        peopleNumberText = (TextView) headerView.findViewById(R.id.tv_people_number);
        hotText = (TextView) headerView.findViewById(R.id.tv_hot);
        newText = (TextView) headerView.findViewById(R.id.tv_new);
        collectBtmImage = (ImageView) findViewById(R.id.iv_collect_btm);

        headerHotLine = headerView.findViewById(R.id.iv_hot_line);
        headerNewLine = headerView.findViewById(R.id.iv_new_line);

        topImage = (ImageView) findViewById(R.id.iv_topic_top);

        // The top collect button starts non-clickable; updateTitleVisibility enables it only while
        // the top title set is showing.
        collectLayout.setClickable(false);

        waveProgress = (WaveProgressView) findViewById(R.id.waveProgressbar);
        specialLayout = (RelativeLayout) findViewById(R.id.special_layout);
        floatButton = (Button) findViewById(R.id.float_btn);

        listView = (PullToZoomListViewEx) findViewById(R.id.listview);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Runs on every global layout of the row, not just the first, so avatarCount follows width
        // changes. Example: a 1080 px row at density 3 gives 36 dp = 108 px per slot, so 1080 /
        // 108 = 10 avatars.
        peopleListLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // how many avatars (30dp plus 3dp margin on each side) fit into the row
                avatarCount = peopleListLayout.getWidth() / DensityUtil.dip2px(context, 36.0F);
            }
        });

        // setupListHeader calls adapter.setCallback, so the adapter has to be created and given
        // the header first.
        adapter = new TopicListAdapter(context, topicList, mScreenWidth);
        listView.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        setupListHeader();

        // Runs on every header layout, so headerOffset follows any later change in the title bar
        // height or the tab row position.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerOffset = titleTopImage.getHeight() - tabLayout.getTop();
            }
        });
    }

    /**
     * Builds the charge helper used by the special layout click and by handleSpecialTopic, and
     * gives the wave progress a fixed colour and speed.
     */
    private void initWaveAndHelper() {
        chargeHelper = new ChargeHelper(context);
        waveProgress.setWaveColor("#86d9f4");
        waveProgress.setmWaveSpeed(15);
    }

    /**
     * Hides the base navigation bar; the layout's own back_layout finishes the activity in its
     * place. Then wires every click handler.
     */
    private void bindListeners() {
        getNavigationBar().setVisibility(View.GONE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        specialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeHelper.show();
            }
        });

        // The header tabs and their pinned copies in tabTopLayout call selectTab with the same
        // indices, 0 for hot and 1 for new, so both rows are highlighted together.
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        topHotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        topNewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        // Both collect buttons send the same request for topicId and are ignored until topicInfo
        // has arrived; each successful response flips isCollected.
        collectBtmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != topicInfo) {
                    collectTopic(topicId);
                }
            }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != topicInfo) {
                    collectTopic(topicId);
                }
            }
        });

        // setOnClickListener makes the view clickable again, so the inactive start is restored.
        collectLayout.setClickable(false);

        // Toggles the avatar row between visible and gone; when gone it takes no space, so the
        // header gets shorter.
        peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peopleListLayout.getVisibility() == View.VISIBLE) {
                    peopleListLayout.setVisibility(View.GONE);
                } else {
                    peopleListLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Fills the inherited share fields with the topic's URL and title from bindTopicInfo,
        // using the launcher icon as the logo, before opening the share popup.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoIconType = "topic";
                shareUrl = topicUrl;
                shareContent = topicTitle;
                logoIcon = R.drawable.ic_launcher;
                sharePopwindow();
            }
        });
    }

    /**
     * Shows the charge dialog automatically only when the hasShowCharge preference is not "true"
     * and the bean's isChange flag is false. The preference is written to "true" on every call, so
     * even a first response with isChange true suppresses later automatic shows across launches.
     * The wave then shows the bean's rise percent and the helper is updated with the bean.
     */
    public void handleSpecialTopic(SpecialTopicBean bean) {
        boolean hasShowCharge = "true".equals(DataUtil.getSharePre(context, "hasShowCharge"));
        // With no charge helper nothing happens, and the preference stays unset.
        if (chargeHelper != null) {
            if (!hasShowCharge) {
                if (!bean.getIsChange()) {
                    chargeHelper.show();
                }
            }

            DataUtil.setSharePre(context, "hasShowCharge", "true");
            waveProgress.setCurrent(bean.getRisePercent(), "");

            chargeHelper.update(bean);
        }
    }

    /**
     * Overwrites the empty defaults with the intent extras; getStringExtra returns null for a
     * missing extra.
     */
    private void readIntentExtras() {
        topicId = getIntent().getStringExtra("TopicID");
        topicName = getIntent().getStringExtra("TopicName");
    }

    /**
     * resetTabs first clears both indicator rows and sets PageIndex to 1. The chosen tab's text
     * and underline are then highlighted in both the header and the pinned row, and page 1 is
     * requested, so the response replaces topicList. Positions other than 0 and 1 only reset the
     * tabs.
     */
    public void selectTab(int position) {
        resetTabs();

        switch (position) {
            case 0:
                hotText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
                headerHotLine.setVisibility(View.VISIBLE);
                topHotText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
                topHotLine.setVisibility(View.VISIBLE);
                orderType = MESSAGE_TYPE_TOPIC;
                // The progress is dismissed in the feed success callback, or at once when offline.
                newprogress.show();
                loadTopicFeed(orderType);
                break;
            case 1:
                newText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
                headerNewLine.setVisibility(View.VISIBLE);
                topNewText.setTextColor(getResources().getColor(R.color.selected_text_title_color));
                topNewLine.setVisibility(View.VISIBLE);
                orderType = "0";
                newprogress.show();
                loadTopicFeed(orderType);
                break;
        }
    }

    /**
     * PageIndex 1 makes the next feed response clear topicList instead of appending to it;
     * lastPullUpOrDown is an inherited flag set to UP here.
     */
    private void resetTabs() {
        lastPullUpOrDown = UP;
        PageIndex = 1;
        headerHotLine.setVisibility(View.GONE);
        headerNewLine.setVisibility(View.GONE);
        hotText.setTextColor(getResources().getColor(R.color.normal_text_title_color));
        newText.setTextColor(getResources().getColor(R.color.normal_text_title_color));

        topHotLine.setVisibility(View.GONE);
        topNewLine.setVisibility(View.GONE);
        topHotText.setTextColor(getResources().getColor(R.color.normal_text_title_color));
        topNewText.setTextColor(getResources().getColor(R.color.normal_text_title_color));
    }

    /**
     * Sizes the zoom header to 2/5 of the screen width (1080 px wide gives 432 px), then wires the
     * list's share, scroll and pull-up callbacks and the adapter's item callback. The width here
     * is a local read from the display metrics, separate from the inherited mScreenWidth given to
     * the adapter.
     */
    private void setupListHeader() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mScreenWidth = metrics.widthPixels;
        listView.setHeaderLayoutParams(new AbsListView.LayoutParams(mScreenWidth, (int) (2.0F * (mScreenWidth / 5.0F))));

        // The list reports a share press with the row position, which shareTopic resolves through
        // the adapter's list; the third argument is not used.
        listView.setOnChildBtnListener(new PullToZoomListViewEx.OnChildBtn() {
            @Override
            public void shareBtn(View tag, int postition, final int me) {
                shareTopic(postition);
            }
        });

        // Called as the top view changes while scrolling; re-evaluates the title bar from the
        // first visible position and the header's Y.
        listView.setChangeTopView(new PullToZoomListViewEx.OnChangeTopView() {
            @Override
            public void changeTopView(View headerView, View topView) {
                updateTitleVisibility(listView.getFirstVisiblePosition());
            }
        });

        // Pull-up asks for the next page in the current order; PageIndex already points past the
        // last loaded page, because each response with posts increments it.
        listView.setMyPullUpListViewCallBack(new PullToZoomListViewEx.PullUpListViewCallBack() {
            @Override
            public void setOnUpdate() {
                if (adapter != null) {
                    loadTopicFeed(orderType);
                }
            }
        });

        // Flags 0 and 1 both open the comment detail with the whole list and the position and wait
        // for a REQUEST_DETAIL result. Flags 2 and 3 open the post's club by CircleID, and 4 sends
        // a like for the post's message id without changing anything locally. Other flags are
        // ignored.
        adapter.setCallback(new TopicListAdapter.TopicListAdapterCallback() {
            @Override
            public void onItemClick(int flag, int position) {
                if (flag == 0) {
                    Intent intent = new Intent(context, CommentDetailListActivity.class);
                    intent.putExtra("topicList", topicList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_DETAIL);
                } else if (flag == 1) {
                    Intent intent = new Intent(context, CommentDetailListActivity.class);
                    intent.putExtra("topicList", topicList);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_DETAIL);
                } else if (flag == 2) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    intent.putExtra("CircleID", topicList.get(position).getClub().getCircleId());
                    startActivity(intent);
                } else if (flag == 3) {
                    Intent intent = new Intent(context, ClubDetailActivity.class);
                    intent.putExtra("CircleID", topicList.get(position).getClub().getCircleId());
                    startActivity(intent);
                } else if (flag == 4) {
                    likeTopic(DataUtil.cs(topicList.get(position).getTopic().getMessageId()));
                }
            }
        });
    }

    /**
     * Builds share data for one post: its URL, or a fixed fallback site when the URL equals the
     * empty string; its content, or a fixed fallback text when DataUtil.isNull reports it empty;
     * and its first image path as the logo, or the launcher icon when it has no images.
     */
    private void shareTopic(int position) {
        TopicItemBean topic = ((TopicListEntity) adapter.getList().get(position)).getTopic();
        logoIconType = "topic";

        if (!"".equals(topic.getURL())) {
            shareUrl = topic.getURL();
        } else {
            shareUrl = "www.sample-app.example";
        }

        if (DataUtil.isNull(topic.getContent())) {
            shareContent = "来自示例应用的话题";
        } else {
            shareContent = topic.getContent();
        }

        List list = topic.getImagePaths();

        if (list != null && list.size() > 0) {
            logoIcon = list.get(0);
        } else {
            logoIcon = R.drawable.ic_launcher;
        }

        sharePopwindow();
    }

    /**
     * Drives the title bar from the header's Y, which goes negative as the list scrolls up, and
     * from the first visible position.
     */
    private void updateTitleVisibility(int firstVisibleItem) {
        int scrollY = (int) headerView.getY();
        // Example with headerOffset -300: a header Y of -200 is at least -270, so the bottom title
        // and star stay; at -280 the top title and star take over and the top collect button
        // becomes clickable.
        if (scrollY >= (headerOffset + 30) && firstVisibleItem <= 1) {
            titleBtmText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            collectBtmImage.setVisibility(View.VISIBLE);
            collectImage.setVisibility(View.GONE);
            collectLayout.setClickable(false);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleBtmText.setVisibility(View.GONE);
            collectImage.setVisibility(View.VISIBLE);
            collectBtmImage.setVisibility(View.GONE);
            collectLayout.setClickable(true);
        }

        // The pinned tab row shows once the header has moved at least 30 px up, or once the list
        // is past position 1; otherwise the header's own tabs are used.
        if (scrollY > -30 && firstVisibleItem <= 1) {
            tabTopLayout.setVisibility(View.GONE);
        } else {
            tabTopLayout.setVisibility(View.VISIBLE);
        }

        // Above headerOffset the bar is fully transparent. Over the next 255 px below it the alpha
        // equals headerOffset - scrollY, and further down it is opaque. Example with headerOffset
        // -300: Y -400 gives alpha 100 and Y -600 gives 255.
        if (scrollY > headerOffset) {
            updateTitleAlpha(firstVisibleItem, 0);
        } else if (scrollY >= (headerOffset - 255) && scrollY <= headerOffset) {
            updateTitleAlpha(firstVisibleItem, headerOffset - scrollY);
        } else {
            titleTopImage.setAlpha(255);
        }
    }

    /**
     * Forces full opacity once the list is past position 1, whatever alpha was computed.
     */
    private void updateTitleAlpha(int firstVisibleItem, int alpha) {
        if (firstVisibleItem > 1) {
            titleTopImage.setAlpha(255);
        } else {
            titleTopImage.setAlpha(alpha);
        }
    }

    /**
     * Copies the topic info into both titles, the brief, both stars and the share URL. It loads
     * the topic image into the zoom background and a blurred copy from a suffixed URL into the
     * title bar, and uses a bundled image for both when the image URL is empty.
     */
    private void bindTopicInfo(TopicNewInfoBean info) {
        topicTitle = DataUtil.cs(info.getTopicName());
        titleText.setText(topicTitle);
        titleBtmText.setText(topicTitle);
        briefText.setText(DataUtil.cs(info.getIntroduction()));

        isCollected = info.isCollection();

        if (isCollected) {
            collectImage.setImageResource(R.drawable.star_p);
            collectBtmImage.setImageResource(R.drawable.star_p);
        } else {
            collectImage.setImageResource(R.drawable.star_n);
            collectBtmImage.setImageResource(R.drawable.star_n);
        }

        topicUrl = info.getUrl();

        if (!DataUtil.isNull(info.getTopicImageUrl())) {
            Picasso.with(context)
                    .load(info.getTopicImageUrl())
                    .error(R.drawable.bg_square_error)
                    .placeholder(R.drawable.bg_square_ing)
                    .into(zoomBgImage);

            Picasso.with(context)
                    .load(info.getTopicImageUrl() + "!nav")
                    .transform(new BlurTransformation(context, 15))
                    .into(titleTopImage);

        } else {
            Picasso.with(context)
                    .load(R.drawable.wallhaven)
                    .into(zoomBgImage);

            Picasso.with(context)
                    .load(R.drawable.wallhaven)
                    .transform(new BlurTransformation(context, 15))
                    .into(titleTopImage);
        }

        zoomBgImage.setBackgroundResource(R.drawable.zhezhao);
        // Starts the blurred bar fully transparent; updateTitleVisibility raises its alpha as the
        // header scrolls.
        titleTopImage.setAlpha(0);
    }

    /**
     * Sends the user's token, or an empty one when no user is logged in, with the topic id; if
     * reading the token throws, the method returns without a request or a toast. On a response
     * with info it stores topicInfo, which enables the collect buttons, binds the header and
     * participant count, then requests participants with the current avatarCount as the page size.
     */
    private void loadTopicInfo(String topicID) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();

            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    jsonParams.put("Token", "");
                } else {
                    jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            jsonParams.put("NowTopicID", topicID);

            NFacade.get().getTopicInfo(jsonParams, new BaseApiCallback<TopicNewInfoEntity>() {
                @Override
                public void onDataSuccess(TopicNewInfoEntity apiResult) {
                    if (apiResult != null && apiResult.getInfo() != null) {
                        topicInfo = apiResult.getInfo();
                        bindTopicInfo(topicInfo);
                        sizeText.setText(topicInfo.getParticipationNumbers() + "");
                        loadTopicPeople(topicId, avatarCount);
                    }
                }
            });
        }
    }

    /**
     * Always sends an empty Token and page 1. On any non-null response it clears the avatar row,
     * adds one avatar per returned person, then pads with default avatars up to pageSize; for
     * example, pageSize 10 with 4 people gives 4 loaded avatars plus 6 defaults. A null info list
     * leaves the row empty.
     */
    private void loadTopicPeople(String topicID, final int pageSize) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();

            jsonParams.put("PageSize", pageSize);
            jsonParams.put("PageIndex", 1);
            jsonParams.put("NowTopicID", topicID);
            jsonParams.put("Token", "");

            NFacade.get().getTopicParticipants(jsonParams, new BaseApiCallback<TopicPeopleListEntity>() {
                @Override
                public void onDataSuccess(TopicPeopleListEntity apiResult) {
                    if (apiResult != null) {
                        peopleListLayout.removeAllViews();

                        if (null != apiResult.getInfo()) {
                            for (int i = 0; i < apiResult.getInfo().size(); i++) {
                                addPeopleAvatar(apiResult.getInfo().get(i).getImageUrl());
                            }
                        }

                        // fill the remaining places with the default avatar
                        if (apiResult.getInfo() != null && pageSize > apiResult.getInfo().size()) {
                            for (int i = 0; i < (pageSize - apiResult.getInfo().size()); i++) {
                                addDrawableAvatar(R.drawable.avatar);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a 30 dp circular avatar with 3 dp side margins, matching the 36 dp slot used for
     * avatarCount, gives it a 2px header_green border and loads the URL through Universal Image
     * Loader.
     */
    private void addPeopleAvatar(String url) {
        CircleImageView circleImageView = new CircleImageView(context);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30.0F), DensityUtil.dip2px(context, 30.0F));
        photoParams.setMargins(DensityUtil.dip2px(context, 3.0F), 0, DensityUtil.dip2px(context, 3.0F), 0);
        circleImageView.setLayoutParams(photoParams);
        circleImageView.setBorderWidth(DensityUtil.parseSize(context, "2px"));
        circleImageView.setBorderColor(getResources().getColor(R.color.header_green));
        ImageLoader.getInstance().displayImage(url, circleImageView);

        peopleListLayout.addView(circleImageView);
    }

    private void addDrawableAvatar(int resId) {
        CircleImageView circleImageView = new CircleImageView(context);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 30.0F), DensityUtil.dip2px(context, 30.0F));
        photoParams.setMargins(DensityUtil.dip2px(context, 3.0F), 0, DensityUtil.dip2px(context, 3.0F), 0);
        circleImageView.setLayoutParams(photoParams);
        circleImageView.setBorderWidth(DensityUtil.parseSize(context, "2px"));
        circleImageView.setBorderColor(getResources().getColor(R.color.header_green));
        ImageLoader.getInstance().displayImage("drawable://" + resId, circleImageView);

        peopleListLayout.addView(circleImageView);
    }

    /**
     * The request carries no desired state, and the response body is not read. On any non-null
     * response both stars switch to the opposite of isCollected, and then the flag is inverted.
     */
    private void collectTopic(String tag) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    jsonParams.put("Token", "");
                } else {
                    jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
            jsonParams.put("NowTopicID", tag);

            NFacade.get().collectTopic(jsonParams, new BaseApiCallback<TopicIsCollectionEntity>() {
                @Override
                public void onDataSuccess(TopicIsCollectionEntity entity) {
                    if (entity != null) {
                        if (isCollected) {
                            collectImage.setImageResource(R.drawable.star_n);
                            collectBtmImage.setImageResource(R.drawable.star_n);
                        } else {
                            collectImage.setImageResource(R.drawable.star_p);
                            collectBtmImage.setImageResource(R.drawable.star_p);
                        }

                        isCollected = !isCollected;
                    }
                }
            });
        }
    }

    /**
     * Sends a like for one post's message id with the user's token; the response is ignored, so
     * the list is not updated.
     */
    private void likeTopic(String tag) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();
            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    jsonParams.put("Token", "");
                } else {
                    jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
            jsonParams.put("NowTopicID", tag);

            NFacade.get().likeTopic(jsonParams, new BaseApiCallback<TopicIsLikeEntity>() {
                @Override
                public void onDataSuccess(TopicIsLikeEntity entity) {
                }
            });
        }
    }

    /**
     * Slides the float button 75 dp down to hide it, or from there back to 0 to show it. It skips
     * when the requested state matches buttonShown, unless initialized is false, and cancels a
     * running animation first so two animators never drive translationY at once.
     */
    private void showFloatButton(boolean show) {
        if (buttonShown != show || !initialized) {
            if (floatAnimator != null && floatAnimator.isRunning()) {
                floatAnimator.cancel();
            }

            if (show) {
                floatAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{DensityUtil.dip2px(context, 75.0F), 0.0F});
            } else {
                floatAnimator = ObjectAnimator.ofFloat(floatButton, "translationY", new float[]{0.0F, DensityUtil.dip2px(context, 75.0F)});
            }
            floatAnimator.start();

            buttonShown = show;
        }
    }

    /**
     * Requests one page of this topic's posts in the given order, using the inherited PageIndex
     * and PageSize, with the other filters sent empty. Offline it only shows a toast and dismisses
     * the progress.
     */
    final void loadTopicFeed(String order) {
        if (!DataUtil.isNetConnected(context)) {
            toastShow("无网络连接", context);
            newprogress.dismiss();
        } else {
            JSONObjectDef jsonParams = JSONUtil.createJSONObject();

            jsonParams.put("Content", "");
            jsonParams.put("Type", "");
            jsonParams.put("ActivityID", "");
            jsonParams.put("Order", order);
            jsonParams.put("PageSize", PageSize);
            jsonParams.put("PageIndex", PageIndex);
            jsonParams.put("UserId", "");
            jsonParams.put("Category", MESSAGE_TYPE_TOPIC);
            jsonParams.put("CircleID", "");
            jsonParams.put("NowTopicID", topicId);

            try {
                if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                    jsonParams.put("Token", "");
                } else {
                    jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }

            NFacade.get().selectTopicList(jsonParams, new BaseApiCallback<TopicListEntity>() {
                @Override
                public void onDataSuccess(TopicListEntity apiResult) {
                    // the first page replaces the list, later pages are appended
                    if (PageIndex == 1) {
                        topicList.clear();
                    }

                    // PageIndex advances only when posts were returned; a page shorter than
                    // PageSize, or an empty one, turns pull-up off. Example: PageSize 10 with 7
                    // posts returned adds 7, moves to the next page and disables pull-up.
                    if (apiResult != null && !DataUtil.isNull(apiResult.getInfos())) {
                        for (int i = 0; i < apiResult.getInfos().size(); i++) {
                            topicList.add(apiResult.getInfos().get(i));
                        }

                        PageIndex++;
                        if (apiResult.getInfos().size() < PageSize) {
                            listView.setDontNeedPullUp();
                        } else {
                            listView.setNeedPullUp();
                        }
                    } else {
                        listView.setDontNeedPullUp();
                    }

                    // The progress, the list refresh and the pull state are all finished on every
                    // response, including empty ones.
                    newprogress.dismiss();
                    refreshList();
                    listView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Skipped when topicId is empty; the special-topic response goes to handleSpecialTopic.
     */
    private void loadTopicDetail() {
        if (!DataUtil.isNull(topicId)) {
            MatchRequestApi.getInstance().getSpecialTopic(new MatchRequestApi.SpecialTopicCallback() {
                @Override
                public void onSuccess(SpecialTopicBean bean) {
                    handleSpecialTopic(bean);
                }
            }, topicId);
        }
    }

    /**
     * Notifies the adapter, then swaps in the no-data image when topicList is empty, which hides
     * the list together with its header.
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();
        if (DataUtil.isNull(topicList) || topicList.size() == (0)) {
            noDataImage.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only RESULT_OK results are handled. For REQUEST_DETAIL, position -1 means there is no post
     * to patch; otherwise the post's praise flag is set, and its praise and comment counts are
     * copied when they are not -1. When isSelectFocus is set, every post whose user id equals the
     * returned userid gets the returned follow state, and a delete reloads the hot tab from page
     * 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean isDelete;
        boolean isPraise;
        boolean isSelectFocus;
        boolean isConcern;
        int userposition;
        int praiseNumber;
        int commentNumber;
        String userid;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DETAIL:
                    isDelete = data.getBooleanExtra("isDelete", false);
                    userposition = data.getIntExtra("position", -1);
                    praiseNumber = data.getIntExtra("praiseNumber", -1);
                    commentNumber = data.getIntExtra("commentNumber", -1);
                    isPraise = data.getBooleanExtra("isPraise", false);
                    isConcern = data.getBooleanExtra("isConcern", false);
                    isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                    userid = data.getStringExtra("userid");

                    // The position indexes topicList as it was when the detail screen opened,
                    // because the whole list was passed along with it.
                    if (userposition != -1) {
                        topicList.get(userposition).getTopic().setIsPraise(isPraise);

                        if (praiseNumber != -1) {
                            topicList.get(userposition).getTopic().setPraiseNum(praiseNumber);
                        }

                        if (commentNumber != -1) {
                            topicList.get(userposition).getTopic().setCommentNum(commentNumber);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    if (isSelectFocus) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (userid.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(isConcern);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    }

                    if (isDelete) {
                        selectTab(0);
                    }
                    break;
                // Applies only the follow-state part of a result: every post by the returned user
                // gets the returned follow flag.
                case REQUEST_FOCUS:
                    userid = data.getStringExtra("userid");
                    isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
                    isConcern = data.getBooleanExtra("isConcern", false);

                    if (isSelectFocus) {
                        for (int i = 0; i < topicList.size(); i++) {
                            if (userid.equals(topicList.get(i).getTopic().getUserId())) {
                                topicList.get(i).getTopic().setIsConcern(isConcern);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            // Request code 850 also reloads the hot tab from page 1; it is checked after the
            // switch, still only for RESULT_OK.
            if (requestCode == 850) {
                selectTab(0);
            }
        }
    }
}
