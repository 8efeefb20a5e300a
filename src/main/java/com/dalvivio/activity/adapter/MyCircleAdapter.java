/*
 * Binds a list of topic entries to rows of a feed: each row shows the author's avatar, name, time,
 * text, comment and praise counts, an optional address, and either a thumbnail grid or a video
 * thumbnail, chosen by the topic's type string. getView builds or reuses a ViewHold per row, fills
 * it from the TopicItemBean inside each TopicListEntity, and sets click handlers that open the
 * author's home page, the topic detail or another activity. A praise tap goes through reqLike or
 * reqCancleLike, which call the network facade. On a successful reply they update the shared bean,
 * and they refresh the row only if it still holds the same topic id. Video rows start a background
 * download into a local cache folder, so that a tap can open the local file.
 */
package com.dalvivio.activity.adapter;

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
import com.dalvivio.activityhula.HomepagerActivity;
import com.dalvivio.activityhula.ThemeDetailActivity;
import com.dalvivio.activityhula.TopicDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.TopicItemBean;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.entity.resp.BaseRespBean;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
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

public class MyCircleAdapter extends BaseAdapter {

    /**
     * Several click handlers cast this to NfBaseActivity, so the adapter has to be built with that
     * kind of activity as its context.
     */
    private Context mContext;

    private LayoutInflater inflate;
    /**
     * The constructor stores the caller's list itself, and setmList appends into it, so the
     * caller's list grows along with the adapter's.
     */
    private ArrayList<TopicListEntity> oList;
    private ArrayList<String> pictures;
    private ThemeGridAdapter themeGridAdapter;
    private Boolean likeflag = false;
    /**
     * This is static, so the most recently constructed adapter sets it for every instance. It is
     * one third of the width reported by ViewUtils.getWidth; for example, 1080 gives 360 per
     * thumbnail after integer division.
     */
    public static int gridItemWidth;
    public ArrayList<TopicListEntity> getmList() {
        return oList;
    }

    /**
     * Appends instead of replacing, so a following page is added below the current rows. An empty
     * argument only triggers a redraw.
     */
    public void setmList(ArrayList<TopicListEntity> mList) {
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));
        }
        this.notifyDataSetChanged();
    }

    public MyCircleAdapter(ArrayList<TopicListEntity> oList, Context mContext) {
        super();
        this.mContext = mContext;

        this.oList = oList;
        this.inflate = LayoutInflater.from(mContext);

        gridItemWidth = ViewUtils.getWidth(mContext) / 3;
    }

    @Override
    public int getCount() {
        return oList.size();
    }

    @Override
    public Object getItem(int position) {
        // The check size >= position + 1 is the same as position < size. A position past the end
        // gives null instead of throwing.
        if (oList != null && oList.size() >= position + 1) {
            return oList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // The row is inflated once and its child views are cached in a ViewHold tag. Recycled rows
        // reuse that holder, so anything that differs between topics has to be set again on every
        // call, or values from the previous topic stay visible.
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
        final TopicListEntity listbeans = (TopicListEntity) getItem(position);
        final TopicItemBean beans = listbeans.getTopic();
        // Records which topic this holder now shows. The asynchronous praise callbacks compare
        // against it before touching the views, because by then the row may have been recycled for
        // another topic.
        viewHold.topicId = DataUtil.cs(beans.getTopicId());
        if (listbeans != null) {

            String type = beans.getType();
            // A type that DataUtil.isNull reports as empty takes the same path as type 1.
            if ("1".equals(type) || DataUtil.isNull(type)) {// 纯文本
                viewHold.theme_pic.setVisibility(View.GONE);
                viewHold.video_im.setVisibility(View.GONE);
                viewHold.content.setVisibility(View.VISIBLE);

            }
            if ("2".equals(type)) {// 图片
                viewHold.theme_pic.setVisibility(View.VISIBLE);
                viewHold.video_im.setVisibility(View.GONE);

                // Copies the thumbnail paths into a new list for the grid. When there are none,
                // the grid still gets an adapter, over an empty list.
                pictures = new ArrayList<String>();
                if(beans.getBreviaryImagePaths()!=null && beans.getBreviaryImagePaths().size()>0){
                    for (int i = 0; i < beans.getBreviaryImagePaths().size(); i++)
                        pictures.add(beans.getBreviaryImagePaths().get(i));
                    viewHold.theme_pic .setVisibility(View.VISIBLE);
                }


                if (DataUtil.isNull(beans.getContent())) {
                    viewHold.content.setVisibility(View.GONE);
                } else {
                    viewHold.content.setVisibility(View.VISIBLE);
                }
                // A fresh grid adapter is built on each bind, so a recycled row never keeps the
                // previous topic's pictures. Each thumbnail is sized to gridItemWidth.
                ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(pictures, mContext, "online");
                themeGridAdapter.setImageWidth(gridItemWidth);
                viewHold.theme_pic.setAdapter(themeGridAdapter);
            }
            if ("3".equals(type)) {// 视频


                viewHold.theme_pic.setVisibility(View.GONE);
                viewHold.video_im.setVisibility(View.VISIBLE);
                viewHold.content.setVisibility(View.VISIBLE);

                // Only the first entry of the thumbnail path list is used as the video address.
                // With no entries, the video view is hidden and no download starts.
                String videourl = null;
                if(beans.getBreviaryImagePaths()!=null && beans.getBreviaryImagePaths().size()>0){
                    videourl = beans.getBreviaryImagePaths().get(0);
                }
                if (videourl == null) {
                    viewHold.video_im.setVisibility(View.GONE);
                } else {
                    // The cache file name is the text after the last slash. For "a/b/clip.mp4",
                    // lastIndexOf gives 3, loc is 4 and the name is "clip.mp4"; an address with no
                    // slash gives loc 0 and keeps the whole string.
                    int loc =videourl.lastIndexOf("/")+1;
                    String fileDir= CacheSetting.get().ApplicationBasePath+"/downvideo/";
                    String filePath = CacheSetting.get().ApplicationBasePath+"/downvideo/"+videourl.substring(loc);
                    // The local path is stored as a tag on the view, so the listener reads the
                    // path of whichever topic is bound when the tap happens.
                    viewHold.video_im.setTag(R.id.input_key,filePath);
                   viewHold.video_im.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           String videourl = (String) v.getTag( R.id.input_key);

                           // 调用系统播放器  播放本地缓冲文件
                           Intent intent = new Intent(Intent.ACTION_VIEW);
                           // The tap neither waits for nor checks the download. It hands the file
                           // URI, with a fixed video/mp4 type, to whatever app handles that type.
                           intent.setDataAndType(Uri.fromFile(new File(videourl)), "video/mp4");
                           mContext.startActivity(intent);
                       }
                   });
                    // Creates the cache folder on first use, so the download has somewhere to
                    // write.
                    if (!(new File(fileDir)).exists())
                        new File(fileDir).mkdirs();
                    // Downloads only when the file is not cached yet, so each bind of an uncached
                    // video row calls addNewDownload again until the file exists.
                    if (!(new File(filePath)).exists()) {

                        DownloadManager.get().addNewDownload(videourl, videourl.substring(loc), filePath, true, true, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                // Both callbacks only print to standard output. The row is not
                                // redrawn when the download ends.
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
            // The avatar is loaded from getBreviaryImagePath, the single-value field, not from the
            // list used for pictures and video.
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getBreviaryImagePath()), viewHold.userIcon);
            viewHold.compaign_name.setText(DataUtil.cs(beans.getUserName()));
            viewHold.time.setText(DataUtil.cs(beans.getCreateTime()));
            viewHold.content.setText(DataUtil.cs(beans.getContent()));
            viewHold.discuss_number.setText(DataUtil.cs("" + beans.getCommentNum()));
            // The praise count comes from the bean, which the praise callbacks update after a
            // confirmed change, so a later rebind keeps the new number.
            viewHold.like_number.setText("" + beans.getPraiseNum());
            viewHold.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The avatar tap passes the author's id under the key UserId and navigates
                    // through the activity's gotoActivity.
                    Intent intent = new Intent(mContext, HomepagerActivity.class);
                    intent.putExtra("UserId", beans.getUserId());
                    ((NfBaseActivity) mContext).gotoActivity(intent);


                }
            });

            // An address equal to the literal label text is handled like an empty one and hides
            // the location line.
            if (DataUtil.isNull(beans.getAddress()) || "所在地点".equals(beans.getAddress())){
                viewHold.topicsite.setVisibility(View.GONE);
            }else{
                viewHold.topicsite.setVisibility(View.VISIBLE);
                viewHold.site.setText(beans.getAddress());
            }

        }
        // This is set on every bind, so a recycled row drops the previous topic's pressed icon.
        if (isPraised(beans)) {
            viewHold.like.setImageResource(R.drawable.icon_dianzan_press);
        } else {
            viewHold.like.setImageResource(R.drawable.icon_dianzan);
        }


        // Final copy of the holder for the listener. The listener also captures beans, so a tap
        // acts on the topic bound when the listener was set, and each bind replaces the listener.
        final ViewHold hold = viewHold;
        viewHold.like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no token, the user is sent to DataUtil.certiLogin and no request is made.
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(mContext);
                } else {
                    String token = DataCenter.getInstance().getToken();

                    // The praise state is read per topic. The counts passed in are what will be
                    // shown: with praiseNum 5, a like shows 6 and a cancel shows 4. A confirmed
                    // change is written to the bean.
                    if (!isPraised(beans)) {
                        reqLike(DataUtil.cs(beans.getTopicId()), token, beans.getPraiseNum() + 1, hold, beans);
                    } else {
                        reqCancleLike(DataUtil.cs(beans.getTopicId()), token, beans.getPraiseNum() - 1, hold, beans);
                    }

                }

            }
        });

        // The comment area reads its topic from a view tag set on each bind, then opens the detail
        // screen with a plain startActivity.
        viewHold.discuss_lauout.setTag(R.id.input,beans);
        viewHold.discuss_lauout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicItemBean   beans =(TopicItemBean) v.getTag(R.id.input);
                Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                intent.putExtra("TopicId", beans.getTopicId());
                intent.putExtra("bean", beans);
                mContext.startActivity(intent);
            }
        });

        convertView.setTag(R.id.input,beans);

        viewHold.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header looks the item up again by position at tap time, and starts the
                // detail screen for a result with request code 200.
                TopicListEntity listbeans = (TopicListEntity) getItem(position);
                TopicItemBean  beans = listbeans.getTopic();
                Intent intent = new Intent(mContext, ThemeDetailActivity.class);
                intent.putExtra("TopicId", beans.getTopicId());
                intent.putExtra("bean", beans);
                ((NfBaseActivity) mContext).gotoActivityForResult(intent,200);
            }
        });

        viewHold.activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Opens TopicDetailActivity with no extras.
              Intent intent = new Intent(mContext,TopicDetailActivity.class);
              ((NfBaseActivity) mContext).gotoActivity(intent);
                     }
        });


        return convertView;
    }

    /**
     * A null isPraise counts as not praised, which also avoids unboxing a null Boolean.
     */
    private boolean isPraised(TopicItemBean bean) {
        return bean.getIsPraise() != null && bean.getIsPraise();
    }

    /// 追加点赞
    private void reqLike(final String TopicId, String token, final int likenum, final ViewHold v, final TopicItemBean bean) {
        // Sends the topic id and token to the add-praise call. likenum is the count to show on
        // success, already computed by the caller.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", TopicId);
        params.put("Token", token);

        NFacade.get().addPraiseUsers(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    // A parse failure is only printed; jsonstring stays null and the code goes on
                    // to the lookup below.
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // The reply's payload sits under the key "d". When the payload is missing, the
                // callback changes nothing.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);

                if (!DataUtil.isNull(value)) {
                    BaseRespBean base;
                    try {
                        // A payload that Gson cannot map ends the callback without any change, so
                        // the row keeps its old state.
                        base = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
                    } catch (Exception e) {
                        return;
                    }

                    // On success, the bean is updated first so that later binds show the new
                    // state. The visible row is updated only if its holder still shows this topic.
                    if (base.getIsSuccess()) {
                        likeflag=true;
                        bean.setIsPraise(true);
                        bean.setPraiseNum(likenum);
                        if (TopicId.equals(v.topicId)) {
                            v.like_number.setText("" + likenum);
                            v.like.setImageDrawable(mContext.getResources()
                                    .getDrawable(R.drawable.icon_dianzan_press));
                        }
                    }

                }
            }
        });
    }

    /**
     * Works like reqLike, but against the cancel call. On success it clears isPraise and stores
     * the lowered count, then refreshes the row after a delay through UiHandlers.
     */
    private void reqCancleLike(final String TopicId, String token, final int likenum,final ViewHold viewHold, final TopicItemBean bean) {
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
                    BaseRespBean base;
                    try {
                        base = gson.fromJson(DataUtil.cs(value.toString()), BaseRespBean.class);
                    } catch (Exception e) {
                        return;
                    }

                    if (base.getIsSuccess()) {
                        likeflag = false;
                        bean.setIsPraise(false);
                        bean.setPraiseNum(likenum);
                        // The row update runs 100 ms later and checks the holder's topic id at
                        // that moment, not when the update is posted.
                        UiHandlers.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (TopicId.equals(viewHold.topicId)) {
                                    viewHold.like_number.setText("" + likenum);
                                    viewHold.like.setImageResource(R.drawable.icon_dianzan);
                                }
                            }
                        }, 100L);
                    }

                }
            }
        });
    }

    /**
     * Holds the cached child views of one row, plus topicId, the id of the topic last bound into
     * it, which the praise callbacks use.
     */
    class ViewHold {
        LinearLayout top;
        CircleView userIcon;
        ImageView video_im;
        TextView compaign_name;
        TextView time;
        TextView content;
        TextView discuss_number;
        TextView like_number;
        TextView activity;
        View like_layout;
        View discuss_lauout;
        ImageView like;
        BaseGridView theme_pic;
        ImageView type;
        String topicId;
        TextView site;
        LinearLayout topicsite;
    }
}
