/*
 * Starts an exam when the start button is tapped: it begins loading an interstitial ad, swaps the
 * info layout for the questionnaire, starts the exam timer, shows the next question, and then
 * creates and saves a statistics record holding the session mode, the current time and the number
 * of loaded questions.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.dates.DateUtils;

public class StartExamClickListener implements View.OnClickListener {
    public final ExamModeActivity activity;
    public final int sessionMode;

    public StartExamClickListener(ExamModeActivity activity, int sessionMode) {
        this.activity = activity;
        this.sessionMode = sessionMode;
    }

    @Override
    public void onClick(View v) {
        // Disabled first, so further taps cannot start the timer again or save a second statistics
        // record for the same exam.
        activity.startButton.setEnabled(false);

        activity.interstitialAd = new InterstitialAd(activity.getApplicationContext());
        activity.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = activity.buildAdRequest();
        activity.interstitialAd.loadAd(adRequest);

        activity.infoLayout.setVisibility(View.GONE);
        activity.questionnaireLayout.setVisibility(View.VISIBLE);

        activity.examTimer.start();

        ExamModeActivity.callShowNextQuestion(activity);

        activity.resultsState = new ExamModeStatistics(sessionMode, DateUtils.now(),
                activity.questions.size());
        activity.resultsState.save(activity);
    }
}
