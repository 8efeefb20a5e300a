/*
 * Builds a header of suggested people by inflating head_search_people and adding one
 * SearchPeopleChildView to like_people_layout for each non-null entry in the list passed to the
 * constructor. Each row takes its name, signature and avatar from the bean, and the guanZhu label
 * is chosen by getIsConcern. The user id is stored as tags on the row, and clicking a row opens
 * PersonInfoActivity for a result. The list must not be null, and the context must be an
 * NfBaseActivity for the click to work.
 */
package com.dalvivio.view.searchchildview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.SuggestedPeopleBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchPeopleHeadView extends LinearLayout {

    /**
     * Kept for inflation, for creating the child rows and for the click handler's Intent and cast.
     */
    Context context;
    private View view;
    private LinearLayout likePeopleLayout;

    public SearchPeopleHeadView(Context context,List<SuggestedPeopleBean> people) {
        super(context);
        this.context = context;
        init(people);
    }

    public SearchPeopleHeadView(Context context, AttributeSet attrs,List<SuggestedPeopleBean> people) {
        super(context, attrs);
        this.context = context;
        init(people);
    }

    public SearchPeopleHeadView(Context context, AttributeSet attrs, int defStyle,List<SuggestedPeopleBean> people) {
        super(context, attrs, defStyle);
        this.context = context;
        init(people);
    }
    private void init(List<SuggestedPeopleBean> people) {
        view = LayoutInflater.from(context).inflate(R.layout.head_search_people,this);
        likePeopleLayout = (LinearLayout) view.findViewById(R.id.like_people_layout);
        setView(people);
    }
    private void setView(List<SuggestedPeopleBean> people) {
        for (SuggestedPeopleBean u : people) {
            // Null entries are skipped, so a list of three with one null gives two rows.
            if(null!=u){
                SearchPeopleChildView child = new SearchPeopleChildView(context);
                // yaoQing is hidden in every row this header builds.
                child.getYaoQing().setVisibility(GONE);
                child.getPeopleName().setText(DataUtil.cs(u.getUserName()));
                child.getMessage().setText(DataUtil.cs(u.getSignature()));
                // If the path is empty after DataUtil.cs, the bg_square_no drawable is shown and
                // no image load is started.
                if(!"".equals(DataUtil.cs(u.getBreviaryImagePath()))){
                    ImageLoader.getInstance().displayImage(DataUtil.cs(u.getBreviaryImagePath()),child.getUserIcon());
                }else{
                    child.getUserIcon().setImageResource(R.drawable.bg_square_no);
                }
                // The raw value is compared with "1"; any other value, including null, selects the
                // second label.
                if("1".equals(u.getIsConcern())){
                    child.getGuanZhu().setText("已关注");
                }else{
                    child.getGuanZhu().setText("关注");
                }
                // The id resources here serve only as tag keys. guanZhu holds the cleaned id,
                // while the row layout holds the raw id that onClick casts back to String.
                child.getGuanZhu().setTag(R.id.all_choose,DataUtil.cs(u.getUserId()));
                child.getItem_layout().setTag(R.id.activity_share_qq,u.getUserId());
                child.getItem_layout().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the clicked view's tag, so each row's listener opens
                        // that row's own user.
                        String userId = (String) v.getTag(R.id.activity_share_qq);
                        Intent toDetail = new Intent(context,PersonInfoActivity.class);
                        // The cast below throws ClassCastException unless the context is an
                        // NfBaseActivity. The request code is 300.
                        toDetail.putExtra("UserId",userId);
                        ((NfBaseActivity)context).gotoActivityForResult(toDetail,300);
                    }
                });
                // Rows are added in list order.
                likePeopleLayout.addView(child);
            }
        }
    }
}
