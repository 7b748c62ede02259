/*
 * Click listener that ends the exam through the static ExamModeActivity.callFinishWithResult,
 * using the activity kept since construction. It behaves like ExamFinishClickListener and ignores
 * the view argument.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ExamBackClickListener implements View.OnClickListener {

    public final ExamModeActivity activity;

    public ExamBackClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view ends the exam with its result.
        ExamModeActivity.callFinishWithResult(activity);
    }
}
