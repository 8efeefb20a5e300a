/*
 * Binds topic entries from a list of TopicListEntity to rows of a feed, inflating theme_item once
 * per new row and caching its child views in a ViewHold kept as the row's tag. Each bind picks the
 * row's look from the topic type (text, picture grid or video), fills author, time, content,
 * counts and address, and wires taps that open detail, photo and topic screens through the hosting
 * NfBaseActivity. Like taps go through reqLike or reqCancleLike, whose network callbacks update
 * the topic bean and, if the row still shows that bean, its count and icon. The Context passed in
 * must be an NfBaseActivity for those taps to work.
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
import com.dalvivio.util.ViewUtils;
import com.dalvivio.view.bigphoto.UserIconBigPhotoActivity;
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

public class HomeInfoAdapter extends BaseAdapter {

	private LayoutInflater inflate;
	private Context mContext;
	private ArrayList<TopicListEntity> oList;
	/**
	 * Shared by every instance and rewritten by each constructor; it is the image width handed to
	 * each ThemeGridAdapter.
	 */
	public static int gridItemWidth;

	private ThemeGridAdapter themeGridAdapter;
	private Boolean likeflag = false;
	/**
	 * Rebuilt on each bind of a picture topic; it holds that row's thumbnail paths and is what the
	 * row's ThemeGridAdapter receives.
	 */
	private ArrayList<String> pictures;

	public HomeInfoAdapter(ArrayList<TopicListEntity> list, Context context) {
		mContext = context;
		oList = list;
		inflate = LayoutInflater.from(context);
		// A third of the width ViewUtils reports, so three images fit per grid row; for example
		// 1080 gives 360.
		gridItemWidth = ViewUtils.getWidth(context) / 3;
	}

	public ArrayList<TopicListEntity> getmList() {
		return oList;
	}

	/**
	 * Appends the given entries after the current ones rather than replacing them, then notifies
	 * the list view so the new rows appear.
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
		// Returns null instead of throwing for a position past the end: with three items, position
		// 3 gives 3 < 4 and so null.
		return oList == null || oList.size() < position + 1 ? null : oList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// A recycled row already carries its ViewHold as tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (null != convertView) {
			viewHold = (ViewHold) convertView.getTag();

		} else {
			convertView = inflate.inflate(R.layout.theme_item, null);
			viewHold = new ViewHold();
			viewHold.userIcon = (CircleView) convertView
					.findViewById(R.id.user_icon);
			viewHold.video_im = (ImageView) convertView
					.findViewById(R.id.video_im);
			viewHold.compaign_name = (TextView) convertView
					.findViewById(R.id.compaign_name);
			viewHold.time = (TextView) convertView.findViewById(R.id.time);
			viewHold.content = (TextView) convertView.findViewById(R.id.content);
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
			viewHold.topicsite = (LinearLayout) convertView
					.findViewById(R.id.topic_site);
			convertView.setTag(viewHold);
		}

		final ViewHold hold = viewHold;
		final TopicListEntity listbeans = (TopicListEntity) getItem(position);

		final TopicItemBean beans = listbeans.getTopic();

		if (listbeans != null) {
			String type = beans.getType();
			// Type 1, or a missing type, shows the text only.
			if ("1".equals(type) || DataUtil.isNull(type)) {
				viewHold.theme_pic.setVisibility(View.GONE);
				viewHold.video_im.setVisibility(View.GONE);
				viewHold.content.setVisibility(View.VISIBLE);

			}

			// Type 2 shows the thumbnail grid; a fresh ThemeGridAdapter is built on every bind
			// from a copy of the paths, and the content text is hidden when empty.
			if ("2".equals(type)) {
				viewHold.theme_pic.setVisibility(View.VISIBLE);
				viewHold.video_im.setVisibility(View.GONE);
				pictures = new ArrayList<String>();
				if (beans.getBreviaryImagePaths() != null
						&& beans.getBreviaryImagePaths().size() > 0) {

					for (int i = 0; i < beans.getBreviaryImagePaths().size(); i++) {
						pictures.add(beans.getBreviaryImagePaths().get(i));
					}
					viewHold.theme_pic.setVisibility(View.VISIBLE);
				}
				ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(pictures, mContext,
						"online");
				themeGridAdapter.setImageWidth(gridItemWidth);
				viewHold.theme_pic.setAdapter(themeGridAdapter);
				if (DataUtil.isNull(beans.getContent()))
					viewHold.content.setVisibility(View.GONE);
				else
					viewHold.content.setVisibility(View.VISIBLE);
			}

			// Type 3 shows a video thumbnail, but only when a first thumbnail path exists.
			if ("3".equals(type)) {
				viewHold.theme_pic.setVisibility(View.GONE);
				viewHold.video_im.setVisibility(View.VISIBLE);
				viewHold.content.setVisibility(View.VISIBLE);
				String url = null;
				if (beans.getBreviaryImagePaths() != null
						&& beans.getBreviaryImagePaths().size() > 0)
					url = beans.getBreviaryImagePaths().get(0);
				if (url == null) {
					viewHold.video_im.setVisibility(View.GONE);
				} else {
				// The local file name is everything after the last slash: for clips/v1.mp4, i is 6
				// and the file becomes the base path plus /downvideo/v1.mp4; with no slash i is 0
				// and the whole string is kept.
				int i = url.lastIndexOf("/") + 1;
				String dir = CacheSetting.get().ApplicationBasePath
						+ "/downvideo/";
				String videoPath = CacheSetting.get().ApplicationBasePath
						+ "/downvideo/" + url.substring(i);
				// The path rides on the view's tag, so the tap reads the path of whichever row the
				// recycled view shows at that moment.
				viewHold.video_im.setTag(R.id.input_key, videoPath);
				viewHold.video_im.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String path = (String) v.getTag(R.id.input_key);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
						mContext.startActivity(intent);
					}
				});
				// The folder is created first so the download has somewhere to write.
				if (!(new File(dir).exists()))
					new File(dir).mkdirs();

				// A download starts only while the file is absent, so rebinding the row after it
				// lands starts nothing; the tap opens the path without checking whether the
				// download has finished.
				if (!(new File(videoPath).exists())) {
					DownloadManager.get().addNewDownload(url,
							url.substring(i), videoPath, true, true,
							new RequestCallBack<File>() {

								@Override
								public void onSuccess(ResponseInfo<File> responseInfo) {
									System.out.print("fff");
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									System.out.print("fff");
								}
							});
				}
				}
			}
			// The avatar comes from the topic's getBreviaryImagePath value, the same value passed
			// to the big-photo screen on tap.
			ImageLoader.getInstance().displayImage(
					"" + DataUtil.cs(beans.getBreviaryImagePath()),
					viewHold.userIcon);

			viewHold.compaign_name.setText(DataUtil.cs(beans.getUserName()));

			viewHold.time.setText(DataUtil.cs(beans.getCreateTime()));

			viewHold.content.setText(DataUtil.cs(beans.getContent()));
			viewHold.discuss_number.setText(DataUtil.cs(""
					+ beans.getCommentNum()));
			viewHold.like_number.setText("" + beans.getPraiseNum());

			viewHold.userIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							UserIconBigPhotoActivity.class);
					intent.putExtra("icon",
							beans.getBreviaryImagePath());
					((NfBaseActivity) mContext).gotoActivity(intent);
				}
			});

			// The address row is hidden when the address is empty or equals the fixed literal
			// compared here.
			if (DataUtil.isNull(beans.getAddress())
					|| "所在地点".equals(beans.getAddress())) {
				viewHold.topicsite.setVisibility(View.GONE);
			} else {
				viewHold.topicsite.setVisibility(View.VISIBLE);
				viewHold.site.setText(beans.getAddress());
			}
		}

		/**
		 * 点赞
		 */
		if (beans.getIsPraise() != null
				&& beans.getIsPraise() == true) {
			// A null isPraise shows the plain icon, the same as false.
			viewHold.like.setImageResource(R.drawable.icon_dianzan_press);

		} else {
			viewHold.like.setImageResource(R.drawable.icon_dianzan);

		}

		// With no token the user is sent to log in; otherwise the current isPraise picks like or
		// unlike, and a null isPraise makes the tap do nothing. The holder and position are passed
		// so the callback can update this row.
		viewHold.like_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				if (DataUtil.isNull(DataCenter.getInstance().getToken())) {

					DataUtil.certiLogin(mContext);
				} else {

					String token = DataCenter.getInstance().getToken();
					if (beans.getIsPraise() != null) {
						if (beans.getIsPraise() == false) {
							reqLike(DataUtil.cs(beans.getTopicId()), token,
									hold, position);
						} else {
							reqCancleLike(DataUtil.cs(beans.getTopicId()),
									token, hold, position);
						}
					}
				}
			}
		});

		// The bean stored under this tag is also the identity the like callbacks compare against,
		// so they skip view updates once the row has been rebound to another topic.
		viewHold.discuss_lauout.setTag(R.id.input, beans);
		viewHold.discuss_lauout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TopicItemBean beans = (TopicItemBean) v.getTag(R.id.input);
				Intent intent = new Intent(mContext, ThemeDetailActivity.class);
				intent.putExtra("TopicId", beans.getTopicId());
				intent.putExtra("bean", beans);
				// The detail screen opens for a result with request code 300, carrying the topic
				// id, the bean and the row position.
				intent.putExtra("position", position);
				((NfBaseActivity) mContext).gotoActivityForResult(intent, 300);
			}
		});

		convertView.setTag(R.id.input, beans);
		viewHold.top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is fetched again by position at tap time, so it reflects the list as it
				// is then.
				TopicListEntity listbeans = (TopicListEntity) getItem(position);

				TopicItemBean beans = listbeans.getTopic();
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

				// Opens the topic screen with no extras.
				Intent intent = new Intent(mContext, TopicDetailActivity.class);
				((NfBaseActivity) mContext).gotoActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 请求点赞
	 * 
	 * @param TopicId
	 * @param token
	 */
	private void reqLike(String TopicId, String token, final ViewHold v,
			final int position) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("Token", token);

		// The reply's data is parsed as JSON and its d object mapped to BaseRespBean; a JSON parse
		// failure leaves jsonstring null, and a Gson failure returns without touching the bean or
		// views.
		NFacade.get().addPraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil
							.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				BaseRespBean extInfo;
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
						null);
				if (!DataUtil.isNull(value)) {
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),
								BaseRespBean.class);
					} catch (Exception e) {
						return;
					}
					// On success the bean is changed in place, so a count of 4 becomes 5, and the
					// row's views change only while the holder still shows this same bean object.
					if (extInfo.getIsSuccess()) {
						TopicListEntity listbeans = (TopicListEntity) getItem(position);

						TopicItemBean beans = listbeans.getTopic();

						beans.setIsPraise(true);
						beans.setPraiseNum(beans.getPraiseNum() + 1);
						// Records the outcome of the last successful like request.
						likeflag = true;
						if (v.discuss_lauout.getTag(R.id.input) == beans) {
							v.like_number.setText("" + beans.getPraiseNum());
							v.like.setImageResource(R.drawable.icon_dianzan_press);
						}
					}
				}
			}
		});
	}

	/**
	 * 请求取消点赞
	 * 
	 * @param TopicId
	 * @param token
	 */
	private void reqCancleLike(String TopicId, String token,
			final ViewHold viewHold, final int position) {
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("TopicId", TopicId);
		params.put("Token", token);

		// Mirrors reqLike against the unlike call, with the same parsing and the same early return
		// on a bad reply.
		NFacade.get().replacePraiseUsers(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil
							.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				BaseRespBean extInfo;
				Gson gson = new Gson();
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
						null);
				if (!DataUtil.isNull(value)) {
					try {
						extInfo = gson.fromJson(DataUtil.cs(value.toString()),
								BaseRespBean.class);
					} catch (Exception e) {
						return;
					}
					if (extInfo.getIsSuccess()) {
						TopicListEntity listbeans = (TopicListEntity) getItem(position);

						TopicItemBean beans = listbeans.getTopic();
						// Success clears isPraise and lowers the count by one, so 5 becomes 4,
						// again updating views only while the holder still shows this bean.
						beans.setIsPraise(false);
						beans.setPraiseNum(beans.getPraiseNum() - 1);
						likeflag = false;
						if (viewHold.discuss_lauout.getTag(R.id.input) == beans) {
							viewHold.like_number.setText("" + beans.getPraiseNum());
							viewHold.like.setImageResource(R.drawable.icon_dianzan);
						}
					}
				}
			}
		});
	}

	/**
	 * Caches a row's child views so getView skips the lookups on recycled rows; the R.id.input tag
	 * on discuss_lauout doubles as the row's current bean.
	 */
	class ViewHold {
		ImageView video_im;
		TextView discuss_number;
		TextView like_number;
		CircleView userIcon;
		TextView compaign_name;
		TextView time;
		TextView content;
		ImageView like;
		BaseGridView theme_pic;
		ImageView type;
		TextView site;
		TextView activity;
		LinearLayout top;
		View like_layout;
		View discuss_lauout;
		LinearLayout topicsite;
	}

}
