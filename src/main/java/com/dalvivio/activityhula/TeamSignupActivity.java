package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TeamSignupAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.util.ViewUtils;

import java.util.ArrayList;

/**
 * 团队报名：列出已添加的队员，“添加队员”打开 AddMemberActivity，带回的队员（"bean"）加到列表里
 */
public class TeamSignupActivity extends NfBaseActivity {

	private static final int ADD_MEMBER = 1;
	private TeamSignupAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_signup);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ListView memberList = (ListView) findViewById(R.id.member_list);
		adapter = new TeamSignupAdapter(this, new ArrayList<MemberBean>(), ViewUtils.getWidth(this));
		memberList.setAdapter(adapter);
		findViewById(R.id.add_member).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivityForResult(new Intent(TeamSignupActivity.this, AddMemberActivity.class), ADD_MEMBER);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_MEMBER && resultCode == RESULT_OK) {
			adapter.setList((MemberBean) data.getSerializableExtra("bean"));
		}
	}
}
