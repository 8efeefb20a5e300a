/*
 * Shows the detail screen for one topic: a scrolling header with the author, the text, up to nine
 * pictures and the praise and comment counts, then a pull-to-refresh list of comments, plus
 * bottom-sheet menus for share, delete, report and shield. onCreate inflates the layout, initViews
 * builds the header and list, and initData reads the intent extras, binds any passed-in topic and
 * starts the network loads. Each request is built with JsonParamsFactory, sent through ApiClient,
 * and handed a callback object that holds this activity. Fields such as isPraise, isConcern,
 * isDelete and isSelectFocus are shared with those callbacks and listeners, and onBack packs them
 * into the result intent for the calling screen.
 */
package com.dalvivio.activity.homepage;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.account.UserManager;
import com.dalvivio.activity.CommonZanListActivity;
import com.dalvivio.activity.adapter.TrendsCommentAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.CommendListEntity;
import com.dalvivio.util.BottomViewDialog;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.smallbang.SmallBang;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.net.params.JsonParamsFactory;
import org.json.b.d_2;

import java.util.ArrayList;

/**
 * 动态详情页面
 */
public class TrendsInfoActivity extends NfBaseActivity {

    private static final int LIMIT = 100;
    /**
     * Screen state below is read and written by the listener and callback classes that receive
     * this activity, so changes must stay consistent with onBack's result keys.
     */
    int mode;
    private WidgeButton leftButton;
    private WidgeButton rightButton;
    private LinearLayout picLayout;
    /**
     * The three picture rows are filled by showPictures; the first row can hold one full-width
     * picture or two side by side.
     */
    private LinearLayout topLayout; // 第一行图片
    private LinearLayout middleLayout; // 第二行图片
    private LinearLayout bottomLayout; // 第三行图片
    private LinearLayout zanLayout;
    private LinearLayout praiseLayout;
    ImageView triangleIcon;
    private CircleView trendsIcon;
    ImageView zanIcon;
    private TextView trendsName;
    private TextView timeText;
    private TextView contentText;
    TextView zanNumberText;
    TextView commentNumberText;
    PullToRefreshListView listView;
    private View headerView;
    /**
     * wrapParams, fullWidthParams and spacingParams are single shared instances reused for every
     * dynamically added view; addImageView sets the weight on the instance passed in each time.
     */
    LinearLayout.LayoutParams wrapParams;
    LinearLayout.LayoutParams fullWidthParams;
    LinearLayout.LayoutParams spacingParams;
    SmallBang smallBang;
    int offset;
    /**
     * Index of this topic in the caller's list, read from the "position" extra (-1 when absent)
     * and returned unchanged by onBack so the caller can update that row.
     */
    private int position;
    LinearLayout zanPeopleLayout;
    /** 分享 */
    BottomViewDialog shareDialog = null;
    /** 屏蔽 */
    BottomViewDialog shieldDialog = null;
    ImageView focusIcon;
    EditText commentEdit;
    String authorId = "";
    String url = "";
    String topicId = "";
    /**
     * Set from the topic in bindTopic and sent by requestMp.
     */
    private String mp = "";
    /**
     * Topic being shown: the "bean" extra, or null if none was passed; onBack reads its counts and
     * user id only when non-null.
     */
    TopicItemBean topic = null;
    boolean isPraise = false;
    /** 是否关注 */
    boolean isConcern = false;
    TrendsCommentAdapter adapter;
    /**
     * This list instance is given to the adapter in initListView, so addComments must append to it
     * rather than replace it for new rows to reach the list.
     */
    ArrayList<CommendItemBean> comments = new ArrayList<CommendItemBean>();
    CommendListEntity commentList = new CommendListEntity();
    /**
     * Page index sent by loadComments; pageCount and canLoadMore hold paging state alongside it.
     */
    int pageIndex = 1;
    protected int pageCount = 0;
    boolean canLoadMore = true;
    /**
     * isDelete and isSelectFocus start false and are returned by onBack so the caller knows
     * whether the topic was removed or its follow state changed elsewhere.
     */
    boolean isDelete = false;
    boolean isSelectFocus = false;

    /**
     * One editor-action listener instance, attached to the comment box in initData, handles the
     * soft keyboard's submit action.
     */
    private final TextView.OnEditorActionListener editorActionListener = new CommentEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against the root for layout params but not attached, then added to
        // m_contentView by hand.
        View contentView = LayoutInflater.from(this).inflate(R.layout.trends_info_list, getRoot(), false);
        m_contentView.addView(contentView);

        // initViews must run before initData: initData attaches listeners to leftButton,
        // rightButton, zanLayout and commentEdit, which initViews creates or looks up.
        initViews();
        initData();

        newProgress(context);
    }

    private void initViews() {
        setAppWidgeTitle("动态详情");
        leftButton = new WidgeButton(this);
        this.setLeftMenu(leftButton);
        rightButton = new WidgeButton(this);
        this.setRightMenu(rightButton);
        rightButton.setBackgroundResource(R.drawable.btn_more);
        leftButton.setBackgroundResource(R.drawable.selecter_back_button);

        fullWidthParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Fixed-width spacer, 5dp converted to pixels and matching the row's height, placed
        // between pictures in a row.
        spacingParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 5f), LinearLayout.LayoutParams.MATCH_PARENT);

        // The header is inflated without a parent because it is handed to the comment adapter, so
        // it scrolls together with the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.trends_info_header, null);
        picLayout = (LinearLayout) headerView.findViewById(R.id.pic_layout);
        topLayout = (LinearLayout) headerView.findViewById(R.id.top_layout);
        middleLayout = (LinearLayout) headerView.findViewById(R.id.middle_layout);
        bottomLayout = (LinearLayout) headerView.findViewById(R.id.bottom_layout);
        zanLayout = (LinearLayout) headerView.findViewById(R.id.zan_layout);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.praise);
        triangleIcon = (ImageView) headerView.findViewById(R.id.sanjiao);
        trendsIcon = (CircleView) headerView.findViewById(R.id.iv_trends_icon);
        focusIcon = (ImageView) headerView.findViewById(R.id.iv_focus);
        zanIcon = (ImageView) headerView.findViewById(R.id.iv_zan_icon);
        trendsName = (TextView) headerView.findViewById(R.id.tv_trends_name);
        timeText = (TextView) headerView.findViewById(R.id.tv_trends_time);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        zanNumberText = (TextView) headerView.findViewById(R.id.tv_zan_number);
        commentNumberText = (TextView) headerView.findViewById(R.id.tv_comment_number);
        zanPeopleLayout = (LinearLayout) headerView.findViewById(R.id.zan_people_layout);
        commentEdit = (EditText) headerView.findViewById(R.id.et_comment);

        // Must come after the header is inflated, since initListView passes headerView to the
        // adapter.
        initListView();

        commentEdit.setOnTouchListener(new CommentTouchListener(this));
    }

    /**
     * Lays out up to nine pictures across three rows by count; for example six pictures give
     * picture 0 full width on top, 1 to 3 in the middle row and 4 and 5 in the bottom row. Counts
     * of two and eight place no single wide picture: two go side by side in the top row, and eight
     * split as 0-1, 2-4 and 5-7.
     */
    private void showPictures(final ArrayList<String> imgs) {
        int num = imgs.size();
        // With no pictures the whole picture area is removed from layout, so no empty gap is left.
        if (0 == num) {
            picLayout.setVisibility(View.GONE);
            return;
        } else {
            picLayout.setVisibility(View.VISIBLE);
            switch (num) {
                case 1:
                    showSingleImage(imgs);
                    break;
                case 2:
                    addImages(topLayout, 0, 1, imgs);
                    break;
                case 3:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 2, imgs);
                    break;
                case 4:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 3, imgs);
                    break;
                case 5:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 4, imgs);
                    break;
                case 6:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 3, imgs);
                    addImages(bottomLayout, 4, 5, imgs);
                    break;
                case 7:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 3, imgs);
                    addImages(bottomLayout, 4, 6, imgs);
                    break;
                case 8:
                    addImages(topLayout, 0, 1, imgs);
                    addImages(middleLayout, 2, 4, imgs);
                    addImages(bottomLayout, 5, 7, imgs);
                    break;
                case 9:
                    showSingleImage(imgs);
                    addImages(middleLayout, 1, 4, imgs);
                    addImages(bottomLayout, 5, 8, imgs);
                    break;
                // Larger counts fall here and get no pictures; bindTopic caps the list at nine, so
                // this case is not reached from there.
                default:
                    break;
            }
        }

    }

    /**
     * Always shows index 0 full width in the top row, with its own suffix on the URL rather than
     * the row suffix used by addImages.
     */
    private void showSingleImage(ArrayList<String> imgs) {
        addImageView(topLayout, imgs.get(0) + "!rectan7", 0, fullWidthParams);
    }

    /**
     * Adds pictures start through end inclusive, with a spacer after every picture but the last;
     * for start 1 and end 3 the row becomes picture 1, spacer, picture 2, spacer, picture 3, so
     * end must be a valid index in imgs.
     */
    private void addImages(LinearLayout layout, int start, int end, ArrayList<String> imgs) {
        for (int i = start; i < end; i++) {
            addImageView(layout, imgs.get(i) + "!small", i, fullWidthParams);
            DensityUtil.addSpacing(this, layout, spacingParams);
        }
        addImageView(layout, imgs.get(end) + "!small", end, fullWidthParams);
    }

    private void addImageView(LinearLayout layout, String url, int position, LinearLayout.LayoutParams fparams) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A weight of 1 on every picture makes all pictures in a row share its width equally, with
        // the fixed-width spacers between them.
        fparams.weight = 1f;
        imageView.setLayoutParams(fparams);
        imageView.setAdjustViewBounds(true);
        com.e.a.b.d_2.a().a(url, imageView);
        layout.addView(imageView);
        // The listener gets the picture's index in the full image list, not its place in the row,
        // so a tap can open the matching picture.
        imageView.setOnClickListener(new PictureClickListener(this, position));
    }

    private void initData() {
        // The SmallBang overlay is attached to the window once here, for the listeners and
        // callbacks that read the smallBang field.
        smallBang = SmallBang.attach2Window((Activity) context);

        topicId = this.getIntent().getStringExtra("topicId");
        position = this.getIntent().getIntExtra("position", -1);

        // A topic passed in the intent is shown at once; when the screen was opened with type
        // "msg" it is then fetched again from the server by topicId.
        topic = (TopicItemBean) this.getIntent().getSerializableExtra("bean");
        String fromType = this.getIntent().getStringExtra("type");

        if (null != topic) {
            this.bindTopic(topic);
        }

        if("msg".equals(fromType) && null != topicId) {
            loadTopic(topicId);
        }
        // Comments and the latest praisers are requested in every case, keyed by topicId from the
        // intent, whether or not a topic bean was passed.
        loadComments(topicId);
        loadZanPeople(topicId);

        leftButton.setOnClickListener(new BackClickListener2(this));

        rightButton.setOnClickListener(new MoreClickListener(this));

        this.zanLayout.setOnClickListener(new ZanLayoutClickListener(this));

        // 监听软键盘的编辑动作
        commentEdit.setOnEditorActionListener(editorActionListener);

    }

    /** 进入赞列表页面 */
    public void gotoZanList() {
        // The praise-list screen only needs the topic id; it loads its own data.
        Intent intent = new Intent(TrendsInfoActivity.this, CommonZanListActivity.class);
        intent.putExtra("topicId", topicId);
        gotoActivity(intent);
    }

    private void addComments(ArrayList<CommendItemBean> comments) {
        this.comments.addAll(comments);
    }

    /**
     * Fills the header from one topic; it can run on the intent bean and again when loadTopic's
     * callback has a fresh topic, so every field it touches is overwritten each time.
     */
    private void bindTopic(TopicItemBean topic) {
        // An empty image URL falls back to the placeholder drawable instead of a network load.
        if(!"".equals(CommonUtils.getImageUrl(topic.getBreviaryImagePath()))){
            com.e.a.b.d_2.a().a(CommonUtils.getImageUrl(topic.getBreviaryImagePath()), trendsIcon);
        }else{
            trendsIcon.setImageResource(R.drawable.bg_square_no);
        }
        trendsIcon.setOnClickListener(new AvatarClickListener(this, topic));
        this.url = CommonUtils.nullToEmpty(topic.getURL());
        this.authorId = CommonUtils.nullToEmpty(topic.getUserId());
        mp = CommonUtils.nullToEmpty(topic.getMP());
        // The follow button is hidden only when a user is logged in and is the author; logged-out
        // users still see it.
        if(null == UserManager.getInstance().getCurrentUser()) {
            focusIcon.setVisibility(View.VISIBLE);
        } else {
            if (authorId.equals(UserManager.getInstance().getCurrentUser().getUserId())) {
                focusIcon.setVisibility(View.GONE);
            } else {
                focusIcon.setVisibility(View.VISIBLE);
            }
        }
        trendsName.setText(CommonUtils.nullToEmpty(topic.getUserName()));
        timeText.setText(CommonUtils.nullToEmpty(topic.getCreateTime()));
        // isPraise and isConcern keep their current value when the topic leaves them null, but the
        // follow icon is redrawn from isConcern either way.
        if (null != topic.getIsPraise()) {
            isPraise = topic.getIsPraise();
            if (isPraise) {
                zanIcon.setBackgroundResource(R.drawable.heart_p);
            } else {
                zanIcon.setBackgroundResource(R.drawable.heart_n);
            }
        }
        if (null != topic.getIsConcern()) {
            isConcern = topic.getIsConcern();
        }
        if (isConcern) {
            focusIcon.setBackgroundResource(R.drawable.btn_focus_on);
        } else {
            focusIcon.setBackgroundResource(R.drawable.btn_focus_no);
        }
        if (CommonUtils.isNotEmpty(topic.getContent())) {
            int length = CommonUtils.getTopicTagLength(topic.getContent());
            // When the content starts with a topic tag and the topic is flagged as a dynamics
            // topic, the first length characters are coloured green; for length 6 the span covers
            // characters 0 to 5 and the rest keeps the default colour.
            if (length > 0 && topic.getIsDynamicsTopic()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(topic.getContent());
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#25c86d"));
                builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(builder);
            } else {
                contentText.setText(topic.getContent());
            }
        }

        // The small triangle under the counts is only ever made visible here, never hidden, and
        // only when there is at least one comment.
        if (0 != topic.getCommentNum()) {
            this.triangleIcon.setVisibility(View.VISIBLE);
        }

        zanNumberText.setText(CommonUtils.nullToEmpty(topic.getPraiseNum() + ""));
        commentNumberText.setText(CommonUtils.nullToEmpty(topic.getCommentNum() + ""));

        focusIcon.setOnClickListener(new FocusClickListener(this));

        this.praiseLayout.setOnClickListener(new PraiseClickListener(this, topic));

        // Only the first nine thumbnail paths are kept, because showPictures has layouts for at
        // most nine; a null path list yields an empty list and hides the picture area.
        ArrayList<String> imgs = new ArrayList<String>();
        if(null != topic.getBreviaryImagePaths()){
            if (topic.getBreviaryImagePaths().size() > 9) {
                for (int i = 0; i < 9; i++) {
                    imgs.add(topic.getBreviaryImagePaths().get(i));
                }
            } else {
                imgs.addAll(topic.getBreviaryImagePaths());
            }
        }
        showPictures(imgs);
    }

    private void initListView() {
        // Looked up on the activity, so the trends_info_list layout must already be added to the
        // content view, as onCreate does before initViews.
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh);
        // Pulling down refreshes, pulling up is off, and further pages load on scrolling to the
        // end instead.
        listView.setPullRefreshEnabled(true);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        ListView listContainer = listView.getRefreshableView();
        adapter = new TrendsCommentAdapter(context, comments, headerView);
        listContainer.setAdapter(adapter);
        // 下拉刷新
        listView.setOnRefreshListener(new RefreshListener2(this));

    }

    /** 分享 */
    final void showShareDialog() {
        shareDialog = new BottomViewDialog(context, com.dalvivio.R.style.BottomViewTheme_Defalut,
                com.dalvivio.R.layout.trends_info_bottom_view);
        shareDialog.setAnimation(com.dalvivio.R.style.BottomToTopAnim);
        shareDialog.setOutsideCancelable(true);
        View mainView = shareDialog.getView();
        LinearLayout shareLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.share);
        LinearLayout deleteLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.delete);
        LinearLayout reportLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.report);
        LinearLayout shieldLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.shield);
        TextView cancel = (TextView) mainView.findViewById(com.dalvivio.R.id.cancel);

        if(!CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
            if(authorId.equals(UserManager.getInstance().getCurrentUser().getUserId())) {
                reportLayout.setVisibility(View.GONE);
                shieldLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                shieldLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
            }
        }

        shareLayout.setOnClickListener(new ShareClickListener(this));

        deleteLayout.setOnClickListener(new DeleteClickListener(this));

        reportLayout.setOnClickListener(new ReportClickListener(this));

        shieldLayout.setOnClickListener(new ShieldClickListener(this));

        cancel.setOnClickListener(new MenuCancelClickListener(this));

    }

    /** 屏蔽 */
    final void showShieldDialog() {
        shieldDialog = new BottomViewDialog(context, com.dalvivio.R.style.BottomViewTheme_Defalut,
                com.dalvivio.R.layout.trends_info_shield_view);
        shieldDialog.setAnimation(com.dalvivio.R.style.BottomToTopAnim);
        shieldDialog.setOutsideCancelable(true);
        View mainView = shieldDialog.getView();
        LinearLayout shieldSbLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.shield_sb);
        LinearLayout shieldSthLayout = (LinearLayout) mainView.findViewById(com.dalvivio.R.id.shield_sth);
        TextView cancel = (TextView) mainView.findViewById(com.dalvivio.R.id.cancel);

        shieldSbLayout.setOnClickListener(new ShieldSbClickListener(this));

        shieldSthLayout.setOnClickListener(new ShieldSthClickListener(this));

        cancel.setOnClickListener(new ShieldCancelClickListener(this));

    }

    // 获取动态信息
    private void loadTopic(String topicId) {
        // If reading the current user's token throws, the method returns before the request is
        // sent; a logged-out user sends an empty token. The request methods below use the same
        // pattern.
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicID", topicId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        // TopicDetailCallback receives the server copy of the topic for this screen.
        ApiClient.getInstance().getTopicInfo(params, new TopicDetailCallback(this));
    }

    /** 网络请求用户所有的话题 */
    private void requestUserInfo(String userId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("UserID", userId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().getUserTopics(params, new UserTopicsCallback(this));
    }

    /** 关注动态 */
    private void requestTopicFavor(String favorTopicId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", favorTopicId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().favorTopic(params, new TopicStatusCallback(this));
    }

    /** 删除动态 */
    final void requestTopicDelete(String deleteTopicId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", deleteTopicId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().deleteTopic(params, new TopicOperationCallback(this));
    }

    /** 获取mp信息 **/
    final void requestMp() {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            // The mp value comes from the topic bound in bindTopic and stays empty until a topic
            // is bound.
            params.a("mp", mp);
        }
        ApiClient.getInstance().getMpInfo(params, new MpInfoCallback(this));
    }

    /** 获取动态评论 */
    final void loadComments(String topicId) {
        // Requests one page of comments using PageSize and the current pageIndex, so the refresh
        // and scroll-load listeners change pageIndex before calling this.
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", topicId);
            params.a("PageSize", Integer.valueOf(PageSize));
            params.a("PageIndex", Integer.valueOf(pageIndex));
        }
        ApiClient.getInstance().getTopicComments(params, new CommentsCallback(this));
    }

    /** 添加评论 */
    private void sendComment(String topicId, String userId, String content, EditText commentEdit) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", topicId);
            params.a("UserId", userId);
            // ReplyId is always sent as "1" here; the comment box is passed to the callback along
            // with the request.
            params.a("ReplyId", "1");
            params.a("CommentContent", content);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().addComment(params, new SendCommentCallback(this, commentEdit));
    }

    /** 获取最新赞的人 */
    final void loadZanPeople(String topicId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", topicId);
            // Only the first page of eight praisers is requested, enough for the preview row in
            // the header.
            params.a("PageSize", Integer.valueOf(8));
            params.a("PageIndex", Integer.valueOf(1));
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().getPraiseUsers(params, new ZanPeopleCallback(this));
    }

    /** 举报该动态 */
    final void requestReport(String topicId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", topicId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        // The report request is handled by TopicDeleteCallback.
        ApiClient.getInstance().reportTopic(params, new TopicDeleteCallback(this));
    }

    /** 屏蔽某人 */
    final void requestShield(String topicId, String userId) {
        d_2 params = JsonParamsFactory.create();
        if (null != params) {
            params.a("TopicId", topicId);
            params.a("UserId", userId);
            try {
                if(CommonUtils.isNull(UserManager.getInstance().getCurrentUser())) {
                    params.a("Token", "");
                } else {
                    params.a("Token", CommonUtils.nullToEmpty(UserManager.getInstance().getCurrentUser().getToken()));
                }
            } catch (Exception e) {
                return;
            }
        }
        ApiClient.getInstance().shieldUser(params, new ConcernCallback(this));
    }

    /** 返回 **/
    final void onBack() {
        // The result carries the list position, praise and follow state, deletion flag and, when a
        // topic exists, its praise and comment counts and author id; "type" is always "update".
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("isPraise", isPraise);
        if (null != topic) {
            intent.putExtra("praiseNumber", topic.getPraiseNum());
            intent.putExtra("commentNumber", topic.getCommentNum());
            intent.putExtra("userid", topic.getUserId());
        }
        intent.putExtra("type", "update");
        intent.putExtra("isDelete", isDelete);
        intent.putExtra("isSelectFocus", isSelectFocus);
        intent.putExtra("isConcern", isConcern);
        // -1 is Activity.RESULT_OK, which callers must check before reading these extras.
        setResult(-1, intent);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event goes through onBack so the result is set; repeated events
        // from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the base class's hideKeyBoard, and its return value is used as
        // the dispatch result.
        return hideKeyBoard(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is read; the follow state is taken from the returned extras and the
        // icon redrawn only when isSelectFocus is true, and both flags are later handed back to
        // the caller by onBack.
        if (-1 == resultCode) {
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
