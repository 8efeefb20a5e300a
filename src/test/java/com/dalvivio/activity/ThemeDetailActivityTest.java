package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** B2-B4, B6, B8: a topic opened from the Home feed, its comments and likes, the author sheet and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {

	private MainActivity main;
	private ThemeDetailActivity detail;

	/** Opens Home and taps the row of the topic; returns the intent the row starts. */
	private Intent tapTopicOnHome(String topicId) throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = ((PullToRefreshListView) main.findViewById(R.id.topic_list)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> position(feed, topicId) >= 0, 10, TimeUnit.SECONDS));
		View row = feed.getAdapter().getView(position(feed, topicId), null, feed);
		row.findViewById(R.id.topic_top).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static int position(ListView feed, String topicId) {
		if (feed.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < feed.getAdapter().getCount(); i++) {
			Object item = feed.getAdapter().getItem(i);
			if (item instanceof TopicListEntity && topicId.equals(((TopicListEntity) item).getTopic().getTopicId())) {
				return i;
			}
		}
		return -1;
	}

	private ThemeDetailActivity openDetail(String topicId) throws InterruptedException {
		detail = Robolectric.buildActivity(ThemeDetailActivity.class, tapTopicOnHome(topicId)).setup().get();
		return detail;
	}

	private ListView list() {
		return ((PullToRefreshListView) detail.findViewById(R.id.pulltorefresh)).getRefreshableView();
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/** The rows under the header as the adapter draws them, each row's name and message. */
	private String row(int n, int id) {
		View v = list().getAdapter().getView(list().getHeaderViewsCount() + n + 1, null, list());
		View part = v.findViewById(id == R.id.username && detail.currentTab != 74387 ? R.id.like_layout : R.id.remark_layout);
		return ((TextView) part.findViewById(id)).getText().toString();
	}

	private static String sent(String op, String key) {
		return Backend.sent(op).get(key).getAsString();
	}

	@Test
	public void aTopicShowsWithItsPicturesCommentsAndLikes() throws Exception {
		User author = Backend.register("detail");
		String id = Backend.createTopic(author, "周末打球", "court" + System.nanoTime() + ".png");
		Backend.call("TopicCommentService", "CreateTopicComment", "{\"TopicId\":\"" + id + "\",\"Token\":\""
				+ author.getToken() + "\",\"CommentContent\":\"算我一个\",\"ReplyId\":\"1\"}");
		Backend.call("TopicService", "AddPraiseUsers", "{\"TopicId\":\"" + id + "\",\"Token\":\"" + author.getToken() + "\"}");

		openDetail(id);
		assertEquals("周末打球", text(R.id.content));
		assertEquals(author.getUserName(), text(R.id.compaign_name));
		assertEquals(1, ((GridView) detail.findViewById(R.id.theme_pic)).getAdapter().getCount());
		assertTrue(MainLooper.idleUntil(() -> list().getAdapter().getCount() > 2, 10, TimeUnit.SECONDS));
		assertEquals("算我一个", row(0, R.id.message));
		assertEquals(author.getUserName(), row(0, R.id.username));

		// the like tab loads its list when it opens
		detail.findViewById(R.id.like).performClick();
		assertTrue(MainLooper.idleUntil(() -> list().getAdapter().getCount() > 2, 10, TimeUnit.SECONDS));
		assertEquals(id, sent("SelectPraiseUsers", "TopicId"));
		assertEquals(author.getUserName(), row(0, R.id.username));
	}

	@Test
	public void afterTheLikesTabTheCommentsStillLoadTheirNextPage() throws Exception {
		User author = Backend.register("paged");
		String id = Backend.createTopic(author, "评论很多", null);
		for (int i = 0; i < 13; i++) {
			Backend.call("TopicCommentService", "CreateTopicComment", "{\"TopicId\":\"" + id + "\",\"Token\":\""
					+ author.getToken() + "\",\"CommentContent\":\"评论" + i + "\",\"ReplyId\":\"1\"}");
		}
		Backend.call("TopicService", "AddPraiseUsers", "{\"TopicId\":\"" + id + "\",\"Token\":\"" + author.getToken() + "\"}");
		openDetail(id);
		Backend.settle();
		detail.findViewById(R.id.like).performClick();
		Backend.settle();
		detail.findViewById(R.id.discuss).performClick();

		ListView list = list();
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		((PullToRefreshListView) detail.findViewById(R.id.pulltorefresh)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(MainLooper.idleUntil(() -> "2".equals(sent("SelectTopicComment", "PageIndex")), 10, TimeUnit.SECONDS));
	}

	@Test
	public void aTopicPictureIsSavedToThePhone() throws Exception {
		String id = Backend.createTopic(Backend.register("pictured"), "存图", "save" + System.nanoTime() + ".png");
		openDetail(id);
		GridView grid = (GridView) detail.findViewById(R.id.theme_pic);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		Intent toPreview = shadowOf(detail).getNextStartedActivity();
		assertEquals(PreviewPhotoActivity.class.getName(), toPreview.getComponent().getClassName());
		PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, toPreview).setup().get();
		assertTrue(MainLooper.idleUntil(() -> ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager)).getAdapter() != null,
				10, TimeUnit.SECONDS));
		preview.findViewById(R.id.save).performClick();
		assertEquals("保存成功", Backend.latestToast());
		java.io.File[] saved = new java.io.File(com.dalvivio.util.CacheSetting.AndroidCameraPath).listFiles();
		assertTrue(saved != null && saved.length > 0 && saved[0].length() > 0);
	}

	@Test
	public void aLikeTogglesOnTheScreenAndOnTheServer() throws Exception {
		String id = Backend.createTopic(Backend.register("liked"), "点个赞", null);
		User reader = Backend.logIn(Backend.register("liker"));
		openDetail(id);
		assertEquals("0", text(R.id.praise_number));

		detail.findViewById(R.id.praise).performClick();
		assertEquals("1", text(R.id.praise_number));
		assertEquals("1", text(R.id.like_number));
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("AddPraiseUsers") != null
				&& sent("AddPraiseUsers", "TopicId").equals(id), 10, TimeUnit.SECONDS));
		assertEquals(reader.getToken(), sent("AddPraiseUsers", "Token"));

		detail.findViewById(R.id.praise).performClick();
		assertEquals("0", text(R.id.praise_number));
		assertTrue(MainLooper.idleUntil(() -> StandIn.get().lastRequest("ReplacePraiseUsers") != null
				&& sent("ReplacePraiseUsers", "TopicId").equals(id), 10, TimeUnit.SECONDS));

		// back on Home the row shows the count and state the detail returns
		detail.findViewById(R.id.back).performClick();
		Intent back = shadowOf(detail).getResultIntent();
		assertEquals(0, back.getIntExtra("zan", -1));
		assertEquals(false, back.getBooleanExtra("isPraise", true));
	}

	@Test
	public void aCommentIsSentAndShownBackOnTheDetail() throws Exception {
		String id = Backend.createTopic(Backend.register("talked"), "说两句", null);
		Backend.logIn(Backend.register("talker"));
		openDetail(id);

		detail.findViewById(R.id.fabiao).performClick();
		Intent toComment = shadowOf(detail).getNextStartedActivity();
		assertEquals(TopicCommentActivity.class.getName(), toComment.getComponent().getClassName());
		ActivityController<TopicCommentActivity> c = Robolectric.buildActivity(TopicCommentActivity.class, toComment).setup();
		TopicCommentActivity comment = c.get();

		// an empty comment is refused with the server's words
		comment.findViewById(R.id.send).performClick();
		assertTrue(Backend.toastShown("评论内容不能为空"));

		((EditText) comment.findViewById(R.id.input)).setText("我也去");
		comment.findViewById(R.id.send).performClick();
		assertTrue(MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msg) != null
				&& "评论成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_msg)).getText().toString()),
				10, TimeUnit.SECONDS));
		assertEquals(id, sent("CreateTopicComment", "TopicId"));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

		shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		assertTrue(MainLooper.idleUntil(() -> "1".equals(text(R.id.commend_number)) && list().getAdapter().getCount() > 2, 10, TimeUnit.SECONDS));
		assertEquals("我也去", row(0, R.id.message));
	}

	@Test
	public void theSheetFollowsUnfollowsAndReportsTheAuthor() throws Exception {
		User author = Backend.register("followed");
		String id = Backend.createTopic(author, "关注我", null);
		Backend.logIn(Backend.register("follower"));
		openDetail(id);

		detail.findViewById(R.id.report).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("关注TA", ((TextView) sheet.findViewById(R.id.attention_choose)).getText().toString());
		sheet.findViewById(R.id.attention_choose).performClick();
		assertTrue(Backend.toastShown("关注成功"));
		assertEquals(author.getUserId(), sent("Concern", "UserID"));

		detail.findViewById(R.id.report).performClick();
		sheet = ShadowDialog.getLatestDialog();
		assertEquals("取消关注", ((TextView) sheet.findViewById(R.id.attention_choose)).getText().toString());
		sheet.findViewById(R.id.attention_choose).performClick();
		assertTrue(Backend.toastShown("取消关注成功"));

		detail.findViewById(R.id.report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.report_choose).performClick();
		assertTrue(Backend.toastShown("举报成功"));
		assertEquals(author.getUserId(), sent("ReportUser", "UserID"));
		assertEquals(id, sent("ReportUser", "TopicId"));
	}

	@Test
	public void sharingATopicSaysTheShareFailedWithoutTheApp() throws Exception {
		String id = Backend.createTopic(Backend.register("shared"), "分享这条", null);
		Backend.logIn(Backend.register("sharer"));
		openDetail(id);

		detail.findViewById(R.id.report).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_choose).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertEquals("微信好友", ((TextView) share.findViewById(R.id.activity_share_weichart)).getText().toString());
		share.findViewById(R.id.activity_share_weichart).performClick();
		assertTrue(Backend.toastShown("分享失败"));
	}

	@Test
	public void aGuestIsSentToLogInFromTheSheetTheLikeAndTheComment() throws Exception {
		String id = Backend.createTopic(Backend.register("guestview"), "游客看看", null);
		openDetail(id);
		for (int button : new int[] {R.id.report, R.id.praise, R.id.fabiao}) {
			detail.findViewById(button).performClick();
			Intent next = shadowOf(detail).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		}
		assertEquals("0", text(R.id.praise_number));
	}
}
