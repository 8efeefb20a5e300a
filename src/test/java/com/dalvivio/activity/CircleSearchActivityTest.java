package com.dalvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.MainLooper;
import com.dalvivio.R;
import com.dalvivio.StandIn;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;
import com.dao.manager.DBHandler;

import java.util.concurrent.TimeUnit;

import main.java.com.rockey.dao.gen.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2: circles found by keyword and by the shortcuts, the keyword kept in the search history. */
@RunWith(RobolectricTestRunner.class)
public class CircleSearchActivityTest {

	/** The result list CircleSearchActivity opens, once its rows have arrived: the circle names. */
	private static java.util.List<String> results(Intent intent) throws InterruptedException {
		assertEquals(CircleListActivity.class.getName(), intent.getComponent().getClassName());
		CircleListActivity list = Robolectric.buildActivity(CircleListActivity.class, intent).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pulltorefresh)).getRefreshableView();
		assertTrue(MainLooper.idleUntil(() -> rows.getAdapter().getCount() > 1, 10, TimeUnit.SECONDS));
		java.util.List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			TextView name = (TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.compaign_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	@Test
	public void aKeywordAndTheNearbyShortcutListCircles() throws Exception {
		User me = Backend.logIn(Backend.register("c2me"));
		String word = "羽球" + System.nanoTime() % 100000;
		Backend.createCircle(me, word + "周末", 1, "", "");
		Backend.createCircle(Backend.register("c2o"), "夜跑" + word, 1, "", "");

		CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class)).setup().get();
		EditText box = (EditText) search.findViewById(R.id.circlesearch);
		box.setText(word);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		java.util.List<String> found = results(shadowOf(search).getNextStartedActivity());
		assertEquals(2, found.size());
		assertTrue(found.contains(word + "周末") && found.contains("夜跑" + word));
		assertTrue(StandIn.get().lastRequest("CircleSearch").contains(word));
		assertEquals(word, DBHandler.getDaoSession().getHistoryDataDao().loadAll().get(0).getDataName());

		// the next search shows the history; the nearby shortcut lists circles without a keyword
		search = Robolectric.buildActivity(CircleSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleSearchActivity.class)).setup().get();
		ListView history = (ListView) search.findViewById(R.id.searchlist);
		assertEquals(word, ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.name)).getText().toString());
		search.findViewById(R.id.nearby).performClick();
		results(shadowOf(search).getNextStartedActivity());
		assertTrue(StandIn.get().lastRequest("CircleSearch").contains("附近"));
	}
}
