/*
 * Click listener bound at construction to one ExamModeActivity. It never reads the clicked view,
 * so the same instance works on any button that should move to the next question.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class AnswerLaterClickListener implements View.OnClickListener {
    public final ExamModeActivity activity;

    public AnswerLaterClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only delegates to the static callShowNextQuestion for the bound activity.
        ExamModeActivity.callShowNextQuestion(activity);
    }
}
