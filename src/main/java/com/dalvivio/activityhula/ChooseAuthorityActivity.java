package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;

/**
 * Offers three visibility rows, marks the one last tapped, and on back returns the chosen code
 * under CHOOSEToAUTH with RESULT_OK.
 */
public class ChooseAuthorityActivity extends NfBaseActivity {

	private LinearLayout back, seeAll, seeFriend, seeOwn;
	private ImageView seeAllIcon, seeFriendIcon, seeOwnIcon;
	/**
	 * Result extra key the caller reads the chosen code from.
	 */
	public static final String CHOOSEToAUTH = "CHOOSEToAUTH";
	private String choosetype;
	/**
	 * "0", "1" or "2" for the all, friend or own row; stays null if no row was tapped, and that
	 * null is what back returns.
	 */
	private String chooselimite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_authority);
		initView();
		setListener();

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);

		seeAll = (LinearLayout) findViewById(R.id.see_all);
		seeAllIcon = (ImageView) findViewById(R.id.see_all_icon);
		seeFriend = (LinearLayout) findViewById(R.id.see_friend);
		seeFriendIcon = (ImageView) findViewById(R.id.see_friend_icon);
		seeOwn = (LinearLayout) findViewById(R.id.see_own);
		seeOwnIcon = (ImageView) findViewById(R.id.see_own_icon);

	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();

				// Returns whatever code was last chosen, including null.
				intent.putExtra(CHOOSEToAUTH, chooselimite);
				setResult(RESULT_OK, intent);
				ChooseAuthorityActivity.this.onBackPressed();

			}
		});

		seeAll.setOnClickListener(listener);
		seeFriend.setOnClickListener(listener);
		seeOwn.setOnClickListener(listener);

	}

	/**
	 * Shared by all three rows. It hides every check icon first, so exactly one is visible after
	 * any tap.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			clearAll();
			switch (v.getId()) {
			case R.id.see_all:
				seeAllIcon.setVisibility(View.VISIBLE);
				chooselimite = "0";
				break;
			case R.id.see_friend:
				seeFriendIcon.setVisibility(View.VISIBLE);
				chooselimite = "1";
				break;
			case R.id.see_own:
				seeOwnIcon.setVisibility(View.VISIBLE);
				chooselimite = "2";
				break;

			}

		}
	};

	public String getChooselimite() {
		return chooselimite;
	}

	public void setChooselimite(String chooselimite) {
		this.chooselimite = chooselimite;
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the rows keep their layout when the marks switch.
	 */
	private void clearAll() {
		seeAllIcon.setVisibility(View.INVISIBLE);
		seeFriendIcon.setVisibility(View.INVISIBLE);
		seeOwnIcon.setVisibility(View.INVISIBLE);
	}

}
