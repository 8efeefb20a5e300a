/*
 * Binds a list of topic entries to rows of R.layout.theme_item, one row per entry, and sends row
 * clicks to the profile, detail and video screens. Each row shows text, a picture grid or a video
 * thumbnail according to the topic's type, and a video is downloaded to a local cache when its row
 * is bound. A like or unlike changes the bean and the row at once. reqLike or reqCancleLike then
 * sends the request, and undoPraise reverts the bean and redraws the list if the reply is not a
 * success. The adapter keeps the list object it was given, so the caller and the adapter see the
 * same entries.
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
import com.dalvivio.activity.PersonInfoActivity;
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

/**
 * 话题列表适配器
 */
public class TopicAdapter extends BaseAdapter {
	/**
	 * Used for inflating, reading resources, checking the network and starting every screen a row
	 * opens.
	 */
	private Context mContext;
	/**
	 * This is the list object the constructor received. setmList only appends to it, so no code
	 * here removes entries.
	 */
	private ArrayList<TopicListEntity> oList;
	private LayoutInflater inflate;
	private ThemeGridAdapter themeGridAdapter;
	/**
	 * Rebuilt for each type 2 row in getView and handed to that row's new ThemeGridAdapter, so it
	 * holds only the paths of the last type 2 row bound.
	 */
	private ArrayList<String> pictures;
	boolean likeflag=false;
	// 单张图片宽度
	public   static  int gridItemWidth;
	/**
	 * Returns the live list that the adapter reads, so changes to it show after the next refresh.
	 */
	public ArrayList<TopicListEntity> getmList() {
		return oList;
	}

	/**
	 * Appends every entry of mList after the current ones and then refreshes. It never replaces
	 * entries, and a null mList throws at size().
	 */
	public void setmList(ArrayList<TopicListEntity> mList) {
		for(int i=0;i<mList.size();i++)
		{
			oList.add(mList.get(i));
		}
		notifyDataSetChanged();
	}

	public TopicAdapter(ArrayList<TopicListEntity> list, Context c) {
		this.mContext = c;
		this.oList = list;
		inflate = LayoutInflater.from(c);
        // This is the width of one of three grid columns after 30dp of margins. If
        // ViewUtils.getWidth returns 1080 and dip2px returns 90, (1080 - 90) / 3 = 330. The field
        // is static, so the adapter built last sets it for all of them.
        gridItemWidth = (ViewUtils.getWidth(mContext) - ViewUtils.dip2px(mContext,30)) / 3;
	}
 
	@Override
	public int getCount() {
		return oList.size();
	}
  
	@Override
	public Object getItem(int position) {
 
		return oList.get(position);
	}
 
	@Override
	public long getItemId(int position) {
 
		// The id is the position itself; no field of the entry is used.
		return position;
	}
 
	/**
	 * Builds one topic row, reusing the ViewHold stored on recycled views. The context must be an
	 * NfBaseActivity because the click handlers cast to it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;

		// A fresh view is inflated and its children are looked up once. The holder is stored as
		// the view's tag, so recycled views skip findViewById.
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.theme_item, null);
			viewHold = new ViewHold();
			viewHold.userIcon = (CircleView) convertView
					.findViewById(R.id.user_icon);
			viewHold.video_im = (ImageView) convertView.findViewById(R.id.video_im);
			viewHold.compaign_name = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHold.time = (TextView) convertView.findViewById(R.id.time);
			viewHold.content = (TextView) convertView
					.findViewById(R.id.content);
			viewHold.discuss_number = (TextView) convertView
					.findViewById(R.id.discuss_number);
			viewHold.like_number = (TextView) convertView
					.findViewById(R.id.like_number);
			viewHold.activity = (TextView) convertView
					.findViewById(R.id.activity);
			viewHold.like_layout = convertView.findViewById(R.id.like_layout);
			viewHold.discuss_lauout = convertView
					.findViewById(R.id.commend_layout);
			viewHold.like = (ImageView) convertView.findViewById(R.id.like);
			viewHold.theme_pic = (BaseGridView) convertView
					.findViewById(R.id.theme_pic);
			viewHold.type = (ImageView) convertView.findViewById(R.id.type);
			viewHold.top = (LinearLayout) convertView.findViewById(R.id.topic_top);
			viewHold.site = (TextView) convertView.findViewById(R.id.site);
			viewHold.topicsite = (LinearLayout) convertView.findViewById(R.id.topic_site);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		TopicListEntity listbeans = (TopicListEntity) getItem(position);

		final TopicItemBean beans = listbeans.getTopic();
		if (listbeans != null && beans != null){
			String type=beans.getType();
			// Type "1" or an empty type gives a text-only row: the grid and video thumbnail are
			// hidden and the content is shown.
			if ("1".equals(type)||DataUtil.isNull(type)) {
				viewHold.theme_pic.setVisibility(View.GONE);
				viewHold.video_im.setVisibility(View.GONE);
				viewHold.content.setVisibility(View.VISIBLE);
			}
			// Type "2" shows the picture grid. The paths are copied into a fresh pictures list,
			// and a new ThemeGridAdapter sized to gridItemWidth is set on every bind. An empty
			// path list still gets an empty grid, and the content text is hidden when it is empty.
			if ("2".equals(type)) {
				viewHold.theme_pic.setVisibility(View.VISIBLE);
				viewHold.video_im.setVisibility(View.GONE);
				pictures = new ArrayList<String>();
				if (beans.getBreviaryImagePaths() != null) {
					if (beans.getBreviaryImagePaths().size() > 0) {
						for (int j = 0; j < beans.getBreviaryImagePaths().size(); j++) {
							pictures.add(beans.getBreviaryImagePaths().get(j));
						}
						viewHold.theme_pic.setVisibility(View.VISIBLE);
					}
				}
				if(DataUtil.isNull(beans.getContent()))
				{
					viewHold.content.setVisibility(View.GONE);
				}else {
					viewHold.content.setVisibility(View.VISIBLE);
				}
				ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(pictures, mContext,"online");
                themeGridAdapter.setImageWidth(gridItemWidth);
				viewHold.theme_pic.setAdapter(themeGridAdapter);
			}

			// A type 3 row without a breviary path hides the video thumbnail. The text after the
			// last "/" names the cached file, so ".../v/clip.mp4" becomes
			// "<base>/downvideo/clip.mp4".
			if ("3".equals(type)) {
				viewHold.theme_pic.setVisibility(View.GONE);
				viewHold.video_im.setVisibility(View.VISIBLE);
				viewHold.content.setVisibility(View.VISIBLE);
				String videoUrl=null;
				if (beans.getBreviaryImagePaths() != null) {
					if (beans.getBreviaryImagePaths().size() > 0) {
					 videoUrl= beans.getBreviaryImagePaths().get(0);
					}
				}
				if (videoUrl == null) {
					viewHold.video_im.setVisibility(View.GONE);
				} else {
				// lastIndexOf returns -1 when there is no "/", so index becomes 0 and the whole
				// URL is used as the file name.
				int index =videoUrl.lastIndexOf("/")+1;
				String path=videoUrl.substring(index);


				String basedir= CacheSetting.get().ApplicationBasePath+"/downvideo/";
				String filename=CacheSetting.get().ApplicationBasePath+"/downvideo/"+videoUrl.substring(index);
				// The cache path travels in the view's tag, so the click handler reads the path of
				// whichever row the view shows when it is clicked.
				viewHold.video_im.setTag(R.id.tag,filename);
				final String url = videoUrl;
				viewHold.video_im.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String path = (String) v.getTag(R.id.tag);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Until the download has finished, the video plays from its URL.
						File video = new File(path);
						intent.setDataAndType(video.exists() ? Uri.fromFile(video) : Uri.parse(url), "video/mp4");
						mContext. startActivity(intent);
					}
				});
				// The cache directory is created before any download is queued, so the download
				// has somewhere to write.
				if(!new File(basedir).exists())
				new File(basedir).mkdirs();
				// addNewDownload is called only while the cached file is absent. Each bind of such
				// a row before the file exists calls it again, and both callbacks only print.
				if(!new File(filename).exists())
				{
					DownloadManager.get().addNewDownload(videoUrl, path, filename, true, true, new RequestCallBack<File>() {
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

			// The avatar comes from getBreviaryImagePath, a single path separate from the breviary
			// path list, with "!small" appended.
			ImageLoader.getInstance().displayImage(
					"" + DataUtil.cs(beans.getBreviaryImagePath() + "!small"),
					viewHold.userIcon);
			viewHold.compaign_name.setText(DataUtil.cs(beans.getUserName()));
			viewHold.time.setText(DataUtil.cs(beans.getCreateTime()));
            viewHold.content.setText(DataUtil.cs(beans.getContent()));
			viewHold.discuss_number.setText(DataUtil.cs(beans.getCommentNum()
					+ ""));
			viewHold.like_number.setText(beans.getPraiseNum() + "");

			// Rows 0 to 3 get the rank badges icon_ht_1 to icon_ht_4. Later rows set the badge
			// INVISIBLE, so it keeps its space. Every branch sets visibility because a recycled
			// view may have shown a badge before.
			if (position == 0) {
				viewHold.type.setVisibility(View.VISIBLE);
				viewHold.type.setImageResource(R.drawable.icon_ht_1);
			} else if (position == 1) {
				viewHold.type.setVisibility(View.VISIBLE);
				viewHold.type.setImageResource(R.drawable.icon_ht_2);
			} else if (position == 2) {
				viewHold.type.setVisibility(View.VISIBLE);
				viewHold.type.setImageResource(R.drawable.icon_ht_3);
			} else if (position == 3) {
				viewHold.type.setVisibility(View.VISIBLE);
				viewHold.type.setImageResource(R.drawable.icon_ht_4);
			} else {
				viewHold.type.setVisibility(View.INVISIBLE);
			}

			// Without a token the avatar asks for login; otherwise it opens PersonInfoActivity
			// with the topic's UserId.
			viewHold.userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
						DataUtil.certiLogin(mContext);
					} else {
						Intent intent = new Intent(mContext, PersonInfoActivity.class);
						intent.putExtra("UserId", beans.getUserId());
						((NfBaseActivity) mContext).gotoActivity(intent);
					}
				}
			});

			// The address row is hidden when the address is empty or equals the "所在地点" text;
			// otherwise the address is shown.
			if(DataUtil.isNull(beans.getAddress())||"所在地点".equals(beans.getAddress()))
			{
				viewHold.topicsite.setVisibility(View.GONE);
			}else{
				viewHold.topicsite.setVisibility(View.VISIBLE);
				viewHold.site.setText(beans.getAddress());
			}
			// A null isPraise shows the row as not liked.
			if (beans.getIsPraise()!=null&&beans.getIsPraise()) {
				viewHold.like.setImageResource(R.drawable.icon_dianzan_y);
				viewHold.like_number.setTextColor(mContext.getResources()
						.getColor(R.color.green));

			} else {
				viewHold.like.setImageResource(R.drawable.icon_dianzan_n);
				viewHold.like_number.setTextColor(mContext.getResources()
						.getColor(R.color.text));
			}
		}
		// The like click updates the row before the request returns. It flips the flag, icon and
		// colour and changes the count by one. A failed or unreadable reply reverts them. When
		// isPraise is null, the click does nothing. Offline, it only shows a toast. Without a
		// token, it asks for login.
		ViewHold hold = viewHold;
		// viewHold is assigned more than once, so the listener captures the single-assignment copy
		// hold instead.
		viewHold.like_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!DataUtil.isNetConnected(mContext)) {
					((NfBaseActivity) mContext).toastShow("无网络连接", mContext);
				} else {
					if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
						DataUtil.certiLogin(mContext);
					} else {
						String token = DataCenter.getInstance().getToken();
						if (beans != null && beans.getIsPraise()!=null) {
							if (!beans.getIsPraise()) {
								beans.setIsPraise(true);
								hold.like.setImageResource(R.drawable.icon_dianzan_y);
								hold.like_number.setTextColor(mContext
										.getResources().getColor(R.color.green));
								// The topic is read again from the list at the bound position. Its
								// count changes by one and is shown before the request, so 5
								// becomes 6.
								TopicListEntity listbeans = (TopicListEntity) getItem(position);
								TopicItemBean  topic= listbeans.getTopic();
								topic.setPraiseNum(topic.getPraiseNum()+1);
								hold.like_number.setText(topic.getPraiseNum()
										+ "");

								reqLike(DataUtil.cs(topic.getTopicId()), token, hold,
										position);
							} else {
								// Unliking works the same way in reverse, so 6 becomes 5 before
								// reqCancleLike runs.
								beans.setIsPraise(false);
								hold.like.setImageResource(R.drawable.icon_dianzan_n);
								hold.like_number.setTextColor(mContext
										.getResources().getColor(R.color.text));
								TopicListEntity listbeans = (TopicListEntity) getItem(position);
								TopicItemBean  topic= listbeans.getTopic();
								topic.setPraiseNum(topic.getPraiseNum() - 1);
								hold.like_number.setText(topic.getPraiseNum()
										+ "");
								reqCancleLike(DataUtil.cs(topic.getTopicId()), token, hold,
										position);
							}
						}

					}
				}
			}
		});

		// The bean travels in a keyed tag, so the listener reads the topic of the row as bound
		// when it is clicked, and returns if that is null.
		viewHold.discuss_lauout.setTag(R.id.input,beans);
		viewHold.discuss_lauout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TopicItemBean beans = (TopicItemBean) arg0.getTag(R.id.input);
				if (beans == null) return;
				Intent intent = new Intent(mContext, ThemeDetailActivity.class);
				intent.putExtra("TopicId", beans.getTopicId());
				intent.putExtra("bean", beans);
				intent.putExtra("position", position);
				((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);
			}
		});
		// A keyed tag is stored apart from the plain tag, so the ViewHold set with setTag(Object)
		// can still be read back.
		convertView.setTag(R.id.input,beans);

        // The header reads the topic from the list when clicked and also passes the praise and
        // concern flags. It uses request code 300, as the comment area does.
        viewHold.top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TopicListEntity listbeans = (TopicListEntity) getItem(position);
				TopicItemBean beans= listbeans.getTopic();
				if (beans == null) return;
				Intent intent = new Intent(mContext, ThemeDetailActivity.class);
				intent.putExtra("TopicId", beans.getTopicId());
				intent.putExtra("bean", beans);
				intent.putExtra("position", position);
				intent.putExtra("isParise", beans.getIsPraise());
				intent.putExtra("IsConcern", beans.getIsConcern());
				((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);

			}
		});


		// The activity label opens TopicDetailActivity with no extras, so it is the same for every
		// row.
		viewHold.activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, TopicDetailActivity.class);
				((NfBaseActivity) mContext).gotoActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views of one row so that getView looks them up only when a view is inflated.
	 */
	class ViewHold {
		CircleView userIcon;
		TextView  compaign_name, time, content, discuss_number,
				like_number, activity;

		TextView site;
		View like_layout;
		View discuss_lauout;
		ImageView like;
		BaseGridView theme_pic;
		LinearLayout topicsite,top;
		ImageView type,video_im;

	}

	/**
	 * Reverts an optimistic change, where liked means a like was sent. For a like, the flag
	 * returns to false and 6 goes back to 5. For an unlike, the flag returns to true and 5 goes
	 * back to 6. The whole list is redrawn from the data, so whichever view now shows the topic is
	 * corrected.
	 */
	private void undoPraise(TopicItemBean topic, boolean liked) {
		topic.setIsPraise(!liked);
		topic.setPraiseNum(topic.getPraiseNum() + (liked ? -1 : 1));
		notifyDataSetChanged();
	}

	/**
	 * Sends a like for TopicId using Token. The "d" object of the reply is parsed into a
	 * BaseRespBean. The row was already updated; a failed, missing or unreadable reply undoes the
	 * change.
	 */
	private void reqLike(String TopicId, String token, final ViewHold v,
			int position) {
		// The topic is fetched when the request is sent, so the callback reverts that same bean
		// even if the row's view has been rebound since.
		final TopicItemBean topic = ((TopicListEntity) getItem(position)).getTopic();
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("Token", token);
		NFacade.get().addPraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				// If the data is not JSON, jsonstring stays null and is still passed on to the "d"
				// lookup.
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				BaseRespBean refreshbean;
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (!DataUtil.isNull(value)) {
					try {
						refreshbean = gson.fromJson(
								DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						undoPraise(topic, true);
						return;
					}
					// On success the state already shown is kept, and nothing else is updated.
					if (refreshbean.getIsSuccess()) {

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
	 * Sends the unlike through replacePraiseUsers with the same TopicId and Token params. It
	 * handles the reply like reqLike, but calls undoPraise(topic, false), which restores the like
	 * and adds one back on a missing "d" object, a Gson failure or IsSuccess false.
	 */
	private void reqCancleLike(String TopicId, String token,
			final ViewHold v, int position) {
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
				BaseRespBean refreshbean;
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);
				if (!DataUtil.isNull(value)) {
					try {
						refreshbean = gson.fromJson(
								DataUtil.cs(value.toString()), BaseRespBean.class);
					} catch (Exception e) {
						undoPraise(topic, false);
						return;
					}
					if (refreshbean.getIsSuccess()) {

					} else {
						undoPraise(topic, false);
					}
				} else {
					undoPraise(topic, false);
				}
			}
		});
	}
}
