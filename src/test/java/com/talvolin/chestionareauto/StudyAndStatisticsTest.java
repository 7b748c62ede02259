/*
 * Robolectric tests that drive MainActivityV2's study and statistics tabs, StudyModeActivity,
 * SelectQuestionListActivity and CategoryStatisticsActivity by clicks, then check views, chart
 * data and database rows. Tests seed statistics rows with the exam and study helpers and read rows
 * back with count, which runs raw SQL through QuizDatabaseHelper. Accuracy bars are read as the
 * weight of their LinearLayout parameters. Confirmation dialogs are answered through pressDialog,
 * which also returns whatever activity the answer started. Fragment changes only take effect after
 * the main looper is idled, so most steps that switch tabs or parts idle it before checking
 * visibility.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.main.ExamModeFragment;
import app.main.ExamModeStatistics;
import app.main.ExamModeStatisticsFragment;
import app.main.MainStudyModeFragment;
import app.main.Question;
import app.main.QuizDatabaseHelper;
import app.main.StatisticsFragment;
import app.main.StudyModeStatistics;
import app.main.StudyModeStatisticsFragment;
import app.main.StudySession;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;

/**
 * The study-mode tab, a study session, the statistics tab and the category statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyAndStatisticsTest {

	/**
	 * Robolectric application context, also handed to QuizDatabaseHelper and to every save and
	 * count.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// The static helper context must be set before any activity or statistics row touches the
		// database.
		QuizDatabaseHelper.context = context;
	}

	// A tap starts a new session; with an active one Yes resumes it, No closes it and starts anew;
	// a long press and Yes delete the category's study statistics and close its sessions.
	@Test
	public void studyTabStartsResumesRestartsAndResets() {
		// An unfinished category 1 row that must survive the category 2 reset below.
		study(1, System.currentTimeMillis(), 1, 0, false);
		ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class).setup();
		MainActivityV2 main = openTab(controller.get(), R.id.miMainStudyMode);
		MainStudyModeFragment tab = (MainStudyModeFragment) main.studyModeFragment;
		tab.categoryCatB.performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(StudyModeActivity.class.getName(), start.getComponent().getClassName());
		// The B card opens category 2; a sessionId of 0 means there is no session to resume.
		assertEquals(2, start.getIntExtra("categoryId", 0));
		assertEquals(0, start.getLongExtra("sessionId", -1));
		StudyModeActivity study = Robolectric.buildActivity(StudyModeActivity.class, start).setup().get();
		study.startButton.performClick();
		answer(study, true);
		// Pausing and resuming makes the tab reload its bars, so the one right answer shows as
		// weight 100.
		controller.pause().resume();
		assertEquals(100, weight(tab.accuracyValueCatB), 0);

		tab.categoryCatB.performClick();
		// With an active session, a tap asks first; Yes resumes with that session's id.
		Intent resume = pressDialog(main, DialogInterface.BUTTON_POSITIVE);
		assertEquals(study.currentSession.id, resume.getLongExtra("sessionId", 0));
		tab.categoryCatB.performClick();
		// No closes the active session and starts with sessionId 0, so no session stays active.
		Intent fresh = pressDialog(main, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, fresh.getLongExtra("sessionId", -1));
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeSessions WHERE isActive = 1"));
		Robolectric.buildActivity(StudyModeActivity.class, fresh).setup().get().startButton.performClick();
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeSessions WHERE isActive = 1 AND categoryCode = 2"));

		// performLongClick returns true only if the long press was handled.
		assertTrue(tab.categoryCatB.performLongClick());
		pressDialog(main, DialogInterface.BUTTON_POSITIVE);
		// The reset removes only category 2 statistics; the seeded category 1 row remains.
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeStatistics WHERE categoryCode = 2"));
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeStatistics WHERE categoryCode = 1"));
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeSessions WHERE isActive = 1"));
		assertEquals(0, weight(tab.accuracyValueCatB), 0);
	}

	// Answering, navigation, the question list, progress and accuracy, saving at once, resuming, results.
	@Test
	public void studySessionAnswersNavigatesSavesResumesAndShowsResults() {
		MainActivityV2 main = openTab(Robolectric.buildActivity(MainActivityV2.class).setup().get(), R.id.miMainStudyMode);
		((MainStudyModeFragment) main.studyModeFragment).categoryCatA.performClick();
		Intent start = shadowOf(main).getNextStartedActivity();
		StudyModeActivity study = Robolectric.buildActivity(StudyModeActivity.class, start).setup().get();
		// n, the number of category A questions, drives the total, progress and results checks
		// below.
		long n = count("SELECT COUNT(*) FROM questions WHERE catA = 1");
		study.startButton.performClick();
		assertEquals(View.VISIBLE, study.questionnaireLayout.getVisibility());
		assertEquals("din " + n, study.totalQuestionsView.getText().toString());

		study.answerBLayout.performClick();
		// Selecting an answer enables Check, and Change answer clears both the selection and the
		// enabled state.
		assertTrue(study.answerBLayout.isSelected() && study.checkAnswerButton.isEnabled());
		study.changeAnswerButton.performClick();
		assertFalse(study.answerBLayout.isSelected() || study.checkAnswerButton.isEnabled());
		Question first = study.questions.get(0);
		answer(study, true);
		assertEquals(View.VISIBLE, study.correctnessImageA.getVisibility());
		long session = study.currentSession.id;
		// Answering right selects exactly the correct options, so the stored optionA must equal
		// whether answer A is correct.
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeSessionQuestion WHERE sessionId = " + session
				+ " AND questionID = " + first.number + " AND optionA = " + (first.answers.get(0).isCorrect ? 1 : 0)));
		// Progress is answered over total as a whole percent; for n = 30, one answer gives 100/30
		// = 3.33, shown as "3%".
		assertEquals(String.format("%.0f%%", 100.0 / n), study.progressView.getText().toString());
		assertEquals("100%", study.accuracyView.getText().toString());
		study.nextButton.performClick();
		assertEquals(View.GONE, study.correctnessImageA.getVisibility());
		answer(study, false);
		// One right and one wrong give 1/2 = "50%".
		assertEquals("50%", study.accuracyView.getText().toString());
		// The statistics row is written after each answer, not only when the session ends.
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeStatistics WHERE correctAnswers = 1 AND wrongAnswers = 1"));
		study.previousButton.performClick();
		assertEquals(first.text, study.questionContentView.getText().toString());
		// Going back shows the first question again with its saved selection, so A is selected
		// exactly when A is correct.
		assertEquals(first.answers.get(0).isCorrect, study.answerALayout.isSelected());

		study.goToQuestionButton.performClick();
		Intent listIntent = shadowOf(study).getNextStartedActivity();
		assertEquals(SelectQuestionListActivity.class.getName(), listIntent.getComponent().getClassName());
		SelectQuestionListActivity list = Robolectric.buildActivity(SelectQuestionListActivity.class, listIntent).setup().get();
		// Expected row colours in order: green for the right answer, red for the wrong one,
		// blue-gray for the unanswered third question.
		int[] colours = { R.color.colorGreen500, R.color.colorRed500, R.color.colorBlueGray500 };
		for (int i = 0; i < 3; i++) {
			TextView row = list.questionList.getChildAt(i).findViewById(R.id.tvBasicQuestion);
			assertEquals(context.getColor(colours[i]), row.getCurrentTextColor());
		}
		list.questionList.getChildAt(1).performClick();
		// Robolectric does not deliver activity results by itself, so the list's result is handed
		// to the study screen by hand.
		shadowOf(study).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals(study.questions.get(1).text, study.questionContentView.getText().toString());
		study.randomButton.performClick();
		// Random must land on a question not answered yet.
		assertFalse(study.questions.get(study.currentIndex).answered);

		// Reopening with the saved session id must restore the session from the database.
		Intent resume = new Intent(context, StudyModeActivity.class).putExtra("categoryId", 1).putExtra("sessionId", session);
		StudyModeActivity resumed = Robolectric.buildActivity(StudyModeActivity.class, resume).setup().get();
		assertEquals(View.VISIBLE, resumed.questionnaireLayout.getVisibility());
		// Resuming at index 2 means the two answered questions are restored and the next one is
		// shown.
		assertEquals(2, resumed.currentIndex);
		assertTrue(resumed.questions.get(0).correct && resumed.questions.get(1).answered && !resumed.questions.get(1).correct);
		// 3n rounds are more than enough: each round either answers a question or moves on, and
		// the loop stops once results show.
		for (int i = 0; i < 3 * n && resumed.resultsLayout.getVisibility() != View.VISIBLE; i++) {
			if (resumed.questions.get(resumed.currentIndex).answered) {
				resumed.nextButton.performClick();
			} else {
				answer(resumed, true);
			}
		}
		assertEquals(View.GONE, resumed.questionnaireLayout.getVisibility());
		// Every question but the second, which was answered wrong, is right: n - 1.
		assertEquals(String.valueOf(n - 1), resumed.resultsCorrectAnswersView.getText().toString());
		// The first slice is the percent right, for example 29 × 100 / 30 = 96.67.
		assertEquals((n - 1) * 100f / n, resumed.resultsPieChart.getData().getDataSet().getEntries().get(0).getY(), 0.01);
		// n - 1 of n (30) is above 90%
		assertEquals(context.getString(R.string.tvStudyModeResultsAdviceGoodText), resumed.resultsAdviceView.getText().toString());
		// Finishing marks the row finished with an end date and the final correct count.
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeStatistics WHERE isFinished = 1 AND endDate > 0 AND correctAnswers = " + (n - 1)));
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeSessions WHERE isActive = 1"));
	}

	// Counts and bars of the last month; a tap opens the category; a long press and Yes delete and refresh all tabs.
	@Test
	public void statisticsTabShowsCountsOpensCategoryAndResets() {
		long now = System.currentTimeMillis();
		// Category C (code 3): one exam today at 2 right and 1 wrong, and one exam 40 days ago,
		// outside the last month.
		exam(3, now, 2, 1, true, false);
		exam(3, now - 40 * 86400000L, 9, 0, true, true);
		study(3, now, 9, 1, false);
		study(3, now, 9, 1, true);
		study(4, now, 1, 0, false);
		// An active category 3 session that the reset must close.
		StudySession session = new StudySession();
		session.categoryCode = 3;
		session.active = true;
		session.saveSession(context);
		MainActivityV2 main = openTab(Robolectric.buildActivity(MainActivityV2.class).setup().get(), R.id.miMainStudyMode);
		openTab(main, R.id.miMainStatistics);
		StatisticsFragment tab = (StatisticsFragment) main.statisticsFragment;
		MainStudyModeFragment studyTab = (MainStudyModeFragment) main.studyModeFragment;
		ExamModeFragment examTab = (ExamModeFragment) main.examModeFragment;
		// The two category 3 study rows give "2" and 18 of 20 = 90. Only today's exam row counts,
		// so "1" and 2 of 3 = 66.7, shown as 66.
		assertEquals("2", tab.mSimulationCountCatC.getText().toString());
		assertEquals("1", tab.mSessionCountCatC.getText().toString());
		assertEquals(90, weight(tab.mSimulationAccuracyValueCatC), 0);
		assertEquals(66, weight(tab.mSessionAccuracyValueCatC), 0);
		assertEquals(90, weight(studyTab.accuracyValueCatC), 0);
		// The exam tab's bar for category C must also be filled by these rows.
		assertTrue(weight(examTab.accuracyValueCatC) > 0);

		tab.mCategoryCCard.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CategoryStatisticsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(3, open.getIntExtra("categoryCode", 0));

		// The reset clears both statistics tables for category 3 only, then refreshes the
		// statistics, study and exam tabs at once.
		assertTrue(tab.mCategoryCCard.performLongClick());
		pressDialog(main, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("SELECT COUNT(*) FROM examModeStatistics WHERE categoryCode = 3"));
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeStatistics WHERE categoryCode = 3"));
		assertEquals(1, count("SELECT COUNT(*) FROM studyModeStatistics WHERE categoryCode = 4"));
		assertEquals(0, count("SELECT COUNT(*) FROM studyModeSessions WHERE isActive = 1"));
		assertEquals("0", tab.mSimulationCountCatC.getText().toString());
		assertEquals("0", tab.mSessionCountCatC.getText().toString());
		assertEquals(0, weight(studyTab.accuracyValueCatC), 0);
		assertEquals(0, weight(examTab.accuracyValueCatC), 0);
	}

	// "no data" when empty; pies for today, a point a day for week and month; both mode tabs; totals.
	@Test
	public void categoryStatisticsShowsPeriodsTabsChartsAndTotals() {
		// A category with no rows shows its "no data" texts, "-" for accuracy and "0" for totals.
		CategoryStatisticsActivity empty = open(5);
		ExamModeStatisticsFragment emptyExam = (ExamModeStatisticsFragment) empty.examFragment;
		assertEquals(View.VISIBLE, emptyExam.simulationsNoDataText.getVisibility());
		assertEquals("-", emptyExam.accuracyPercentageText.getText().toString());
		empty.findViewById(R.id.miCategoryStatisticsStudyMode).performClick();
		ShadowLooper.idleMainLooper();
		StudyModeStatisticsFragment emptyStudy = (StudyModeStatisticsFragment) empty.studyFragment;
		assertEquals(View.VISIBLE, emptyStudy.accuracyNoDataText.getVisibility());
		assertEquals("0", emptyStudy.simulationsTotalValue.getText().toString());
		// a recreated screen shows only its new exam-mode tab
		Intent five = new Intent(context, CategoryStatisticsActivity.class).putExtra("categoryCode", 5);
		// Recreating must leave only the new exam-mode fragment visible, not a restored one as
		// well.
		CategoryStatisticsActivity recreated = Robolectric.buildActivity(CategoryStatisticsActivity.class, five).setup().recreate().get();
		ShadowLooper.idleMainLooper();
		for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
			assertEquals(f == recreated.examFragment, f.isVisible());
		}

		long now = System.currentTimeMillis();
		// Category 4 today: three exams (finished and passed, finished and failed, unfinished)
		// plus one exam two days ago; two study rows today.
		exam(4, now, 25, 1, true, true);
		exam(4, now, 20, 6, true, false);
		exam(4, now, 3, 0, false, false);
		exam(4, new DateTime().minusDays(2).getMillis(), 26, 0, true, true);
		study(4, now, 28, 1, true);
		study(4, now, 5, 5, false);
		CategoryStatisticsActivity stats = open(4);
		ExamModeStatisticsFragment exam = (ExamModeStatisticsFragment) stats.examFragment;
		assertEquals(View.VISIBLE, exam.simulationsPieChart.getVisibility());
		// Today's three exams fall into three slices of one each; the two-day-old exam is left
		// out.
		assertSlices(exam.simulationsPieChart, 1, 1, 1);
		assertEquals("3", exam.simulationsTotalValue.getText().toString());
		// Today's answers: 25 + 20 + 3 = 48 right and 1 + 6 + 0 = 7 wrong, so 48 × 100 / 55 =
		// "87.27%".
		assertEquals(String.format("%.2f%%", 48 * 100.0 / 55), exam.accuracyPercentageText.getText().toString());

		// Chart x values are days since 1 January 2000, so today's point has x equal to this
		// difference.
		long today = LocalDate.now().toEpochDay() - LocalDate.of(2000, 1, 1).toEpochDay();
		stats.weekButton.performClick();
		assertEquals(View.GONE, exam.simulationsPieChart.getVisibility());
		assertEquals(View.VISIBLE, exam.simulationsLineChart.getVisibility());
		List<Entry> total = totals(exam.simulationsLineChart);
		// The week has 7 daily points ending today: 3 exams today at index 6 and 1 at index 4, two
		// days ago. Together they give a week total of "4".
		assertEquals(7, total.size());
		assertEquals(today, total.get(6).getX(), 0);
		assertEquals(3, total.get(6).getY(), 0);
		assertEquals(1, total.get(4).getY(), 0);
		assertEquals("4", exam.simulationsTotalValue.getText().toString());
		stats.monthButton.performClick();
		assertEquals(30, totals(exam.simulationsLineChart).size());

		stats.findViewById(R.id.miCategoryStatisticsStudyMode).performClick();
		ShadowLooper.idleMainLooper();
		StudyModeStatisticsFragment study = (StudyModeStatisticsFragment) stats.studyFragment;
		assertTrue(study.isVisible() && !exam.isVisible());
		assertEquals(30, totals(study.simulationsLineChart).size());
		// The month's last point is today, with the two study rows.
		assertEquals(2, totals(study.simulationsLineChart).get(29).getY(), 0);
		stats.todayButton.performClick();
		assertEquals(View.VISIBLE, study.questionsPieChart.getVisibility());
		assertSlices(study.simulationsPieChart, 1, 1);
		// Today's study answers: 28 + 5 = 33 right and 1 + 5 = 6 wrong, 39 in all, so 33 × 100 /
		// 39 = "84.62%".
		assertSlices(study.accuracyPieChart, 33, 6);
		assertEquals("39", study.questionsTotalValue.getText().toString());
		assertEquals(String.format("%.2f%%", 33 * 100.0 / 39), study.accuracyPercentage.getText().toString());
	}

	/**
	 * Clicks a bottom-navigation item and idles so the tab's fragment transaction is committed.
	 */
	private MainActivityV2 openTab(MainActivityV2 main, int item) {
		main.findViewById(item).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * Answers the latest dialog, which must be showing, and returns the activity the answer
	 * started, or null if none.
	 */
	private static Intent pressDialog(MainActivityV2 main, int button) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(main).getNextStartedActivity();
	}

	// selects the answers that make the shown question right (or wrong) and checks them
	private static void answer(StudyModeActivity study, boolean right) {
		Question q = study.questions.get(study.currentIndex);
		View[] layouts = { study.answerALayout, study.answerBLayout, study.answerCLayout };
		for (int i = 0; i < 3; i++) {
			// Selects the options whose correctness equals right. A wrong answer therefore needs
			// at least one incorrect option, or Check stays disabled and the assertion below
			// fails.
			if (q.answers.get(i).isCorrect == right) {
				layouts[i].performClick();
			}
		}
		assertTrue(study.checkAnswerButton.isEnabled());
		study.checkAnswerButton.performClick();
		// The question must end up answered, and correct exactly when right was asked for.
		assertEquals(right, q.answered && q.correct);
	}

	private CategoryStatisticsActivity open(int categoryCode) {
		Intent intent = new Intent(context, CategoryStatisticsActivity.class).putExtra("categoryCode", categoryCode);
		CategoryStatisticsActivity activity = Robolectric.buildActivity(CategoryStatisticsActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/**
	 * Seeds an exam row for 26 questions. A finished row ends one minute after its start; an
	 * unfinished one keeps endDate 0.
	 */
	private void exam(int category, long start, int correct, int wrong, boolean finished, boolean passed) {
		ExamModeStatistics row = new ExamModeStatistics(category, start, 26);
		row.correctAnswers = correct;
		row.wrongAnswers = wrong;
		row.isFinished = finished;
		row.passed = passed;
		row.endDate = finished ? start + 60000 : 0;
		assertTrue(row.save(context));
	}

	/**
	 * Seeds a study row for 30 questions, with the same endDate rule as exam.
	 */
	private void study(int category, long start, int correct, int wrong, boolean finished) {
		StudyModeStatistics row = new StudyModeStatistics(category, start, 30);
		row.correctAnswers = correct;
		row.wrongAnswers = wrong;
		row.isFinished = finished;
		row.endDate = finished ? start + 60000 : 0;
		assertTrue(row.save(context));
	}

	/**
	 * Compares slice values one by one, in order and exactly.
	 */
	private static void assertSlices(PieChart chart, float... values) {
		List<PieEntry> entries = chart.getData().getDataSet().getEntries();
		assertEquals(values.length, entries.size());
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], entries.get(i).getY(), 0);
		}
	}

	// a line chart's first data set holds the day totals
	private static List<Entry> totals(LineChart chart) {
		return chart.getData().getDataSets().get(0).getEntries();
	}

	/**
	 * Accuracy bars show their value as the LinearLayout weight.
	 */
	private static float weight(View bar) {
		return ((LinearLayout.LayoutParams) bar.getLayoutParams()).weight;
	}

	/**
	 * Opens and closes its own helper for each query; longForQuery returns the first column of the
	 * first row.
	 */
	private long count(String sql) {
		SQLiteDatabase db = new QuizDatabaseHelper(context).getReadableDatabase();
		long result = DatabaseUtils.longForQuery(db, sql, null);
		db.close();
		return result;
	}
}
