/*
 * Runs the app's main screen, where a bottom navigation bar switches among seven fragments that
 * share one container and are hidden or shown rather than replaced. The navigation listener and
 * the legislation callbacks all go through selectMenuItem or show(). Three boolean flags remember
 * which inner legislation tab was open, so returning to the legislation item or pressing Back
 * lands on the right fragment. On every resume, per-category accuracy is summed from the exam and
 * study statistics tables, and one shared SparseArray is handed to three fragments. Each creation
 * also counts a use and records the first-run day, which onActivityResult checks before opening
 * the rating screen.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;
import common.dates.DateUtils;

import app.main.AdBannerActivity;
import app.main.CategoryAccuracy;
import app.main.ExamModeFragment;
import app.main.MainLegislationFragment;
import app.main.MainFragmentCallback;
import app.main.MainRegulationsFragment;
import app.main.MainRoadCodeFragment;
import app.main.MainStudyModeFragment;
import app.main.QuizDatabaseHelper;
import app.main.RateAppPrefs;
import app.main.StatisticsFragment;
import app.main.TrafficSignGroupsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.LocalDate;
import java.util.ArrayList;

public class MainActivityV2 extends AdBannerActivity implements MainFragmentCallback {
	
	/**
	 * Every fragment this activity manages. show() treats anything in the fragment manager that is
	 * not in this list as a leftover and removes it.
	 */
	public ArrayList<Fragment>								fragments;
	public Fragment 										examModeFragment;
	public Fragment 										studyModeFragment;
	public Fragment 										legislationFragment;
	public Fragment 										roadCodeFragment;
	public Fragment 										regulationsFragment;
	public Fragment 										trafficSignGroupsFragment;
	public Fragment 										statisticsFragment;
	
	public BottomNavigationView								bottomNavigation;
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener;
	
	/**
	 * These flags mark that an inner tab of the legislation section is open.
	 * showLegislationFragment reopens the first one that is set, while onLegislationRequested and
	 * Back clear them.
	 */
	public boolean 											roadCodeTabActive;
	public boolean 											regulationsTabActive;
	public boolean 											trafficSignGroupsTabActive;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main_v2);
		
		// views
		bindViews();
		
		// fragments
		initFragments();

		//ad
		showAd();
		
		// listener
		setupNavigation();
		
		// ad
    	loadAd("YOUR_MAIN_BANNER_AD_UNIT_ID");
		
    	// start with exam-mode fragment
		selectMenuItem(R.id.miMainExamMode);
		
		// record the first run and count app uses
		RateAppPrefs rateApp = new RateAppPrefs(this);
		SharedPreferences preferences = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE);
		// The first-run day is written only while none is stored, so 0 means never recorded and
		// later launches keep the original day.
		if (preferences.getLong("firstRun", 0L) == 0L) {
			SharedPreferences.Editor firstRunEditor = preferences.edit();
			firstRunEditor.putLong("firstRun", LocalDate.now().toEpochDay());
			firstRunEditor.apply();
		}
		// Each onCreate counts as one use, including a recreation after a configuration change.
		// With 9 stored uses this writes 10, the minimum onActivityResult requires.
		int appUses = rateApp.getAppUses() + 1;
		SharedPreferences.Editor editor = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).edit();
		editor.putInt("appUses", appUses);
		editor.apply();
	}
	
	public void bindViews() {
		super.bindViews(R.id.llMainBanner, R.id.saMainSelfAd);
		bottomNavigation = findViewById(R.id.bnvMain);
	}
	
	/**
	 * Creates new fragment instances on every onCreate, which is why show() must drop fragments
	 * the manager restored from saved state.
	 */
	public void initFragments() {
		fragments = new ArrayList<>();
		
		examModeFragment = new ExamModeFragment();
		fragments.add(examModeFragment);
		
		studyModeFragment = new MainStudyModeFragment();
		fragments.add(studyModeFragment);
		
		legislationFragment = new MainLegislationFragment();
		fragments.add(legislationFragment);
		
		roadCodeFragment = new MainRoadCodeFragment();
		fragments.add(roadCodeFragment);

		regulationsFragment = new MainRegulationsFragment();
		fragments.add(regulationsFragment);

	    trafficSignGroupsFragment = new TrafficSignGroupsFragment();
		fragments.add(trafficSignGroupsFragment);

		statisticsFragment = new StatisticsFragment();
		fragments.add(statisticsFragment);
	}
	
	public void setupNavigation() {
		navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				selectMenuItem(item.getItemId());
				
				// Returning true lets the bar display the tapped item as selected.
				return true;
			}
		};
		
		bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
	}
	
	/**
	 * Fragments are added to the container once and later only hidden or shown, so each keeps its
	 * state across tab switches. Fragments restored after a recreation are not in the list and are
	 * removed, so the new copies don't overlap them.
	 */
	public final void show(Fragment fragment) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		// remove fragments restored from a saved state
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (!fragments.contains(f)) fragmentTransaction.remove(f);
		}
		
		// hide all currently shown fragments
		for (Fragment f : fragments) {
			// isVisible is false for a hidden fragment, so only the fragment currently on screen
			// gets a hide operation.
			if (f.isAdded() && f.isVisible()) {
				fragmentTransaction.hide(f);
			}
		}
		
		// show requested fragment
		if (fragment.isAdded()) {
			fragmentTransaction.show(fragment);
		} else {
			// On the first request the fragment is added to the flMain container; later requests
			// only show it again.
			fragmentTransaction.add(R.id.flMain, fragment);
		}
		
		// and commit
		fragmentTransaction.commit();
	}
	
	public void showExamModeFragment() {
		show(examModeFragment);
	}
	
	public void showStudyModeFragment() {
		show(studyModeFragment);
	}
	
	/**
	 * The flag is set after show(), so the next tap on the legislation item reopens regulations
	 * instead of the root list.
	 */
	@Override
	public void onRegulationsRequested() {
		show(regulationsFragment);
		
		regulationsTabActive = true;
	}
	
	/**
	 * Checks the flags in a fixed order. If more than one is set, road code wins over regulations,
	 * which wins over traffic sign groups; only with none set does the root appear.
	 */
	public void showLegislationFragment() {
		// special cases for inner tabs
		if (roadCodeTabActive) {
			// show road code fragment
			onRoadCodeRequested();
		} else if (regulationsTabActive){
			// show regulations fragment
			onRegulationsRequested();
		} else if (trafficSignGroupsTabActive){
			// show traffic sign groups fragment
			onTrafficSignGroupsRequested();
		} else {
			// default case
			show(legislationFragment);
		}
	}
	
	/**
	 * Clearing all three flags first is what lets showLegislationFragment fall through to the root
	 * fragment.
	 */
	@Override
	public void onLegislationRequested() {
		// close any tab (just in case)
		roadCodeTabActive = false;
		regulationsTabActive = false;
		trafficSignGroupsTabActive = false;
		
		// and show root fragment instead
		showLegislationFragment();
	}
	
	public void showStatisticsFragment() {
		show(statisticsFragment);
	}
	
    @Override
    public void onRoadCodeRequested() {
    	show(roadCodeFragment);
    	
    	roadCodeTabActive = true;
    }
    
    @Override
    public void onTrafficSignGroupsRequested() {
		show(trafficSignGroupsFragment);

    	trafficSignGroupsTabActive = true;
    }
	
    @Override
    public void onExamCategoryChosen(int categoryCode) {
    	Intent examMode = new Intent(MainActivityV2.this, ExamModeActivity.class);
    	examMode.putExtra("categoryId", categoryCode);
    	// Request code 101 is matched in onActivityResult, where a result code of 101 from
    	// ExamModeActivity may lead to the rating prompt.
    	startActivityForResult(examMode, 101);
    }
    
    @Override
    public void onStatisticsCategoryChosen(int category) {
    	Intent categoryStats = new Intent(this, CategoryStatisticsActivity.class);
    	categoryStats.putExtra("categoryCode", category);
    	startActivity(categoryStats);
    }
    
    @Override
    public void openTrafficSignGroup(long groupId) {
    	Intent intent = new Intent(this, TrafficSignGroupActivity.class);
		intent.putExtra("trafficSignGroupId", groupId);
		startActivity(intent);
    }
    
    @Override
    public void startStudySession(int category, long session) {
    	Intent intent = new Intent(this, StudyModeActivity.class);
    	intent.putExtra("categoryId", category);
    	intent.putExtra("sessionId", session);
		startActivity(intent);
    }
    
    @Override
    public void openTrafficRulesChapter(long chapterId) {
    	Intent trafficRules = new Intent(MainActivityV2.this, TrafficRulesChapterActivity.class);
    	trafficRules.putExtra("trafficRulesChapterId", chapterId);
    	startActivity(trafficRules);
    }
    
	public final void selectMenuItem(int item) {
		// Item ids not listed here are ignored and the screen stays as it is.
		switch (item) {
			case R.id.miMainStudyMode:
				showStudyModeFragment();
				break;
			case R.id.miMainLegislation:
				showLegislationFragment();
				break;
			case R.id.miMainExamMode:
				showExamModeFragment();
				break;
			case R.id.miMainStatistics:
				showStatisticsFragment();
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101 && resultCode == 101) {
	       	// rate my app??
			RateAppPrefs rateApp = new RateAppPrefs(this);
			boolean askForRating = false;
			// The rating screen opens only when ratingComplete is unset, there are at least 10
			// uses, at least 7 days have passed since the first run, and any postpone date has
			// been reached. For example, a first run on epoch day 100 with today being day 107
			// gives 7, which passes.
			if (!rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).getBoolean("ratingComplete", false) && rateApp.getAppUses() >= 10) {
				long firstRun = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).getLong("firstRun", 0L);
				// A missing first-run day counts as 0 days, so the prompt waits until onCreate has
				// recorded one.
				if ((firstRun != 0L ? LocalDate.now().toEpochDay() - firstRun : 0) >= 7) {
					long postponeUntil = rateApp.context.getSharedPreferences("rateAppPrefs", MODE_PRIVATE).getLong("postponeUntil", 0L);
					// A postponeUntil equal to today already allows the prompt, since the test is
					// <=.
					if (postponeUntil == 0L || postponeUntil <= LocalDate.now().toEpochDay()) {
						askForRating = true;
					}
				}
			}
			if (askForRating) {
	    		// ask for rating
	    		startActivity(new Intent(this, RateMyAppActivity.class));
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		System.gc();
		
		// and update statistics
		refreshStatistics();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (roadCodeTabActive && roadCodeFragment.isVisible()) {
    			roadCodeTabActive = false;
    			showLegislationFragment();

    			return true;
    		}
    		if (regulationsTabActive && regulationsFragment.isVisible()) {
    			regulationsTabActive = false;
    			showLegislationFragment();

    			return true;
    		}
    		if (trafficSignGroupsTabActive && trafficSignGroupsFragment.isVisible()) {
    			trafficSignGroupsTabActive = false;
    			showLegislationFragment();
    			
    			return true;
    		}
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void onStatisticsReset() {
		// refresh statistics
		refreshStatistics();
		
		// update exam fragment stats
		((ExamModeFragment)examModeFragment).updateAccuracyBars();
		// update study fragment stats
		((MainStudyModeFragment)studyModeFragment).refreshAccuracyBars();
		// update statistics fragment
		((StatisticsFragment)statisticsFragment).updateStatistics();
	}
	
	/**
	 * Builds a fresh map on each call and assigns the same instance to all three fragments, so
	 * they read shared numbers. Fragments that are still null are skipped.
	 */
	public final void refreshStatistics() {
		// statistics map to be passed to the fragments
		SparseArray<CategoryAccuracy> accuracy = new SparseArray<>();
		// add categories
		accuracy.append(1, new CategoryAccuracy());
		accuracy.append(2, new CategoryAccuracy());
		accuracy.append(3, new CategoryAccuracy());
		accuracy.append(4, new CategoryAccuracy());
		accuracy.append(5, new CategoryAccuracy());
		accuracy.append(7, new CategoryAccuracy());
		// SparseArray.append with a key below the last one, as 6 after 7, falls back to a normal
		// put, so the keys stay sorted.
		accuracy.append(6, new CategoryAccuracy());

		// date range for the statistics
        long[] range = DateUtils.getRange(3);
        
        try {
			// database reference
        	QuizDatabaseHelper db = new QuizDatabaseHelper(this);
        	SQLiteDatabase database = db.getReadableDatabase();
        
			// query exam mode statistics
	        Cursor c = database.query("examModeStatistics",
	            			new String[] {"categoryCode", "correctAnswers",
	            							"wrongAnswers"},
	            			"startDate" + " < ? AND (" + "endDate" + " = 0 OR " +
	            			"endDate" + " >= ?)",
	            			new String[] {String.valueOf(range[1]), String.valueOf(range[0])}, null, null, null, null);
	        
	        // Keeps sessions that overlap the range from DateUtils.getRange(3): those that started
	        // before range[1] and either ended at or after range[0] or have endDate 0, which
	        // passes regardless of the start of the range.
	        if (c.moveToFirst()) {
	        	do {
	        		// categoryCode picks the map entry; a code without an entry (anything but 1 to
	        		// 7) returns null and the row is dropped.
	        		CategoryAccuracy a = accuracy.get(c.getInt(c.getColumnIndex("categoryCode")), null);
	        		
	        		if (a != null) {
		            	a.examCorrect += c.getInt(c.getColumnIndex("correctAnswers"));
		            	a.examWrong += c.getInt(c.getColumnIndex("wrongAnswers"));
		                
		            	// examTotal counts sessions, not answers. For example, rows with 8 correct
		            	// and 2 wrong and with 5 and 5 give examCorrect 13, examWrong 7 and
		            	// examTotal 2.
		            	a.examTotal++;
	        		}
	            } while (c.moveToNext());
	        }
	        c.close();
		
			// query study mode statistics
	        c = database.query("studyModeStatistics",
	            			new String[] {"categoryCode", "correctAnswers",
	            							"wrongAnswers"},
	            			"startDate" + " < ? AND (" + "endDate" + " = 0 OR " +
	            			"endDate" + " >= ?)", 
	            			new String[] {String.valueOf(range[1]), String.valueOf(range[0])}, null, null, null, null);
	        
	        if (c.moveToFirst()) {
	        	do {
	        		CategoryAccuracy a = accuracy.get(c.getInt(c.getColumnIndex("categoryCode")), null);
	        		
	        		if (a != null) {
		            	a.studyCorrect += c.getInt(c.getColumnIndex("correctAnswers"));
		            	a.studyWrong += c.getInt(c.getColumnIndex("wrongAnswers"));
		                
		            	// Same rules as the exam loop, applied to the study fields.
		            	a.studyTotal++;
	        		}
	            } while (c.moveToNext());
	        }
	        c.close();
			
	        // close database
			database.close();
			db.close();
        } catch (Exception e) {
        	// ignored, the fragments get whatever was collected
        }
		
		// pass map to fragments
		if (examModeFragment != null) {
			((ExamModeFragment)examModeFragment).statistics = accuracy;
		}
		if (studyModeFragment != null) {
			((MainStudyModeFragment)studyModeFragment).categoryAccuracies = accuracy;
		}
		if (statisticsFragment != null) {
			((StatisticsFragment)statisticsFragment).statsByCategory = accuracy;
		}
	}
}
