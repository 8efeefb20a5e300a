package com.dalvivio.activity.circlepage.circlehot;

import android.content.Intent;
import android.view.View;

/**
 * 删除队员：把该队员以 action 0（删除）交回报名页并关闭
 */
class DeleteClickListener implements View.OnClickListener {

    private final WritePersonalInfoActivity activity;

    DeleteClickListener(WritePersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("GamePeopleBean", activity.people);
        data.putExtra("action", 0);
        activity.setResult(WritePersonalInfoActivity.RESULT_OK, data);
        activity.finish();
    }
}
