package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ResetExamClickListener implements View.OnClickListener {
    public final ExamModeActivity activity;

    public ResetExamClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only delegates to the static callShowNextQuestion for the bound activity.
        ExamModeActivity.callShowNextQuestion(activity);
    }
}
