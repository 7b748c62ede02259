/*
 * Returns the current exam question to its no-answer state. Every click deselects the three option
 * rows and their letter views, then disables the change and submit buttons. It writes public view
 * fields of ExamModeActivity directly, so they must already be found.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class ChangeAnswerClickListener implements View.OnClickListener {
    public final ExamModeActivity activity;

    public ChangeAnswerClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the selected state of all three options and their labels.
        activity.answerALayout.setSelected(false);
        activity.answerBLayout.setSelected(false);
        activity.answerCLayout.setSelected(false);

        activity.answerALetter.setSelected(false);
        activity.answerBLetter.setSelected(false);
        activity.answerCLetter.setSelected(false);

        // Both actions are disabled because no answer is chosen after the reset.
        activity.changeAnswerButton.setEnabled(false);
        // This matters because SubmitAnswerClickListener grades from the rows' selected flags, and
        // after this reset they are all false.
        activity.submitButton.setEnabled(false);
    }
}
