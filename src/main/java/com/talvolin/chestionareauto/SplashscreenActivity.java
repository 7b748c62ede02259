/*
 * Shows the splash layout, stores the application context in QuizDatabaseHelper's static field
 * before any other screen opens, then after 500 ms starts the main screen and finishes so Back
 * won't return here.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.main.QuizDatabaseHelper;

public class SplashscreenActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splashscreen);

		// keep app context for reference in database helper
		QuizDatabaseHelper.context = getApplicationContext();

		new Handler().postDelayed(() -> openMainActivity(), 500);
	}

	public final void openMainActivity() {
		startActivity(new Intent(this, MainActivityV2.class));
		finish();
	}
}
