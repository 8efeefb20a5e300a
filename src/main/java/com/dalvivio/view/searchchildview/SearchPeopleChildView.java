/*
 * Provides a row for a list of people by inflating the item_search_people_child layout into this
 * LinearLayout and keeping references to its icon, three text views and inner layout. Each
 * constructor stores the context and then calls init, which does the inflation and the id lookups.
 * The view puts no content in on its own. Callers fill the row through the getters by setting
 * text, images, tags and click listeners.
 */
package com.dalvivio.view.searchchildview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.view.head.CircleView;

public class SearchPeopleChildView extends LinearLayout {

    /**
     * Each constructor assigns this before calling init, because init reads it to get a
     * LayoutInflater.
     */
    private Context context;
    private View view;
    private CircleView userIcon;
    private TextView peopleName;
    private TextView message;
    private TextView yaoQing;
    private TextView guanZhu;
    private LinearLayout item_layout;


    public SearchPeopleChildView(Context context) {
        super(context);
        this.context = context;
        init();
    }
    public SearchPeopleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchPeopleChildView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout's children to this view and returns this,
        // so the following lookups search this view's own children.
        view = LayoutInflater.from(context).inflate(R.layout.item_search_people_child,this);
        userIcon = (CircleView) view.findViewById(R.id.user_icon);
        peopleName = (TextView) view.findViewById(R.id.people_name);
        message = (TextView) view.findViewById(R.id.message);
        yaoQing = (TextView) view.findViewById(R.id.yao_qing);
        guanZhu = (TextView) view.findViewById(R.id.guan_zhu);
        item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
    }
    /**
     * Returned so callers can attach a click listener and tags to the whole row rather than to a
     * single widget.
     */
    public LinearLayout getItem_layout() {
        return item_layout;
    }


    public CircleView getUserIcon() {
        return userIcon;
    }

    /**
     * Only the field changes here; the icon already in the layout stays on screen, and later calls
     * to getUserIcon return the new object.
     */
    public void setUserIcon(CircleView userIcon) {
        this.userIcon = userIcon;
    }

    public TextView getPeopleName() {
        return peopleName;
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getYaoQing() {
        return yaoQing;
    }

    public TextView getGuanZhu() {
        return guanZhu;
    }
}
