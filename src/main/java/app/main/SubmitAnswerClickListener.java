/*
 * Grades the shown exam question, updates the activity's counters, its stored result and the three
 * count views, then advances or ends the exam. All state lives in public fields of
 * ExamModeActivity. currentQuestionIndex must point at a valid entry in questions, or get throws.
 */
package app.main;

import android.view.View;

import com.talvolin.chestionareauto.ExamModeActivity;

public class SubmitAnswerClickListener implements View.OnClickListener {
    public final ExamModeActivity activity;

    public SubmitAnswerClickListener(ExamModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Grades the current question from the three selection flags. Each answer adds exactly one
        // to either correctCount or wrongCount.
        if (activity.questions.get(activity.currentQuestionIndex).checkSelections(
                activity.answerALayout.isSelected(),
                activity.answerBLayout.isSelected(),
                activity.answerCLayout.isSelected())) {
            activity.correctCount++;
        } else {
            activity.wrongCount++;
        }

        // The counters are copied into resultsState before update, so the stored result matches
        // what is shown.
        activity.resultsState.correctAnswers = activity.correctCount;
        activity.resultsState.wrongAnswers = activity.wrongCount;
        activity.resultsState.update(activity);

        // Remaining = questionCount - correct - wrong. For example, 26 - 22 - 3 = 1.
        activity.remainingQuestionsValue.setText(String.valueOf(activity.questionCount - activity.correctCount
                - activity.wrongCount));
        // String.valueOf is needed because setText with a plain int would be read as a string
        // resource id.
        activity.correctAnswersCountView.setText(String.valueOf(activity.correctCount));
        activity.wrongAnswersCountView.setText(String.valueOf(activity.wrongCount));

        // Moves on only while questions remain and wrongCount is at most maxWrongAnswers. For
        // example, with maxWrongAnswers 4, a fifth wrong answer goes straight to results.
        if (((activity.questionCount - activity.correctCount) - activity.wrongCount != 0) &&
            (activity.wrongCount <= activity.maxWrongAnswers)) {
            activity.showNextQuestion();
        } else {
            activity.showResults();
        }
    }
}
