package com.dalvivio.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.login.LoginActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B1: the Home tab's topic feed, all and hot, with its banner and paging. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private MainActivity main;

	private MainActivity openHome() throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainLooper.idleUntil(() -> feed().getAdapter() != null && rows() > 0, 10, TimeUnit.SECONDS);
		return main;
	}

	private PullToRefreshListView pull() {
		return (PullToRefreshListView) main.findViewById(R.id.topic_list);
	}

	private ListView feed() {
		return pull().getRefreshableView();
	}

	/** The topic of the n-th row (headers skipped). */
	private TopicListEntity row(int n) {
		return (TopicListEntity) feed().getAdapter().getItem(feed().getHeaderViewsCount() + n);
	}

	private int rows() {
		return feed().getAdapter().getCount() - feed().getHeaderViewsCount() - feed().getFooterViewsCount();
	}

	/** As a fling to the list's end: the last row shows and the scroll comes to rest. */
	private void scrollToTheEnd() {
		ListView list = feed();
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		pull().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void theFeedShowsNewestFirstHotByPraiseAndTheBanner() throws Exception {
		User author = Backend.register("feed");
		// a video post that came with no picture path
		Backend.call("TopicService", "CreateTopicInfo", "{\"Token\":\"" + author.getToken() + "\",\"Content\":\"一段视频\","
				+ "\"ImageNames\":\"[]\",\"Type\":3,\"Category\":\"0\",\"IsLook\":0,\"CircleId\":\"\",\"ActivityID\":\"\"}");
		String liked = Backend.createTopic(author, "大家来评论", null);
		Backend.createTopic(author, "最新的一条", null);
		Backend.call("TopicService", "AddPraiseUsers", "{\"TopicId\":\"" + liked + "\",\"Token\":\"" + author.getToken() + "\"}");
		Backend.call("TopicCommentService", "CreateTopicComment", "{\"TopicId\":\"" + liked + "\",\"Token\":\""
				+ author.getToken() + "\",\"CommentContent\":\"顶\",\"ReplyId\":\"1\",\"UserId\":\"" + author.getUserId() + "\"}");

		openHome();
		assertEquals("最新的一条", row(0).getTopic().getContent());
		View first = feed().getAdapter().getView(feed().getHeaderViewsCount(), null, feed());
		assertEquals("最新的一条", ((TextView) first.findViewById(R.id.content)).getText().toString());
		assertEquals(author.getUserName(), ((TextView) first.findViewById(R.id.compaign_name)).getText().toString());
		View video = feed().getAdapter().getView(feed().getHeaderViewsCount() + 2, null, feed());
		assertEquals("一段视频", ((TextView) video.findViewById(R.id.content)).getText().toString());
		// the banner is the list's header, one page per banner
		assertTrue(MainLooper.idleUntil(() -> feed().getHeaderViewsCount() > 0, 10, TimeUnit.SECONDS));
		AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.view_pager);
		assertTrue(banner.getAdapter().getCount() >= 3);
		// each page's picture fills the pager
		assertTrue(MainLooper.idleUntil(() -> banner.getChildCount() > 0 && banner.getWidth() > 0, 10, TimeUnit.SECONDS));
		View picture = banner.getChildAt(0).findViewById(R.id.image);
		assertEquals(banner.getWidth(), picture.getWidth());
		assertEquals(banner.getHeight(), picture.getHeight());

		main.findViewById(R.id.hottopic).performClick();
		assertTrue(MainLooper.idleUntil(() -> rows() > 0 && liked.equals(row(0).getTopic().getTopicId()), 10, TimeUnit.SECONDS));
		assertEquals("3", Backend.sent("SelectTopicList").get("Order").getAsString());
		assertEquals(2, row(0).getTopic().getPraiseNum() + row(0).getTopic().getCommentNum());
	}

	@Test
	public void theNextPageComesWithTheFlagAndNeedsLogin() throws Exception {
		User author = Backend.register("page");
		for (int i = 0; i < 13; i++) {
			Backend.createTopic(author, "分页" + i, null);
		}
		openHome();
		assertEquals(12, rows());
		// a guest who scrolls to the end is sent to log in, and no second page is asked for
		scrollToTheEnd();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(12, rows());

		// logged in, the same scroll loads page 2 after page 1
		Backend.logIn(Backend.register("reader"));
		scrollToTheEnd();
		assertTrue(MainLooper.idleUntil(() -> rows() > 12, 10, TimeUnit.SECONDS));
		assertEquals(2, Backend.sent("SelectTopicList").get("PageIndex").getAsInt());
	}
}
