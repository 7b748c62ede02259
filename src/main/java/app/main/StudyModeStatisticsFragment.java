package app.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.dates.DateUtils;
import org.joda.time.DateTime;

/**
 * Shows study-mode statistics for one category and period in three sections: simulations,
 * questions and accuracy. Each section shows either a pie chart of the whole period or a per-day
 * line chart.
 */
public class StudyModeStatisticsFragment extends Fragment {
    /**
     * Chooses which chart type updateStatistics fills and shows. It must be set before calling
     * updateStatistics.
     */
    public boolean showingLineCharts = false;
    /**
     * Compared with the categoryCode column when the rows are read.
     */
    public int categoryId = 0;
    /**
     * Passed to DateUtils.getRange to get the start and end of the period that is read.
     */
    public int periodType = 0;

    // Componentele pentru sectiunea de simulari
    public PieChart simulationsPieChart;
    public LineChart simulationsLineChart;
    public TextView simulationsNoDataText;
    public TextView simulationsFinishedValue;
    public TextView simulationsFinishedPercentage;
    public TextView simulationsNotFinishedValue;
    public TextView simulationsNotFinishedPercentage;
    public TextView simulationsTotalValue;
    public TextView simulationsTotalPercentage;

    // Componentele pentru sectiunea de intrebari
    public PieChart questionsPieChart;
    public LineChart questionsLineChart;
    public TextView questionsNoDataText;
    public TextView questionsCorrectAnswersValue;
    public TextView questionsCorrectAnswersPercentage;
    public TextView questionsWrongAnswersValue;
    public TextView questionsWrongAnswersPercentage;
    public TextView questionsTotalValue;
    public TextView questionsTotalPercentage;

    // Componentele pentru sectiunea de acuratete
    public PieChart accuracyPieChart;
    public LineChart accuracyLineChart;
    public TextView accuracyNoDataText;
    public TextView accuracyPercentage;

    /**
     * All view fields are assigned and the charts configured before updateStatistics runs, because
     * that method uses every one of these fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflateaza layout-ul
        View view = inflater.inflate(R.layout.fragment_statistics_study_mode, container, false);

        // Componentele pentru sectiunea de simulari
        simulationsPieChart = view.findViewById(R.id.pcStatisticsStudyModeSimulations);
        simulationsLineChart = view.findViewById(R.id.lcStatisticsStudyModeSimulations);
        simulationsNoDataText = view.findViewById(R.id.tvStatisticsStudyModeSimulationsNoData);
        simulationsFinishedValue = view.findViewById(R.id.tvStatisticsStudyModeSimulationsFinishedValue);
        simulationsFinishedPercentage = view.findViewById(R.id.tvStatisticsStudyModeSimulationsFinishedPercentage);
        simulationsNotFinishedValue = view.findViewById(R.id.tvStatisticsStudyModeSimulationsNotFinishedValue);
        simulationsNotFinishedPercentage = view.findViewById(R.id.tvStatisticsStudyModeSimulationsNotFinishedPercentage);
        simulationsTotalValue = view.findViewById(R.id.tvStatisticsStudyModeSimulationsTotalValue);
        simulationsTotalPercentage = view.findViewById(R.id.tvStatisticsStudyModeSimulationsTotalPercentage);

        // Componentele pentru sectiunea de intrebari
        questionsPieChart = view.findViewById(R.id.pcStatisticsStudyModeQuestions);
        questionsLineChart = view.findViewById(R.id.lcStatisticsStudyModeQuestions);
        questionsNoDataText = view.findViewById(R.id.tvStatisticsStudyModeQuestionsNoData);
        questionsCorrectAnswersValue = view.findViewById(R.id.tvStatisticsStudyModeQuestionsCorrectAnswersValue);
        questionsCorrectAnswersPercentage = view.findViewById(R.id.tvStatisticsStudyModeQuestionsCorrectAnswersPercentage);
        questionsWrongAnswersValue = view.findViewById(R.id.tvStatisticsStudyModeQuestionsWrongAnswersValue);
        questionsWrongAnswersPercentage = view.findViewById(R.id.tvStatisticsStudyModeQuestionsWrongAnswersPercentage);
        questionsTotalValue = view.findViewById(R.id.tvStatisticsStudyModeQuestionsTotalValue);
        questionsTotalPercentage = view.findViewById(R.id.tvStatisticsStudyModeQuestionsTotalPercentage);

        // Componentele pentru sectiunea de acuratete
        accuracyPieChart = view.findViewById(R.id.pcStatisticsStudyModeAccuracy);
        accuracyLineChart = view.findViewById(R.id.lcStatisticsStudyModeAccuracy);
        accuracyNoDataText = view.findViewById(R.id.tvStatisticsStudyModeAccuracyNoData);
        accuracyPercentage = view.findViewById(R.id.tvStatisticsStudyModeAccuracyAnswerAccuracyPercentage);

        // Pentru grafica de tip tot
        simulationsPieChart.getLegend().setEnabled(false);
        simulationsPieChart.getDescription().setEnabled(false);
        simulationsPieChart.setDrawEntryLabels(false);

        // Pentru grafica de tip progres
        simulationsLineChart.setPinchZoom(false);
        simulationsLineChart.setDoubleTapToZoomEnabled(false);
        simulationsLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        // A granularity of 1 keeps the left axis to whole steps, so counts do not get fractional
        // labels.
        simulationsLineChart.getAxisLeft().setGranularity(1f);
        simulationsLineChart.getAxisLeft().setGranularityEnabled(true);
        simulationsLineChart.getAxisLeft().setValueFormatter(new FloorAxisFormatter(this));
        simulationsLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        simulationsLineChart.getAxisRight().setEnabled(false);
        simulationsLineChart.getLegend().setEnabled(false);
        simulationsLineChart.getDescription().setEnabled(false);

        // Pentru grafica de tip tot
        questionsPieChart.getLegend().setEnabled(false);
        questionsPieChart.getDescription().setEnabled(false);
        questionsPieChart.setDrawEntryLabels(false);

        // Pentru grafica de tip progres
        questionsLineChart.setPinchZoom(false);
        questionsLineChart.setDoubleTapToZoomEnabled(false);
        questionsLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        questionsLineChart.getAxisLeft().setGranularity(1f);
        questionsLineChart.getAxisLeft().setGranularityEnabled(true);
        questionsLineChart.getAxisLeft().setValueFormatter(new WholeNumberFormatter(this));
        questionsLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        questionsLineChart.getAxisRight().setEnabled(false);
        questionsLineChart.getLegend().setEnabled(false);
        questionsLineChart.getDescription().setEnabled(false);

        // Pentru grafica de tip tot
        accuracyPieChart.getLegend().setEnabled(false);
        accuracyPieChart.getDescription().setEnabled(false);
        accuracyPieChart.setDrawEntryLabels(false);

        // Pentru grafica de tip progres
        accuracyLineChart.setPinchZoom(false);
        accuracyLineChart.setDoubleTapToZoomEnabled(false);
        accuracyLineChart.getXAxis().setValueFormatter(new DateAxisFormatter());
        accuracyLineChart.getAxisLeft().setGranularity(1f);
        accuracyLineChart.getAxisLeft().setGranularityEnabled(true);
        // The accuracy line values run from 0 to 100, matching this percent axis formatter.
        accuracyLineChart.getAxisLeft().setValueFormatter(new PercentFormatter(this));
        accuracyLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        accuracyLineChart.getAxisRight().setEnabled(false);
        accuracyLineChart.getLegend().setEnabled(false);
        accuracyLineChart.getDescription().setEnabled(false);

        // Update la statistici
        updateStatistics();

        // Intoarce view-ul
        return view;
    }

    /**
     * Reads the rows for the current category and period, fills the chart type chosen by
     * showingLineCharts, and writes the totals and percentages. It uses the view fields, so it
     * must not run before onCreateView assigns them.
     */
    public void updateStatistics() {
        // Lista cu statisticile din modul studiu
        Context context = getContext();
        List<StudyModeStatistics> studyModeStatistics = new ArrayList<>();

        // Intervalul de timp pentru care se citesc statisticile
        long[] range = DateUtils.getRange(periodType);
        // If anything in this block throws, the exception is swallowed and the list keeps the rows
        // added before the failure. The rest of the method then treats that partial list as the
        // full data.
        try {
            SQLiteOpenHelper helper = new QuizDatabaseHelper(context);
            SQLiteDatabase database = helper.getReadableDatabase();
            // The bounds and categoryId are passed as selection arguments rather than being built
            // into the SQL text. There is no ORDER BY clause, and the chart and total code does
            // not depend on row order because it groups and sums rows.
            Cursor cursor = database.query("studyModeStatistics",
                    new String[]{"_id", "categoryCode", "isFinished", "startDate", "endDate", "totalQuestions",
                            "correctAnswers", "wrongAnswers"},
                    "categoryCode = ? AND startDate BETWEEN ? AND ?",
                    new String[]{String.valueOf(categoryId), String.valueOf(range[0]), String.valueOf(range[1])},
                    null, null, null, null);
            // An empty result makes moveToFirst return false, so the list stays empty and the
            // no-data branch below runs.
            if (cursor.moveToFirst()) {
                do {
                    StudyModeStatistics stats = new StudyModeStatistics();
                    stats.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    stats.categoryCode = cursor.getInt(cursor.getColumnIndex("categoryCode"));
                    // Only a stored value of exactly 1 counts as finished. Any other value counts
                    // as not finished, both here and in every chart and total.
                    stats.isFinished = cursor.getInt(cursor.getColumnIndex("isFinished")) == 1;
                    stats.startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                    stats.endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                    stats.totalQuestions = cursor.getInt(cursor.getColumnIndex("totalQuestions"));
                    stats.correctAnswers = cursor.getInt(cursor.getColumnIndex("correctAnswers"));
                    stats.wrongAnswers = cursor.getInt(cursor.getColumnIndex("wrongAnswers"));
                    studyModeStatistics.add(stats);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            helper.close();
        } catch (Exception e) {
            // Erorile de citire sunt ignorate, lista ramane cu ce s-a citit
        }

        // Cand nu sunt date, masca graficele
        if(studyModeStatistics.size() == 0) {
            // Masca graficele
            simulationsPieChart.setVisibility(View.GONE);
            questionsPieChart.setVisibility(View.GONE);
            accuracyPieChart.setVisibility(View.GONE);
            simulationsLineChart.setVisibility(View.GONE);
            questionsLineChart.setVisibility(View.GONE);
            accuracyLineChart.setVisibility(View.GONE);

            // Arata textele de "nu sunt date"
            simulationsNoDataText.setVisibility(View.VISIBLE);
            questionsNoDataText.setVisibility(View.VISIBLE);
            accuracyNoDataText.setVisibility(View.VISIBLE);
        } else {
            // Intervalul datelor la care se face
            long[] interval = DateUtils.getRange(this.periodType);

            // Pastreaza tipul de grafic afisat anterior
            if (showingLineCharts) {
                // Graficul de simulari
                simulationsLineChart.setData(getWholeLineChart(interval[0], interval[1], getContext(),
                        studyModeStatistics, StudyModeFilter.SIMULATIONS));
                // The axis top is the whole part of the largest y value plus one, so the highest
                // point does not sit on the chart edge. For example, a maximum of 7 gives 8, and
                // an accuracy maximum of 66.67 gives 67.
                simulationsLineChart.getAxisLeft().setAxisMaximum(
                        (int) simulationsLineChart.getData().getYMax() + 1);
                simulationsLineChart.invalidate();

                // Graficul de intrebari
                questionsLineChart.setData(getWholeLineChart(interval[0], interval[1], getContext(),
                        studyModeStatistics, StudyModeFilter.QUESTIONS));
                questionsLineChart.getAxisLeft().setAxisMaximum(
                        (int) questionsLineChart.getData().getYMax() + 1);
                questionsLineChart.invalidate();

                // Graficul de acuratete
                accuracyLineChart.setData(getWholeLineChart(interval[0], interval[1], getContext(),
                        studyModeStatistics, StudyModeFilter.ACCURACY));
                accuracyLineChart.getAxisLeft().setAxisMaximum(
                        (int) accuracyLineChart.getData().getYMax() + 1);
                accuracyLineChart.invalidate();

                // Masca graficele de tip tot
                simulationsPieChart.setVisibility(View.GONE);
                questionsPieChart.setVisibility(View.GONE);
                accuracyPieChart.setVisibility(View.GONE);

                // Arata graficele de tip progres
                simulationsLineChart.setVisibility(View.VISIBLE);
                questionsLineChart.setVisibility(View.VISIBLE);
                accuracyLineChart.setVisibility(View.VISIBLE);

                // Masca textele de "nu sunt date"
                simulationsNoDataText.setVisibility(View.GONE);
                questionsNoDataText.setVisibility(View.GONE);
                accuracyNoDataText.setVisibility(View.GONE);

                // Seteaza progres ca graficul selectat
                showingLineCharts = true;
            } else {
                // Graficul de simulari
                simulationsPieChart.setData(getWholePieChart(getContext(), studyModeStatistics, StudyModeFilter.SIMULATIONS));
                simulationsPieChart.invalidate();

                // Graficul de intrebari
                questionsPieChart.setData(getWholePieChart(getContext(), studyModeStatistics, StudyModeFilter.QUESTIONS));
                questionsPieChart.invalidate();

                // Graficul de acuratete
                accuracyPieChart.setData(getWholePieChart(getContext(), studyModeStatistics, StudyModeFilter.ACCURACY));
                accuracyPieChart.invalidate();

                // Masca graficele de tip progres
                simulationsLineChart.setVisibility(View.GONE);
                questionsLineChart.setVisibility(View.GONE);
                accuracyLineChart.setVisibility(View.GONE);

                // Arata grafica de tip tot
                simulationsPieChart.setVisibility(View.VISIBLE);

                // Masca textul de "nu sunt date"
                simulationsNoDataText.setVisibility(View.GONE);

                // Afiseaza grafica de intrebari si acuratete doar cand datele au o suma
                if (questionsPieChart.getData() != null && questionsPieChart.getData().getYValueSum() != 0f) {
                    // Arata grafica de tip tot si masca textele de "nu sunt date"
                    questionsPieChart.setVisibility(View.VISIBLE);
                    questionsNoDataText.setVisibility(View.GONE);
                } else {
                    // Masca grafica si arata textul de "nu sunt date"
                    questionsPieChart.setVisibility(View.GONE);
                    questionsNoDataText.setVisibility(View.VISIBLE);
                }
                // The accuracy pie uses the same correct and wrong sums as the questions pie, so
                // both are shown or hidden together.
                if (accuracyPieChart.getData() != null && accuracyPieChart.getData().getYValueSum() != 0f) {
                    // Arata grafica de tip tot si masca textele de "nu sunt date"
                    accuracyPieChart.setVisibility(View.VISIBLE);
                    accuracyNoDataText.setVisibility(View.GONE);
                } else {
                    // Masca grafica si arata textul de "nu sunt date"
                    accuracyPieChart.setVisibility(View.GONE);
                    accuracyNoDataText.setVisibility(View.VISIBLE);
                }

                // Seteaza tot ca graficul selectat
                showingLineCharts = false;
            }
        }

        // Date pentru total
        int finishedSimulationsCount = 0;
        int totalSimulationsCount = 0;
        int correctAnswersCount = 0;
        int wrongAnswersCount = 0;

        // Parcurge statisticile din modul studiu si
        // insumeaza valorile
        for(StudyModeStatistics stats : studyModeStatistics) {
            if(stats.isFinished) {
                finishedSimulationsCount++;
            }

            // Every row counts as one simulation, so this total equals the number of rows read.
            totalSimulationsCount++;
            correctAnswersCount += stats.correctAnswers;
            wrongAnswersCount += stats.wrongAnswers;
        }

        // Totalul de intrebari
        int totalQuestions = wrongAnswersCount + correctAnswersCount;

        // Datele de la simulari
        simulationsFinishedValue.setText(String.valueOf(finishedSimulationsCount));
        simulationsNotFinishedValue.setText(String.valueOf(totalSimulationsCount - finishedSimulationsCount));
        simulationsTotalValue.setText(String.valueOf(totalSimulationsCount));

        // Procentele de la simulari
        if(totalSimulationsCount == 0) {
            simulationsFinishedPercentage.setText("-");
            simulationsNotFinishedPercentage.setText("-");
            simulationsTotalPercentage.setText("-");
        } else {
            // For example, 3 finished of 4 gives 75.00% and 25.00%. String.format uses the
            // device's default locale, so the decimal separator follows that locale.
            simulationsFinishedPercentage.setText(String.format("%.2f%%", (double) finishedSimulationsCount / totalSimulationsCount * 100.0));
            simulationsNotFinishedPercentage.setText(String.format("%.2f%%", (double) (totalSimulationsCount - finishedSimulationsCount) / totalSimulationsCount * 100.0));
            simulationsTotalPercentage.setText("100.00%");
        }

        // Date corecte/gresite/total
        questionsCorrectAnswersValue.setText(String.valueOf(correctAnswersCount));
        questionsWrongAnswersValue.setText(String.valueOf(wrongAnswersCount));
        questionsTotalValue.setText(String.valueOf(totalQuestions));

        // Date procente corecte/gresite/total
        if(totalQuestions == 0) {
            questionsCorrectAnswersPercentage.setText("-");
            questionsWrongAnswersPercentage.setText("-");
            questionsTotalPercentage.setText("-");
        } else {
            // For example, 7 correct and 3 wrong give 70.00% and 30.00%.
            questionsCorrectAnswersPercentage.setText(String.format("%.2f%%", (double) correctAnswersCount / totalQuestions * 100.0));
            questionsWrongAnswersPercentage.setText(String.format("%.2f%%", (double) wrongAnswersCount / totalQuestions * 100.0));
            questionsTotalPercentage.setText("100.00%");
        }

        // Date procente acuratete
        if(correctAnswersCount + wrongAnswersCount > 0) {
            accuracyPercentage.setText(String.format("%.2f%%", (double) correctAnswersCount / (correctAnswersCount + wrongAnswersCount) * 100.0));
        } else {
            accuracyPercentage.setText("-");
        }
    }

    // Care dintre statistici sa fie calculata
    private enum StudyModeFilter {
        SIMULATIONS,
        QUESTIONS,
        ACCURACY
    }

    // Grafic de tip tot pentru modul studiu
    private static PieData getWholePieChart(Context context, List<StudyModeStatistics> studyModeStatistics,
                                            StudyModeFilter filter) {
        // Verifica ce tip de statistici este necesar
        switch(filter) {
            case SIMULATIONS:
                // Datele grupului
                List<PieEntry> pieEntries = new ArrayList<>();
                // Both slices start at 0, so an empty list gives a pie whose values sum to 0.
                PieEntry finishedEntry = new PieEntry(0, "Finalizat");
                PieEntry notFinishedEntry = new PieEntry(0, "Nefinalizat");

                // Construieste lista intrarilor
                pieEntries.add(finishedEntry);
                pieEntries.add(notFinishedEntry);

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    if(stats.isFinished) {
                        // S-a terminat simularea
                        finishedEntry.setY(finishedEntry.getY() + 1);
                    } else {
                        // S-a nefinalizat simularea
                        notFinishedEntry.setY(notFinishedEntry.getY() + 1);
                    }
                }

                // Setul de date pe care se afiseaza grafica de tip tot
                PieDataSet pieDataSet = new PieDataSet(pieEntries, context.getString(R.string.tvStudyModeStatisticsSimulationsText));

                // Dezactiveaza valorile
                pieDataSet.setDrawValues(false);

                // Culorile grupurilor
                List<Integer> colors = new ArrayList<>();
                // Colours are matched to entries by position, so this order must follow the order
                // in which the entries were added.
                colors.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors.add(ContextCompat.getColor(context, R.color.colorRed500));

                // Seteaza culorile
                pieDataSet.setColors(colors);

                // Construieste datele de tip grafic de tip tot
                PieData wholePieChart = new PieData(pieDataSet);

                // Intoarce datele graficului
                return wholePieChart;
            case QUESTIONS:
                // Datele grupului
                List<PieEntry> pieEntries2 = new ArrayList<>();
                PieEntry correctEntry = new PieEntry(0, "Răspuns corect");
                PieEntry wrongEntry = new PieEntry(0, "Răspuns greșit");

                // Construieste lista intrarilor
                pieEntries2.add(correctEntry);
                pieEntries2.add(wrongEntry);

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    // Only positive counts are added, so zero or negative stored values never
                    // lower a slice.
                    if(stats.correctAnswers > 0) {
                        // Raspunsuri corecte
                        correctEntry.setY(correctEntry.getY() + stats.correctAnswers);
                    }

                    if(stats.wrongAnswers > 0) {
                        // Raspunsuri gresite
                        wrongEntry.setY(wrongEntry.getY() + stats.wrongAnswers);
                    }
                }

                // Setul de date pe care se afiseaza grafica de tip tot
                PieDataSet pieDataSet2 = new PieDataSet(pieEntries2, context.getString(R.string.tvStudyModeStatisticsQuestionsText));

                // Dezactiveaza valorile
                pieDataSet2.setDrawValues(false);

                // Culorile grupurilor
                List<Integer> colors2 = new ArrayList<>();
                colors2.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors2.add(ContextCompat.getColor(context, R.color.colorRed500));

                // Seteaza culorile
                pieDataSet2.setColors(colors2);

                // Construieste datele de tip grafic de tip tot
                PieData wholePieChart2 = new PieData(pieDataSet2);

                // Intoarce datele graficului
                return wholePieChart2;
            // Same slices and sums as QUESTIONS. Only the data set label differs.
            case ACCURACY:
                // Datele grupului
                List<PieEntry> pieEntries3 = new ArrayList<>();
                PieEntry correctEntry2 = new PieEntry(0, "Răspuns corect");
                PieEntry wrongEntry2 = new PieEntry(0, "Răspuns greșit");

                // Construieste lista intrarilor
                pieEntries3.add(correctEntry2);
                pieEntries3.add(wrongEntry2);

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    if(stats.correctAnswers > 0) {
                        // Raspunsuri corecte
                        correctEntry2.setY(correctEntry2.getY() + stats.correctAnswers);
                    }

                    if(stats.wrongAnswers > 0) {
                        // Raspunsuri gresite
                        wrongEntry2.setY(wrongEntry2.getY() + stats.wrongAnswers);
                    }
                }

                // Setul de date pe care se afiseaza grafica de tip tot
                PieDataSet pieDataSet3 = new PieDataSet(pieEntries3, context.getString(R.string.tvStudyModeStatisticsAccuracyText));

                // Dezactiveaza valorile
                pieDataSet3.setDrawValues(false);

                // Culorile grupurilor
                List<Integer> colors3 = new ArrayList<>();
                colors3.add(ContextCompat.getColor(context, R.color.colorGreen500));
                colors3.add(ContextCompat.getColor(context, R.color.colorRed500));

                // Seteaza culorile
                pieDataSet3.setColors(colors3);

                // Construieste datele de tip grafic de tip tot
                PieData wholePieChart3 = new PieData(pieDataSet3);

                // Intoarce datele graficului
                return wholePieChart3;
            default:
                return null;
        }
    }

    // Grafic de tip progres pentru simulari
    private static LineData getWholeLineChart(long startDate, long endDate, Context context,
                                       List<StudyModeStatistics> studyModeStatistics, StudyModeFilter filter) {
        // Verifica ce tip de statistici este necesar
        switch(filter) {
            case SIMULATIONS:
                // Seriile din grafic
                List<ILineDataSet> dataSets = new ArrayList<>();

                // Datele grupurilor
                List<Entry> finishedEntries = new ArrayList<>();
                List<Entry> notFinishedEntries = new ArrayList<>();
                List<Entry> totalEntries = new ArrayList<>();

                // Referintele catre grupuri
                Map<Integer, Entry> finishedEntriesMap = new HashMap<>();
                Map<Integer, Entry> notFinishedEntriesMap = new HashMap<>();
                Map<Integer, Entry> totalEntriesMap = new HashMap<>();

                // Parcurge fiecare zi pentru care sunt statistici
                // si construieste lista de entries complete
                DateTime start = new DateTime(startDate);
                DateTime end = new DateTime(endDate);
                // The loop runs only while start compares less than end, so the day that compares
                // equal to end gets no entry. If startDate does not come before endDate, every
                // series is empty.
                while(start.compareTo(end) < 0) {
                    // Foloseste zi ca si valoare pe axa x
                    int x = DateUtils.dayIndex(start);

                    // Construieste intrarile pentru fiecare zi
                    Entry newFinishedEntry = new Entry(x, 0);
                    Entry newNotFinishedEntry = new Entry(x, 0);
                    Entry newTotalEntry = new Entry(x, 0);

                    // Adauga intrarile la lista de referinte
                    finishedEntries.add(newFinishedEntry);
                    notFinishedEntries.add(newNotFinishedEntry);
                    totalEntries.add(newTotalEntry);

                    // Adauga intrarile la map-ul de referinte
                    finishedEntriesMap.put(x, newFinishedEntry);
                    // The map holds the same Entry objects as the list, so raising a value through
                    // the map changes the point that is plotted.
                    notFinishedEntriesMap.put(x, newNotFinishedEntry);
                    totalEntriesMap.put(x, newTotalEntry);

                    // Trece la ziua urmatoare
                    start = start.plusDays(1);
                }

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    // Converteste timestamp la zi
                    DateTime x = new DateTime(DateUtils.dayStart(stats.startDate));

                    // Foloseste ziua ca si int pentru cheile map-urilor
                    int xKey = DateUtils.dayIndex(x);

                    if(stats.isFinished) {
                        // S-a terminat simularea
                        if(finishedEntriesMap.containsKey(xKey)) {
                            // Actualizeaza numarul de simulari finalizate
                            Entry finishedEntry = finishedEntriesMap.get(xKey);
                            finishedEntry.setY(finishedEntry.getY() + 1);
                        }
                    } else {
                        // S-a nefinalizat simularea
                        if(notFinishedEntriesMap.containsKey(xKey)) {
                            // Actualizeaza numarul de simulari nefinalizate
                            Entry notFinishedEntry = notFinishedEntriesMap.get(xKey);
                            notFinishedEntry.setY(notFinishedEntry.getY() + 1);
                        }
                    }

                    // Every row counts toward the total whatever its finished flag is, so each
                    // day's total equals finished plus not finished.
                    if(totalEntriesMap.containsKey(xKey)) {
                        // Ambele numara la total
                        Entry totalEntry = totalEntriesMap.get(xKey);
                        totalEntry.setY(totalEntry.getY() + 1);
                    }
                }

                // Creaza seria de date de la datele din entries pentru fiecare grup
                LineDataSet finishedEntriesDataSet = new LineDataSet(finishedEntries, "Finalizate");
                LineDataSet notFinishedEntriesDataSet = new LineDataSet(notFinishedEntries, "Nefinalizate");
                LineDataSet totalEntriesDataSet = new LineDataSet(totalEntries, "Total");

                // Acelasi tip de intrari
                finishedEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                notFinishedEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                totalEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // Nu arata numere valorile
                finishedEntriesDataSet.setDrawValues(false);
                notFinishedEntriesDataSet.setDrawValues(false);
                totalEntriesDataSet.setDrawValues(false);

                // Seteaza grosimea liniilor
                finishedEntriesDataSet.setLineWidth(1.5f);
                notFinishedEntriesDataSet.setLineWidth(1.5f);
                totalEntriesDataSet.setLineWidth(1.5f);

                // Culorile seriilor
                int finishedEntriesColor = ContextCompat.getColor(context, R.color.colorGreen500);
                int notFinishedEntriesColor = ContextCompat.getColor(context, R.color.colorRed500);
                int totalEntriesColor = ContextCompat.getColor(context, R.color.colorBlueGray700);

                // Seteaza culorile
                finishedEntriesDataSet.setColor(finishedEntriesColor);
                notFinishedEntriesDataSet.setColor(notFinishedEntriesColor);
                totalEntriesDataSet.setColor(totalEntriesColor);

                // Foloseste aceeasi culoare pentru cercuri
                finishedEntriesDataSet.setCircleColor(finishedEntriesColor);
                notFinishedEntriesDataSet.setCircleColor(notFinishedEntriesColor);
                totalEntriesDataSet.setCircleColor(totalEntriesColor);

                // Fara gaura in mijlocul cercurilor
                finishedEntriesDataSet.setDrawCircleHole(false);
                notFinishedEntriesDataSet.setDrawCircleHole(false);
                totalEntriesDataSet.setDrawCircleHole(false);

                // Seteaza dimensiunea cercurilor
                finishedEntriesDataSet.setCircleRadius(1.75f);
                notFinishedEntriesDataSet.setCircleRadius(1.75f);
                totalEntriesDataSet.setCircleRadius(1.75f);

                // Adaugarea seriilor de date
                dataSets.add(totalEntriesDataSet);
                dataSets.add(notFinishedEntriesDataSet);
                dataSets.add(finishedEntriesDataSet);

                // Construieste datele
                LineData wholeLineChart = new LineData(dataSets);

                // Intoarce datele graficului
                return wholeLineChart;
            case QUESTIONS:
                // Seriile din grafic
                List<ILineDataSet> dataSets2 = new ArrayList<>();

                // Datele grupurilor
                List<Entry> correctEntries = new ArrayList<>();
                List<Entry> wrongEntries = new ArrayList<>();
                List<Entry> totalQuestionEntries = new ArrayList<>();

                // Referintele catre grupuri
                Map<Integer, Entry> correctEntriesMap = new HashMap<>();
                Map<Integer, Entry> wrongEntriesMap = new HashMap<>();
                Map<Integer, Entry> totalQuestionEntriesMap = new HashMap<>();

                // Parcurge fiecare zi pentru care sunt statistici
                // si construieste lista de entries complete
                DateTime start2 = new DateTime(startDate);
                DateTime end2 = new DateTime(endDate);
                while(start2.compareTo(end2) < 0) {
                    // Foloseste zi ca si valoare pe axa x
                    int x = DateUtils.dayIndex(start2);

                    // Construieste intrarile pentru fiecare zi
                    Entry newCorrectEntry = new Entry(x, 0);
                    Entry newWrongEntry = new Entry(x, 0);
                    Entry newTotalQuestionEntry = new Entry(x, 0);

                    // Adauga intrarile la lista de referinte
                    correctEntries.add(newCorrectEntry);
                    wrongEntries.add(newWrongEntry);
                    totalQuestionEntries.add(newTotalQuestionEntry);

                    // Adauga intrarile la map-ul de referinte
                    correctEntriesMap.put(x, newCorrectEntry);
                    wrongEntriesMap.put(x, newWrongEntry);
                    totalQuestionEntriesMap.put(x, newTotalQuestionEntry);

                    // Trece la ziua urmatoare
                    start2 = start2.plusDays(1);
                }

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    // Converteste timestamp la zi
                    DateTime x = new DateTime(DateUtils.dayStart(stats.startDate));

                    // Foloseste ziua ca si int pentru cheile map-urilor
                    int xKey = DateUtils.dayIndex(x);

                    // Only positive counts are added, so zero or negative stored values never
                    // lower a day's value.
                    if(stats.correctAnswers > 0) {
                        // Raspunsuri corecte
                        if(correctEntriesMap.containsKey(xKey)) {
                            // Actualizeaza numarul de raspunsuri corecte
                            Entry correctEntry = correctEntriesMap.get(xKey);
                            correctEntry.setY(correctEntry.getY() + stats.correctAnswers);
                        }
                    }

                    if(stats.wrongAnswers > 0) {
                        // Raspunsuri gresite
                        if(wrongEntriesMap.containsKey(xKey)) {
                            // Actualizeaza numarul de raspunsuri gresite
                            Entry wrongEntry = wrongEntriesMap.get(xKey);
                            wrongEntry.setY(wrongEntry.getY() + stats.wrongAnswers);
                        }
                    }

                    // The total adds correct and wrong only when their sum is positive. Rows with
                    // no answers leave the day unchanged.
                    if(stats.correctAnswers + stats.wrongAnswers > 0) {
                        if(totalQuestionEntriesMap.containsKey(xKey)) {
                            // Actualizeaza numarul total de intrebari
                            Entry totalQuestionEntry = totalQuestionEntriesMap.get(xKey);
                            totalQuestionEntry.setY(totalQuestionEntry.getY() + stats.correctAnswers + stats.wrongAnswers);
                        }
                    }
                }

                // Creaza seria de date de la datele din entries pentru fiecare grup
                LineDataSet correctEntriesDataSet = new LineDataSet(correctEntries, "Cu răspuns corect");
                LineDataSet wrongEntriesDataSet = new LineDataSet(wrongEntries, "Cu răspuns greșit");
                LineDataSet totalQuestionEntriesDataSet = new LineDataSet(totalQuestionEntries, "Total");

                // Acelasi tip de intrari
                correctEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                wrongEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                totalQuestionEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // Nu arata numere valorile
                correctEntriesDataSet.setDrawValues(false);
                wrongEntriesDataSet.setDrawValues(false);
                totalQuestionEntriesDataSet.setDrawValues(false);

                // Seteaza grosimea liniilor
                correctEntriesDataSet.setLineWidth(1.5f);
                wrongEntriesDataSet.setLineWidth(1.5f);
                totalQuestionEntriesDataSet.setLineWidth(1.5f);

                // Culorile seriilor
                int correctEntriesColor = ContextCompat.getColor(context, R.color.colorGreen500);
                int wrongEntriesColor = ContextCompat.getColor(context, R.color.colorRed500);
                int totalQuestionEntriesColor = ContextCompat.getColor(context, R.color.colorBlueGray700);

                // Seteaza culorile
                correctEntriesDataSet.setColor(correctEntriesColor);
                wrongEntriesDataSet.setColor(wrongEntriesColor);
                totalQuestionEntriesDataSet.setColor(totalQuestionEntriesColor);

                // Foloseste aceeasi culoare pentru cercuri
                correctEntriesDataSet.setCircleColor(correctEntriesColor);
                wrongEntriesDataSet.setCircleColor(wrongEntriesColor);
                totalQuestionEntriesDataSet.setCircleColor(totalQuestionEntriesColor);

                // Fara gaura in mijlocul cercurilor
                correctEntriesDataSet.setDrawCircleHole(false);
                wrongEntriesDataSet.setDrawCircleHole(false);
                totalQuestionEntriesDataSet.setDrawCircleHole(false);

                // Seteaza dimensiunea cercurilor
                correctEntriesDataSet.setCircleRadius(1.75f);
                wrongEntriesDataSet.setCircleRadius(1.75f);
                totalQuestionEntriesDataSet.setCircleRadius(1.75f);

                // Adaugarea seriilor de date
                dataSets2.add(totalQuestionEntriesDataSet);
                dataSets2.add(wrongEntriesDataSet);
                dataSets2.add(correctEntriesDataSet);

                // Construieste datele
                LineData wholeLineChart2 = new LineData(dataSets2);

                // Intoarce datele graficului
                return wholeLineChart2;
            // A single series holding the per-day percentage of correct answers.
            case ACCURACY:
                // Seriile din grafic
                List<ILineDataSet> dataSets3 = new ArrayList<>();

                // Date pentru fiecare zi
                Map<Integer, Integer> accuracyCorrectValues = new HashMap<>();
                Map<Integer, Integer> accuracyTotalValues = new HashMap<>();

                // Datele grupurilor
                List<Entry> accuracyEntries = new ArrayList<>();

                // Referintele catre grupuri
                Map<Integer, Entry> accuracyEntriesMap = new HashMap<>();

                // Parcurge fiecare zi pentru care sunt statistici
                // si construieste lista de entries complete
                DateTime start3 = new DateTime(startDate);
                DateTime end3 = new DateTime(endDate);
                DateTime day = start3;
                while(day.compareTo(end3) < 0) {
                    // Foloseste zi ca si valoare pe axa x
                    int x = DateUtils.dayIndex(day);

                    // Construieste intrarile pentru fiecare zi
                    Entry newAccuracyEntry = new Entry(x, 0);

                    // Adauga intrarile la lista de referinte
                    accuracyEntries.add(newAccuracyEntry);

                    // Adauga intrarile la map-ul de referinte
                    accuracyEntriesMap.put(x, newAccuracyEntry);

                    // Initializeaza numarul de raspunsuri corecte la 0
                    accuracyCorrectValues.put(x, 0);

                    // Initializeaza numarul de intrebari la 0
                    accuracyTotalValues.put(x, 0);

                    // Trece la ziua urmatoare
                    day = day.plusDays(1);
                }

                // Parcurge statisticile din modul studiu si
                // actualizeaza valoarea fiecarei intrari
                for(StudyModeStatistics stats : studyModeStatistics) {
                    // Converteste timestamp la zi
                    DateTime x = new DateTime(DateUtils.dayStart(stats.startDate));

                    // Foloseste ziua ca si int pentru cheile map-urilor
                    int xKey = DateUtils.dayIndex(x);

                    // Rows with no answers are skipped, so they change neither the correct sum nor
                    // the total for their day.
                    if(stats.correctAnswers + stats.wrongAnswers > 0) {
                        // Actualizeaza numarul total de intrebari si
                        // de raspunsuri corecte
                        if(accuracyCorrectValues.containsKey(xKey)) {
                            accuracyCorrectValues.put(xKey, accuracyCorrectValues.get(xKey) + stats.correctAnswers);
                        }
                        if(accuracyTotalValues.containsKey(xKey)) {
                            accuracyTotalValues.put(xKey, accuracyTotalValues.get(xKey) + stats.correctAnswers + stats.wrongAnswers);
                        }
                    }
                }

                // Parcurge fiecare zi din interval
                for(DateTime iterator = start3; iterator.compareTo(end3) < 0; iterator = iterator.plusDays(1)) {
                    // Id-ul zilei
                    int x = DateUtils.dayIndex(iterator);

                    // Calculeaza acuratetea pentru fiecare zi
                    if(accuracyEntriesMap.containsKey(x)) {
                        Entry accuracyEntry = accuracyEntriesMap.get(x);

                        // Actualizeaza procentul de raspunsuri corecte
                        if(accuracyCorrectValues.containsKey(x) && accuracyTotalValues.containsKey(x)) {
                            int correct = accuracyCorrectValues.get(x);
                            int total = accuracyTotalValues.get(x);

                            // Totalul nu poate fi 0
                            if(total != 0) {
                                // The value is scaled to the 0 to 100 range that the accuracy axis
                                // formats. For example, 3 correct of 4 total gives 75.0.
                                accuracyEntry.setY((float) ((double) correct / total * 100.0));
                            }
                        }
                    }
                }

                // Creaza seria de date de la datele din entries pentru fiecare grup
                LineDataSet accuracyEntriesDataSet = new LineDataSet(accuracyEntries, "Acuratețe");

                // Acelasi tip de intrari
                accuracyEntriesDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

                // Nu arata numere valorile
                accuracyEntriesDataSet.setDrawValues(false);

                // Seteaza grosimea liniilor
                accuracyEntriesDataSet.setLineWidth(1.5f);

                // Culorile seriilor
                int accuracyPercentDataSetColor = ContextCompat.getColor(context, R.color.colorGreen500);

                // Seteaza culorile
                accuracyEntriesDataSet.setColor(accuracyPercentDataSetColor);

                // Foloseste aceeasi culoare pentru cercuri
                accuracyEntriesDataSet.setCircleColor(accuracyPercentDataSetColor);

                // Fara gaura in mijlocul cercurilor
                accuracyEntriesDataSet.setDrawCircleHole(false);

                // Seteaza dimensiunea cercurilor
                accuracyEntriesDataSet.setCircleRadius(1.75f);

                // Adaugarea seriilor de date
                dataSets3.add(accuracyEntriesDataSet);

                // Construieste datele
                LineData wholeLineChart3 = new LineData(dataSets3);

                // Intoarce datele graficului
                return wholeLineChart3;
            default:
                return null;
        }
    }
}
