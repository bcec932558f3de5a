/*
 * Shows the final sign-up screen with the name passed in the "yejbname" extra. goToLogin returns
 * to the login screen. onResponse ignores every reply, since this screen sends no requests.
 */
package com.ex.plus_hipasscard.join;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.JoinPersonalStep4Binding;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.login.LoginActivity;

public class JoinPersonalStep4Activity extends BaseActivity {

	Intent incomingIntent;

	public void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP finishes the screens above an existing login screen, and SINGLE_TOP reuses
		// that instance instead of creating another.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JoinPersonalStep4Binding binding = DataBindingUtil.setContentView(this, R.layout.activity_join_personal_step4);
		setContentView(binding.getRoot());
		binding.setActivity(this);
		
		activityList.add(this);
		currentActivity = this;
		
		incomingIntent = getIntent();

		binding.includeTop.titleText.setText("회원가입");
		binding.includeTop.backButton.setOnClickListener(this);
		binding.tvName.setText("" + incomingIntent.getStringExtra("yejbname"));
	}
	@Override
	protected void onResponse(String apiName, String response) {
	}
}
