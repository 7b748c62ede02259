/*
 * Shows statistics for one licence category chosen by the starting intent, switching between an
 * exam-mode and a study-mode fragment from a bottom navigation bar. onCreate runs a fixed order:
 * read the category, bind views, build both fragments, set the title and radio styling, attach
 * listeners, then show a fragment and check the today button. The three period radio buttons share
 * one listener that writes category, period and chart mode into both fragments and refreshes
 * whichever is already attached.
 */
package com.talvolin.chestionareauto;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import app.main.AdBannerActivity;
import app.main.ExamModeStatisticsFragment;
import app.main.StudyModeStatisticsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class CategoryStatisticsActivity extends AdBannerActivity {
    /**
     * Read from the intent extra. It stays 0 when there is no intent or no extra, and values 1 to
     * 7 select the category name in showAd.
     */
    public int categoryCode;
    public View backView;
    public View.OnClickListener backClickListener;
    public TextView titleView;
    public RadioButton todayButton;
    public RadioButton weekButton;
    public RadioButton monthButton;
    public BottomNavigationView bottomNavigation;
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener;
    /**
     * Holds the two fragments made in createFragments; showFragment removes any fragment in the
     * manager that is not in this list.
     */
    public ArrayList<Fragment> fragments;
    public Fragment examFragment;
    public Fragment studyFragment;
    /**
     * True for the week and month buttons, false for today; passed to both fragments as
     * showingLineCharts.
     */
    public boolean periodNotToday = false;
    /**
     * Last code from getPeriodCode: 1 today, 2 week, 3 month, and 0 until a button is checked.
     */
    public int periodCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_statistics);
        readCategoryCode();
        // Views must be bound before showAd writes to titleView and the radio buttons, and before
        // setListeners attaches to them.
        findViews();
        createFragments();
        showAd();
        setListeners();
        loadAd("ca-app-pub-0000000000000000/0000000000");
        // The switch is on a constant, so the exam-mode branch runs and the exam fragment is shown
        // first.
        switch (R.id.miCategoryStatisticsExamMode) {
            case R.id.miCategoryStatisticsExamMode:
                showExamMode();
                break;
            case R.id.miCategoryStatisticsStudyMode:
                showStudyMode();
                break;
        }
        // Checked only after setListeners so the shared listener fires, giving both fragments
        // period 1 with periodNotToday false. A fragment not yet added is only configured, not
        // refreshed.
        todayButton.setChecked(true);
    }

    public void readCategoryCode() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryCode = intent.getIntExtra("categoryCode", 0);
        }
    }

    public void findViews() {
        super.bindViews(R.id.llCategoryStatisticsBanner, R.id.saCategoryStatisticsSelfAd);
        backView = findViewById(R.id.vCategoryStatisticsBack);
        titleView = findViewById(R.id.tvCategoryStatisticsTitle);
        todayButton = findViewById(R.id.rbCategoryStatisticsToday);
        weekButton = findViewById(R.id.rbCategoryStatisticsWeek);
        monthButton = findViewById(R.id.rbCategoryStatisticsMonth);
        bottomNavigation = findViewById(R.id.bnvCategoryStatistics);
    }

    @Override
    public void showAd() {
        showAdView();
        int categoryName = 0;
        // For example, categoryCode 2 gives generalCategoryB, whose text fills the placeholder in
        // the title format string.
        switch (categoryCode) {
            case 1:
                categoryName = R.string.generalCategoryA;
                break;
            case 2:
                categoryName = R.string.generalCategoryB;
                break;
            case 3:
                categoryName = R.string.generalCategoryC;
                break;
            case 4:
                categoryName = R.string.generalCategoryD;
                break;
            case 5:
                categoryName = R.string.generalCategoryE;
                break;
            case 6:
                categoryName = R.string.generalCategoryR;
                break;
            case 7:
                categoryName = R.string.generalCategoryTr;
                break;
        }
        titleView.setText(String.format(getString(R.string.tvCategoryStatisticsTitleFormat), getString(categoryName)));
        // Empty drawables hide the radio buttons' default check circles
        todayButton.setButtonDrawable(new StateListDrawable());
        weekButton.setButtonDrawable(new StateListDrawable());
        monthButton.setButtonDrawable(new StateListDrawable());
    }

    public void createFragments() {
        fragments = new ArrayList<>();
        examFragment = new ExamModeStatisticsFragment();
        fragments.add(examFragment);
        studyFragment = new StudyModeStatisticsFragment();
        fragments.add(studyFragment);
    }

    public void setListeners() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        backView.setOnClickListener(backClickListener);
        navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                selectMenuItem(menuItem.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        };
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when a button is unchecked; only the newly checked
                // button is acted on.
                if (isChecked) {
                    // Checking the week button sets periodNotToday true and periodCode 2, so both
                    // fragments get line charts for period 2.
                    periodNotToday = buttonView != todayButton;
                    periodCode = getPeriodCode(buttonView);
                    if (examFragment != null) {
                        ExamModeStatisticsFragment fragment = (ExamModeStatisticsFragment) examFragment;
                        fragment.showingLineCharts = periodNotToday;
                        fragment.categoryCode = categoryCode;
                        fragment.periodType = periodCode;
                        // Refreshing waits until the fragment is attached; the fields set above
                        // stay on the instance either way.
                        if (examFragment.isAdded()) fragment.refreshStatistics();
                    }
                    if (studyFragment != null) {
                        StudyModeStatisticsFragment fragment = (StudyModeStatisticsFragment) studyFragment;
                        fragment.showingLineCharts = periodNotToday;
                        fragment.categoryId = categoryCode;
                        fragment.periodType = periodCode;
                        if (studyFragment.isAdded()) fragment.updateStatistics();
                    }
                }
            }
        };
        todayButton.setOnCheckedChangeListener(onCheckedChangeListener);
        weekButton.setOnCheckedChangeListener(onCheckedChangeListener);
        monthButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public final void selectMenuItem(int selectedMenuItem) {
        switch (selectedMenuItem) {
            case R.id.miCategoryStatisticsExamMode:
                showExamMode();
                break;
            case R.id.miCategoryStatisticsStudyMode:
                showStudyMode();
                break;
        }
    }

    public void showExamMode() {
        showFragment(examFragment);
    }

    public void showStudyMode() {
        showFragment(studyFragment);
    }

    /**
     * Maps the button's view id to a period code; any other id yields 0.
     */
    public final int getPeriodCode(CompoundButton selectedButton) {
        int periodCode = 0;
        switch (selectedButton.getId()) {
            case R.id.rbCategoryStatisticsToday:
                periodCode = 1;
                break;
            case R.id.rbCategoryStatisticsWeek:
                periodCode = 2;
                break;
            case R.id.rbCategoryStatisticsMonth:
                periodCode = 3;
                break;
        }
        return periodCode;
    }

    /**
     * All removals, hides and the show or add go into one transaction, so they take effect
     * together once the asynchronous commit executes.
     */
    public final void showFragment(Fragment fragmentToShow) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Remove fragments restored from a saved state
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragments.contains(fragment)) transaction.remove(fragment);
        }
        // Hide every fragment that is currently visible, then show or add the requested one
        for (Fragment fragment : fragments) {
            // Hiding rather than removing keeps each fragment's instance in the manager, so
            // switching back only shows it again.
            if (fragment.isAdded() && fragment.isVisible()) transaction.hide(fragment);
        }
        // The first visit adds the fragment to the flCategoryStatistics container; later visits
        // just show it.
        if (fragmentToShow.isAdded()) transaction.show(fragmentToShow);
        else transaction.add(R.id.flCategoryStatistics, fragmentToShow);
        transaction.commit();
    }
}
