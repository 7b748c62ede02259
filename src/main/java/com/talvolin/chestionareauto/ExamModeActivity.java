/*
 * Runs a timed multiple-choice exam for one category, chosen by the "categoryId" intent extra.
 * onCreate sets the category's limits, binds the views and loads a random set of questions from
 * the SQLite database, then shows an info screen. Listeners built from this activity drive the
 * questionnaire through showNextQuestion and end it with showResults or finishWithResult. The
 * counters, the question list and the views are public fields that those listeners share. The
 * activity ends with result code 101 for a perfect run and 102 otherwise.
 */
package com.talvolin.chestionareauto;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.main.AdBannerActivity;
import app.main.AnswerLaterClickListener;
import app.main.ChangeAnswerClickListener;
import app.main.ChoiceItem;
import app.main.ExamBackClickListener;
import app.main.ExamCountDownTimer;
import app.main.ExamFinishClickListener;
import app.main.ExamModeStatistics;
import app.main.ExamOptionClickListener;
import app.main.Question;
import app.main.QuizDatabaseHelper;
import app.main.StartExamClickListener;
import app.main.SubmitAnswerClickListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Activity holding all exam state in public fields so that the separate listener and timer
 * classes, which receive this instance, can read and change it.
 */
public class ExamModeActivity extends AdBannerActivity {

    // Questions
    public ArrayList<Question> questions;

    // Exam mode
    public int currentQuestionIndex = -1;
    /**
     * Per-category limits set once in onCreate; they stay 0 if the category id matches no case.
     * correctCount and wrongCount grow as answers are submitted, and their sum is how many
     * questions are done.
     */
    public int questionCount = 0;
    public int maxWrongAnswers = 0;
    public int correctCount = 0;
    public int wrongCount = 0;
    public int timeLimitMinutes = 0;
    public CountDownTimer examTimer;

    // Layouts
    public LinearLayout contentLayout;
    /**
     * Three screens shown one at a time: info before the start, questionnaire during the exam,
     * results at the end.
     */
    public LinearLayout infoLayout, questionnaireLayout, resultsLayout;

    // Views
    public Button startButton;
    public TextView resultText, correctAnswersValue, correctAnswersPercentage, wrongAnswersValue, wrongAnswersPercentage, noAnswersValue, noAnswersPercentage, accuracyPercentage, timeValue;
    public Button finishButton;
    public View backView;
    public TextView titleView, totalQuestionsInfo, minCorrectAnswersInfo, timeLimitInfo;
    public TextView totalQuestionsValue, remainingQuestionsValue, timerView, correctAnswersCountView, wrongAnswersCountView;
    public ScrollView scrollView;
    public TextView questionContent;
    public ImageView questionImage;
    public LinearLayout answerALayout, answerBLayout, answerCLayout;
    public TextView answerALetter, answerBLetter, answerCLetter, answerAContent, answerBContent, answerCContent;
    public Button laterButton, changeAnswerButton, submitButton;

    // Listeners
    public View.OnClickListener backClickListener, answerClickListener, laterClickListener, changeAnswerClickListener, submitClickListener;

    // Strings
    public String categoryCode = "";

    // Ads
    public InterstitialAd interstitialAd;

    // State
    public ExamModeStatistics resultsState;

   /**
    * Steps must run in this order: the switch sets categoryCode and questionCount, which
    * loadQuestions needs; bindViews must run before any view field is used; the timer needs
    * timeLimitMinutes.
    */
   @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_mode);

        // Title of the activity
        String title = "";

        // Get exam mode info
        int categoryId = getIntent().getIntExtra("categoryId", 0);
        // An id outside 1..7 leaves categoryCode empty and every limit at 0, so no questions are
        // drawn and the timer gets a zero duration.
        switch (categoryId)
        {
            case 1:
                categoryCode = "catA";
                questionCount = 20;
                maxWrongAnswers = 3;
                timeLimitMinutes = 20;
                title = getString(R.string.generalShortCategoryA);
                break;
            case 2:
                categoryCode = "catB";
                questionCount = 26;
                maxWrongAnswers = 4;
                timeLimitMinutes = 30;
                title = getString(R.string.generalShortCategoryB);
                break;
            case 3:
                categoryCode = "catC";
                questionCount = 26;
                maxWrongAnswers = 4;
                timeLimitMinutes = 30;
                title = getString(R.string.generalShortCategoryC);
                break;
            case 4:
                categoryCode = "catD";
                questionCount = 26;
                maxWrongAnswers = 4;
                timeLimitMinutes = 30;
                title = getString(R.string.generalShortCategoryD);
                break;
            case 5:
                categoryCode = "catE";
                questionCount = 11;
                maxWrongAnswers = 2;
                timeLimitMinutes = 15;
                title = getString(R.string.generalShortCategoryE);
                break;
            case 6:
                categoryCode = "catR";
                questionCount = 15;
                maxWrongAnswers = 2;
                timeLimitMinutes = 15;
                title = getString(R.string.generalShortCategoryR);
                break;
            case 7:
                categoryCode = "catT";
                questionCount = 26;
                maxWrongAnswers = 4;
                timeLimitMinutes = 30;
                title = getString(R.string.generalShortCategoryTr);
                break;
        }
        setTitle(String.format(getResources().getString(R.string.examModeActivityTitleFormat), title));

        // Fills every view field; every setVisibility or setText call below would hit null fields
        // without it.
        bindViews();

       loadQuestions();
       showAd();

        // Show the first part of the exam mode
        infoLayout.setVisibility(View.VISIBLE);
        questionnaireLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.GONE);

        // Initialize the answers layout
        answerALayout.setSelected(false);
        answerBLayout.setSelected(false);
        answerCLayout.setSelected(false);
        answerALetter.setSelected(false);
        answerBLetter.setSelected(false);
        answerCLetter.setSelected(false);

        // Fill the information about the exam mode
        switch (categoryId)
        {
            case 1:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryA)));
                break;
            case 2:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryB)));
                break;
            case 3:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryC)));
                break;
            case 4:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryD)));
                break;
            case 5:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryE)));
                break;
            case 6:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryR)));
                break;
            case 7:
                titleView.setText(String.format(getString(R.string.tvExamModeInfoTextFormat), getString(R.string.generalCategoryTr)));
                break;
        }
        // Counts of 20 or more use the "%d de" form and smaller ones the bare number, so 11
        // questions give "11" and 26 give "26 de".
        if (questionCount < 20)
            totalQuestionsInfo.setText(String.format(getString(R.string.tvExamModeInfoTotalQuestionsFormat), String.valueOf(questionCount)));
        else totalQuestionsInfo.setText(String.format(getString(R.string.tvExamModeInfoTotalQuestionsFormat), String.format("%d de", questionCount)));

        // Minimum correct answers is questionCount minus maxWrongAnswers: 26 - 4 = 22 uses the
        // "de" form, while 11 - 2 = 9 does not.
        if (questionCount - maxWrongAnswers < 20)
            minCorrectAnswersInfo.setText(String.format(getString(R.string.tvExamModeInfoMinCorrectAnswersFormat), String.valueOf(questionCount - maxWrongAnswers)));
        else minCorrectAnswersInfo.setText(String.format(getString(R.string.tvExamModeInfoMinCorrectAnswersFormat), String.format("%s de", String.valueOf(questionCount - maxWrongAnswers))));

        if (timeLimitMinutes < 20)
            timeLimitInfo.setText(String.format(getString(R.string.tvExamModeInfoTimeLimitFormat), String.valueOf(timeLimitMinutes)));
        else timeLimitInfo.setText(String.format(getString(R.string.tvExamModeInfoTimeLimitFormat), String.format("%d de", timeLimitMinutes)));

        // Initialize exam mode info
        totalQuestionsValue.setText(String.valueOf(questionCount));
        // Remaining questions are those neither correct nor wrong; at this point both counters are
        // 0, so it equals questionCount.
        remainingQuestionsValue.setText(String.valueOf(questionCount - correctCount - wrongCount));
        correctAnswersCountView.setText(String.valueOf(correctCount));
        wrongAnswersCountView.setText(String.valueOf(wrongCount));

        // Initialize timer
        examTimer = new ExamCountDownTimer(this, timeLimitMinutes * 60 * 1000, 1000L);

        // Instantiate listeners
        backClickListener = new ExamBackClickListener(this);
        backView.setOnClickListener(backClickListener);

        // One listener instance serves all three answer rows.
        answerClickListener = new ExamOptionClickListener(this);
        answerALayout.setOnClickListener(answerClickListener);
        answerBLayout.setOnClickListener(answerClickListener);
        answerCLayout.setOnClickListener(answerClickListener);

        laterClickListener = new AnswerLaterClickListener(this);
        laterButton.setOnClickListener(laterClickListener);

        changeAnswerClickListener = new ChangeAnswerClickListener(this);
        changeAnswerButton.setOnClickListener(changeAnswerClickListener);

        submitClickListener = new SubmitAnswerClickListener(this);
        submitButton.setOnClickListener(submitClickListener);

        // The start listener gets categoryId as well as the activity.
        startButton.setOnClickListener(new StartExamClickListener(this, categoryId));
        finishButton.setOnClickListener(new ExamFinishClickListener(this));

        // Load the ad
        loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    /**
     * Static entry points that only forward to the matching instance method of the given activity.
     */
    public static void callShowResults(ExamModeActivity activity) {
        activity.showResults();
    }

    public static void callFinishWithResult(ExamModeActivity activity) {
        activity.finishWithResult();
    }

    public static void callShowNextQuestion(ExamModeActivity activity) {
        activity.showNextQuestion();
    }

    /**
     * Ends the exam: stops the timer, shows an interstitial if one has loaded, switches to the
     * results screen and fills it. resultsState must already be assigned, since it is dereferenced
     * without a null check.
     */
    public final void showResults()
    {
        // Stop timer
        examTimer.cancel();

        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();

        // Show the results
        questionnaireLayout.setVisibility(View.GONE);
        resultsLayout.setVisibility(View.VISIBLE);

        // Update state
        resultsState.isFinished = true;

        // Check the number of questions not answered correctly
        if (questionCount - correctCount > maxWrongAnswers)
        {
            resultText.setText(R.string.tvExamModeResultTextFailed);
            resultText.setTextColor(getResources().getColor(R.color.colorRed500));
            resultsState.passed = false;
        }
        else
        {
            resultText.setText(R.string.tvExamModeResultTextPassed);
            resultText.setTextColor(getResources().getColor(R.color.colorGreen500));
            resultsState.passed = true;
        }

        // Set correct answers info
        correctAnswersValue.setText(String.valueOf(correctCount));
        // Percentages divide by questions.size(), which equals questionCount only when loading
        // drew the full set.
        correctAnswersPercentage.setText(String.format("%.2f%%", ((double) correctCount / (double)questions.size()) * 100));

        // Set wrong answers info
        wrongAnswersValue.setText(String.valueOf(wrongCount));
        wrongAnswersPercentage.setText(String.format("%.2f%%", ((double) wrongCount / (double) questions.size()) * 100));

        // Set no answers info
        noAnswersValue.setText(String.valueOf(questions.size() - correctCount - wrongCount));
        // No-answer count is what is left after correct and wrong: 26 questions with 18 correct
        // and 3 wrong leave 5, or 19.23%.
        noAnswersPercentage.setText(String.format("%.2f%%", ((double)(questions.size() - correctCount - wrongCount) / (double)questions.size()) * 100));

        // Set accuracy percentage; with no answer given it is 0
        accuracyPercentage.setText(String.format("%.2f%%", correctCount + wrongCount == 0 ? 0 : (double)correctCount / ((double)correctCount + (double)wrongCount) * 100));

        // Set elapsed time
        long elapsed = resultsState.timeElapsed;
        String elapsedText = "";
        try {
            // Formats elapsed milliseconds as minutes and seconds by reading them as an instant in
            // UTC: 125,000 ms becomes "02:05". Any exception leaves the text empty.
            elapsedText = new DateTime(elapsed, DateTimeZone.UTC).toString("mm:ss");
        } catch (Exception e) {
        }
        timeValue.setText(elapsedText);

        // Passes the finished, pass or fail state to the statistics object once the results screen
        // is filled.
        resultsState.update(this);
    }

    /**
     * Sets the result code and closes the activity.
     */
    public final void finishWithResult() {

        // Prepare the return status and distinguish between fail and success.
        setResult(questions.size() == correctCount && wrongCount == 0 ? 101 : 102);

        finish();
    }

    /**
     * The parent call gets the ids of this layout's ad containers before this class looks up its
     * own views.
     */
    public void bindViews() {
        // Call the parent method
        super.bindViews(R.id.llExamModeBannerAd, R.id.saExamModeSelfAd);
        // Layouts
        contentLayout = findViewById(R.id.llExamModeContent);
        contentLayout.setVisibility(View.VISIBLE);
        infoLayout = findViewById(R.id.llExamModeInfo);
        questionnaireLayout = findViewById(R.id.llExamModeQuestionnaire);
        resultsLayout = findViewById(R.id.llExamModeResults);

        // Views
        startButton = findViewById(R.id.btnExamModeStart);
        resultText = findViewById(R.id.tvExamModeResult);
        correctAnswersValue = findViewById(R.id.tvExamModeResultCorrectAnswersValue);
        correctAnswersPercentage = findViewById(R.id.tvExamModeResultCorrectAnswersPercentage);
        wrongAnswersValue = findViewById(R.id.tvExamModeResultWrongAnswersValue);
        wrongAnswersPercentage = findViewById(R.id.tvExamModeResultWrongAnswersPercentage);
        noAnswersValue = findViewById(R.id.tvExamModeResultNoAnswersValue);
        noAnswersPercentage = findViewById(R.id.tvExamModeResultNoAnswersPercentage);
        accuracyPercentage = findViewById(R.id.tvExamModeResultAccuracyPercentage);
        timeValue = findViewById(R.id.tvExamModeResultTimeValue);
        finishButton = findViewById(R.id.btnExamModeFinish);
        backView = findViewById(R.id.vExamModeBack);
        titleView = findViewById(R.id.tvExamModeTitle);
        totalQuestionsInfo = findViewById(R.id.tvExamModeInfoTotalQuestions);
        minCorrectAnswersInfo = findViewById(R.id.tvExamModeInfoMinCorrectAnswers);
        timeLimitInfo = findViewById(R.id.tvExamModeInfoTimeLimit);
        totalQuestionsValue = findViewById(R.id.tvExamModeTotalQuestions);
        remainingQuestionsValue = findViewById(R.id.tvExamModeRemainingQuestions);
        timerView = findViewById(R.id.tvExamModeTimer);
        correctAnswersCountView = findViewById(R.id.tvExamModeCorrectAnswers);
        wrongAnswersCountView = findViewById(R.id.tvExamModeWrongAnswers);
        scrollView = findViewById(R.id.svExamMode);
        questionContent = findViewById(R.id.tvExamModeQuestionContent);
        questionImage = findViewById(R.id.ivExamModeImage);
        answerALayout = findViewById(R.id.llExamModeAnswerA);
        answerBLayout = findViewById(R.id.llExamModeAnswerB);
        answerCLayout = findViewById(R.id.llExamModeAnswerC);
        answerALetter = findViewById(R.id.tvExamModeAnswerLetterA);
        answerBLetter = findViewById(R.id.tvExamModeAnswerLetterB);
        answerCLetter = findViewById(R.id.tvExamModeAnswerLetterC);
        answerAContent = findViewById(R.id.tvExamModeAnswerContentA);
        answerBContent = findViewById(R.id.tvExamModeAnswerContentB);
        answerCContent = findViewById(R.id.tvExamModeAnswerContentC);
        laterButton = findViewById(R.id.btnExamModeAnswerLater);
        changeAnswerButton = findViewById(R.id.btnExamModeChangeAnswer);
        submitButton = findViewById(R.id.btnExamModeSubmit);
    }

    /**
     * Reads every question of the category with its answers, then draws questionCount of them at
     * random. Any exception is swallowed and leaves questions holding whatever was drawn so far,
     * which may be nothing.
     */
    public final void loadQuestions()
    {
        // Initialize the questions list
        questions = new ArrayList<>();
        ArrayList<Question> tempQuestions = new ArrayList<>();

        try
        {
            QuizDatabaseHelper helper = new QuizDatabaseHelper(this);
            // The category code is spliced in as a column name, and the bound "1" keeps only
            // questions whose column for that category equals 1.
            SQLiteDatabase db = helper.getReadableDatabase();

            // Get all questions for the category
            String query = "SELECT\n" +
                    "    q.[id] AS qId,\n" +
                    "    q.[content] AS qContent,\n" +
                    "    q.[imgFilename] AS qImgFilename,\n" +
                    "    a.[id] AS aId,\n" +
                    "    a.[questionId] AS aQuestionId,\n" +
                    "    a.[content] AS aContent,\n" +
                    "    a.[isCorrect] AS aIsCorrect\n" +
                    "FROM\n" +
                    "    [questions] AS q INNER JOIN\n" +
                    "    [answers] AS a ON q.[id] = a.[questionId]\n" +
                    "WHERE\n" +
                    "    q.[" + categoryCode + "] = ?";
            // The join gives one row per answer, so a question with three answers appears in three
            // rows.
            Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(1) });

            // Get all questions for the category
            if (cursor.moveToFirst())
            {
                // Each row is one answer joined to its question. Rows sharing a qId are merged
                // into one Question by a linear search, and answers keep row order.
                do
                {
                    Question question = null;

                    // Check if the question is in the list
                    for (int i = 0; i < tempQuestions.size(); i++)
                    {
                        // The question id is compared with the number field of each Question
                        // already built.
                        if (tempQuestions.get(i).number == cursor.getInt(cursor.getColumnIndex("qId")))
                        {
                            question = tempQuestions.get(i);
                            break;
                        }
                    }

                    if (question == null)
                    {
                        question = new Question(cursor.getInt(cursor.getColumnIndex("qId")),
                                cursor.getString(cursor.getColumnIndex("qContent")),
                                cursor.getString(cursor.getColumnIndex("qImgFilename")));
                        tempQuestions.add(question);
                    }

                    // Create the answer and add it to the question list of answers
                    ChoiceItem answer = new ChoiceItem(
                            cursor.getInt(cursor.getColumnIndex("aId")),
                            cursor.getInt(cursor.getColumnIndex("aQuestionId")),
                            cursor.getString(cursor.getColumnIndex("aContent")),
                            cursor.getInt(cursor.getColumnIndex("aIsCorrect")) == 1);
                    // Answers are appended in cursor order, and showNextQuestion reads them by
                    // index 0, 1 and 2 for rows A, B and C.
                    question.answers.add(answer);
                }
                while (cursor.moveToNext());
            }

            // The database is closed before the random draw, which uses only the in-memory list.
            cursor.close();
            db.close();
            helper.close();

            // Select a random number of questions from tempQuestions list
            for (int k = 0; k < questionCount; k++)
            {
                Random random = new Random();
                // Each drawn question is removed from the pool, so no question repeats. If the
                // pool holds fewer than questionCount questions, nextInt(0) throws once the pool
                // is empty, and the catch below ends the draw.
                int i = random.nextInt(tempQuestions.size());
                questions.add(tempQuestions.get(i));
                tempQuestions.remove(i);
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Moves to the next unanswered question and resets the question view to an unselected state.
     */
    public final void showNextQuestion()
    {
        // Update the current question index and get current question
        if (correctCount + wrongCount < questionCount)
        {
            do
            {
                // The index wraps around: with 26 questions, 25 becomes 0. It starts at -1, so the
                // first call lands on 0. Questions skipped with the later button come back on a
                // later pass.
                currentQuestionIndex = (currentQuestionIndex + 1) % questions.size();
            } while (questions.get(currentQuestionIndex).answered);
        }
        Question question = questions.get(currentQuestionIndex);

        // Set the question text and image
        questionContent.setText(question.text);
        // An empty imagePath means no picture. Otherwise the name is resolved to a drawable
        // resource id in this package.
        if (question.imagePath.compareTo("") != 0) {
            questionImage.setVisibility(View.VISIBLE);
            questionImage.setImageResource(getResources().getIdentifier(question.imagePath, "drawable", getPackageName()));
        }
        else
            questionImage.setVisibility(View.GONE);

        // Set the answers text
        answerAContent.setText(question.answers.get(0).text);
        // Assumes every question has at least three answers; fewer would make these get calls
        // throw.
        answerBContent.setText(question.answers.get(1).text);
        answerCContent.setText(question.answers.get(2).text);

        // Initialize the answers layout
        answerALayout.setSelected(false);
        answerBLayout.setSelected(false);
        answerCLayout.setSelected(false);
        answerALetter.setSelected(false);
        answerBLetter.setSelected(false);
        answerCLetter.setSelected(false);

        // Set enablers
        laterButton.setEnabled(questionCount - correctCount - wrongCount > 0);
        changeAnswerButton.setEnabled(false);
        submitButton.setEnabled(false);

        // Scroll upwards the scroll view
        scrollView.scrollTo(0, 0);
    }

    /**
     * Back ends the activity through finishWithResult, so the caller still gets 101 or 102 instead
     * of the default result.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * The timer is cancelled here as well so that its ticks stop once the activity is destroyed,
     * including when the exam was never finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stop timer if started to prevent event leak.
        if (examTimer != null) examTimer.cancel();
    }
}
