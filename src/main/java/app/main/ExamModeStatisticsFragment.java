/*
 * Loads the saved exam simulations for one category and time period from the local SQLite database
 * and shows them on three cards: simulation outcomes, answered questions and answer accuracy.
 * onCreateView binds and styles the views, then calls refreshStatistics, which reads the rows into
 * ExamModeStatistics objects. It then draws either pie charts (totals for the whole period) or
 * line charts (one point per day), depending on showingLineCharts. Every refresh ends by writing
 * the count and percentage text fields from the same list. refreshStatistics reads the view
 * fields, so it can only run after onCreateView has assigned them.
 */
package app.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvolin.chestionareauto.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import common.dates.DateUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment with no constructor arguments. Its state is the view references, the chart-mode flag
 * and the two filter codes, all public fields that refreshStatistics reads on every call.
 */
public class ExamModeStatisticsFragment extends Fragment
{
    /**
     * Widgets of the simulations card. Each card has a pie chart, a line chart and a no-data label
     * that share one slot, and refreshStatistics makes exactly one of them visible. It also has
     * value/percentage text pairs that are filled on every refresh.
     */
    public PieChart simulationsPieChart;
    public LineChart simulationsLineChart;
    public TextView simulationsNoDataText;
    public TextView simulationsPassedValue;
    public TextView simulationsPassedPercentage;
    public TextView simulationsFailedValue;
    public TextView simulationsFailedPercentage;
    public TextView simulationsNotFinishedValue;
    public TextView simulationsNotFinishedPercentage;
    public TextView simulationsTotalValue;
    public TextView simulationsTotalPercentage;
    /**
     * Widgets of the questions card, laid out like the simulations card. Their counts are summed
     * from correctAnswers, wrongAnswers and the unanswered remainder of each record.
     */
    public PieChart questionsPieChart;
    public LineChart questionsLineChart;
    public TextView questionsNoDataText;
    public TextView correctAnswersValue;
    public TextView correctAnswersPercentage;
    public TextView wrongAnswersValue;
    public TextView wrongAnswersPercentage;
    public TextView noAnswersValue;
    public TextView noAnswersPercentage;
    public TextView questionsTotalValue;
    public TextView questionsTotalPercentage;
    /**
     * Widgets of the accuracy card. This card has no per-category breakdown text, only a single
     * percentage of correct answers among answered questions.
     */
    public PieChart accuracyPieChart;
    public LineChart accuracyLineChart;
    public TextView accuracyNoDataText;
    public TextView accuracyPercentageText;

    /**
     * Chooses the rendering branch in refreshStatistics: true builds daily line charts, false
     * builds period-total pie charts. refreshStatistics only writes back the value it read, so
     * switching modes means setting this field before calling refresh.
     */
    public boolean showingLineCharts = false;

    /**
     * Category filter, compared with the categoryCode column in the query. Only rows with exactly
     * this value are loaded.
     */
    public int categoryCode = 0;

    /**
     * Period selector passed to DateUtils.getRange. The two values that come back are used as the
     * query's start-date bounds and as the first and end day of the line charts' x axis.
     */
    public int periodType = 0;

    /**
     * Inflates the layout, stores every widget in its field, applies the fixed chart styling and
     * then fills the charts once. Zoom gestures, legends and descriptions are turned off, so each
     * card shows only its data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_statistics_exam_mode, container, false);
        simulationsPieChart = view.findViewById(R.id.pcStatisticsExamModeSimulations);
        simulationsLineChart = view.findViewById(R.id.lcStatisticsExamModeSimulations);
        simulationsNoDataText = view.findViewById(R.id.tvStatisticsExamModeSimulationsNoData);
        simulationsPassedValue = view.findViewById(R.id.tvStatisticsExamModeSimulationsPassedValue);
        simulationsPassedPercentage = view.findViewById(R.id.tvStatisticsExamModeSimulationsPassedPercentage);
        simulationsFailedValue = view.findViewById(R.id.tvStatisticsExamModeSimulationsFailedValue);
        simulationsFailedPercentage = view.findViewById(R.id.tvStatisticsExamModeSimulationsFailedPercentage);
        simulationsNotFinishedValue = view.findViewById(R.id.tvStatisticsExamModeSimulationsNotFinishedValue);
        simulationsNotFinishedPercentage = view.findViewById(R.id.tvStatisticsExamModeSimulationsNotFinishedPercentage);
        simulationsTotalValue = view.findViewById(R.id.tvStatisticsExamModeSimulationsTotalValue);
        simulationsTotalPercentage = view.findViewById(R.id.tvStatisticsExamModeSimulationsTotalPercentage);
        questionsPieChart = view.findViewById(R.id.pcStatisticsExamModeQuestions);
        questionsLineChart = view.findViewById(R.id.lcStatisticsExamModeQuestions);
        questionsNoDataText = view.findViewById(R.id.tvStatisticsExamModeQuestionsNoData);
        correctAnswersValue = view.findViewById(R.id.tvStatisticsExamModeQuestionsCorrectAnswersValue);
        correctAnswersPercentage = view.findViewById(R.id.tvStatisticsExamModeQuestionsCorrectAnswersPercentage);
        wrongAnswersValue = view.findViewById(R.id.tvStatisticsExamModeQuestionsWrongAnswersValue);
        wrongAnswersPercentage = view.findViewById(R.id.tvStatisticsExamModeQuestionsWrongAnswersPercentage);
        noAnswersValue = view.findViewById(R.id.tvStatisticsExamModeQuestionsNoAnswersValue);
        noAnswersPercentage = view.findViewById(R.id.tvStatisticsExamModeQuestionsNoAnswersPercentage);
        questionsTotalValue = view.findViewById(R.id.tvStatisticsExamModeQuestionsTotalValue);
        questionsTotalPercentage = view.findViewById(R.id.tvStatisticsExamModeQuestionsTotalPercentage);
        accuracyPieChart = view.findViewById(R.id.pcStatisticsExamModeAccuracy);
        accuracyLineChart = view.findViewById(R.id.lcStatisticsExamModeAccuracy);
        accuracyNoDataText = view.findViewById(R.id.tvStatisticsExamModeAccuracyNoData);
        accuracyPercentageText = view.findViewById(R.id.tvStatisticsExamModeAccuracyAnswerAccuracyPercentage);

        // The pie charts show neither labels nor a legend. The colours are explained by the
        // value/percentage rows beside them, which are written in the same order the entries are
        // added.
        simulationsPieChart.getLegend().setEnabled(false);
        simulationsPieChart.getDescription().setEnabled(false);
        simulationsPieChart.setDrawEntryLabels(false);
        // Pinch and double-tap zoom are disabled so the whole period stays in view. One point is
        // drawn per day, so zooming would only spread the same points apart.
        simulationsLineChart.setPinchZoom(false);
        simulationsLineChart.setDoubleTapToZoomEnabled(false);
        // The x values are day indices produced by DateUtils.dayIndex. This formatter turns them
        // back into labels for the axis.
        simulationsLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        // A granularity of 1 keeps the y axis from placing grid lines at fractional steps. Each y
        // value here is a whole count of simulations.
        simulationsLineChart.getAxisLeft().setGranularity(1);
        simulationsLineChart.getAxisLeft().setGranularityEnabled(true);
        // The left axis is the only y axis, since the right one is disabled below. The formatter
        // is given this fragment as its constructor argument.
        simulationsLineChart.getAxisLeft().setValueFormatter(new IntegerValueFormatter(this));
        simulationsLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        simulationsLineChart.getAxisRight().setEnabled(false);
        simulationsLineChart.getLegend().setEnabled(false);
        simulationsLineChart.getDescription().setEnabled(false);

        questionsPieChart.getLegend().setEnabled(false);
        questionsPieChart.getDescription().setEnabled(false);
        questionsPieChart.setDrawEntryLabels(false);
        questionsLineChart.setPinchZoom(false);
        questionsLineChart.setDoubleTapToZoomEnabled(false);
        questionsLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        questionsLineChart.getAxisLeft().setGranularity(1);
        questionsLineChart.getAxisLeft().setGranularityEnabled(true);
        // The questions chart uses its own label formatter, while keeping the same whole-number
        // granularity as the simulations chart.
        questionsLineChart.getAxisLeft().setValueFormatter(new FloorLabelFormatter(this));
        questionsLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        questionsLineChart.getAxisRight().setEnabled(false);
        questionsLineChart.getLegend().setEnabled(false);
        questionsLineChart.getDescription().setEnabled(false);

        accuracyPieChart.getLegend().setEnabled(false);
        accuracyPieChart.getDescription().setEnabled(false);
        accuracyPieChart.setDrawEntryLabels(false);
        accuracyLineChart.setPinchZoom(false);
        accuracyLineChart.setDoubleTapToZoomEnabled(false);
        accuracyLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        accuracyLineChart.getAxisLeft().setGranularity(1);
        accuracyLineChart.getAxisLeft().setGranularityEnabled(true);
        // Accuracy points are percentages from 0 to 100, so this axis gets a percent label
        // formatter instead of an integer one.
        accuracyLineChart.getAxisLeft().setValueFormatter(new PercentLabelFormatter(this));
        accuracyLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        accuracyLineChart.getAxisRight().setEnabled(false);
        accuracyLineChart.getLegend().setEnabled(false);
        accuracyLineChart.getDescription().setEnabled(false);

        // Called last because refreshStatistics reads the chart and text fields assigned above. If
        // the order were swapped, those fields would still be null.
        refreshStatistics();
        return view;
    }

    /**
     * Rebuilds every chart and text field from the database. It loads the rows, hides everything
     * behind the no-data labels when there are none, and otherwise builds the line or pie charts
     * according to showingLineCharts. In every case it finishes by writing the summary counts and
     * percentages. It can be called again after categoryCode, periodType or showingLineCharts
     * change.
     */
    public void refreshStatistics()
    {
        // The filter fields are copied into locals once, so the query uses one consistent pair of
        // values for the whole read.
        int testCategoryCode = this.categoryCode;
        int testPeriodType = this.periodType;

        Context context = getContext();

        // Filled from the cursor and then read by the chart builders and the final tally. It stays
        // empty if the query matches nothing or throws before any row is added.
        ArrayList<ExamModeStatistics> statisticsList = new ArrayList<>();

        // determine the start and end dates of the selected time period
        long[] timePeriodBounds = DateUtils.getRange(testPeriodType);

        // The query selects rows whose categoryCode matches and whose startDate lies BETWEEN the
        // two bounds from DateUtils.getRange. SQL BETWEEN includes both ends, so a simulation
        // started exactly at either bound is included. Any exception is swallowed, and rendering
        // continues with whatever rows were added to the list before it was thrown.
        try
        {
            // A new helper is opened for this read and closed after the cursor and database below,
            // so no connection is kept between refreshes.
            QuizDatabaseHelper databaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase db = databaseHelper.getReadableDatabase();

            // Get saved exam simulations only for current selected category within given date interval
            Cursor cursor = db.query("examModeStatistics",
                    new String[] { "_id",
                            "categoryCode",
                            "isFinished",
                            "passed",
                            "startDate",
                            "endDate",
                            "totalQuestions",
                            "correctAnswers",
                            "wrongAnswers",
                            "timeElapsed" },
                    "categoryCode" + " = ? AND "
                            + "startDate" + " BETWEEN ? AND ?",
                    new String[] { String.valueOf(testCategoryCode), String.valueOf(timePeriodBounds[0]), String.valueOf(timePeriodBounds[1]) },
                    null, null, null, null );

            // moveToFirst returns false when the query matched no rows. The do/while then never
            // runs, so statisticsList stays empty and the no-data path is taken.
            if (cursor.moveToFirst())
            {
                do
                {
                    ExamModeStatistics statistics = new ExamModeStatistics();
                    // Each column is looked up by name rather than by position, so the read does
                    // not depend on the order of the projection array above.
                    statistics.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    statistics.categoryCode = cursor.getInt(cursor.getColumnIndex("categoryCode"));
                    // The flags are stored as integers, and only the value 1 counts as true. A 0,
                    // or any other number, makes the simulation count as not finished or not
                    // passed.
                    statistics.isFinished = cursor.getInt(cursor.getColumnIndex("isFinished")) == 1;
                    statistics.passed = cursor.getInt(cursor.getColumnIndex("passed")) == 1;
                    statistics.startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                    statistics.endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                    statistics.totalQuestions = cursor.getInt(cursor.getColumnIndex("totalQuestions"));
                    statistics.correctAnswers = cursor.getInt(cursor.getColumnIndex("correctAnswers"));
                    statistics.wrongAnswers = cursor.getInt(cursor.getColumnIndex("wrongAnswers"));
                    statistics.timeElapsed = cursor.getLong(cursor.getColumnIndex("timeElapsed"));
                    statisticsList.add(statistics);
                }
                while (cursor.moveToNext());
            }

            // Closed innermost first: cursor, then database, then helper. These calls are only
            // reached when nothing above throws.
            cursor.close();
            db.close();
            databaseHelper.close();
        }
        catch (Exception ex)
        {
            // do nothing
        }

        // see if statistics are empty and update charts accordingly
        if (statisticsList.size() == 0)
        {
            // With no rows, all six charts are hidden and the three no-data labels are shown,
            // whatever showingLineCharts is. The flag is left unchanged, and the summary fields
            // below still get zero counts and "-" percentages.
            simulationsPieChart.setVisibility(View.GONE);
            questionsPieChart.setVisibility(View.GONE);
            accuracyPieChart.setVisibility(View.GONE);
            simulationsLineChart.setVisibility(View.GONE);
            questionsLineChart.setVisibility(View.GONE);
            accuracyLineChart.setVisibility(View.GONE);
            simulationsNoDataText.setVisibility(View.VISIBLE);
            questionsNoDataText.setVisibility(View.VISIBLE);
            accuracyNoDataText.setVisibility(View.VISIBLE);
        }
        else
        {
            // get all days within time period and set defaults
            long[] periodBounds = DateUtils.getRange(this.periodType);

            // periodBounds comes from a second getRange call using this.periodType rather than the
            // local copy. Its two values set the first day and the end of the day-by-day x axis
            // for all three line charts.
            if (showingLineCharts)
            {
                // populate simulations chart
                long startDate = periodBounds[0];
                // The end bound is exclusive in the day loops below, because they stop as soon as
                // the current day is no longer before it.
                long endDate = periodBounds[1];

                LineChart lineChart = simulationsLineChart;
                context = this.getContext();

                // Each series is kept twice: as a list in day order for the LineDataSet, and as a
                // map from day index to the same Entry object. Raising the y value of an entry
                // found through the map therefore updates the list as well.
                LineData lineData = new LineData();
                ArrayList<Entry> passedSimulations = new ArrayList<>();
                ArrayList<Entry> failedSimulations = new ArrayList<>();
                ArrayList<Entry> notFinishedSimulations = new ArrayList<>();
                ArrayList<Entry> totalSimulations = new ArrayList<>();
                HashMap<Integer, Entry> passedSimulationsMap = new HashMap<>();
                HashMap<Integer, Entry> failedSimulationsMap = new HashMap<>();
                HashMap<Integer, Entry> notFinishedSimulationsMap = new HashMap<>();
                HashMap<Integer, Entry> totalSimulationsMap = new HashMap<>();

                // Walks from startDate one calendar day at a time while the day is before endDate,
                // creating a zero entry for every day. Days without simulations still get a point
                // at 0, so the lines drop to zero instead of skipping those days.
                for (DateTime epochDay = new DateTime(startDate); epochDay.compareTo(new DateTime(endDate)) < 0; epochDay = epochDay.plusDays(1))
                {
                    // The day index is both the x coordinate and the map key. Later lookups work
                    // only if records produce the same index as this loop.
                    int x = DateUtils.dayIndex(epochDay);
                    Entry passedSimulation = new Entry(x, 0);
                    Entry failedSimulation = new Entry(x, 0);
                    Entry notFinishedSimulation = new Entry(x, 0);
                    Entry totalSimulation = new Entry(x, 0);

                    passedSimulations.add(passedSimulation);
                    failedSimulations.add(failedSimulation);
                    notFinishedSimulations.add(notFinishedSimulation);
                    totalSimulations.add(totalSimulation);

                    passedSimulationsMap.put(x, passedSimulation);
                    failedSimulationsMap.put(x, failedSimulation);
                    notFinishedSimulationsMap.put(x, notFinishedSimulation);
                    totalSimulationsMap.put(x, totalSimulation);
                }

                // Second pass: each record is bucketed into the day it started on. It adds 1 to
                // exactly one of passed, failed or not finished, and 1 to total, so for any day
                // total equals the sum of the other three.
                for (ExamModeStatistics statistics : statisticsList)
                {
                    // startDate is first truncated by DateUtils.dayStart and then converted to a
                    // day index. This way a record from any time of day lands on the same key the
                    // day loop created.
                    long epochDays = DateUtils.dayStart(statistics.startDate);
                    int x = DateUtils.dayIndex(new DateTime(epochDays));

                    if (statistics.isFinished)
                    {
                        if (statistics.passed)
                        {
                            // A record whose day index has no entry in the map is not counted on
                            // the line chart. It is still counted in the pie charts and summary
                            // tally, which do not use day keys.
                            if (passedSimulationsMap.containsKey(x))
                            {
                                Entry passedSimulation = passedSimulationsMap.get(x);
                                passedSimulation.setY(passedSimulation.getY() + 1);
                            }
                        }
                        else
                        {
                            if (failedSimulationsMap.containsKey(x))
                            {
                                Entry failedSimulation = failedSimulationsMap.get(x);
                                failedSimulation.setY(failedSimulation.getY() + 1);
                            }
                        }
                    }
                    else
                    {
                        if (notFinishedSimulationsMap.containsKey(x))
                        {
                            Entry notFinishedSimulation = notFinishedSimulationsMap.get(x);
                            notFinishedSimulation.setY(notFinishedSimulation.getY() + 1);
                        }
                    }

                    // The total is raised for every record regardless of outcome. Example: one
                    // passed and two unfinished simulations on a day give passed 1, not finished
                    // 2, failed 0 and total 3.
                    if (totalSimulationsMap.containsKey(x))
                    {
                        Entry totalSimulation = totalSimulationsMap.get(x);
                        totalSimulation.setY(totalSimulation.getY() + 1);
                    }
                }

                // The second argument is the data set label. The legend is disabled in
                // onCreateView, so these labels do not appear on the chart.
                LineDataSet passedSimulationsDataSet = new LineDataSet(passedSimulations, "Admis");
                LineDataSet failedSimulationsDataSet = new LineDataSet(failedSimulations, "Respins");
                LineDataSet notFinishedSimulationsDataSet = new LineDataSet(notFinishedSimulations, "Nefinalizate");
                LineDataSet totalSimulationsDataSet = new LineDataSet(totalSimulations, "Total");

                // CUBIC_BEZIER draws smoothed curves between the daily points. Values are hidden,
                // and small solid circles mark each day.
                passedSimulationsDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                failedSimulationsDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                notFinishedSimulationsDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                totalSimulationsDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                passedSimulationsDataSet.setDrawValues(false);
                failedSimulationsDataSet.setDrawValues(false);
                notFinishedSimulationsDataSet.setDrawValues(false);
                totalSimulationsDataSet.setDrawValues(false);

                passedSimulationsDataSet.setLineWidth(1.5f);
                failedSimulationsDataSet.setLineWidth(1.5f);
                notFinishedSimulationsDataSet.setLineWidth(1.5f);
                totalSimulationsDataSet.setLineWidth(1.5f);

                // The colours match the pie chart and summary rows: green for passed, red for
                // failed, amber for unfinished, and blue-grey for the total.
                passedSimulationsDataSet.setColor(ContextCompat.getColor(context, R.color.colorGreen500));
                failedSimulationsDataSet.setColor(ContextCompat.getColor(context, R.color.colorRed500));
                notFinishedSimulationsDataSet.setColor(ContextCompat.getColor(context, R.color.colorAmber500));
                totalSimulationsDataSet.setColor(ContextCompat.getColor(context, R.color.colorBlueGray700));

                passedSimulationsDataSet.setCircleColor(passedSimulationsDataSet.getColor());
                failedSimulationsDataSet.setCircleColor(failedSimulationsDataSet.getColor());
                notFinishedSimulationsDataSet.setCircleColor(notFinishedSimulationsDataSet.getColor());
                totalSimulationsDataSet.setCircleColor(totalSimulationsDataSet.getColor());

                passedSimulationsDataSet.setDrawCircleHole(false);
                failedSimulationsDataSet.setDrawCircleHole(false);
                notFinishedSimulationsDataSet.setDrawCircleHole(false);
                totalSimulationsDataSet.setDrawCircleHole(false);

                passedSimulationsDataSet.setCircleRadius(2f);
                failedSimulationsDataSet.setCircleRadius(2f);
                notFinishedSimulationsDataSet.setCircleRadius(2f);
                totalSimulationsDataSet.setCircleRadius(2f);

                // Data sets are added with total first and passed last. The line chart draws them
                // in list order, so the passed line is drawn over the total line where the two
                // overlap.
                lineData.addDataSet(totalSimulationsDataSet);
                lineData.addDataSet(notFinishedSimulationsDataSet);
                lineData.addDataSet(failedSimulationsDataSet);
                lineData.addDataSet(passedSimulationsDataSet);

                lineChart.setData(lineData);
                // The axis maximum is set one above the truncated largest y value, so the top
                // point is not drawn on the chart edge. Example: a busiest day of 3 simulations
                // gives a maximum of 4. A maximum of 2.6 would truncate to 2 and give 3.
                lineChart.getAxisLeft().setAxisMaximum((int) lineChart.getData().getYMax() + 1);

                lineChart.invalidate();

                // populate questions chart
                startDate = periodBounds[0];
                endDate = periodBounds[1];

                // The simulations chart is finished, so the same locals are reused for the
                // questions chart. lineData is replaced with a new instance rather than modified,
                // because the previous one now belongs to simulationsLineChart.
                lineChart = questionsLineChart;
                context = this.getContext();

                lineData = new LineData();
                ArrayList<Entry> correctAnswers = new ArrayList<>();
                ArrayList<Entry> wrongAnswers = new ArrayList<>();
                ArrayList<Entry> noAnswers = new ArrayList<>();
                ArrayList<Entry> totalQuestions = new ArrayList<>();
                HashMap<Integer, Entry> correctAnswersMap = new HashMap<>();
                HashMap<Integer, Entry> wrongAnswersMap = new HashMap<>();
                HashMap<Integer, Entry> noAnswersMap = new HashMap<>();
                HashMap<Integer, Entry> totalQuestionsMap = new HashMap<>();

                // Builds the same zero-filled day grid as the simulations chart, so both charts
                // share the same x positions.
                for (DateTime epochDay = new DateTime(startDate); epochDay.compareTo(new DateTime(endDate)) < 0; epochDay = epochDay.plusDays(1))
                {
                    int x = DateUtils.dayIndex(epochDay);
                    Entry correctAnswer = new Entry(x, 0);
                    Entry wrongAnswer = new Entry(x, 0);
                    Entry noAnswer = new Entry(x, 0);
                    Entry totalQuestion = new Entry(x, 0);

                    correctAnswers.add(correctAnswer);
                    wrongAnswers.add(wrongAnswer);
                    noAnswers.add(noAnswer);
                    totalQuestions.add(totalQuestion);

                    correctAnswersMap.put(x, correctAnswer);
                    wrongAnswersMap.put(x, wrongAnswer);
                    noAnswersMap.put(x, noAnswer);
                    totalQuestionsMap.put(x, totalQuestion);
                }

                for (ExamModeStatistics statistics : statisticsList)
                {
                    long epochDays = DateUtils.dayStart(statistics.startDate);
                    int x = DateUtils.dayIndex(new DateTime(epochDays));

                    // Question counts are added rather than incremented, so two simulations on one
                    // day with 20 and 22 correct answers give a point of 42. Counts of zero or
                    // less are skipped.
                    if (statistics.correctAnswers > 0 && correctAnswersMap.containsKey(x))
                    {
                        Entry correctAnswer = correctAnswersMap.get(x);
                        correctAnswer.setY(correctAnswer.getY() + statistics.correctAnswers);
                    }

                    if (statistics.wrongAnswers > 0 && wrongAnswersMap.containsKey(x))
                    {
                        Entry wrongAnswer = wrongAnswersMap.get(x);
                        wrongAnswer.setY(wrongAnswer.getY() + statistics.wrongAnswers);
                    }

                    // Unanswered questions are derived, not stored: totalQuestions minus
                    // correctAnswers minus wrongAnswers. Example: 26 questions with 20 correct and
                    // 3 wrong add 3 to that day. The difference is only added when it is positive.
                    if (statistics.totalQuestions - statistics.correctAnswers - statistics.wrongAnswers > 0 && noAnswersMap.containsKey(x))
                    {
                        Entry noAnswer = noAnswersMap.get(x);
                        noAnswer.setY(noAnswer.getY() + (statistics.totalQuestions - statistics.correctAnswers - statistics.wrongAnswers));
                    }

                    // Each record with a positive totalQuestions adds its full question count to
                    // the day. Days are never counted by the number of simulations here.
                    if (statistics.totalQuestions > 0 && totalQuestionsMap.containsKey(x))
                    {
                        Entry totalQuestion = totalQuestionsMap.get(x);
                        totalQuestion.setY(totalQuestion.getY() + statistics.totalQuestions);
                    }
                }

                LineDataSet correctAnswersDataSet = new LineDataSet(correctAnswers, "Cu răspuns corect");
                LineDataSet wrongAnswersDataSet = new LineDataSet(wrongAnswers, "Cu răspuns greșit");
                LineDataSet noAnswersDataSet = new LineDataSet(noAnswers, "Fără răspuns");
                LineDataSet totalQuestionsDataSet = new LineDataSet(totalQuestions, "Total");

                correctAnswersDataSet.setDrawValues(false);
                wrongAnswersDataSet.setDrawValues(false);
                noAnswersDataSet.setDrawValues(false);
                totalQuestionsDataSet.setDrawValues(false);

                correctAnswersDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                wrongAnswersDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                noAnswersDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                totalQuestionsDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                correctAnswersDataSet.setLineWidth(1.5f);
                wrongAnswersDataSet.setLineWidth(1.5f);
                noAnswersDataSet.setLineWidth(1.5f);
                totalQuestionsDataSet.setLineWidth(1.5f);

                correctAnswersDataSet.setColor(ContextCompat.getColor(context, R.color.colorGreen500));
                wrongAnswersDataSet.setColor(ContextCompat.getColor(context, R.color.colorRed500));
                noAnswersDataSet.setColor(ContextCompat.getColor(context, R.color.colorAmber500));
                totalQuestionsDataSet.setColor(ContextCompat.getColor(context, R.color.colorBlueGray700));

                correctAnswersDataSet.setCircleColor(correctAnswersDataSet.getColor());
                wrongAnswersDataSet.setCircleColor(wrongAnswersDataSet.getColor());
                noAnswersDataSet.setCircleColor(noAnswersDataSet.getColor());
                totalQuestionsDataSet.setCircleColor(totalQuestionsDataSet.getColor());

                correctAnswersDataSet.setDrawCircleHole(false);
                wrongAnswersDataSet.setDrawCircleHole(false);
                noAnswersDataSet.setDrawCircleHole(false);
                totalQuestionsDataSet.setDrawCircleHole(false);

                correctAnswersDataSet.setCircleRadius(2f);
                wrongAnswersDataSet.setCircleRadius(2f);
                noAnswersDataSet.setCircleRadius(2f);
                totalQuestionsDataSet.setCircleRadius(2f);

                // Same order as the simulations chart: total first, correct answers last.
                lineData.addDataSet(totalQuestionsDataSet);
                lineData.addDataSet(noAnswersDataSet);
                lineData.addDataSet(wrongAnswersDataSet);
                lineData.addDataSet(correctAnswersDataSet);

                lineChart.setData(lineData);
                // Same headroom rule as above, applied to the largest daily question count.
                lineChart.getAxisLeft().setAxisMaximum((int) lineChart.getData().getYMax() + 1);

                lineChart.invalidate();

                // populate accuracy chart
                startDate = periodBounds[0];
                endDate = periodBounds[1];

                // Accuracy cannot be accumulated directly on the entries, because a ratio of sums
                // is not a sum of ratios. Correct and answered counts are therefore summed per day
                // first and divided afterwards.
                lineChart = accuracyLineChart;
                context = this.getContext();

                lineData = new LineData();
                ArrayList<Entry> answerAccuracies = new ArrayList<>();
                HashMap<Integer, Entry> answerAccuraciesMap = new HashMap<>();
                // Two integer accumulators keyed by day index: correct answers, and answered
                // questions (correct plus wrong). Unanswered questions are not part of the
                // denominator.
                HashMap<Integer, Integer> correctAnswersHashMap = new HashMap<>();
                HashMap<Integer, Integer> totalAnswersMap = new HashMap<>();

                for (DateTime epochDay = new DateTime(startDate); epochDay.compareTo(new DateTime(endDate)) < 0; epochDay = epochDay.plusDays(1))
                {
                    int x = DateUtils.dayIndex(epochDay);
                    Entry answerAccuracy = new Entry(x, 0);

                    answerAccuracies.add(answerAccuracy);

                    answerAccuraciesMap.put(x, answerAccuracy);
                    // Each day is seeded with 0 so the get(x) + ... sums below never unbox a null
                    // for a day inside the period.
                    correctAnswersHashMap.put(x, 0);
                    totalAnswersMap.put(x, 0);
                }

                for (ExamModeStatistics statistics : statisticsList)
                {
                    long epochDays = DateUtils.dayStart(statistics.startDate);
                    int x = DateUtils.dayIndex(new DateTime(epochDays));

                    // Records with no answered questions change neither accumulator and are
                    // skipped together.
                    if (statistics.correctAnswers + statistics.wrongAnswers > 0)
                    {
                        if (correctAnswersHashMap.containsKey(x))
                        {
                            correctAnswersHashMap.put(x, correctAnswersHashMap.get(x) + statistics.correctAnswers);
                        }

                        if (totalAnswersMap.containsKey(x))
                        {
                            totalAnswersMap.put(x, totalAnswersMap.get(x) + statistics.correctAnswers + statistics.wrongAnswers);
                        }
                    }
                }

                // Third pass over the same days, turning each day's two sums into a percentage on
                // the entry created for it in the first pass.
                for (DateTime epochDay = new DateTime(startDate); epochDay.compareTo(new DateTime(endDate)) < 0; epochDay = epochDay.plusDays(1))
                {
                    int x = DateUtils.dayIndex(epochDay);

                    if (answerAccuraciesMap.containsKey(x))
                    {
                        Entry answerAccuracy = answerAccuraciesMap.get(x);

                        if (correctAnswersHashMap.containsKey(x) && totalAnswersMap.containsKey(x))
                        {
                            int correctAnswerCount = correctAnswersHashMap.get(x);
                            int totalAnswers = totalAnswersMap.get(x);

                            // Days with no answered questions keep the initial y of 0 instead of
                            // dividing by zero. Example: 18 correct out of 20 answered gives (18 /
                            // 20) × 100 = 90.0.
                            if (totalAnswers != 0)
                            {
                                // calculate the percentage
                                double result = ((double)correctAnswerCount / (double)totalAnswers) * 100;
                                // The percentage is computed in double and narrowed to float,
                                // because Entry stores its y value as a float.
                                answerAccuracy.setY((float) result);
                            }
                        }
                    }
                }

                LineDataSet answerAccuraciesDataSet = new LineDataSet(answerAccuracies, "Acuratețe");

                answerAccuraciesDataSet.setDrawValues(false);

                answerAccuraciesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // A single series, so it is drawn slightly thicker (2f) than the four-line charts.
                answerAccuraciesDataSet.setLineWidth(2f);

                answerAccuraciesDataSet.setColor(ContextCompat.getColor(context, R.color.colorGreen500));

                answerAccuraciesDataSet.setCircleColor(answerAccuraciesDataSet.getColor());

                answerAccuraciesDataSet.setDrawCircleHole(false);

                answerAccuraciesDataSet.setCircleRadius(2f);

                lineData.addDataSet(answerAccuraciesDataSet);

                lineChart.setData(lineData);
                // Accuracy points never exceed 100, so the axis maximum here is at most 101.
                lineChart.getAxisLeft().setAxisMaximum((int) lineChart.getData().getYMax() + 1);

                lineChart.invalidate();

                // The line charts are shown and the pies and no-data labels hidden. This runs only
                // after all three line charts have their data.
                simulationsPieChart.setVisibility(View.GONE);
                questionsPieChart.setVisibility(View.GONE);
                accuracyPieChart.setVisibility(View.GONE);
                simulationsLineChart.setVisibility(View.VISIBLE);
                questionsLineChart.setVisibility(View.VISIBLE);
                accuracyLineChart.setVisibility(View.VISIBLE);
                simulationsNoDataText.setVisibility(View.GONE);
                questionsNoDataText.setVisibility(View.GONE);
                accuracyNoDataText.setVisibility(View.GONE);

                // The flag is set to the value it already had on entering this branch, keeping it
                // in step with the charts that are now visible.
                showingLineCharts = true;
            }
            else
            {
                // populate initial data for simulations questions chart
                PieChart pieChart = simulationsPieChart;
                // The pie entries start at 0 and are then raised by one per record, giving
                // whole-period totals with no per-day breakdown.
                context = this.getContext();
                List<PieEntry> entries = new ArrayList<>();

                // The order of these entries must match the colour list below: passed is green,
                // failed red and not finished amber.
                PieEntry passed = new PieEntry(0, "Admis");
                PieEntry failed = new PieEntry(0, "Respins");
                PieEntry notFinished = new PieEntry(0, "Nefinalizat");

                entries.add(passed);
                entries.add(failed);
                entries.add(notFinished);

                // Same outcome split as the line chart. Each record falls into exactly one of the
                // three slices, and there is no total slice.
                for (ExamModeStatistics statistics : statisticsList)
                {
                    if (statistics.isFinished)
                    {
                        if (statistics.passed)
                        {
                            passed.setY(passed.getY() + 1);
                        }
                        else
                        {
                            failed.setY(failed.getY() + 1);
                        }
                    }
                    else
                    {
                        notFinished.setY(notFinished.getY() + 1);
                    }
                }

                // The data set label comes from a string resource. It is not shown, since the pie
                // legend and entry labels are disabled.
                PieDataSet dataSet = new PieDataSet(entries, context.getString(R.string.tvExamModeStatisticsSimulationsText));

                dataSet.setDrawValues(false);
                // setColors assigns colours to entries by position, so this list has one colour
                // for each entry above, in the same order.
                List<Integer> colors = new ArrayList<>();
                colors.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors.add(ContextCompat.getColor(context, R.color.colorRed500));
                colors.add(ContextCompat.getColor(context, R.color.colorAmber500));
                dataSet.setColors(colors);

                // Wrapping the data set in a new PieData replaces whatever this chart showed
                // before. invalidate then redraws it.
                pieChart.setData(new PieData(dataSet));

                pieChart.invalidate();

                // populate initial data for overall questions chart
                pieChart = questionsPieChart;
                context = this.getContext();
                entries = new ArrayList<>();

                // Question slices: correct, wrong, and unanswered. The unanswered slice uses the
                // same totalQuestions minus correct minus wrong remainder as the line chart.
                PieEntry correctAnswers = new PieEntry(0, "Răspuns corect");
                PieEntry wrongAnswers = new PieEntry(0, "Răspuns greșit");
                PieEntry noAnswers = new PieEntry(0, "Fără răspuns");

                entries.add(correctAnswers);
                entries.add(wrongAnswers);
                entries.add(noAnswers);

                for (ExamModeStatistics statistics : statisticsList)
                {
                    if (statistics.correctAnswers > 0)
                    {
                        correctAnswers.setY(correctAnswers.getY() + statistics.correctAnswers);
                    }

                    if (statistics.wrongAnswers > 0)
                    {
                        wrongAnswers.setY(wrongAnswers.getY() + statistics.wrongAnswers);
                    }

                    // Only positive remainders are added to the unanswered slice, so a record with
                    // 26 questions, 20 correct and 6 wrong adds nothing here.
                    if (statistics.totalQuestions - statistics.correctAnswers - statistics.wrongAnswers > 0)
                    {
                        noAnswers.setY(noAnswers.getY() + (statistics.totalQuestions - statistics.correctAnswers - statistics.wrongAnswers));
                    }
                }

                dataSet = new PieDataSet(entries, context.getString(R.string.tvExamModeStatisticsQuestionsText));

                dataSet.setDrawValues(false);
                colors = new ArrayList<>();
                colors.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors.add(ContextCompat.getColor(context, R.color.colorRed500));
                colors.add(ContextCompat.getColor(context, R.color.colorAmber500));
                dataSet.setColors(colors);

                pieChart.setData(new PieData(dataSet));

                pieChart.invalidate();

                // populate initial data for answer accuracy chart
                pieChart = accuracyPieChart;
                context = this.getContext();
                entries = new ArrayList<>();

                // The accuracy pie has only two slices, correct and wrong. Unanswered questions
                // are left out, so slice sizes reflect accuracy among answered questions only.
                correctAnswers = new PieEntry(0, "Răspuns corect");
                wrongAnswers = new PieEntry(0, "Răspuns greșit");

                entries.add(correctAnswers);
                entries.add(wrongAnswers);

                for (ExamModeStatistics statistics : statisticsList)
                {
                    if (statistics.correctAnswers > 0)
                    {
                        correctAnswers.setY(correctAnswers.getY() + statistics.correctAnswers);
                    }

                    if (statistics.wrongAnswers > 0)
                    {
                        wrongAnswers.setY(wrongAnswers.getY() + statistics.wrongAnswers);
                    }
                }

                dataSet = new PieDataSet(entries, context.getString(R.string.tvExamModeStatisticsAccuracyText));

                dataSet.setDrawValues(false);
                colors = new ArrayList<>();
                colors.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors.add(ContextCompat.getColor(context, R.color.colorRed500));
                dataSet.setColors(colors);

                pieChart.setData(new PieData(dataSet));

                pieChart.invalidate();

                // The simulations and questions pies are always shown in this branch, because the
                // list is known to be non-empty. Visibility of the accuracy pie is decided
                // separately below.
                simulationsPieChart.setVisibility(View.VISIBLE);
                questionsPieChart.setVisibility(View.VISIBLE);
                simulationsLineChart.setVisibility(View.GONE);
                questionsLineChart.setVisibility(View.GONE);
                accuracyLineChart.setVisibility(View.GONE);
                simulationsNoDataText.setVisibility(View.GONE);
                questionsNoDataText.setVisibility(View.GONE);

                // If every record has zero correct and zero wrong answers, both accuracy slices
                // are 0. The accuracy card then shows its no-data label instead of an empty pie.
                PieData pieData = accuracyPieChart.getData();
                if (pieData != null && pieData.getYValueSum() != 0)
                {
                    accuracyPieChart.setVisibility(View.VISIBLE);
                    accuracyNoDataText.setVisibility(View.GONE);
                }
                else
                {
                    accuracyPieChart.setVisibility(View.GONE);
                    accuracyNoDataText.setVisibility(View.VISIBLE);
                }

                // The flag is set to false, the value it already had on entering this branch.
                showingLineCharts = false;
            }
        }

        // The summary tally runs on every refresh, including after the no-data branch, where the
        // empty list leaves every counter at 0.
        int passedSimulations = 0;
        int failedSimulations = 0;
        int notFinishedSimulations = 0;
        int totalSimulations = 0;
        int totalCorrectAnswers = 0;
        int totalWrongAnswers = 0;
        int totalNoAnswers = 0;
        int totalTotalQuestions = 0;

        for (ExamModeStatistics statistics : statisticsList)
        {
            if (statistics.isFinished)
            {
                if (statistics.passed)
                {
                    passedSimulations++;
                }
                else
                {
                    failedSimulations++;
                }
            }
            else
            {
                notFinishedSimulations++;
            }

            totalSimulations++;
            totalCorrectAnswers += statistics.correctAnswers;
            totalWrongAnswers += statistics.wrongAnswers;
            // The unanswered remainder is added as it is, without the positivity check used by the
            // charts.
            totalNoAnswers += statistics.totalQuestions - statistics.correctAnswers - statistics.wrongAnswers;
            totalTotalQuestions += statistics.totalQuestions;
        }

        simulationsPassedValue.setText(String.valueOf(passedSimulations));
        simulationsFailedValue.setText(String.valueOf(failedSimulations));
        simulationsNotFinishedValue.setText(String.valueOf(notFinishedSimulations));
        simulationsTotalValue.setText(String.valueOf(totalSimulations));
        // With zero simulations every percentage field shows "-" instead of dividing by zero.
        if (totalSimulations == 0)
        {
            simulationsPassedPercentage.setText("-");
            simulationsFailedPercentage.setText("-");
            simulationsNotFinishedPercentage.setText("-");
            simulationsTotalPercentage.setText("-");
        }
        else
        {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings. Example: 3 passed out of 8 gives 37.50%.
            simulationsPassedPercentage.setText(String.format("%.2f%%", ((double)passedSimulations / (double)totalSimulations) * 100.0));
            simulationsFailedPercentage.setText(String.format("%.2f%%", ((double)failedSimulations / (double)totalSimulations) * 100.0));
            simulationsNotFinishedPercentage.setText(String.format("%.2f%%", ((double)notFinishedSimulations / (double)totalSimulations) * 100.0));
            simulationsTotalPercentage.setText("100.00%");
        }

        correctAnswersValue.setText(String.valueOf(totalCorrectAnswers));
        wrongAnswersValue.setText(String.valueOf(totalWrongAnswers));
        noAnswersValue.setText(String.valueOf(totalNoAnswers));
        questionsTotalValue.setText(String.valueOf(totalTotalQuestions));
        if (totalTotalQuestions == 0)
        {
            correctAnswersPercentage.setText("-");
            wrongAnswersPercentage.setText("-");
            noAnswersPercentage.setText("-");
            questionsTotalPercentage.setText("-");
        }
        else
        {
            correctAnswersPercentage.setText(String.format("%.2f%%", ((double)totalCorrectAnswers / (double)totalTotalQuestions) * 100.0));
            wrongAnswersPercentage.setText(String.format("%.2f%%", ((double)totalWrongAnswers / (double)totalTotalQuestions) * 100.0));
            noAnswersPercentage.setText(String.format("%.2f%%", ((double)totalNoAnswers / (double)totalTotalQuestions) * 100.0));
            questionsTotalPercentage.setText("100.00%");
        }

        // Accuracy uses correct plus wrong as its denominator, so unanswered questions do not
        // lower it. With no answered questions at all, the field shows "-".
        int totalAnswers = totalCorrectAnswers + totalWrongAnswers;
        if (totalAnswers <= 0)
        {
            accuracyPercentageText.setText("-");
        }
        else
        {
            // Example: 90 correct and 10 wrong give 90 / 100 × 100 = 90.00%, even if other
            // questions in the same simulations were left unanswered.
            accuracyPercentageText.setText(String.format("%.2f%%", ((double)totalCorrectAnswers / (double)(totalAnswers)) * 100.0));
        }
    }
}
