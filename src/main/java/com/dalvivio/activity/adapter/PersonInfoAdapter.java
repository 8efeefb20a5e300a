/*
 * Shows a feed of TopicListEntity items, each wrapping a TopicItemBean, as rows with the author
 * icon, name, time, text, comment and like counts, an optional address, and either a picture grid
 * or a video thumbnail chosen by the topic type. getView builds or reuses a ViewHold, fills it,
 * and wires click listeners that open detail, preview or topic screens through NfBaseActivity, so
 * the context must be one. A like tap updates the bean and the row at once and then calls reqLike
 * or reqCancleLike; their callbacks go through undoPraise, which reverts the bean and redraws when
 * the server does not confirm. Video topics also start a background download into a local cache
 * folder, and the play action prefers that file over streaming.
 */
package com.dalvivio.activity.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.PreviewUserIconActivity;
import com.dalvivio.activity.ThemeDetailActivity;
import com.dalvivio.activity.TopicDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.DownloadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class PersonInfoAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TopicListEntity> oList;
    private LayoutInflater inflate;
    /**
     * Static, so it is shared by all instances and reset by each constructor to a third of the
     * width that ViewUtils.getWidth reports; a width of 1080 gives 360. It sizes the picture grid
     * cells.
     */
    public static int gridItemWidth;
    private ThemeGridAdapter themeGridAdapter;
    private ArrayList<String> pictures;
    private Boolean likeflag = false;

    /**
     * Keeps mList by reference; setmList appends into that same list.
     */
    public PersonInfoAdapter(ArrayList<TopicListEntity> mList, Context context) {
        super();
        this.mContext = context;
        this.oList = mList;
        inflate = LayoutInflater.from(context);
        gridItemWidth = ViewUtils.getWidth(context) / 3;
    }


    public ArrayList<TopicListEntity> getmList() {
        return oList;
    }

    /**
     * Appends the given entities after the current ones rather than replacing them, then requests
     * a rebind.
     */
    public void setmList(ArrayList<TopicListEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return oList.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields null past the end instead of throwing; with 2 items, position 2 gives 2 >= 3,
        // which fails.
        return (oList != null && (oList.size() >= position + 1)) ? oList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // Inflates theme_item and looks up every child view only for a new row; a recycled row
        // takes its ViewHold from the tag.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.theme_item, null);
            viewHold = new ViewHold();
            viewHold.userIcon = (CircleView) convertView.findViewById(R.id.user_icon);
            viewHold.video_im = (ImageView) convertView.findViewById(R.id.video_im);
            viewHold.compaign_name = (TextView) convertView.findViewById(R.id.compaign_name);
            viewHold.time = (TextView) convertView.findViewById(R.id.time);
            viewHold.content = (TextView) convertView.findViewById(R.id.content);
            viewHold.discuss_number = (TextView) convertView.findViewById(R.id.discuss_number);
            viewHold.like_number = (TextView) convertView.findViewById(R.id.like_number);
            viewHold.activity = (TextView) convertView.findViewById(R.id.activity);
            viewHold.like_layout = convertView.findViewById(R.id.like_layout);
            viewHold.discuss_lauout = convertView.findViewById(R.id.commend_layout);
            viewHold.like = (ImageView) convertView.findViewById(R.id.like);
            viewHold.theme_pic = (BaseGridView) convertView.findViewById(R.id.theme_pic);
            viewHold.type = (ImageView) convertView.findViewById(R.id.type);
            viewHold.top = (LinearLayout) convertView.findViewById(R.id.topic_top);
            viewHold.site = (TextView) convertView.findViewById(R.id.site);
            viewHold.topicsite = (LinearLayout) convertView.findViewById(R.id.topic_site);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        final TopicItemBean beans;
        final TopicListEntity listbeans = (TopicListEntity) getItem(position);
        beans = listbeans.getTopic();
        if (listbeans != null) {
            String type = beans.getType();
            // Type "1" or an empty type is a text-only row: the picture grid and the video
            // thumbnail are hidden.
            if ("1".equals(type) || DataUtil.isNull(type)) {
                viewHold.theme_pic.setVisibility(View.GONE);
                viewHold.video_im.setVisibility(View.GONE);
                viewHold.content.setVisibility(View.VISIBLE);
            }
            // Type "2" shows a picture grid. The thumbnail paths are copied into a fresh list, and
            // on every bind a new ThemeGridAdapter in "online" mode with cells gridItemWidth wide
            // is attached. The text is hidden when the content is empty.
            if ("2".equals(type)) {
                viewHold.theme_pic.setVisibility(View.VISIBLE);
                viewHold.video_im.setVisibility(View.GONE);
                pictures = new ArrayList<>();
                if (beans.getBreviaryImagePaths() != null && beans.getBreviaryImagePaths().size() > 0) {
                    for (int i = 0; i < beans.getBreviaryImagePaths().size(); i++) {
                        pictures.add(beans.getBreviaryImagePaths().get(i));
                    }
                    viewHold.theme_pic.setVisibility(View.VISIBLE);
                }
                ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(pictures, mContext, "online");
                themeGridAdapter.setImageWidth(gridItemWidth);
                viewHold.theme_pic.setAdapter(themeGridAdapter);

                if (DataUtil.isNull(beans.getContent())) {
                    viewHold.content.setVisibility(View.GONE);
                } else
                    viewHold.content.setVisibility(View.VISIBLE);
            }
            // Type "3" shows the text and, when at least one thumbnail path exists, a video
            // thumbnail whose first path serves as the video URL.
            if ("3".equals(type)) {
                viewHold.theme_pic.setVisibility(View.GONE);
                viewHold.video_im.setVisibility(View.GONE);
                viewHold.content.setVisibility(View.VISIBLE);
                if (beans.getBreviaryImagePaths() != null && beans.getBreviaryImagePaths().size() > 0) {
                    viewHold.video_im.setVisibility(View.VISIBLE);
                    final String url = beans.getBreviaryImagePaths().get(0);
                    // The local file name is the part after the last slash, so a URL ending in
                    // "a/b/clip.mp4" maps to ApplicationBasePath + "/downvideo/clip.mp4". A URL
                    // with no slash gives lastIndexOf -1, len 0, and the whole URL as the name.
                    int starIndex = url.lastIndexOf("/");
                    int len = starIndex + 1;
                    String dir = CacheSetting.get().ApplicationBasePath + "/downvideo/";
                    final String path = CacheSetting.get().ApplicationBasePath + "/downvideo/" + url.substring(len);
                    // The cache path is stored on the thumbnail under R.id.tag, so the click
                    // handler reads the path of the row as it was last bound.
                    viewHold.video_im.setTag(R.id.tag, path);
                    viewHold.video_im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String videoPath = (String) v.getTag(R.id.tag);
                            File videoFile = new File(videoPath);
                            // Plays the cached file when it exists and otherwise streams the
                            // remote URL, both as video/mp4; a missing player app is caught and
                            // only printed.
                            Uri videoUri = videoFile.exists() ? Uri.fromFile(videoFile) : Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(videoUri, "video/mp4");
                            try {
                                mContext.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The cache folder is created before a download is queued, so the target path
                    // has a parent directory.
                    if (!new File(dir).exists()) {
                        new File(dir).mkdirs();
                    }
                    // Download the video into the local cache if it is not there yet
                    if (!new File(path).exists()) {
                        // The callbacks only print, so neither success nor failure changes the
                        // row; once the file exists, a later tap finds it through the exists check
                        // in the click handler.
                        DownloadManager.get().addNewDownload(url, url.substring(len), path, true, true, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                System.out.print("fff");
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                                System.out.print("fff");
                            }
                        });
                    }
                }
            }
            // The author icon is loaded from getBreviaryImagePath with "!small" appended. Tapping
            // it opens PreviewUserIconActivity with the unsuffixed path under "icon".
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getBreviaryImagePath() + "!small"), viewHold.userIcon);
            viewHold.compaign_name.setText(DataUtil.cs(beans.getUserName()));
            viewHold.time.setText(DataUtil.cs(beans.getCreateTime()));
            viewHold.content.setText(DataUtil.cs(beans.getContent()));
            viewHold.discuss_number.setText(DataUtil.cs(beans.getCommentNum() + ""));
            viewHold.like_number.setText("" + beans.getPraiseNum());
            viewHold.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PreviewUserIconActivity.class);
                    intent.putExtra("icon", beans.getBreviaryImagePath());
                    ((NfBaseActivity) mContext).gotoActivity(intent);
                }
            });
            // The address row is hidden when the address is empty or equals the fixed literal
            // shown here; otherwise the address text is displayed.
            if (DataUtil.isNull(beans.getAddress()) || "所在地点".equals(beans.getAddress())) {
                viewHold.topicsite.setVisibility(View.GONE);
            } else {
                viewHold.topicsite.setVisibility(View.VISIBLE);
                viewHold.site.setText(beans.getAddress());
            }

        }
        // The like icon and count colour are set from getIsPraise on every bind, so a recycled row
        // does not keep the previous topic's state; a null flag is treated as not liked.
        if (beans.getIsPraise() != null && beans.getIsPraise()) {
            viewHold.like.setImageResource(R.drawable.icon_dianzan_y);
            viewHold.like_number.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            viewHold.like.setImageResource(R.drawable.icon_dianzan_n);
            viewHold.like_number.setTextColor(mContext.getResources().getColor(R.color.text));
        }
        // A final copy of the holder lets the like listener update this row's views.
        final ViewHold hold = viewHold;

        viewHold.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network only a toast is shown, and without a token DataUtil.certiLogin
                // is called; in both cases nothing is changed or sent.
                if (!DataUtil.isNetConnected(mContext)) {
                    ((NfBaseActivity) mContext).toastShow("无网络连接", mContext);
                } else if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(mContext);
                } else {
                    final String token = DataCenter.getInstance().getToken();
                    // A null like flag makes the tap do nothing.
                    if (beans.getIsPraise() != null) {
                        if (!beans.getIsPraise()) {

                            // The like is applied locally first (flag, icon, colour and count),
                            // and then the request is sent. reqLike changes the row back only
                            // when the server does not confirm it.
                            beans.setIsPraise(true);
                            hold.like.setImageResource(R.drawable.icon_dianzan_y);
                            hold.like_number.setTextColor(mContext.getResources().getColor(R.color.green));
                            final TopicListEntity listbeans = (TopicListEntity) getItem(position);
                            final TopicItemBean beans = listbeans.getTopic();
                            beans.setPraiseNum(beans.getPraiseNum() + 1);
                            hold.like_number.setText("" + beans.getPraiseNum());
                            reqLike(DataUtil.cs(beans.getTopicId()), token, hold, position);

                        } else {
                            // Unliking mirrors the like path: the flag is cleared, the icon and
                            // text colour turn grey, and the count goes down by one (6 to 5).
                            // reqCancleLike then gives the like back if the server does not
                            // confirm.
                            beans.setIsPraise(false);
                            hold.like.setImageResource(R.drawable.icon_dianzan_n);
                            hold.like_number.setTextColor(mContext.getResources().getColor(R.color.text));
                            final TopicListEntity listbeans = (TopicListEntity) getItem(position);
                            final TopicItemBean beans = listbeans.getTopic();
                            beans.setPraiseNum(beans.getPraiseNum() - 1);
                            hold.like_number.setText("" + beans.getPraiseNum());
                            reqCancleLike(DataUtil.cs(beans.getTopicId()), token, hold, position);

                        }
                    }
                }

            }
        });
        // The bound bean is kept on the comment area under R.id.input, so a tap opens the topic
        // that recycled row currently shows; the row view gets the same tag after this.
        viewHold.discuss_lauout.setTag(R.id.input, beans);
        viewHold.discuss_lauout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicItemBean beans = (TopicItemBean) v.getTag(R.id.input);
                // Both this tap and the header tap start ThemeDetailActivity for a result with
                // request code 300, passing the topic id, the bean and the position.
                Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                intent.putExtra("TopicId", beans.getTopicId());
                intent.putExtra("bean", beans);
                intent.putExtra("position", position);

                ((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);

            }
        });
        convertView.setTag(R.id.input, beans);
        viewHold.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the comment tap, the header re-reads the bean by position and also passes
                // its like flag under "isParise".
                final TopicListEntity listbeans = (TopicListEntity) getItem(position);
                final TopicItemBean beans = listbeans.getTopic();
                Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                intent.putExtra("TopicId", beans.getTopicId());
                intent.putExtra("bean", beans);
                intent.putExtra("position", position);
                intent.putExtra("isParise", beans.getIsPraise());

                ((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);
            }

        });

        viewHold.activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TopicDetailActivity without any extras.
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                ((NfBaseActivity) mContext).gotoActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Reverts an optimistic change. When liked is true, a like is being undone, so the flag
     * becomes false and the count drops by one (6 back to 5); false does the reverse. The redraw
     * rebinds rows from the beans, which restores the icon and the colour.
     */
    private void undoPraise(TopicItemBean topic, boolean liked) {
        topic.setIsPraise(!liked);
        topic.setPraiseNum(topic.getPraiseNum() + (liked ? -1 : 1));
        notifyDataSetChanged();
    }

    /**
     * Sends TopicId and Token, then parses the "d" object as a BaseRespBean. If parsing fails it
     * returns early. A failed, missing or unreadable reply undoes the local change.
     */
    private void reqLike(String TopicId, String token, final ViewHold v, int position) {
        // The bean is looked up by position when the request is sent, and the callback reverts
        // that same object.
        final TopicItemBean topic = ((TopicListEntity) getItem(position)).getTopic();
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", TopicId);
        params.put("Token", token);
        NFacade.get().addPraiseUsers(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                // If the data is not valid JSON, the error is printed and jsonstring stays null,
                // which is passed on to EntityParser as it is.
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespBean extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
                    } catch (Exception e) {
                        undoPraise(topic, true);
                        return;
                    }
                    // Success needs no action because the row already shows the like.
                    if (extInfo.getIsSuccess()) {

                    } else {
                        undoPraise(topic, true);
                    }
                } else {
                    undoPraise(topic, true);
                }
            }
        });
    }

    /**
     * Same flow as reqLike, but against replacePraiseUsers. It parses "d" as a BaseRespBean, and
     * on a parse error, a missing object or a false result it calls undoPraise with false, which
     * restores the like and the count the tap removed.
     */
    private void reqCancleLike(String TopicId, String token, final ViewHold viewHold, int position) {
        final TopicItemBean topic = ((TopicListEntity) getItem(position)).getTopic();
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", TopicId);
        params.put("Token", token);
        NFacade.get().replacePraiseUsers(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespBean extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
                    } catch (Exception e) {
                        undoPraise(topic, false);
                        return;
                    }
                    if (extInfo.getIsSuccess()) {


                    } else {
                        undoPraise(topic, false);
                    }
                } else {
                    undoPraise(topic, false);
                }
            }
        });
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; each
     * field holds a view looked up in getView.
     */
    class ViewHold {
        CircleView userIcon;
        ImageView video_im, like;
        TextView time, compaign_name, content, discuss_number, like_number, activity, site;
        View like_layout, discuss_lauout;
        LinearLayout top, topicsite;
        BaseGridView theme_pic;
        ImageView type;
    }
}
