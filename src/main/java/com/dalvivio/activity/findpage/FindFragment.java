/*
 * Builds the discovery tab: after the base fragment's own setup, it inflates the find layout into
 * the base content area, sets the title, looks up four row layouts and attaches click listeners
 * that each receive this fragment. The base class's rootView, not the inflated layout, is what
 * gets returned to the framework.
 */
package com.dalvivio.activity.findpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseFragment;

/**
 * 发现fragment
 *
 */
public class FindFragment extends NfBaseFragment {
    private View layoutView;
    private LinearLayout trainLayout;
    private LinearLayout venueLayout;
    private LinearLayout nearbyLayout;
    private LinearLayout findLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        layoutView = inflater.inflate(R.layout.find, container, false);
        contentLayout.addView(layoutView);

        initTitle();
        // Order matters: findViews fills the fields that setListeners dereferences, so swapping
        // the two calls would throw a NullPointerException.
        findViews();
        setListeners();

        return rootView;
    }

    private void initTitle() {
        getTitleBar().setAppWidgeTitle(R.string.fragment_search);
    }

    private void findViews() {
        findLayout = (LinearLayout) layoutView.findViewById(R.id.find_layout);
        trainLayout = (LinearLayout) layoutView.findViewById(R.id.train);
        venueLayout = (LinearLayout) layoutView.findViewById(R.id.venue);
        nearbyLayout = (LinearLayout) layoutView.findViewById(R.id.nearby);
    }


    private void setListeners() {
        venueLayout.setOnClickListener(new VenueClickListener(this));

        nearbyLayout.setOnClickListener(new NearbyClickListener(this));

        findLayout.setOnClickListener(new FindClickListener(this));
    }

}
