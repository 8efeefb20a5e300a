/*
 * Collects the activity's name and description, and enables next only while both fields hold
 * non-blank text. On next, the trimmed values are stored in the shared ActiBean and
 * CreateActiCheckActivity opens. Each TextWatcher updates its own flag in onTextChanged and
 * re-evaluates the button in afterTextChanged. The clear icon appears once the name has text and
 * empties only the name field. Every touch event is routed through the base class's hideKeyBoard.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;

public class CreateActiNameActivity extends NfBaseActivity {
    private View view=null; private View backview=null;private  View  nextview=null;

    private EditText name=null;private EditText discribe=null;
    /**
     * Each flag is true while its field holds at least one non-whitespace character, and is
     * recomputed on every edit.
     */
    private Boolean isName=false;
    private Boolean isDiscribe=false;
    private ImageView  cancel=null;
    private TextView nextbtntext=null;
    private String normal="#ffffff";
    private String press="#98a1a9";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view=m_inflater.inflate(R.layout.createactivityname_layout,null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
    }
    private  void  initView(){
        context=this;
        nextbtntext=(TextView)this.findViewById(R.id.nextbtn_text);
        backview=  this.findViewById(R.id.backbtn);
        nextview=this.findViewById(R.id.nextbtn);
        name=(EditText)this.findViewById(R.id.circlename) ;
        discribe=(EditText)this.findViewById(R.id.content) ;
        cancel=(ImageView)this.findViewById(R.id.cancel);
    }

    private  void  setView(){
        this.getNavigationBar().setVisibility(View.GONE);
        nextview.setEnabled(false);
        // The clear icon stays hidden until the name gets non-blank text.
        cancel.setVisibility(View.GONE);
        nextbtntext.setTextColor(Color.parseColor(press));
    }

    private  void  setListener(){
        backview.setOnClickListener(listener);
        nextview.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes whitespace-only input count as empty: "   " sets isName to false.
                if(s!=null&&s.toString().trim().length()!=0) {
                    isName=true;
                } else {
                    isName=false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a click on the icon hides it again.
                if(isName) {
                    cancel.setVisibility(View.VISIBLE);
                }

                // The non-short-circuit & on two unboxed Booleans gives the same result as &&
                // here.
                if(isName &isDiscribe) {
                    nextview.setEnabled(true);
                    nextbtntext.setTextColor(Color.parseColor(normal));
                } else{
                    nextview.setEnabled(false);
                    nextbtntext.setTextColor(Color.parseColor(press));
                }
            }
        });
        discribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null&&s.toString().trim().length()!=0) {
                    isDiscribe=true;
                } else {
                    isDiscribe=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher, so whichever field changes last sets the button state.
                if(isName &isDiscribe) {
                    nextview.setEnabled(true);
                    nextbtntext.setTextColor(Color.parseColor(normal));
                } else{
                    nextview.setEnabled(false);
                    nextbtntext.setTextColor(Color.parseColor(press));
                }
            }
        });
    }

    private   View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backbtn:
                    onBackPressed();
                    break;
                case R.id.nextbtn:
                    gotoNext();
                    break;
                case R.id.cancel:
                    // Clearing the text fires the name watcher, which resets isName and disables
                    // next.
                    name.setText("");
                    cancel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };

    private   void  gotoNext(){
        // The values stored are trimmed, so leading and trailing spaces never reach ActiBean.
        String namestr=name.getText().toString().trim();
        String  discribestr=discribe.getText().toString().trim();
        // The flags are checked again, so a stale click does nothing unless both fields are still
        // non-blank.
        if(isName) {
            if(isName &isDiscribe) {
                DataCenter.getInstance().getActiBean().setActivityName(namestr);
                DataCenter.getInstance().getActiBean().setActivityDetails(discribestr);
                Intent intent = new Intent(context, CreateActiCheckActivity.class);
                gotoActivity(intent);
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The result of hideKeyBoard is returned as the dispatch result, so it decides whether the
        // event is consumed.
        return hideKeyBoard(ev);
    }
}
