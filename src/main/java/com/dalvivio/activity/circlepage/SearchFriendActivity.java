/*
 * Friend search screen: it lists saved search keywords from the local history table, starts a new
 * search from the keyboard's search action, and opens the nearby or recommended lists. A searched
 * keyword is inserted into the table, the history list is reloaded from it, and
 * SearchResultActivity opens with the keyword as KeyName. A tapped history row opens the same
 * screen for a result, and a confirmed result closes this screen as well. onCreate loads history
 * before initAdapter builds the adapter, and context is set in loadHistory before any listener
 * uses it.
 */
package com.dalvivio.activity.circlepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.db.DaoManager;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SearchHistoryAdapter;
import com.dalvivio.base.NfBaseActivity;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.HistoryData;

/**
 * 搜索朋友
 */
public class SearchFriendActivity extends NfBaseActivity {


	EditText searchEdit;  //输入框
	Button clearButton; //清除按钮
	LinearLayout listLayout; //列表控件
	LinearLayout resultLayout; //结果控件
	private TextView cancelText, recommendText, nearbyText, projectText;
	ImageView deleteIcon = null;
	private SearchHistoryAdapter historyAdapter;
	private ListView searchList;
	ArrayList<HistoryData> histories;
	Boolean isSearching = false;
	String circleId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = m_inflater.inflate(
				R.layout.friendsearch_layout, null);
		m_contentView.addView(contentView);

		circleId = getIntent().getStringExtra("CircleId");
		loadHistory();
		initViews();
		initAdapter();
		bindListeners();
	}

	/**
	 * Sets context first, since the click handlers build intents with it.
	 */
	private void loadHistory() {
		context = this;
		histories = (ArrayList<HistoryData>) DaoManager
				.getDaoSession().getHistoryDataDao().loadAll();
	}

	private void initViews() {
		getNavigationBar().setVisibility(View.GONE);
		cancelText = (TextView) findViewById(R.id.cancel);
		recommendText = (TextView) findViewById(R.id.recommend);
		nearbyText = (TextView) findViewById(R.id.nearby);
		projectText = (TextView) findViewById(R.id.project);
		searchEdit = (EditText) findViewById(R.id.circlesearch);
		deleteIcon = (ImageView) findViewById(R.id.delete);
		clearButton = (Button) findViewById(R.id.cleardata);
		searchList = (ListView) findViewById(R.id.searchlist);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		resultLayout = (LinearLayout) findViewById(R.id.result);
		// Starts with listLayout and the delete icon hidden and with resultLayout and the clear
		// button shown; the text watcher restores this state when the box is emptied.
		listLayout.setVisibility(View.GONE);
		deleteIcon.setVisibility(View.GONE);

		resultLayout.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
	}

	private void initAdapter() {
		historyAdapter = new SearchHistoryAdapter(histories, this);
		searchList.setAdapter(historyAdapter);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.cancel:
					onBackPressed();
					break;
				case R.id.cleardata:
					// Clears both the in-memory list and every row of the history table, then
					// refreshes the adapter.
					histories.clear();
					DaoManager.getDaoSession().getHistoryDataDao().deleteAll();
					historyAdapter.notifyDataSetChanged();
					break;
				case R.id.project:

					break;
				case R.id.nearby:
					Intent intent = new Intent(context,
							nearby_friend_activity.class);
					startActivity(intent);
					break;
				case R.id.recommend:
					Intent i1 = new Intent(context,
							recommend_friend_activity.class);
					startActivity(i1);
					// The recommend screen replaces this one, while the nearby screen keeps it on
					// the back stack.
					finish();
					break;
				case R.id.delete:
					searchEdit.setText("");
					break;
				default:
					break;
			}

			// Every click ends by hiding the keyboard.
			hideEditKeyboard();
		}
	};

	private void bindListeners() {
		cancelText.setOnClickListener(clickListener);
		recommendText.setOnClickListener(clickListener);
		nearbyText.setOnClickListener(clickListener);
		projectText.setOnClickListener(clickListener);
		deleteIcon.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
			                        long arg3) {
				// The keyword comes from the row view's tag under R.id.activity_share_sina; a
				// missing tag becomes the text "null" through string concatenation.
				String key = view.getTag(R.id.activity_share_sina) + "";
				Intent intent = new Intent(context,
						SearchResultActivity.class);
				intent.putExtra("KeyName", key);
				// onActivityResult matches request code 1097, so a confirmed result closes this
				// screen too.
				startActivityForResult(intent, 1097);
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// Only an emptied box changes the layout; typing text does not switch it here.
				if (searchEdit.getText().toString().isEmpty()) {
					listLayout.setVisibility(View.GONE);

					resultLayout.setVisibility(View.VISIBLE);
					clearButton.setVisibility(View.VISIBLE);
					isSearching = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyName = searchEdit.getText().toString();

					// An empty keyword shows a toast instead. Each search inserts a new history
					// row, then clears the list and refills it from the table before notifying the
					// adapter.
					if (!"".equals(keyName)) {
						DaoManager
								.getDaoSession()
								.getHistoryDataDao()
								.insert(new HistoryData(
										searchEdit.getText()
												.toString(), null));
						histories.clear();
						histories.addAll(DaoManager
								.getDaoSession().getHistoryDataDao().loadAll());
						historyAdapter.notifyDataSetChanged();
						Intent intent = new Intent(context,
								SearchResultActivity.class);
						intent.putExtra("KeyName", searchEdit.getText()
								.toString());
						startActivity(intent);
						isSearching = false;
					} else
						showToast(
								"请输入搜索", context);
				}
				// Returning false leaves the action unconsumed, so default handling still runs.
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touch dispatch is handed entirely to the base class's hideKeyBoard, and its return value
		// is passed up as the result.
		return hideKeyBoard(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A confirmed result from a history search is passed back to this screen's caller as
		// RESULT_OK before the screen closes.
		if (requestCode == 1097&& resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent());
			onBackPressed();
		}
	}

}
