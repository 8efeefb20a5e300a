package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.req.TopicListEntity;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B9: the topic list page opened from a Home row's label, its paging, and a user page from its rows. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

	private TopicDetailActivity page;

	private TopicDetailActivity openFromHome() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView feed = ((PullToRefreshListView) main.findViewById(R.id.topic_list)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > 2, 10, TimeUnit.SECONDS));
		View row = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
		row.findViewById(R.id.activity).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		page = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
		assertTrue(MainLooper.idleUntil(() -> rows() > 0, 10, TimeUnit.SECONDS));
		return page;
	}

	private ListView list() {
		return ((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).getRefreshableView();
	}

	private int rows() {
		return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
	}

	@Test
	public void theListPagesOnAndARowOpensItsAuthorsPage() throws Exception {
		User author = Backend.register("listed");
		for (int i = 0; i < 13; i++) {
			Backend.createTopic(author, "列表" + i, null);
		}
		Backend.logIn(Backend.register("lister"));
		openFromHome();
		Backend.settle();
		assertEquals(12, rows());
		assertEquals("列表12", ((TopicListEntity) list().getAdapter().getItem(list().getHeaderViewsCount())).getTopic().getContent());

		// scrolled to the end, the next page is page 2 and is added after the first
		ListView list = list();
		for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		((PullToRefreshListView) page.findViewById(R.id.pulltorefresh)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(MainLooper.idleUntil(() -> rows() > 12, 10, TimeUnit.SECONDS));
		assertEquals(2, Backend.sent("SelectTopicList").get("PageIndex").getAsInt());

		// a row's avatar opens the author's page on this screen too
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.user_icon).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(author.getUserId(), next.getStringExtra("UserId"));
	}
}
