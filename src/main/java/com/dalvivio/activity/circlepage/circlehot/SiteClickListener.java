package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

import com.dalvivio.activity.city.LocationListActivity;

/**
 * 约战地点：打开地址列表，选中的地址（"Address"）回到本页的 onActivityResult
 */
class SiteClickListener implements View.OnClickListener {

    private final YueTeamActivity activity;

    SiteClickListener(YueTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocationListActivity.class);
        intent.putExtra("isActivityAddress", true);
        activity.startActivityForResult(intent, activity.addressRequestCode);
    }
}
