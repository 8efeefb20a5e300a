/*
 * Runs a circle search screen backed by locally stored search history. onCreate inflates the
 * layout, loads every HistoryData row from the DAO session, looks up the views, hands the loaded
 * list to a SearchHistoryAdapter on the list view and finally attaches listeners. The history list
 * is shared state: initViews reads its size to show or hide the history block, and initAdapter
 * reuses the same list object. One SearchClickListener serves all six clickable views, while item
 * clicks, text changes and editor actions each get their own handler.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.db.DaoManager;
import com.dalvivio.R;
import com.dalvivio.activity.adapter.SearchHistoryAdapter;
import com.dalvivio.base.NfBaseActivity;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.HistoryData;

public class CircleSearchActivity extends NfBaseActivity {

    private TextView cancelText;
    private SearchHistoryAdapter searchAdapter;
    EditText searchEdit;
    Button clearButton;
    LinearLayout listLayout;
    LinearLayout resultLayout;
    private ListView searchList;
    ArrayList<HistoryData> historyList;
    ImageView deleteIcon =null;
    private TextView recommendText =null;
    private TextView nearbyText =null;
    private TextView projectText =null;

    Boolean searchFlag =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = m_inflater.inflate(R.layout.circlesearch_layout, null);
        m_contentView.addView(view);
        // History must load first, since initViews and initAdapter both read historyList.
        loadHistory();
        initViews();
        initAdapter();
        bindListeners();

    }

    private void loadHistory() {
        // The loadAll result is cast, so this relies on the DAO returning an ArrayList.
        historyList = (ArrayList<HistoryData>) DaoManager.getDaoSession().getHistoryDataDao().loadAll();
    }

    private void initViews() {
        getNavigationBar().setVisibility(View.GONE);
        cancelText = (TextView) findViewById(R.id.cancel);
        recommendText = (TextView) findViewById(R.id.recommend);


        nearbyText = (TextView) findViewById(R.id.nearby);

        projectText = (TextView) findViewById(R.id.project);
        searchEdit = (EditText) findViewById(R.id.circlesearch);
        deleteIcon = (ImageView)findViewById(R.id.delete);
        clearButton = (Button) findViewById(R.id.cleardata);
        searchList = (ListView) findViewById(R.id.searchlist);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        resultLayout = (LinearLayout) findViewById(R.id.result);
        // The history block is visible only when at least one stored entry exists; with zero rows
        // it is hidden.
        if (historyList.size()>0&&historyList != null) {
            listLayout.setVisibility(View.VISIBLE);
            }else {
            listLayout.setVisibility(View.GONE);
        }

        // Initial state: the delete icon starts hidden while the result area and clear button
        // start shown.
        deleteIcon.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);

    }

    private void initAdapter() {
        searchAdapter = new SearchHistoryAdapter(historyList,this);
         searchList.setAdapter(searchAdapter);
    }

    private void bindListeners() {
        cancelText.setOnClickListener(clickListener);
        recommendText.setOnClickListener(clickListener);
        nearbyText.setOnClickListener(clickListener);
        projectText.setOnClickListener(clickListener);
        deleteIcon.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        searchList.setOnItemClickListener(new SearchItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Created during instance initialization, before onCreate runs, so it is ready when
     * bindListeners attaches it.
     */
    private View.OnClickListener clickListener = new SearchClickListener(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
