/*
 * Inflates execise_detail first, so that every findViewById in initView reads that layout. Then it
 * wires two rows: back behaves like the system back key, and yuePeople opens FindPeopleActivity.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.FindPeopleActivity;
import com.dalvivio.base.NfBaseActivity;

/**
 * Detail screen with two actions set up in initView: the back row closes it and the yuePeople row
 * opens FindPeopleActivity.
 */
public class ExerciseActivity extends NfBaseActivity {
	private Button joinSoon;
	private LinearLayout yuePeople, back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.execise_detail);
		initView();
	}

	/**
	 * The joinSoon button is looked up here but gets no listener of its own.
	 */
	private void initView() {
		joinSoon = (Button) findViewById(R.id.join_soon);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		yuePeople = (LinearLayout) findViewById(R.id.yuePeople);
		yuePeople.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Intent carries no extras, so the opened screen receives only its class.
				startActivity(new Intent(ExerciseActivity.this,
						FindPeopleActivity.class));
			}
		});
	}
}
