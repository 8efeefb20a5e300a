/*
 * Shows the detail page for one circle topic: the author header, text, a grid of up to nine
 * pictures, a row of liker avatars and a paged, pull-to-refresh comment list. onCreate builds the
 * views, then readIntentAndBind fills them from a bean passed in the intent and fires the network
 * requests. When opened with type "msg", a chain runs: likes, then the topic detail, which rebinds
 * the header and then asks for contact info. Like, follow and delete change local flags, and
 * onBack returns them to the caller as the activity result so the list that opened this page can
 * update its row.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.activity.adapter.TopicCommentAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.entity.info.FancierTopicItemBean;
import com.dalvivio.entity.req.CommendListEntity;
import com.dalvivio.entity.req.UserAddInfoDetailEntity;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.pulltorefresh.PullToRefreshBase;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.smallbang.SmallBang;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.api.ApiResponseHandler;
import com.zensarex.basic.api.BaseApiClient;
import com.zensarex.basic.util.json.JSONUtil;
import org.json.me.JSONObjectDef;

import java.util.ArrayList;

/**
 * 动态详情页面
 */

public class FancierTopicInfoActivity extends NfBaseActivity {

    private static final int REQUEST_CODE = 100;

    /**
     * Kept as activity state, but no method shown here reads or writes it.
     */
    int selectedIndex;

    /**
     * Row of liker avatars; requestLikeRecords rebuilds it and several callbacks hide it when
     * there are no likes.
     */
    LinearLayout zanPeopleLayout;
    private LinearLayout praiseLayout;
    private LinearLayout zanLayout;
    /**
     * 中间图片的三个layout
     */
    private LinearLayout topLayout;
    private LinearLayout middleLayout;
    private LinearLayout bottomLayout;
    /**
     * Parent of the three picture rows; showPictures hides it when the topic has no images.
     */
    private LinearLayout picLayout;

    private WidgeButton leftButton;
    private WidgeButton rightButton;
    private View headerView;
    private CircleView avatarView;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    TextView zanNumText;
    TextView pinglunNumText;
    EditText sendTxt;
    TopicCommentAdapter adapter;
    /**
     * Shared by every picture ImageView; addImageView sets its weight to 1 before each use.
     */
    LinearLayout.LayoutParams matchParams;
    LinearLayout.LayoutParams wrapParams;
    /**
     * Fixed 5dp-wide gap that addImageRange puts between neighbouring pictures in a row.
     */
    LinearLayout.LayoutParams spacingParams;
    PullToRefreshListView listView;
    SmallBang mSmallBang;
    ImageView focusIcon;
    ImageView zanIcon;
    ImageView arrowIcon;

    //总个数
    int total;


    /**
     * 分享或者屏蔽的对话框
     */
    BottomViewDialog shareDialog = null;


    /**
     * Author id and share link copied from the bound bean by bindTopic; they stay empty until a
     * bean is bound.
     */
    String userId = "";
    String url = "";
    /**
     * Id of the topic, read from the intent; it keys every request on this page.
     */
    String topicId = "";
    /**
     * 联系电话
     */
    private String contactPhone = "";

    /**
     * 当前动态的信息
     */
    FancierTopicItemBean topicItem = null;

    /**
     * Set when the current user has liked the topic; once true, the like button ignores further
     * taps.
     */
    boolean isPraise = false;

    /**
     * Follow state of the author, flipped locally on each tap and returned to the caller in
     * onBack.
     */
    boolean isConcern = false;

    /**
     * Backing list shared with the adapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<CommendItemBean> commentList = new ArrayList<>();
    CommendListEntity commentListRequest = new CommendListEntity();
    /**
     * One-based comment page number; pull-down resets it to 1, pull-up increments it, and a failed
     * load steps it back.
     */
    int pageIndex = 1;
    protected int pageCount = 0;

    /**
     * 是否是第一次请求评论
     */
    boolean isFirstRefresh = true;

    /**
     * 当前动态在列表里的位置
     */
    private int position;

    /**
     * 是否删除了当前帖子
     */
    boolean isDelete = false;
    BottomViewDialog shieldDialog = null;

    /**
     * 是否选择了关注与否
     */
    boolean isSelectFocus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must be in place before initViews looks up the list
        // view, and the views must exist before readIntentAndBind fills them.
        super.onCreate(savedInstanceState);

        // Inflated against the root only to resolve layout params, then added by hand to the
        // content view.
        View sub = LayoutInflater.from(this).inflate(R.layout.trends_info_list, this.getRoot(), false);
        m_contentView.addView(sub);

        initViews();
        readIntentAndBind();
        newProgress(context);
    }

    /**
     * Creates the title-bar buttons and the shared layout params, inflates the list header and
     * caches its child views. It also creates the adapter, which is why initListView runs only
     * after the header exists.
     */
    private void initViews() {
        setAppWidgeTitle("动态详情");

        leftButton = new WidgeButton(this);
        setLeftMenu(leftButton);
        rightButton = new WidgeButton(this);
        setRightMenu(rightButton);

        rightButton.setBackgroundResource(R.drawable.btn_more);
        leftButton.setBackgroundResource(R.drawable.selecter_back_button);

        matchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacer width is converted from dp so the gap looks the same on every screen density.
        spacingParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 5.0F), ViewGroup.LayoutParams.MATCH_PARENT);

        // Inflated with no parent because the adapter takes ownership of the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.trends_info_header, null);

        picLayout = (LinearLayout) headerView.findViewById(R.id.pic_layout);
        topLayout = (LinearLayout) headerView.findViewById(R.id.top_layout);
        middleLayout = (LinearLayout) headerView.findViewById(R.id.middle_layout);
        bottomLayout = (LinearLayout) headerView.findViewById(R.id.bottom_layout);
        zanLayout = (LinearLayout) headerView.findViewById(R.id.zan_layout);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.praise);
        arrowIcon = (ImageView) headerView.findViewById(R.id.sanjiao);

        avatarView = (CircleView) headerView.findViewById(R.id.iv_trends_icon);
        focusIcon = (ImageView) headerView.findViewById(R.id.iv_focus);
        zanIcon = (ImageView) headerView.findViewById(R.id.iv_zan_icon);
        nameText = (TextView) headerView.findViewById(R.id.tv_trends_name);
        timeText = (TextView) headerView.findViewById(R.id.tv_trends_time);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        zanNumText = (TextView) headerView.findViewById(R.id.tv_zan_number);
        pinglunNumText = (TextView) headerView.findViewById(R.id.tv_comment_number);
        zanPeopleLayout = (LinearLayout) headerView.findViewById(R.id.zan_people_layout);
        sendTxt = (EditText) headerView.findViewById(R.id.et_comment);
        initListView();

        // Returning false leaves each touch unconsumed, so the edit text still handles focus and
        // the cursor.
        sendTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Spreads the images over three rows, with at most nine shown. Counts 1, 3, 4, 5, 6, 7 and 9
     * put the first image alone in the top row. For example, 6 gives top [0], middle [1..3] and
     * bottom [4,5]. Counts 2 and 8 start with two images in the top row: 8 gives [0,1], [2..4] and
     * [5..7]. For counts above nine the default case adds nothing, yet the container stays
     * visible.
     */
    private void showPictures(ArrayList<String> images) {
        // Rows are cleared first so binding again, after requestTopicDetail, does not stack a
        // second copy of the images.
        topLayout.removeAllViews();
        middleLayout.removeAllViews();
        bottomLayout.removeAllViews();
        int size = images.size();
        if (size == 0) {
            picLayout.setVisibility(View.GONE);
            return;
        } else {
            picLayout.setVisibility(View.VISIBLE);
        }
        switch (size) {
            case 1:
                addSingleImage(images);
                break;
            case 2:
                addImageRange(topLayout, 0, 1, images);
                break;
            case 3:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 2, images);
                break;
            case 4:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 3, images);
                break;
            case 5:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 4, images);
                break;
            case 6:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 3, images);
                addImageRange(bottomLayout, 4, 5, images);
                break;
            case 7:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 3, images);
                addImageRange(bottomLayout, 4, 6, images);
                break;
            case 8:
                addImageRange(topLayout, 0, 1, images);
                addImageRange(middleLayout, 2, 4, images);
                addImageRange(bottomLayout, 5, 7, images);
                break;
            case 9:
                addSingleImage(images);
                addImageRange(middleLayout, 1, 4, images);
                addImageRange(bottomLayout, 5, 8, images);
                break;
            default:
                break;
        }
    }

    /**
     * The lone top image uses a different URL suffix from the smaller grid images.
     */
    private void addSingleImage(ArrayList<String> images) {
        addImageView(topLayout, images.get(0) + "!rectan7", 0, matchParams);
    }

    /**
     * Both ends are inclusive: a gap goes after every image except the last. For example,
     * (middleLayout, 1, 3) adds image 1, gap, image 2, gap, image 3.
     */
    private void addImageRange(LinearLayout layout, int startIndex, int endIndex, ArrayList<String> images) {
        for (int i = startIndex; i < endIndex; i++) {
            addImageView(layout, images.get(i) + "!small", i, matchParams);
            DensityUtil.addSpacing(this, layout, spacingParams);
        }
        addImageView(layout, images.get(endIndex) + "!small", endIndex, matchParams);
    }

    /**
     * Weight 1 on the shared params gives each image in a row an equal share. The click handler
     * captures the image's list index and passes it to the image viewer.
     */
    private void addImageView(LinearLayout layout, String path, final int index, LinearLayout.LayoutParams params) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        params.weight = 1;
        image.setLayoutParams(params);
        image.setAdjustViewBounds(true);

        ImageLoader.getInstance().displayImage(path, image);
        layout.addView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = ImageExploreActivity.build(FancierTopicInfoActivity.this, 0, 0, index, index + 1);
                startActivity(i);
            }
        });
    }


    /**
     * Reads the intent and binds any passed bean at once, so the header shows before the network
     * answers. Comments and like avatars are requested on every open, while the likes-then-detail
     * chain runs only for type "msg". The click handlers are also wired here.
     */
    private void readIntentAndBind() {
        // Attaches the like burst effect to this window.
        mSmallBang = SmallBang.attach2Window((Activity) context);
        topicId = getIntent().getStringExtra("topicId");
        position = getIntent().getIntExtra("position", -1);
        topicItem = (FancierTopicItemBean) getIntent().getSerializableExtra("bean");
        String type = getIntent().getStringExtra("type");

        if (topicItem != null) {
            bindTopic(topicItem);
        }
        // Only the "msg" entry path refreshes the topic from the server; other callers rely on the
        // bean they passed.
        if ("msg".equals(type) && topicId != null) {
            requestTopicLikes(topicId);
        }
        requestComments(topicId);
        requestLikeRecords(topicId);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });

        sendTxt.setOnEditorActionListener(editorActionListener);

        // Opens the full like list. A later successful requestUserInfo replaces this listener with
        // one that opens the author's profile.
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLikeList();
            }
        });
    }

    /**
     * 跳转到点赞列表页面
     */
    public void openLikeList(){
        // Passes topicId under "fancierTopicId", the key the like list page reads.
        Intent intent = new Intent(this
                ,FancierLikeListActivity.class);
        intent.putExtra("fancierTopicId",topicId);
        gotoActivity(intent);
    }

    /**
     * 从请求到的list里添加comment到list里
     *
     * @param commentBlank
     */
    private void addComments(ArrayList<CommendItemBean> commentBlank) {
        // Appends only, so a reload must clear commentList and reset pageIndex first, as the
        // pull-down and post-comment paths do.
        commentList.addAll(commentBlank);
    }


    /**
     * 绑定帖子的信息到对应的控制上
     *
     * @param topicItemBean 请求到的bean
     */
    private void bindTopic(final FancierTopicItemBean topicItemBean) {
        // Falls back to a placeholder avatar when the cleaned path is empty.
        if (!"".equals(DataUtil.cs(topicItemBean.getBreviaryImagePath())))
            ImageLoader.getInstance().displayImage(DataUtil.cs(topicItemBean.getBreviaryImagePath()), avatarView);
        else
            avatarView.setImageResource(R.drawable.bg_square_no);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FancierTopicInfoActivity.this, PersonInfoActivity.class);
                i.putExtra("type", "Contact");
                i.putExtra("UserId", topicItemBean.getUserId());
                startActivity(i);
            }
        });

        // These three copies feed the share dialog, the follow request and requestContactInfo, so
        // they must be set before any of those run.
        url = DataUtil.cs(topicItemBean.getURL());
        userId = DataUtil.cs(topicItemBean.getUserId());
        contactPhone = DataUtil.cs(topicItemBean.getMP());
        // The follow button is hidden only when a logged-in user views their own topic; logged-out
        // viewers still see it.
        if (DataCenter.getInstance().getUser() == null) {
            focusIcon.setVisibility(View.VISIBLE);
        } else {
            if (userId.equals(DataCenter.getInstance().getUser().getUserId())) {
                focusIcon.setVisibility(View.GONE);
            } else {
                focusIcon.setVisibility(View.VISIBLE);
            }
        }

        nameText.setText(DataUtil.cs(topicItemBean.getUserName()));
        timeText.setText(DataUtil.cs(topicItemBean.getCreateTime()));
        isPraise = topicItemBean.getIsPraise();
        if (isPraise) {
            zanIcon.setBackgroundResource(R.drawable.heart_p);
        } else {
            zanIcon.setBackgroundResource(R.drawable.heart_n);
        }

        isConcern = topicItemBean.getIsConcern();
        if (isConcern) {
            focusIcon.setBackgroundResource(R.drawable.btn_focus_on);
        } else {
            focusIcon.setBackgroundResource(R.drawable.btn_focus_no);
        }

        // Colours the leading tag by its length. For example, if getTopicTagLength returns 4,
        // characters 0 to 3 get the colour span and the rest keep the default colour; a result of
        // 0 or less shows plain text.
        if (!DataUtil.isNull(topicItemBean.getContent())) {
            int catPosition = DataUtil.getTopicTagLength(topicItemBean.getContent());
            if (catPosition > 0) {
                SpannableStringBuilder style = new SpannableStringBuilder(topicItemBean.getContent());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#25c86d")), 0, catPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(style);
            } else {
                contentText.setText(topicItemBean.getContent());
            }
        }

        // Only ever made visible here; a count of zero leaves the arrow as it was.
        if (topicItemBean.getCommentNum() != 0) {
            arrowIcon.setVisibility(View.VISIBLE);
        }

        zanNumText.setText(DataUtil.cs(topicItemBean.getPraiseNum() + ""));
        pinglunNumText.setText(DataUtil.cs(topicItemBean.getCommentNum() + ""));

        // Both branches send the same follow request; only the local flag and icon differ. The
        // icon changes at once without waiting for the response.
        focusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isConcern) {
                    isSelectFocus = true;
                    requestFollowUser(topicId, userId);
                    isConcern = true;
                    focusIcon.setBackgroundResource(R.drawable.btn_focus_on);
                } else {
                    isSelectFocus = true;
                    isConcern = false;
                    requestFollowUser(topicId, userId);
                    focusIcon.setBackgroundResource(R.drawable.btn_focus_no);
                }
            }
        });

        // Liking is one way: taps after the first return early. The count is raised on this bean,
        // while onBack reports topicItem's count, so the caller sees the new number only when the
        // bound bean is the intent's own object.
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPraise) {
                    return;
                }
                isPraise = true;
                requestPraiseTopic(topicId);
                topicItemBean.setPraiseNum(topicItemBean.getPraiseNum() + 1);
                zanIcon.setBackgroundResource(R.drawable.heart_p);
                zanIcon.requestLayout();

            }
        });

        ArrayList<String> images = new ArrayList<>();
        // A null path list is treated as no images, which hides the picture area.
        if (topicItemBean.getBreviaryImagePaths() != null) {
            images.addAll(topicItemBean.getBreviaryImagePaths());
        }
        showPictures(images);
    }


    /**
     * 初始化listview,进行下拉刷新
     */
    private void initListView() {
        // Pull-down refresh and scroll-to-bottom loading are on; the separate pull-up footer
        // gesture is off.
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        ListView listview = listView.getRefreshableView();

        // The adapter shares commentList and shows headerView at the top of the list.
        adapter = new TopicCommentAdapter(context, commentList, headerView);
        listview.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing before the request means the list is empty until the first page
                // arrives.
                commentList.clear();
                pageIndex = 1;
                requestComments(topicId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is incremented before the request, and onFailure steps it back, so a
                // failed load can be retried for the same page.
                pageIndex++;
                requestComments(topicId);
            }
        });

    }


    /**
     * Builds a fresh bottom sheet on every call. The author sees share and delete; anyone else,
     * including a logged-out user, sees share, report and shield.
     */
    final void showMoreDialog() {
        shareDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, R.layout.trends_info_bottom_view);
        shareDialog.setAnimation(R.style.BottomToTopAnim);
        shareDialog.show(true);
        View view = shareDialog.getView();

        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.share);
        LinearLayout delLayout = (LinearLayout) view.findViewById(R.id.delete);
        LinearLayout reportLayout = (LinearLayout) view.findViewById(R.id.report);
        LinearLayout shieldLayout = (LinearLayout) view.findViewById(R.id.shield);
        TextView cancelTxt = (TextView) view.findViewById(R.id.cancel);

        if (DataCenter.getInstance().getUser() != null
                && userId.equals(DataCenter.getInstance().getUser().getUserId())) {
            reportLayout.setVisibility(View.GONE);
            shieldLayout.setVisibility(View.GONE);
            delLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.VISIBLE);
            shieldLayout.setVisibility(View.VISIBLE);
            delLayout.setVisibility(View.GONE);
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the url captured by bindTopic with fixed title and description text.
                NFShareUtils.showShareCircle(FancierTopicInfoActivity.this
                        , url
                        , "古玩在线"
                        , "你的好友发来一个古玩帖子"
                        , ""
                );

                shareDialog.dismiss();
            }
        });

        delLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes at once; leaving the page waits for requestTopicDelete's
                // success callback.
                requestTopicDelete(topicId);
                shareDialog.dismiss();
            }
        });

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report only closes the sheet; no request is made.
                shareDialog.dismiss();
            }
        });

        shieldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shield sheet is opened before this one is dismissed, so the two sheets swap
                // with no gap.
                showShieldDialog();
                shareDialog.dismiss();
            }
        });


        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Second bottom sheet offering two shield choices; every option, cancel included, only
     * dismisses it.
     */
    final void showShieldDialog() {
        shieldDialog = new BottomViewDialog(context, R.style.BottomViewTheme_Defalut, R.layout.trends_info_shield_view);
        shieldDialog.setAnimation(R.style.BottomToTopAnim);
        shieldDialog.show(true);
        View view = shieldDialog.getView();

        LinearLayout shieldSBLayout = (LinearLayout) view.findViewById(R.id.shield_sb);
        LinearLayout shieldSthLayout = (LinearLayout) view.findViewById(R.id.shield_sth);
        TextView cancelTxt = (TextView) view.findViewById(R.id.cancel);


        shieldSBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shieldDialog.dismiss();
            }
        });

        shieldSthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shieldDialog.dismiss();
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shieldDialog.dismiss();
            }
        });
    }


    /**
     * 向服务器请求点赞的列表
     */
    private void requestTopicLikes(String topicId) {

        // Like every request below that carries a token, an empty token is sent when no user is
        // logged in, and any exception while reading the user aborts the request before it is
        // sent.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        // On status 200 the chain continues to requestTopicDetail whether or not there are likes.
        // An empty result hides the avatar row and loads user info first. A non-200 status only
        // loads user info. userId here is whatever bindTopic last stored, empty if no bean was
        // bound.
        NFacade.get().getTopicLikes(jp, new ApiResponseHandler<ArrayList<LikeItemBean>>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<ArrayList<LikeItemBean>> response) {

                if (statusCode == 200) {

                    try {
                        // Any exception here, such as null data, is caught and ignored, which also
                        // skips the detail request.
                        if (response.data.isEmpty()) {
                            zanPeopleLayout.setVisibility(View.GONE);
                            requestUserInfo(userId);
                        } else {
                            zanPeopleLayout.setVisibility(View.VISIBLE);
                        }
                        requestTopicDetail(topicId);
                    } catch (Exception e) {
                    }
                } else {
                    requestUserInfo(userId);
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                zanPeopleLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 向服务器请求用户的信息
     *
     * @param contactId 用户的id
     */
    private void requestUserInfo(String contactId) {

        // Looks up a user by id; on success it repoints the like area's click handler at that
        // user's profile.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("UserID", contactId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        NFacade.get().selectUserAddInfos(jp, new ApiResponseHandler<UserAddInfoDetailEntity>() {
            @Override
            public void onSuccess(int statusCode, final BaseApiClient.ApiResponse<UserAddInfoDetailEntity> response) {

                // response is final so the new listener can read the user id when it is clicked
                // later.
                if (statusCode == 200 && response.data != null) {
                    //跳转到用户详情页面
                    zanLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(FancierTopicInfoActivity.this, PersonInfoActivity.class);
                            intent.putExtra("type", "Contact");
                            intent.putExtra("UserId", response.data.getUserId());
                            startActivity(intent);
                        }
                    });
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });

    }

    /**
     * 通过id请求帖子的信息
     *
     * @param topicId
     */
    private void requestTopicDetail(String topicId) {

        // Fetches fresh topic data and rebinds the whole header with it.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        NFacade.get().getTopicDetail(jp, new ApiResponseHandler<FancierTopicItemBean>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<FancierTopicItemBean> response) {

                if (statusCode == 200) {

                    try {
                        // Binding must come first, because requestContactInfo sends the
                        // contactPhone that bindTopic has just stored. A null body throws inside
                        // bindTopic and is swallowed here, skipping the contact request.
                        bindTopic(response.data);

                        requestContactInfo();
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * 点赞这个功能
     */
    final void requestPraiseTopic(final String topicId) {
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }


        NFacade.get().praiseTopic(jp, new ApiResponseHandler<Boolean>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<Boolean> response) {
                // Boolean.TRUE.equals treats a null body as a failure. On success the liker
                // avatars are reloaded so the current user appears among them.
                if (Boolean.TRUE.equals(response.data)) {
                    isPraise = true;
                    requestLikeRecords(topicId);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * 向服务器请求联系人的信息
     */
    final void requestContactInfo() {

        // Sends only the phone number, with no token; both callbacks ignore the result.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("mp", contactPhone);

        NFacade.get().getContactInfo(jp, new ApiResponseHandler<UserAddInfoDetailEntity>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<UserAddInfoDetailEntity> response) {
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * 获得评论内容
     */
    final void requestComments(String topicId) {
        // Pages are requested by pageIndex with the PageSize value. Callers decide beforehand
        // whether to reset or advance the page.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        jp.put("PageSize", Integer.valueOf(PageSize));
        jp.put("PageIndex", Integer.valueOf(pageIndex));

        NFacade.get().getComments(jp, new ApiResponseHandler<ArrayList<CommendItemBean>>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<ArrayList<CommendItemBean>> response) {
                // A null body changes nothing but still ends the refresh indicators below. A
                // non-empty page appends to the list, and total holds this page's size only.
                if (response.data != null) {
                    total = response.data.size();
                    if (total != 0) {
                        arrowIcon.setVisibility(View.VISIBLE);
                    }
                    addComments(response.data);
                    adapter.notifyDataSetChanged();
                    isFirstRefresh = false;
                }
                // Both completions are called because the callback cannot tell a pull-down load
                // from a scroll load.
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Undoes the increment from a scroll load so the failed page is requested again;
                // page 1 is never lowered.
                if (pageIndex > 1)
                    pageIndex--;
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }
        });

    }

    /**
     * 提交评论
     */
    private void postComment(final String topicId, String replyId, String comment, final EditText editText) {
        // ReplyId is always sent as the constant "1", whatever replyId holds.
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        jp.put("ReplyId", "1");
        jp.put("CommentContent", comment);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().postComment(jp, new ApiResponseHandler<CommendItemBean>() {
            @Override
            public void onSuccess(int statusCode, BaseApiClient.ApiResponse<CommendItemBean> response) {
                // The input box is cleared only when the server returns the new comment. The list
                // is reloaded from page 1 in either case, so the new comment shows up in server
                // order.
                if (response.data != null) {
                    editText.setText("");
                }
                commentList.clear();
                pageIndex = 1;
                requestComments(topicId);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * 获得赞的列表
     *
     * @param topicId
     */
    final void requestLikeRecords(String topicId) {
        // Asks for the first 8 likers. If the server returns more, the list is cut to 8, so the
        // row never holds more than eight avatars.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("FancierTopicId", topicId);
        params.put("PageSize", Integer.valueOf(8));
        params.put("PageIndex", Integer.valueOf(1));


        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                params.put("Token", "");
            else
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().getLikeRecords(params, new ApiResponseHandler<ArrayList<LikeItemBean>>() {
            @Override
            public void onSuccess(int i, BaseApiClient.ApiResponse<ArrayList<LikeItemBean>> response) {
                if (response.isRequestOK(false)) {
                    ArrayList<LikeItemBean> list = response.data;

                    if (list == null || list.size() <= 0) {
                        zanPeopleLayout.setVisibility(View.GONE);
                        return;
                    }

                    if (list.size() > 8)
                        list = new ArrayList<>(list.subList(0, 8));

                    zanPeopleLayout.setVisibility(View.VISIBLE);


                    // The list is non-empty by this point, so the old avatars are always removed
                    // before the new ones are added.
                    if (list != null && !list.isEmpty()) {
                        zanPeopleLayout.removeAllViews();
                    } else {
                        zanPeopleLayout.setVisibility(View.GONE);
                        return;
                    }
                    for (LikeItemBean item : list) {
                        CircleView imageView = new CircleView(FancierTopicInfoActivity.this);
                        // Avatars are 28dp squares, while the 5 margins below are raw pixels, not
                        // dp.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(FancierTopicInfoActivity.this, 28), DensityUtil.dip2px(FancierTopicInfoActivity.this, 28));
                        params.leftMargin = 5;
                        params.rightMargin = 5;
                        params.topMargin = 5;
                        params.bottomMargin = 5;
                        imageView.setLayoutParams(params);

                        // A null or missing path, or the literal "none", shows the default avatar.
                        if (!DataUtil.isNull(item.getBreviaryImagePath())
                                && !"none".equals(item.getBreviaryImagePath())) {
                            ImageLoader.getInstance().displayImage(item.getBreviaryImagePath(), imageView);
                        } else {
                            imageView.setImageResource(R.drawable.user_icon_default_main);
                        }
                        zanPeopleLayout.addView(imageView);
                    }
                    zanPeopleLayout.requestLayout();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    final void requestTopicDelete(String topicId) {
        JSONObjectDef jp = JSONUtil.createJSONObject();
        jp.put("FancierTopicId", topicId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jp.put("Token", "");
            else
                jp.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().deleteTopic(jp, new ApiResponseHandler<Boolean>() {
            @Override
            public void onSuccess(int i, BaseApiClient.ApiResponse<Boolean> response) {
                // A Boolean body is unboxed here. On true the page marks itself deleted and closes
                // through onBack, so the caller learns of the deletion.
                if (response.data) {
                    isDelete = true;
                    onBack();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }


    /**
     * Sends the topic and author ids; both callbacks ignore the outcome, so the icon state set by
     * the tap handler stands even if the request fails.
     */
    final void requestFollowUser(String fancierTopicId, String userId) {
        JSONObjectDef jsonParams = JSONUtil.createJSONObject();
        jsonParams.put("FancierTopicId", fancierTopicId);
        jsonParams.put("UserId", userId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser()))
                jsonParams.put("Token", "");
            else
                jsonParams.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
        } catch (Exception e) {
            return;
        }

        NFacade.get().attention(jsonParams, new ApiResponseHandler<Boolean>() {
            @Override
            public void onSuccess(int i, BaseApiClient.ApiResponse<Boolean> response) {
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }
        });
    }

    /**
     * Packs the page's state into the result before closing. setResult must come before
     * onBackPressed so the result is delivered when the activity finishes. The counts and user id
     * are added only when the intent carried a bean.
     */
    final void onBack() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("isPraise", isPraise);
        if (topicItem != null) {
            intent.putExtra("praiseNumber", topicItem.getPraiseNum());
            intent.putExtra("commentNumber", topicItem.getCommentNum());
            intent.putExtra("userid", topicItem.getUserId());
        }
        intent.putExtra("type", "update");
        intent.putExtra("isDelete", isDelete);
        intent.putExtra("isSelectFocus", isSelectFocus);
        intent.putExtra("isConcern", isConcern);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first back key event is handled. Held-key repeats fall through to the
                // default case and reach the superclass.
                if (event.getRepeatCount() == 0) {
                    onBack();
                    return true;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action key posts the trimmed text as a comment and hides the
            // keyboard. Returning false in both cases leaves the event unconsumed.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    postComment(topicId, "1", sendTxt.getText().toString().trim(), sendTxt);
                    hideSoftKeyBoard(v);
                    break;
                default:
                    return false;
            }
            return false;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through hideKeyBoard, whose return value decides whether the event
        // counts as handled.
        return hideKeyBoard(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read, whatever the request code. The follow icon is updated only when
        // the child reports a follow choice; otherwise isSelectFocus is reset to false.
        if (resultCode == RESULT_OK) {
            isSelectFocus = data.getBooleanExtra("isSelectFocus", false);
            if (isSelectFocus) {
                isConcern = data.getBooleanExtra("isConcern", false);
                if (isConcern) {
                    focusIcon.setBackgroundResource(R.drawable.btn_focus_on);
                } else {
                    focusIcon.setBackgroundResource(R.drawable.btn_focus_no);
                }
            }
        }
    }
}
