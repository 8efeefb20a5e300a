/*
 * Search screen for circles. It loads the stored search history through the DAO session, lists it,
 * and starts CircleListActivity with a keyword, then finishes itself. The keyword comes from a
 * submitted query or from one of three fixed category tabs. historyDatas is loaded once in
 * initData and shared by the adapter, the item-click handler, the TextWatcher and the search
 * handler, so initData must run before initView and setData. A submitted query changes the
 * database but not historyDatas; the screen finishes right after, so the list only ever shows what
 * was loaded on entry, or nothing after clearing.
 */
package com.dalvivio.activity;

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

import com.dao.manager.DBHandler;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.HistoryDataAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.HistoryData;

public class CircleSearchActivity extends NfBaseActivity {

	/*
	 * 搜索界面
	 */
	private View view = null;
	//取消按钮
	private TextView cancel = null;
	//搜索框
	private EditText searchedit = null;
	//删除按钮
	private ImageView delete = null;
	//推荐
	private TextView recommend = null;
	//附近
	private TextView nearby = null;
	//项目
	private TextView project = null;
	//清除
	private Button cleardata = null;
	/**
	 * onTextChanged sets this when the field is non-empty. afterTextChanged runs after it for the
	 * same edit and reads it to show or hide the clear-text button.
	 */
	private Boolean isDelete = false;
	//搜索记录
	private ListView datalist = null;
	//历史数据
	private HistoryDataAdapter historyDataAdapter;
	private LinearLayout result = null;
	private LinearLayout list_layout = null;
	private ArrayList<HistoryData> historyDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = m_inflater.inflate(R.layout.circlesearch_layout, null);
		m_contentView.addView(view);
		initData();
		initView();
		setData();
		setListener();
	}

	private void initData() {
		context = CircleSearchActivity.this;
		// Loaded once; this same list instance is handed to the adapter and read by every listener
		// below.
		historyDatas = (ArrayList<HistoryData>) DBHandler.getDaoSession().getHistoryDataDao().loadAll();
	}

	private void initView() {
		getNavigationBar().setVisibility(View.GONE);
		cancel = (TextView) findViewById(R.id.cancel);
		recommend = (TextView) findViewById(R.id.recommend);
		nearby = (TextView) findViewById(R.id.nearby);
		project = (TextView) findViewById(R.id.project);

		searchedit = (EditText) findViewById(R.id.circlesearch);
		delete = (ImageView) findViewById(R.id.delete);
		cleardata = (Button) findViewById(R.id.cleardata);
		datalist = (ListView) findViewById(R.id.searchlist);
		list_layout = (LinearLayout) findViewById(R.id.list_layout);
		result = (LinearLayout) findViewById(R.id.result);
		// The history container is shown only when rows were loaded. The result area and the clear
		// button start visible either way, and beforeTextChanged re-evaluates them on the first
		// edit.
		if (historyDatas.size() > 0 && historyDatas != null) { //如果没有搜索记录的话，list不显示
			list_layout.setVisibility(View.VISIBLE);
		} else {
			list_layout.setVisibility(View.GONE);
		}
		// The clear-text button starts hidden because the field starts empty.
		delete.setVisibility(View.GONE);
		result.setVisibility(View.VISIBLE);
		cleardata.setVisibility(View.VISIBLE);
	}

	private void setData() {
		historyDataAdapter = new HistoryDataAdapter(historyDatas,CircleSearchActivity.this);	
		datalist.setAdapter(historyDataAdapter);
	}

	private void setListener() {
		cancel.setOnClickListener(listener);
		recommend.setOnClickListener(listener);
		nearby.setOnClickListener(listener);
		project.setOnClickListener(listener);
		delete.setOnClickListener(listener);
		cleardata.setOnClickListener(listener);

		datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows map to the list in reverse: with 5 entries, tapping position 0 reads index
				// 4, the last entry loaded. Setting the text fires the TextWatcher, which then
				// shows the clear-text button.
				if (historyDatas != null && historyDatas.size() > 0) {
					//将集合进行逆序排序
					String data = historyDatas.get(historyDatas.size() - position - 1).getDataName();
					searchedit.setText(data);//设置到编辑框中
				}
			}
		});

		searchedit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (isDelete) {//如果内容不为空，则显示，否则，不显示删除按钮
					delete.setVisibility(View.VISIBLE);
				} else {
					delete.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Runs before every edit. Once cleardata has emptied historyDatas, this keeps the
				// result area and clear button hidden.
				if (historyDatas.size() > 0 && historyDatas != null) {
					result.setVisibility(View.VISIBLE);
					cleardata.setVisibility(View.VISIBLE);
                }else{
                	result.setVisibility(View.GONE);
					cleardata.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//当编辑框改变时，判断是否有内容
				if (s != null && s.length() != 0) {
					isDelete = true;
				} else {
					isDelete = false;
				}
			}
		});
		searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false for other actions
				// leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//获取数据
					String data = searchedit.getText().toString().trim();
					// When DataUtil.isNull rejects the trimmed text, nothing is recorded, yet the
					// search below still starts with that text as keyword.
					if(!DataUtil.isNull(data)){
						// Each stored row with the same name is deleted before the insert, so a
						// repeated query is kept once, as the latest insert. historyDatas itself
						// keeps the old rows.
						if (historyDatas.size() > 0 && historyDatas != null) { 
							//如果当前输入的已经存在，那么删除，重新刷入最新的
							for (int i = 0; i < historyDatas.size(); i++) {
								if(Strings.equals(data, historyDatas.get(i).getDataName())){
									DBHandler.getDaoSession().getHistoryDataDao().deleteByKey(historyDatas.get(i).getId());
								}
							}
						}
						HistoryData historyData=new HistoryData();
						historyData.setDataName(data);
						DBHandler.getDaoSession().getHistoryDataDao().insert(historyData);
					}
					//跳转到圈子列表进行搜索
					Intent intent = new Intent(context, CircleListActivity.class);
		            intent.putExtra("keyword", data);
		            gotoActivity(intent);
		            // Finishing here means that backing out of the circle list skips this search
		            // screen.
		            CircleSearchActivity.this.finish();
					return true;
				}
				return false;
			}
		});
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return hideKeyBoard(ev);
	}

	/**
	 * One listener serves six views and dispatches on the view id; unknown ids fall through to
	 * default and do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				onBackPressed();
				break;

			case R.id.delete:
				// Clearing the text also fires the TextWatcher; the button is hidden explicitly as
				// well.
				searchedit.setText("");
				delete.setVisibility(View.GONE);
				break;

			case R.id.recommend:
				// Each of the three tabs behaves like a typed search with a fixed keyword: it
				// starts CircleListActivity and finishes this screen, but records no history.
				Intent intentrecommend = new Intent(context, CircleListActivity.class);
				intentrecommend.putExtra("keyword", "推荐");
				gotoActivity(intentrecommend);
				CircleSearchActivity.this.finish();
				break;
			case R.id.nearby:
				Intent intentnearby = new Intent(context, CircleListActivity.class);
				intentnearby.putExtra("keyword", "附近");
				gotoActivity(intentnearby);
				CircleSearchActivity.this.finish();
				break;
			case R.id.project:
				Intent intent = new Intent(context, CircleListActivity.class);
				intent.putExtra("keyword", "项目");
				gotoActivity(intent);
				CircleSearchActivity.this.finish();
				break;
			case R.id.cleardata:
				// Empties both the in-memory list, which the adapter shares, and the database
				// table. The list container is hidden so no rows stay on screen, and later edits
				// then keep the result area hidden via beforeTextChanged.
				list_layout.setVisibility(View.GONE);
				result.setVisibility(View.GONE);
				cleardata.setVisibility(View.GONE);
				historyDatas.clear();
				DBHandler.getDaoSession().getHistoryDataDao().deleteAll();
				break;
			default:
				break;
			}
		}
	};

}
