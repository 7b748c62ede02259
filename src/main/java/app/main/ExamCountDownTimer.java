/*
 * Counts down an exam: each tick shows the remaining time as minutes and seconds in the activity's
 * timer view and, once results state exists, stores the elapsed part of the limit; finishing asks
 * the activity to show results.
 */
package app.main;

import android.os.CountDownTimer;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ExamCountDownTimer extends CountDownTimer {

    public final ExamModeActivity activity;

    public ExamCountDownTimer(ExamModeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 125,500 ms left gives 125 s, which is 2 minutes and 5 seconds, shown as 02:05.
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;
        activity.timerView.setText(String.format("%02d:%02d", minutes, seconds));

        if(activity.resultsState != null) {
            activity.resultsState.timeElapsed = activity.timeLimitMinutes * 60 * 1000 - millisUntilFinished;
        }
    }

    @Override
    public void onFinish() {
        ExamModeActivity.callShowResults(activity);
    }
}
