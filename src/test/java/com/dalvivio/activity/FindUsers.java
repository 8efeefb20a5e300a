package com.dalvivio.activity;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.common.DataCenter;
import com.dalvivio.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import main.java.com.rockey.dao.gen.User;

/** Users of the Find tests, placed where the nearby lists find them, and the rows those lists show. */
public final class FindUsers {

	private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

	/** A place no other test uses, so nearby lists hold only this test's users. */
	public static double[] freshSpot() {
		int n = SEQ.incrementAndGet();
		return new double[] {-60 + n % 100, -170 + n / 100 % 300};
	}

	/** Registers a user (Backend.register), sets the sex ("1" man, "0" woman) and the position. */
	public static User register(String name, String sex, double lat, double lon) {
		User user = Backend.register(name);
		Backend.call("UserService", "UpdateInfo", "{\"Key\":1,\"Value\":\"" + sex + "\",\"Token\":\"" + user.getToken() + "\"}");
		Backend.call("UserService", "ResetLongituLatitude", "{\"Latitude\":" + lat + ",\"Longitude\":" + lon + ",\"Token\":\""
				+ user.getToken() + "\"}");
		return user;
	}

	/** The app's state after login at this position: the session (Backend.logIn) and the coordinates. */
	public static void logIn(User user, double lat, double lon) {
		Backend.logIn(user);
		DataCenter.getInstance().setLatitude(lat);
		DataCenter.getInstance().setLongitude(lon);
	}

	/** The rows the list shows (without its header and load-more footer), each bound by its adapter. */
	public static List<View> rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		List<View> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(a.getView(i, null, list));
		}
		return out;
	}

	/** The texts of one view id over the rows of a pull-to-refresh list. */
	public static List<String> texts(View screen, int listId, int textId) {
		List<String> out = new ArrayList<>();
		for (View row : rows(((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView())) {
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	private FindUsers() {
	}
}
