package com.dalvivio.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.activity.Backend;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.adapter.CircleAdAdapter;
import com.dalvivio.activity.circlepage.ActivityUrlActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dalvivio.view.scrollviewpager.AutoScrollViewPager;
import com.zensarex.basic.http.VolleyManager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C1: the Circles tab lists the user's own, joined and recommended circles under the banner. */
@RunWith(RobolectricTestRunner.class)
public class CircleListFragmentTest {

	@Test
	public void theCirclesTabListsCirclesUnderTheBanner() throws Exception {
		User me = Backend.logIn(Backend.register("c1me"));
		User other = Backend.register("c1other");
		String mine = "C1我的圈" + System.nanoTime() % 100000;
		String theirs = "C1别人的圈" + System.nanoTime() % 100000;
		Backend.createCircle(me, mine, 1, "", "");
		String joined = Backend.createCircle(other, theirs, 1, "", "");
		Backend.joinCircle(me, joined, "");

		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		main.findViewById(R.id.quan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> list.getHeaderViewsCount() > 0 && list.getAdapter().getCount() > 2, 10, TimeUnit.SECONDS));

		// header (banner), then my circle first under its section title, the others under 推荐圈子
		TextView firstName = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.compaign_name);
		assertEquals(mine, firstName.getText().toString());
		TextView tag = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tag);
		assertEquals("我创建的圈子", tag.getText().toString());
		boolean listed = false;
		for (int i = 2; i < list.getAdapter().getCount(); i++) {
			TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.compaign_name);
			listed |= name != null && theirs.equals(name.getText().toString());
		}
		assertTrue(listed);

		// after quitting the only joined circle the reloaded tab titles the first recommended row
		Backend.call("CircleService", "QuitCircle", "{\"Token\":\"" + me.getToken() + "\",\"CircleId\":\"" + joined + "\"}");
		DataCenter.getInstance().setIsCircleInfoChanged(true);
		shown.pause().resume();
		assertTrue(MainLooper.idleUntil(() -> list.getAdapter().getCount() > 2
				&& !"2".equals(((CircleListBean) list.getAdapter().getItem(2)).getCircleType()), 10, TimeUnit.SECONDS));
		View second = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, second.findViewById(R.id.tag_layout).getVisibility());
		assertEquals("推荐圈子", ((TextView) second.findViewById(R.id.tag)).getText().toString());

		// a circle row opens the circle page; the URL banner opens the web page
		list.getAdapter().getView(1, null, list).performClick();
		Intent circle = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleInfoActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("1", circle.getStringExtra("CircleType"));
		CircleAdAdapter banners = (CircleAdAdapter) ((AutoScrollViewPager) list.findViewById(R.id.view_pager)).getAdapter();
		banners.getView(0, null, list).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityUrlActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.appserver.example/web/circles", web.getStringExtra("ActivityUrl"));
	}

	@Test
	public void theLoadingDialogClosesWhenTheListRequestFails() throws Exception {
		Backend.logIn(Backend.register("c1down"));
		// no connection: every request is answered as failed, with no data to read
		RequestQueue down = new RequestQueue(new NoCache(), request -> {
			throw new NoConnectionError();
		});
		down.start();
		Field queue = VolleyManager.class.getDeclaredField("requestQueue");
		queue.setAccessible(true);
		queue.set(null, down);

		Backend.openTab(R.id.quan);
		assertTrue(MainLooper.idleUntil(() -> {
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				if (shown.isShowing()) {
					return false;
				}
			}
			return true;
		}, 10, TimeUnit.SECONDS));
	}
}
