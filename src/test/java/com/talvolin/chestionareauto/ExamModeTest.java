/*
 * Drives the exam flow through its real screens under Robolectric and checks both the UI and the
 * examModeStatistics rows the app writes. A test opens ExamModeActivity with a categoryId extra,
 * presses start, then answers through answer, which clicks answer rows according to each
 * question's isCorrect flags and then submits. Results are read back through lastRow, which opens
 * a fresh helper for every query, so each check sees what the activity has already saved. setUp
 * points the helper's static context at the test application before any screen is built.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.main.ExamModeFragment;
import app.main.ExamModeStatistics;
import app.main.QuizDatabaseHelper;
import app.main.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExamModeTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		QuizDatabaseHelper.context = app;
	}

	// A tile opens its exam, the bar shows the exam row, a long press + Yes deletes it.
	@Test
	public void examTabTileOpensExamAndLongPressDeletesItsStatistics() {
		ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
		MainActivityV2 main = controller.get();
		ShadowLooper.idleMainLooper();
		ExamModeFragment tab = (ExamModeFragment) main.examModeFragment;
		tab.catBLayout.performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ExamModeActivity.class.getName(), started.intent.getComponent().getClassName());
		// The tab starts the exam with request code 101. Category B travels as id 2, which is also
		// the categoryCode the deletion check below counts.
		assertEquals(101, started.requestCode);
		assertEquals(2, started.intent.getIntExtra("categoryId", 0));

		ExamModeActivity exam = Robolectric.buildActivity(ExamModeActivity.class, started.intent).setup().get();
		exam.startButton.performClick();
		answer(exam, true);
		answer(exam, false);
		// Leaves after one right and one wrong answer, so the saved category 2 row holds 1 correct
		// and 1 wrong.
		exam.onBackPressed();
		// A category 1 row that the long-press delete must leave in place.
		new ExamModeStatistics(1, System.currentTimeMillis(), 20).save(app);
		shadowOf(main).receiveResult(started.intent, shadowOf(exam).getResultCode(), null);
		controller.pause().resume();
		// One correct out of two answered is 50% accuracy, shown as the value part's weight, with
		// the filler taking the remaining 50.
		assertEquals(50f, weight(tab.accuracyValueCatB), 0);
		assertEquals(50f, weight(tab.accuracyFillerCatB), 0);

		tab.catBLayout.performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming deletes only category 2's rows; the bar then drops to a 0 value and a 100
		// filler.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, query("SELECT COUNT(*) FROM examModeStatistics WHERE categoryCode = 2")[0]);
		assertEquals(1, query("SELECT COUNT(*) FROM examModeStatistics WHERE categoryCode = 1")[0]);
		assertEquals(0f, weight(tab.accuracyValueCatB), 0);
		assertEquals(100f, weight(tab.accuracyFillerCatB), 0);
	}

	// The info panel per category; that many distinct questions of that category.
	@Test
	public void infoPanelAndQuestionsPerCategory() {
		// Index i holds category i + 1, in the order A, B, C, D, E, R, T given by columns:
		// question count, correct answers needed to pass, and minutes.
		int[] counts = {20, 26, 26, 26, 11, 15, 26};
		int[] needed = {17, 22, 22, 22, 9, 13, 22};
		int[] minutes = {20, 30, 30, 30, 15, 15, 30};
		String[] columns = {"catA", "catB", "catC", "catD", "catE", "catR", "catT"};
		for (int i = 0; i < 7; i++) {
			ExamModeActivity a = exam(i + 1);
			// de adds the word de only for counts of 20 and above, so 26 reads "26 de" and 11
			// reads "11".
			assertEquals("Vei primi " + de(counts[i]) + " întrebări.", a.totalQuestionsInfo.getText().toString());
			assertEquals("Ești admis dacă răspunzi corect la cel puțin " + de(needed[i]) + " întrebări.", a.minCorrectAnswersInfo.getText().toString());
			assertEquals("Ai la dispoziție " + de(minutes[i]) + " minute.", a.timeLimitInfo.getText().toString());
			HashSet<Integer> ids = new HashSet<>();
			for (Question q : a.questions) ids.add(q.number);
			assertEquals(counts[i], ids.size());
			// Every chosen id must be flagged for this category's column. The set prints as [a,
			// b], which is turned into the SQL list (a, b).
			assertEquals(counts[i], query("SELECT COUNT(*) FROM questions WHERE " + columns[i] + " = 1 AND id IN " + ids.toString().replace('[', '(').replace(']', ')'))[0]);
		}
	}

	// Start, countdown, select, change, later, submit, statistics row, too many wrong, Finish = 102.
	@Test
	public void examRunsAndSavesItsStatistics() {
		// Category 5 has 11 questions, a pass mark of 9 and 15 minutes; the timer, counts and
		// thresholds below rely on these numbers.
		ExamModeActivity a = exam(5);
		a.startButton.performClick();
		assertEquals(View.VISIBLE, a.questionnaireLayout.getVisibility());
		assertEquals(View.GONE, a.infoLayout.getVisibility());
		// Starting already writes a row: zero correct, zero wrong, unfinished, not passed, 11
		// questions.
		assertArrayEquals(new int[] {0, 0, 0, 0, 11}, lastRow());
		// Two simulated seconds take the 15:00 countdown down to 14:58.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("14:58", a.timerView.getText().toString());

		a.answerBLayout.performClick();
		assertTrue(a.answerBLayout.isSelected());
		assertTrue(a.submitButton.isEnabled());
		a.changeAnswerButton.performClick();
		assertFalse(a.answerBLayout.isSelected());
		assertFalse(a.submitButton.isEnabled());
		int first = a.currentQuestionIndex;
		// Later moves to the next index without answering, so the next question's text is shown.
		a.laterButton.performClick();
		assertEquals(first + 1, a.currentQuestionIndex);
		assertEquals(a.questions.get(first + 1).text, a.questionContent.getText().toString());

		answer(a, true);
		assertArrayEquals(new int[] {1, 0, 0, 0, 11}, lastRow());
		// One of 11 answered leaves 10.
		assertEquals("10", a.remainingQuestionsValue.getText().toString());
		answer(a, false);
		answer(a, false);
		assertEquals(View.VISIBLE, a.questionnaireLayout.getVisibility());
		// With 11 questions and 9 needed, 2 wrong answers are allowed. The third makes a pass
		// impossible and ends the exam at once.
		answer(a, false);
		assertEquals(View.VISIBLE, a.resultsLayout.getVisibility());
		assertEquals("RESPINS", a.resultText.getText().toString());
		assertEquals("1", a.correctAnswersValue.getText().toString());
		assertEquals("3", a.wrongAnswersValue.getText().toString());
		// Unanswered is 11 - 1 - 3 = 7. Each share is taken over all 11 questions, while accuracy
		// is 1 of the 4 answered, 25%.
		assertEquals("7", a.noAnswersValue.getText().toString());
		assertEquals(String.format("%.2f%%", 100.0 / 11), a.correctAnswersPercentage.getText().toString());
		assertEquals(String.format("%.2f%%", 300.0 / 11), a.wrongAnswersPercentage.getText().toString());
		assertEquals(String.format("%.2f%%", 700.0 / 11), a.noAnswersPercentage.getText().toString());
		assertEquals(String.format("%.2f%%", 25.0), a.accuracyPercentage.getText().toString());
		assertEquals("00:02", a.timeValue.getText().toString());
		// isFinished is now 1 and passed stays 0.
		assertArrayEquals(new int[] {1, 3, 1, 0, 11}, lastRow());
		a.finishButton.performClick();
		assertEquals(102, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	// questionCount - correct > maxWrongAnswers fails; ends when all are answered
	// (after "later" the skipped one comes back) or time runs out; back gives 101 only when all correct.
	@Test
	public void passThresholdAndEndConditions() {
		ExamModeActivity a = exam(5);
		a.startButton.performClick();
		// The skipped question must come back once the ten others are answered.
		int skipped = a.currentQuestionIndex;
		a.laterButton.performClick();
		answer(a, false);
		answer(a, false);
		// Two wrong and eight right cover 10 of 11. The skipped question is still pending, so the
		// questionnaire stays up.
		for (int i = 0; i < 8; i++) answer(a, true);
		assertEquals(skipped, a.currentQuestionIndex);
		assertEquals(View.VISIBLE, a.questionnaireLayout.getVisibility());
		answer(a, true);
		assertEquals("ADMIS", a.resultText.getText().toString());
		assertArrayEquals(new int[] {9, 2, 1, 1, 11}, lastRow());
		// A pass with mistakes still returns 102 on back; only the perfect run below returns 101.
		a.onBackPressed();
		assertEquals(102, shadowOf(a).getResultCode());

		a = exam(5);
		a.startButton.performClick();
		for (int i = 0; i < 11; i++) answer(a, true);
		assertEquals("ADMIS", a.resultText.getText().toString());
		a.onBackPressed();
		assertEquals(101, shadowOf(a).getResultCode());

		a = exam(5);
		a.startButton.performClick();
		for (int i = 0; i < 8; i++) answer(a, true);
		// Eight are answered and three are left. Fourteen minutes is still inside the 15-minute
		// limit; the fifteenth minute ends the exam, and with 8 correct, below the 9 needed, it
		// fails.
		ShadowLooper.idleMainLooper(14, TimeUnit.MINUTES);
		assertEquals(View.VISIBLE, a.questionnaireLayout.getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
		assertEquals(View.VISIBLE, a.resultsLayout.getVisibility());
		assertEquals("RESPINS", a.resultText.getText().toString());
		assertEquals("3", a.noAnswersValue.getText().toString());
		assertArrayEquals(new int[] {8, 0, 1, 0, 11}, lastRow());
	}

	private ExamModeActivity exam(int categoryId) {
		Intent intent = new Intent(app, ExamModeActivity.class).putExtra("categoryId", categoryId);
		return Robolectric.buildActivity(ExamModeActivity.class, intent).setup().get();
	}

	// Selects the rows whose flags are set (correct) or the first row whose flag is not (wrong), then submits.
	private static void answer(ExamModeActivity a, boolean correct) {
		// For a correct answer every flagged row is clicked, so questions with several right
		// choices get all of them. For a wrong answer the first unflagged row alone is clicked,
		// and the loop stops there.
		Question q = a.questions.get(a.currentQuestionIndex);
		View[] rows = {a.findViewById(R.id.llExamModeAnswerA), a.findViewById(R.id.llExamModeAnswerB), a.findViewById(R.id.llExamModeAnswerC)};
		for (int i = 0; i < 3; i++) {
			if (q.answers.get(i).isCorrect == correct) {
				rows[i].performClick();
				if (!correct) break;
			}
		}
		a.submitButton.performClick();
	}

	private static String de(int n) {
		// 20 becomes "20 de", while 17 stays "17".
		return n < 20 ? String.valueOf(n) : n + " de";
	}

	private static float weight(View v) {
		// The accuracy bar's parts are sized by their LinearLayout weights, so a weight equals the
		// percentage shown.
		return ((LinearLayout.LayoutParams) v.getLayoutParams()).weight;
	}

	// the first row of a query, as ints
	private int[] query(String sql) {
		// A fresh helper for each call, closed before returning. Only the first row is read, so
		// the query must return at least one row.
		QuizDatabaseHelper helper = new QuizDatabaseHelper(app);
		Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int[] row = new int[c.getColumnCount()];
		for (int i = 0; i < row.length; i++) row[i] = c.getInt(i);
		c.close();
		helper.close();
		return row;
	}

	private int[] lastRow() {
		// The columns are in the order the expected arrays use: correct, wrong, finished, passed,
		// total. The highest _id is the latest exam.
		return query("SELECT correctAnswers, wrongAnswers, isFinished, passed, totalQuestions FROM examModeStatistics ORDER BY _id DESC LIMIT 1");
	}
}
