/*
 * Marks the clicked answer option as selected and enables the activity's change-answer and submit
 * buttons, so choosing any option makes both actions available.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ExamOptionClickListener implements View.OnClickListener {

    public final ExamModeActivity activity;

    public ExamOptionClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        activity.changeAnswerButton.setEnabled(true);
        activity.submitButton.setEnabled(true);
    }
}
