/*
 * Shows a search box over a locally stored search history for finding friends in one circle, and
 * hands each submitted search to CircleFriendsInviteActivity. The history lives both in a database
 * table reached through DBHandler's DAO session and in the in-memory historyDatas list, and each
 * insert, delete and clear writes to both, so the list can feed the adapter without reloading.
 * onCreate must load the data, then find the views, then build the adapter, then attach the
 * listeners, because each step reads fields the step before it set. When the invite screen
 * finishes with RESULT_OK, this screen passes RESULT_OK on to its own caller and closes.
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

public class SearchFriendActivity extends NfBaseActivity{
    private View view;
    private EditText searchedit = null;
    private ImageView delete = null;
    private TextView recommend = null;
    private TextView nearby = null;
    private TextView project = null;
    private TextView cancel = null;
    private Button cleardata = null;

    private ListView datalist = null;
    private HistoryDataAdapter historyDataAdapter;
    private ArrayList<HistoryData> historyDatas;
    private LinearLayout list_layout;
    private LinearLayout result;

    /**
     * Set by onTextChanged and read by afterTextChanged in the same edit. It carries whether the
     * new text is non-empty, so the clear icon can be shown or hidden.
     */
    private Boolean isDelete = false;
    /**
     * Circle id from the launching intent, forwarded unchanged to the invite screen; it is null if
     * the extra is absent.
     */
    private String circleid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base class's m_contentView container instead of
        // replacing the whole content view.
        view = m_inflater.inflate(R.layout.friendsearch_layout, null);
        m_contentView.addView(view);
        circleid = getIntent().getStringExtra("CircleId");
        initData();
        initView();
        setData();
        setListener();
    }

    private void initData(){
        context = this;
        // This list is loaded only once, here. Later inserts and deletes go to the database and
        // are applied to this list as well.
        historyDatas = (ArrayList<HistoryData>)DBHandler.getDaoSession().getHistoryDataDao().loadAll();
    }

    private void initView(){
        getNavigationBar().setVisibility(View.GONE);


        cancel = (TextView)findViewById(R.id.cancel);
        recommend = (TextView)findViewById(R.id.recommend);
        nearby = (TextView)findViewById(R.id.nearby);
        project = (TextView)findViewById(R.id.project);
        searchedit = (EditText)findViewById(R.id.circlesearch);
        delete = (ImageView)findViewById(R.id.delete);
        cleardata = (Button)findViewById(R.id.cleardata);
        datalist = (ListView)findViewById(R.id.searchlist);
        list_layout = (LinearLayout)findViewById(R.id.list_layout);
        result = (LinearLayout)findViewById(R.id.result);
        // The history panel starts hidden; beforeTextChanged shows it on the first edit when
        // history exists.
        list_layout.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        result.setVisibility(View.VISIBLE);
        cleardata.setVisibility(View.VISIBLE);
    }

    private void setData(){
        // Called again after each search, building a fresh adapter over the same list.
        historyDataAdapter = new HistoryDataAdapter(historyDatas,SearchFriendActivity.this);
        datalist.setAdapter(historyDataAdapter);

    }
    private void setListener(){
        cancel.setOnClickListener(listener);
        recommend.setOnClickListener(listener);
        nearby.setOnClickListener(listener);
        project.setOnClickListener(listener);
        delete.setOnClickListener(listener);
        cleardata.setOnClickListener(listener);

        datalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(historyDatas != null && historyDatas.size() > 0){
                    // Positions are counted from the end of the list, so position 0 is the most
                    // recently appended entry. With three entries, position 0 reads index 2 and
                    // position 2 reads index 0. Setting the text also runs the TextWatcher, which
                    // shows the clear icon.
                    String data = historyDatas.get(historyDatas.size()-position-1).getDataName();
                    searchedit.setText(data);

                }
            }
        });

        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so the history panel and clear button follow whether any
                // history is held at that moment.
                if(historyDatas.size() > 0 && historyDatas != null){
                    list_layout.setVisibility(View.VISIBLE);
                    result.setVisibility(View.VISIBLE);
                    cleardata.setVisibility(View.VISIBLE);
                }else{
                    list_layout.setVisibility(View.GONE);
                    result.setVisibility(View.GONE);
                    cleardata.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0) {
                    isDelete = true;
                }else{
                    isDelete = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                    if (isDelete) {
                        delete.setVisibility(View.VISIBLE);
                    }else{
                        delete.setVisibility(View.GONE);
                    }

            }
        });

        searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String data = searchedit.getText().toString();
                    if(!DataUtil.isNull(data)){
                        if(historyDatas.size() > 0 && historyDatas != null){
                            // Walking backwards lets remove(i) drop matches without shifting
                            // entries not yet visited. For history [a, b, a] and a search for a,
                            // the entries at i=2 and i=0 are deleted, leaving [b], and the new
                            // record makes it [b, a]. A repeated term therefore moves to the end
                            // instead of appearing twice.
                            for(int i = historyDatas.size()-1;i>=0;i--){
                                if(Strings.equals(data,historyDatas.get(i).getDataName())){
                                    DBHandler.getDaoSession().getHistoryDataDao().deleteByKey(historyDatas.get(i).getId());
                                    historyDatas.remove(i);
                                }
                            }

                        }
                        HistoryData historyData = new HistoryData();
                        historyData.setDataName(data);
                        DBHandler.getDaoSession().getHistoryDataDao().insert(historyData);
                        historyDatas.add(historyData);
                        setData();
                    }
                    // The invite screen is opened even when DataUtil.isNull rejects the text; in
                    // that case nothing is saved and that text is sent as the keyword. Returning
                    // true consumes the search action.
                    Intent intent = new Intent(context,CircleFriendsInviteActivity.class);
                    intent.putExtra("keyword",data);
                    intent.putExtra("CircleId",circleid);
                    gotoActivityForResult(intent,1097);
                    return true;
                }
                return false;
            }
        });

    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.cancel:
                    onBackPressed();
                    break;
                case R.id.delete:
                    // Emptying the text also fires the TextWatcher, which sets isDelete to false.
                    searchedit.setText("");
                    delete.setVisibility(View.GONE);
                    break;
                case R.id.cleardata:
                    list_layout.setVisibility(View.GONE);
                    result.setVisibility(View.GONE);
                    cleardata.setVisibility(View.GONE);
                    // Clears the in-memory list and, below, every stored row, so later searches
                    // start from an empty history.
                    historyDatas.clear();
                    //清楚历史数据
                    DBHandler.getDaoSession().getHistoryDataDao().deleteAll();
                    break;
                case R.id.recommend:
                    break;
                case R.id.nearby:
                    break;
                case R.id.project:
                    break;

            }
        }
    };
    /**
     * 屏幕点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is routed through the base class's hideKeyBoard, and its return value
        // becomes the dispatch result.
        return hideKeyBoard(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1097 is the request code used when opening the invite screen. A successful invite closes
        // this screen too and reports RESULT_OK upward with an empty intent.
        if(requestCode == 1097 && resultCode == RESULT_OK){
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            onBackPressed();
        }
    }
}
