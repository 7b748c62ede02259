/*
 * Runs a three-step rating dialog. Part 1 is shown first, and the fragments move the flow on
 * through the container callbacks showPart2 and showPart3, using the same add-once, hide-and-show
 * scheme as the main screen. The callbacks also write to the rateAppPrefs preferences that
 * MainActivityV2 reads: ratingComplete stops future prompts and postponeUntil delays them by three
 * days. sendRating packs the rating and feedback into a JSON command and hands it to
 * RatingSubmitTask, while opening the store listing and closing the dialog are separate calls.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.main.IRateMyAppFragmentContainer;
import app.main.RateAppPrefs;
import app.main.RateMyAppPart1Fragment;
import app.main.RateMyAppPart2Fragment;
import app.main.RateMyAppPart3Fragment;
import app.main.RatingSubmitTask;

import java.time.LocalDate;
import java.util.ArrayList;

import org.json.JSONObject;

public class RateMyAppActivity extends AppCompatActivity implements IRateMyAppFragmentContainer {
	
	public ArrayList<Fragment>							fragments;
	public Fragment 									part1Fragment;
	public Fragment 									part2Fragment;
	public Fragment 									part3Fragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, because window features must be set before content is
		// added.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_rate_my_app);
		
		// fragments
		fragments = new ArrayList<>();
		
		part1Fragment = new RateMyAppPart1Fragment();
		fragments.add(part1Fragment);
		part2Fragment = new RateMyAppPart2Fragment();
		fragments.add(part2Fragment);
		part3Fragment = new RateMyAppPart3Fragment();
		fragments.add(part3Fragment);
		
		// start with the first fragment
		show(part1Fragment);
		
	}
	
	public final void show(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		// remove fragments restored from a saved state
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (!fragments.contains(f)) fragmentTransaction.remove(f);
		}
		
		// hide currently shown fragment
		for (Fragment f : fragments) {
			if (f.isAdded() && f.isVisible()) {
				fragmentTransaction.hide(f);
			}
		}
		
		// show next fragment
		if (fragment.isAdded()) {
			fragmentTransaction.show(fragment);
		} else {
			fragmentTransaction.add(R.id.flRateMyApp, fragment);
		}
		
		// and commit
		fragmentTransaction.commit();
	}

	@Override
	public void sendRating(float rating, String feedback) {
		// get last rating id
		RateAppPrefs rateApp = new RateAppPrefs(this);
		// Defaults to 0 when no previous rating id is stored; the value is sent as prevId.
		int lastRatingId = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).getInt("prevAppRatingId", 0);
		
		// build the packet to send

		JSONObject obj = new JSONObject();
		JSONObject command = new JSONObject();
		
		try {
			obj.put("key", "YOUR_API_KEY");
			obj.put("commandCode", 101);
			// command is attached before it is filled. The later puts still reach the output
			// because JSONObject keeps the object itself rather than a snapshot.
			obj.put("commandParameters", command);
			
			command.put("prevId", lastRatingId);
			command.put("app", "com.example.chestionareauto");
			
			String versionCode;
			try {
				versionCode = String.valueOf(20);
			} catch (Exception e) {
				versionCode = "";
			}
			
			command.put("appVersion", versionCode);
			command.put("platform", "Android");
			
			String version;
			try {
				version = Build.VERSION.RELEASE;
			} catch (Exception e) {
				version = "";
			}
			
			command.put("osVersion", version);
			command.put("rating", rating);
			// A null feedback is sent as an empty string, so the field is always present.
			command.put("feedback", feedback == null ? "" : feedback);
			
			// and finally submit the feedback
			new RatingSubmitTask(RateMyAppActivity.this).execute(obj.toString());
		} catch (Exception e) {
			// ignored, the rating is simply not sent
		}
	}
	
	@Override
	public void showPart2() {
		// next
		show(part2Fragment);
	}
	
	@Override
	public void openStoreListing() {
		// The market: scheme targets the Play Store app. If no activity handles it, startActivity
		// throws ActivityNotFoundException and the web listing is opened instead.
		try {
			//load Play Store
	    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}
	
	@Override
	public void postponeRating() {
		// 3 days from now
		LocalDate epoch = LocalDate.now().plusDays(3);

		// prompt for rating after specified date
		RateAppPrefs rateApp = new RateAppPrefs(this);
		SharedPreferences.Editor editor = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).edit();
		// Stored as an epoch day. For example, today at day 100 gives 103, and the main screen's
		// check allows the prompt again from day 103 on.
		editor.putLong("postponeUntil", epoch.toEpochDay());
		editor.apply();
	}
	
	@Override
	public void closeRating() {
		finish();
	}
	
	@Override
	public void markRatingComplete() {
		// rating completed
		RateAppPrefs rateApp = new RateAppPrefs(this);
		SharedPreferences.Editor editor = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).edit();
		// Once this is true, the main screen's condition can no longer open the rating screen.
		editor.putBoolean("ratingComplete", true);
		editor.apply();
	}
	
	@Override
	public void showPart3() {
		show(part3Fragment);
	}
}
