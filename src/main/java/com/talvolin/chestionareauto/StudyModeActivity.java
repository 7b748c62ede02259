/*
 * Runs a study session over the questions of one category, loaded from the SQLite database
 * together with their answers. The screen switches between three layouts: an info screen, a
 * questionnaire, and a results screen. Each checked answer is written to studyModeSessionQuestion,
 * and running counts go to a StudyModeStatistics row. When a sessionId extra is given, those saved
 * answers are replayed and the user is taken to the first unanswered question. showAd must run
 * before the question query, because it sets categoryCode, which becomes the filtered column name.
 * studyStatistics is only set once startSession has run.
 */
package com.talvolin.chestionareauto;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.dates.DateUtils;

import app.main.AdBannerActivity;
import app.main.ChoiceItem;
import app.main.Question;
import app.main.QuestionStatus;
import app.main.QuizDatabaseHelper;
import app.main.SessionRecord;
import app.main.StudyModeStatistics;
import app.main.StudySession;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Only one of infoLayout, questionnaireLayout and resultsLayout is meant to be visible at a time.
 * questions and currentIndex are the state that every listener and helper reads and changes.
 */
public class StudyModeActivity extends AdBannerActivity {

    /** Info layout **/
    public LinearLayout infoLayout;
    public TextView titleView;
    public TextView infoTotalQuestionsView;
    public Button startButton;

    /** Questionnaire layout **/
    public LinearLayout questionnaireLayout;
    // header
    public TextView progressView;
    public TextView accuracyView;
    public TextView currentIndexView;
    public TextView totalQuestionsView;
    public TextView correctAnswersView;
    public TextView wrongAnswersView;
    // question
    public ScrollView scrollView;
    public TextView questionContentView;
    public ImageView questionImageView;
    // answers
    public LinearLayout answerALayout;
    public LinearLayout answerBLayout;
    public LinearLayout answerCLayout;
    public TextView answerLetterA;
    public TextView answerLetterB;
    public TextView answerLetterC;
    public TextView answerContentA;
    public TextView answerContentB;
    public TextView answerContentC;
    public ImageView correctnessImageA;
    public ImageView correctnessImageB;
    public ImageView correctnessImageC;
    // buttons
    public ImageButton previousButton;
    public ImageButton randomButton;
    public ImageButton goToQuestionButton;
    public ImageButton changeAnswerButton;
    public ImageButton checkAnswerButton;
    public ImageButton nextButton;

    /** Results layout **/
    public LinearLayout resultsLayout;
    public TextView resultsTitleView;
    public PieChart resultsPieChart;
    public TextView resultsAdviceView;
    public TextView resultsCorrectAnswersView;
    public TextView resultsCorrectPercentageView;
    public TextView resultsWrongAnswersView;
    public TextView resultsWrongPercentageView;
    public Button finishButton;

    /** Public members **/
    public ArrayList<Question> questions;
    /**
     * -1 means no question is chosen, and showQuestion returns early for it. onCreate replaces it
     * with 0, with the first unanswered question, or with 0 again when every question is already
     * answered.
     */
    public int currentIndex = -1;
    /**
     * Stays empty unless showAd matches categoryId 1 to 7. It is concatenated into the question
     * query as a column name.
     */
    public String categoryCode = "";
    public View backView;
    public View.OnClickListener backClickListener;
    public View.OnClickListener answerClickListener;
    public StudyModeStatistics studyStatistics;
    /**
     * Comes from the "categoryId" intent extra, which defaults to 0. It picks the title and
     * categoryCode in showAd and is stored on new statistics and sessions.
     */
    public int categoryId = 0;
    /**
     * A value of 0 starts a fresh session from the info screen. Any other value is looked up in
     * studyModeSessions so a session can be resumed.
     */
    public long sessionId = 0;
    /**
     * Set in onCreate when a stored session is found, otherwise created in startSession. The
     * check-answer handler reads its id for every saved row.
     */
    public StudySession currentSession;

    /**
     * Must run before showAd, setupListeners or showQuestion, because all of them dereference
     * these view fields.
     */
    public void bindViews() {

        // Passes the banner and self-ad container ids to AdBannerActivity.
        super.bindViews(R.id.llStudyModeBannerAd, R.id.saStudyModeSelfAd);

        /** Info layout **/
        infoLayout = findViewById(R.id.llStudyModeInfo);
        titleView = findViewById(R.id.tvStudyModeTitle);
        infoTotalQuestionsView = findViewById(R.id.tvStudyModeInfoTotalQuestions);
        startButton = findViewById(R.id.btnStudyModeStart);
        backView = findViewById(R.id.vStudyModeBack);

        /** Questionnaire layout **/
        questionnaireLayout = findViewById(R.id.llStudyModeQuestionnaire);
        // header
        progressView = findViewById(R.id.tvStudyModeProgress);
        accuracyView = findViewById(R.id.tvStudyModeAccuracy);
        currentIndexView = findViewById(R.id.tvStudyModeCurrentIndex);
        totalQuestionsView = findViewById(R.id.tvStudyModeTotalQuestions);
        correctAnswersView = findViewById(R.id.tvStudyModeCorrectAnswers);
        wrongAnswersView = findViewById(R.id.tvStudyModeWrongAnswers);
        // question
        scrollView = findViewById(R.id.svStudyMode);
        questionContentView = findViewById(R.id.tvStudyModeQuestionContent);
        questionImageView = findViewById(R.id.ivStudyModeImage);
        // answers
        answerALayout = findViewById(R.id.llStudyModeAnswerA);
        answerBLayout = findViewById(R.id.llStudyModeAnswerB);
        answerCLayout = findViewById(R.id.llStudyModeAnswerC);
        answerLetterA = findViewById(R.id.tvStudyModeAnswerLetterA);
        answerLetterB = findViewById(R.id.tvStudyModeAnswerLetterB);
        answerLetterC = findViewById(R.id.tvStudyModeAnswerLetterC);
        answerContentA = findViewById(R.id.tvStudyModeAnswerContentA);
        answerContentB = findViewById(R.id.tvStudyModeAnswerContentB);
        answerContentC = findViewById(R.id.tvStudyModeAnswerContentC);
        correctnessImageA = findViewById(R.id.ivStudyModeAnswerCorrectnessA);
        correctnessImageB = findViewById(R.id.ivStudyModeAnswerCorrectnessB);
        correctnessImageC = findViewById(R.id.ivStudyModeAnswerCorrectnessC);
        // buttons
        previousButton = findViewById(R.id.btnStudyModePreviousQuestion);
        randomButton = findViewById(R.id.btnStudyModeRandomQuestion);
        goToQuestionButton = findViewById(R.id.btnStudyModeGoToQuestion);
        changeAnswerButton = findViewById(R.id.btnStudyModeChangeAnswer);
        checkAnswerButton = findViewById(R.id.btnStudyModeCheckAnswer);
        nextButton = findViewById(R.id.btnStudyModeNextQuestion);

        /** Results layout **/
        resultsLayout = findViewById(R.id.llStudyModeResults);
        resultsTitleView = findViewById(R.id.tvStudyModeResultsTitle);
        resultsPieChart = findViewById(R.id.pcStudyModeResults);
        resultsAdviceView = findViewById(R.id.tvStudyModeResultsAdvice);
        resultsCorrectAnswersView = findViewById(R.id.tvStudyModeResultsCorrectAnswers);
        resultsCorrectPercentageView = findViewById(R.id.tvStudyModeResultsCorrectAnswersPercentage);
        resultsWrongAnswersView = findViewById(R.id.tvStudyModeResultsWrongAnswers);
        resultsWrongPercentageView = findViewById(R.id.tvStudyModeResultsWrongAnswersPercentage);
        finishButton = findViewById(R.id.btnStudyModeFinish);
    }

    /**
     * Besides showing the ad view, this resets the screen to the info layout, derives the title
     * and categoryCode from categoryId, and fills the header with zero placeholders.
     */
    @Override
    public void showAd() {
        // general
        showAdView();
        // show informative layout
        infoLayout.setVisibility(View.VISIBLE);
        // hide questionnaire layout
        questionnaireLayout.setVisibility(View.GONE);
        // hide results layout
        resultsLayout.setVisibility(View.GONE);
        // title (only set for known categories)
        String title = null;
        // Ids 1 to 7 map to the codes catA through catT. Any other id leaves title null and
        // categoryCode empty.
        switch (categoryId) {
            case 1:
                title = getString(R.string.studyModeActivityTitleCatA);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryA)));
                categoryCode = "catA";
                break;
            case 2:
                title = getString(R.string.studyModeActivityTitleCatB);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryB)));
                categoryCode = "catB";
                break;
            case 3:
                title = getString(R.string.studyModeActivityTitleCatC);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryC)));
                categoryCode = "catC";
                break;
            case 4:
                title = getString(R.string.studyModeActivityTitleCatD);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryD)));
                categoryCode = "catD";
                break;
            case 5:
                title = getString(R.string.studyModeActivityTitleCatE);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryE)));
                categoryCode = "catE";
                break;
            case 6:
                title = getString(R.string.studyModeActivityTitleCatR);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryR)));
                categoryCode = "catR";
                break;
            case 7:
                title = getString(R.string.studyModeActivityTitleCatT);
                titleView.setText(String.format(getString(R.string.tvStudyModeInfoTextFormat), getString(R.string.generalCategoryTr)));
                categoryCode = "catT";
                break;
        }
        // The window title is changed only when categoryId matched a case above.
        if (title != null) {
            title = String.format(getResources().getString(R.string.studyModeActivityTitleFormat), title);
            setTitle(title);
        }
        // header info
        progressView.setText("0%");
        accuracyView.setText("0%");
        // During onCreate currentIndex is still -1 here, so the formatted index shows 0 until
        // showQuestion rewrites it.
        currentIndexView.setText(String.format(getString(R.string.tvStudyModeCurrentIndexFormat), currentIndex + 1));
        // Placeholder total, replaced in onCreate once the questions have been counted.
        totalQuestionsView.setText(String.format(getString(R.string.tvStudyModeTotalQuestionsFormat), 0));
        correctAnswersView.setText("0");
        wrongAnswersView.setText("0");
    }

    /**
     * All handlers share the questions list and currentIndex. Navigation handlers wrap around the
     * ends of the list.
     */
    public void setupListeners() {
        // back view
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(StudyModeActivity.this);
            }
        };
        backView.setOnClickListener(backClickListener);
        // start button
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 0 makes startSession create a new statistics row instead of loading one.
                startSessionById(StudyModeActivity.this, 0);
            }
        });
        // answer layouts listener
        answerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                // enable the change and check buttons
                changeAnswerButton.setEnabled(true);
                checkAnswerButton.setEnabled(true);
            }
        };
        answerALayout.setOnClickListener(answerClickListener);
        answerBLayout.setOnClickListener(answerClickListener);
        answerCLayout.setOnClickListener(answerClickListener);
        // previous question button
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps backwards: with 30 questions, index 0 goes to 29, and any other index goes
                // down by one.
                currentIndex = currentIndex == 0 ? questions.size() - 1 : currentIndex - 1;
                showQuestion();
            }
        });
        // random question button
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickRandomQuestion(StudyModeActivity.this);
            }
        });
        // open question list
        goToQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuestionListFrom(StudyModeActivity.this);
            }
        });
        // change answer button
        changeAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deselect answers
                answerALayout.setSelected(false);
                answerBLayout.setSelected(false);
                answerCLayout.setSelected(false);
                // disable buttons
                changeAnswerButton.setEnabled(false);
                checkAnswerButton.setEnabled(false);
            }
        });
        // check answer button
        checkAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get question and set question answered flag
                Question q = questions.get(currentIndex);
                q.checkSelections(answerALayout.isSelected(), answerBLayout.isSelected(), answerCLayout.isSelected());
                // save session question
                long _sessionId = currentSession.id;
                // The row stores the question's number, not its list position. onCreate matches it
                // back against Question.number when a session is resumed.
                int questionID = q.number;
                boolean optionA = answerALayout.isSelected();
                boolean optionB = answerBLayout.isSelected();
                boolean optionC = answerCLayout.isSelected();
                // One row is inserted for each check. Any exception is caught, so the screen still
                // updates even when the row is not written.
                try {
                    QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(StudyModeActivity.this);
                    SQLiteDatabase dbStudyMode = dbHelper.getWritableDatabase();
                    ContentValues cv = new ContentValues();
                    cv.put("sessionId", _sessionId);
                    cv.put("questionID", questionID);
                    cv.put("optionA", optionA ? 1 : 0);
                    cv.put("optionB", optionB ? 1 : 0);
                    cv.put("optionC", optionC ? 1 : 0);
                    dbStudyMode.insert("studyModeSessionQuestion", null, cv);
                    dbStudyMode.close();
                    dbHelper.close();
                } catch (Exception ex) { }
                // disable answer layouts
                answerALayout.setEnabled(false);
                answerBLayout.setEnabled(false);
                answerCLayout.setEnabled(false);
                // show correctness images
                correctnessImageA.setVisibility(View.VISIBLE);
                correctnessImageB.setVisibility(View.VISIBLE);
                correctnessImageC.setVisibility(View.VISIBLE);
                // disable buttons
                changeAnswerButton.setEnabled(false);
                checkAnswerButton.setEnabled(false);
                // update statistics
                updateStatistics();
                // check if every question is answered
                boolean everyQuestionIsAnswered = true;
                for (Question currentQuestion : questions) {
                    if (!currentQuestion.answered) {
                        everyQuestionIsAnswered = false; break;
                    }
                }
                if (everyQuestionIsAnswered) {
                    // deactivate session
                    if (StudySession.deactivateSession(currentSession.id, StudyModeActivity.this)) {
                        currentSession.active = false;
                    }
                    // hide informative and questionnaire layout
                    infoLayout.setVisibility(View.GONE);
                    questionnaireLayout.setVisibility(View.GONE);
                    // count correct answers and wrong answers
                    int correctAnswers = 0;
                    int wrongAnswers = 0;
                    // Every question is answered at this point, so correctAnswers + wrongAnswers
                    // equals questions.size().
                    for (Question currentQuestion : questions) {
                        if (currentQuestion.correct) { correctAnswers++; } else { wrongAnswers++; }
                    }
                    // setup pie chart
                    List<PieEntry> entries = new ArrayList<>();
                    // Slices are percentages of the total. For example, 24 correct and 6 wrong
                    // give 80 and 20.
                    entries.add(new PieEntry(((float) correctAnswers / (correctAnswers + wrongAnswers)) * 100, "Corecte"));
                    entries.add(new PieEntry(((float) wrongAnswers / (correctAnswers + wrongAnswers)) * 100, "Greșite"));
                    PieDataSet dataSet = new PieDataSet(entries, "Rezultate");
                    // Values, legend, description and entry labels are hidden, so the chart shows
                    // only the green and red proportions.
                    dataSet.setDrawValues(false);
                    List<Integer> colors = new ArrayList<>();
                    colors.add(ContextCompat.getColor(StudyModeActivity.this, R.color.colorGreen500));
                    colors.add(ContextCompat.getColor(StudyModeActivity.this, R.color.colorRed500));
                    dataSet.setColors(colors);
                    PieData data = new PieData(dataSet);
                    resultsPieChart.setData(data);
                    resultsPieChart.getLegend().setEnabled(false);
                    resultsPieChart.getDescription().setEnabled(false);
                    resultsPieChart.setDrawEntryLabels(false);
                    resultsPieChart.invalidate();
                    // set advice text
                    float percentage = ((float) correctAnswers / (correctAnswers + wrongAnswers)) * 100;
                    // Exactly 100 selects the perfect text, anything above 90 selects the good
                    // text, and everything else selects the bad text. For example, 29 of 30 gives
                    // about 96.67 and the good text.
                    if (percentage == 100) {
                        resultsAdviceView.setText(getString(R.string.tvStudyModeResultsAdvicePerfectText));
                    } else if (percentage > 90) {
                        resultsAdviceView.setText(getString(R.string.tvStudyModeResultsAdviceGoodText));
                    } else {
                        resultsAdviceView.setText(getString(R.string.tvStudyModeResultsAdviceBadText));
                    }
                    // set results texts
                    resultsTitleView.setText(String.format(getString(R.string.tvStudyModeResultsTitleFormat), String.valueOf(questions.size())));
                    resultsCorrectAnswersView.setText(String.valueOf(correctAnswers));
                    // Rounded to two decimals, such as "96.67%". Because no locale is passed, the
                    // decimal separator follows the device's default locale.
                    resultsCorrectPercentageView.setText(String.format("%.2f%%", percentage));
                    resultsWrongAnswersView.setText(String.valueOf(wrongAnswers));
                    resultsWrongPercentageView.setText(String.format("%.2f%%", ((float) wrongAnswers / (correctAnswers + wrongAnswers)) * 100));
                    // update statistic
                    studyStatistics.correctAnswers = correctAnswers;
                    studyStatistics.wrongAnswers = wrongAnswers;
                    studyStatistics.isFinished = true;
                    studyStatistics.endDate = DateUtils.now();
                    studyStatistics.update(StudyModeActivity.this);
                    // show results layout
                    resultsLayout.setVisibility(View.VISIBLE);
                    resultsPieChart.animateY(500);
                }
            }
        });
        // next question button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps forwards: the last index goes back to 0.
                currentIndex = currentIndex == questions.size() - 1 ? 0 : currentIndex + 1;
                showQuestion();
            }
        });
        // finish button
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyModeActivity.this.finish();
            }
        });
    }

    /**
     * The order matters. Views are bound first, then showAd sets categoryCode, then questions are
     * loaded with that code, and finally a session is either resumed or left waiting for the start
     * button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Super
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.activity_study_mode);

        // Get intent extras
        categoryId = getIntent().getIntExtra("categoryId", 0);
        // A missing "sessionId" extra yields 0, which means no session is resumed.
        sessionId = getIntent().getLongExtra("sessionId", 0);

        // Bind views
        bindViews();

        // Show ad
        showAd();

        // Setups
        setupListeners();

        // Load ad
        loadAd("ca-app-pub-0000000000000000/0000000000");

        // Init arrays
        questions = new ArrayList<>();

        // Load questions
        try {
            QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(StudyModeActivity.this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Each result row pairs one question with one of its answers, so a question with three
            // answers appears in three rows. Only questions whose category column holds 1 are
            // returned.
            String query = "SELECT\n" +
                    "    q.[id] AS qId,\n" +
                    "    q.[Content] AS qContent,\n" +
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
            String[] args = new String[] { String.valueOf(1) };
            Cursor cursor = db.rawQuery(query, args);
            // Rows are grouped into Question objects by qId, and each row adds one ChoiceItem. The
            // list keeps the order in which questions first appear. Answer order follows row
            // order, which showQuestion reads as A, B and C.
            if (cursor.moveToFirst()) {
                do {
                    // Create or get the question
                    Question question = null;
                    int questionId = cursor.getInt(cursor.getColumnIndex("qId"));
                    // Linear search over the questions gathered so far, to reuse the Question an
                    // earlier row created.
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.get(i).number == questionId) {
                            question = questions.get(i); break;
                        }
                    }
                    if (question == null) {
                        question = new Question(
                                questionId,
                                cursor.getString(cursor.getColumnIndex("qContent")),
                                cursor.getString(cursor.getColumnIndex("qImgFilename"))
                        );
                        questions.add(question);
                    }
                    // Save the answer
                    ChoiceItem answer = new ChoiceItem(
                            cursor.getInt(cursor.getColumnIndex("aId")),
                            cursor.getInt(cursor.getColumnIndex("aQuestionId")),
                            cursor.getString(cursor.getColumnIndex("aContent")),
                            cursor.getInt(cursor.getColumnIndex("aIsCorrect")) == 1
                    );
                    question.answers.add(answer);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            dbHelper.close();
        } catch (Exception ex) { }

        // Set total questions views
        int totalQuestions = questions.size();
        // Counts whose last two digits are 20 or more get the word "de" after the number. For
        // example, 120 becomes "120 de", while 115 stays "115".
        if (totalQuestions % 100 >= 20) {
            infoTotalQuestionsView.setText(String.format(getString(R.string.tvStudyModeInfoTotalQuestionsFormat),
                    String.format("%d de", totalQuestions)));
        } else {
            infoTotalQuestionsView.setText(String.format(getString(R.string.tvStudyModeInfoTotalQuestionsFormat),
                    String.valueOf(totalQuestions)));
        }
        // Replaces the zero placeholder set in showAd with the loaded count.
        totalQuestionsView.setText(String.format(getString(R.string.tvStudyModeTotalQuestionsFormat), totalQuestions));

        /* Check session id */
        if (sessionId != 0) {
            // reset current index
            currentIndex = -1;
            // load current session
            StudySession session = null;
            try {
                QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Looks up the session by primary key. If no row matches, session stays null and
                // startSession later creates a fresh session and statistics row.
                Cursor cursor = db.query("studyModeSessions",
                        new String[] { "_id", "categoryCode", "statisticsId", "startDate", "endDate", "isActive" },
                        "_id = ?", new String[] { String.valueOf(sessionId) }, null, null, null, null);
                if (cursor.moveToFirst()) {
                    session = new StudySession();
                    session.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    session.categoryCode = cursor.getInt(cursor.getColumnIndex("categoryCode"));
                    session.statisticsId = cursor.getInt(cursor.getColumnIndex("statisticsId"));
                    session.startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                    session.endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                    session.active = cursor.getInt(cursor.getColumnIndex("isActive")) == 1;
                    session.answers = new ArrayList<>();
                }
                cursor.close();
                // load the answered questions of the session
                if (session != null) {
                    // Reads every answer row saved for this session by the check-answer handler.
                    Cursor questionsCursor = db.query("studyModeSessionQuestion",
                            new String[] { "_id", "sessionId", "questionID", "optionA", "optionB", "optionC" },
                            "sessionId" + " = ?", new String[] { String.valueOf(session.id) }, null, null, null);
                    if (questionsCursor.moveToFirst()) {
                        do {
                            SessionRecord record = new SessionRecord();
                            record.sessionId = questionsCursor.getLong(questionsCursor.getColumnIndex("sessionId"));
                            record.questionId = questionsCursor.getInt(questionsCursor.getColumnIndex("questionID"));
                            record.optionA = questionsCursor.getInt(questionsCursor.getColumnIndex("optionA")) == 1;
                            record.optionB = questionsCursor.getInt(questionsCursor.getColumnIndex("optionB")) == 1;
                            record.optionC = questionsCursor.getInt(questionsCursor.getColumnIndex("optionC")) == 1;
                            session.answers.add(record);
                        } while (questionsCursor.moveToNext());
                    }
                    questionsCursor.close();
                }
                db.close();
                dbHelper.close();
            } catch (Exception ex) { }
            // Assigned even when null. startSession then creates a new session because
            // currentSession is null.
            currentSession = session;
            // search first unanswered question
            if (currentSession != null) {
                // build map
                HashMap<Integer, SessionRecord> questionsMap = new HashMap<>();
                // This map is keyed on record.questionId, which the loop above fills from the
                // questionID column, so it matches Question.number. If a question was saved more
                // than once, the record read last wins.
                for (SessionRecord q : currentSession.answers) { questionsMap.put(q.questionId, q); }
                // search
                int i = 0;
                // Replays saved selections into the matching questions and records the position of
                // the first question with no row. For example, if positions 0 and 1 have rows and
                // 2 has none, currentIndex becomes 2.
                for (Question q : questions) {
                    if (questionsMap.containsKey(q.number)) {
                        SessionRecord sqRecord = questionsMap.get(q.number);
                        q.checkSelections(sqRecord.optionA, sqRecord.optionB, sqRecord.optionC);
                    } else {
                        if (currentIndex == -1) { currentIndex = i; }
                    }
                    i++;
                }
            }
            // reset current index if no unanswered questions found
            if (currentIndex == -1) { currentIndex = 0; }
            // load study mode statistics
            long statisticsId = 0;
            if (currentSession != null) { statisticsId = currentSession.statisticsId; }
            // Shows the questionnaire directly, skipping the info screen, and refreshes the header
            // from the replayed answers.
            startSession(statisticsId);
        } else {
            // A fresh run starts at the first question, but the questionnaire stays hidden until
            // the start button calls startSession.
            currentIndex = 0;
        }

        // Show current question
        showQuestion();
    }

    // finish activity
    public static void finishActivity(StudyModeActivity context) {
        context.finish();
    }

    // picks a random question from questions list and shows it
    public final void selectRandomQuestion() {
        // search possible indices
        ArrayList<Integer> possibleIndices = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (!questions.get(i).answered) { possibleIndices.add(i); }
        }
        if (possibleIndices.size() > 0) {
            // generate a random index
            Random random = new Random();
            // nextInt's bound is exclusive, so the drawn value is a valid position in
            // possibleIndices.
            int randomIdx = random.nextInt(possibleIndices.size());
            currentIndex = possibleIndices.get(randomIdx);
            // show question
            showQuestion();
        }
    }

    /**
     * Builds one status per question: its number, a 1-based display position, its text, and 0 for
     * unanswered, 1 for correct or 2 for wrong.
     */
    public final void launchQuestionList() {
        // create questions statuses
        ArrayList<QuestionStatus> questionStatuses = new ArrayList<>();
        int idx = 1;
        int currentId = 0;
        for (Question q : questions) {
            questionStatuses.add(new QuestionStatus(q.number, idx++, q.text, q.answered ? q.correct ? 1 : 2 : 0));
            // After idx++, idx - 2 equals the zero-based position of q. For example, the first
            // question is added with idx 1, idx becomes 2, and 2 - 2 = 0 is compared with
            // currentIndex.
            if (currentIndex == idx - 2) { currentId = q.number; }
        }
        // create and launch intent
        Intent intent = new Intent(StudyModeActivity.this, SelectQuestionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("questionStatuses", questionStatuses);
        intent.putExtra("bundleQuestionStatuses", bundle);
        intent.putExtra("currentId", currentId);
        // Request code 1 is the one that onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    public final void showQuestion() {
        // call the gc
        System.gc();
        // check if there are questions
        if (currentIndex < 0 || questions == null || currentIndex >= questions.size()) { return; }
        // get the question
        Question q = questions.get(currentIndex);
        // header
        currentIndexView.setText(String.format(getString(R.string.tvStudyModeCurrentIndexFormat), currentIndex + 1));
        // question
        questionContentView.setText(q.text);
        // An empty imagePath hides the image. Otherwise the path is looked up as a drawable
        // resource name in this package.
        if (q.imagePath.compareTo("") == 0) {
            questionImageView.setVisibility(View.GONE);
        } else {
            questionImageView.setVisibility(View.VISIBLE);
            questionImageView.setImageResource(
                    getResources().getIdentifier(q.imagePath, "drawable", getPackageName()));
        }
        // answers
        answerALayout.setSelected(false);
        answerBLayout.setSelected(false);
        answerCLayout.setSelected(false);
        answerLetterA.setSelected(false);
        answerLetterB.setSelected(false);
        answerLetterC.setSelected(false);
        // Reads answers at positions 0, 1 and 2, so every question needs at least three loaded
        // answers.
        answerContentA.setText(q.answers.get(0).text);
        answerContentB.setText(q.answers.get(1).text);
        answerContentC.setText(q.answers.get(2).text);
        // A correct answer gets the green icon and a wrong one the red one.
        correctnessImageA.setImageResource(q.answers.get(0).isCorrect ?
                R.drawable.correctgreen500 : R.drawable.wrongred500);
        correctnessImageB.setImageResource(q.answers.get(1).isCorrect ?
                R.drawable.correctgreen500 : R.drawable.wrongred500);
        correctnessImageC.setImageResource(q.answers.get(2).isCorrect ?
                R.drawable.correctgreen500 : R.drawable.wrongred500);
        correctnessImageA.setBackgroundResource(q.answers.get(0).isCorrect ?
                R.drawable.answer_correct_container : R.drawable.answer_wrong_container);
        correctnessImageB.setBackgroundResource(q.answers.get(1).isCorrect ?
                R.drawable.answer_correct_container : R.drawable.answer_wrong_container);
        correctnessImageC.setBackgroundResource(q.answers.get(2).isCorrect ?
                R.drawable.answer_correct_container : R.drawable.answer_wrong_container);
        // Answered questions get their saved selections back, are locked, and show their
        // correctness icons. Unanswered ones are unlocked and hide the icons.
        if (q.answered) {
            answerALayout.setSelected(q.selections[0]);
            answerBLayout.setSelected(q.selections[1]);
            answerCLayout.setSelected(q.selections[2]);
            answerALayout.setEnabled(false);
            answerBLayout.setEnabled(false);
            answerCLayout.setEnabled(false);
            correctnessImageA.setVisibility(View.VISIBLE);
            correctnessImageB.setVisibility(View.VISIBLE);
            correctnessImageC.setVisibility(View.VISIBLE);
        } else {
            answerALayout.setEnabled(true);
            answerBLayout.setEnabled(true);
            answerCLayout.setEnabled(true);
            correctnessImageA.setVisibility(View.GONE);
            correctnessImageB.setVisibility(View.GONE);
            correctnessImageC.setVisibility(View.GONE);
        }
        // disable buttons
        changeAnswerButton.setEnabled(false);
        checkAnswerButton.setEnabled(false);
        // go to top of scrollview
        scrollView.scrollTo(0,0);
    }

    /**
     * Progress divides answered by total questions, and accuracy divides correct by answered. For
     * example, 30 questions with 10 answered and 8 correct give 33.33 progress and 80 accuracy.
     */
    public final void updateStatistics() {
        // count answered questions
        int questionsAnswered = 0;
        int correctAnswers = 0;
        int wrongAnswers = 0;
        int totalQuestions = questions.size();
        for (int i = 0; i < totalQuestions; i++) {
            Question question = questions.get(i);
            if (question.answered) {
                questionsAnswered++;
                if (question.correct) {
                    correctAnswers++;
                } else {
                    wrongAnswers++;
                }
            }
        }
        // update progress views
        double percentageAnswered = ((double)questionsAnswered / (double)totalQuestions) * 100.0;
        double percentageCorrect;
        // Accuracy is 0 when nothing is answered yet, instead of dividing by zero answered
        // questions.
        if (questionsAnswered > 0) {
            percentageCorrect = (double)correctAnswers * 100.0 / (double) questionsAnswered;
        } else {
            percentageCorrect = 0.0;
        }

        progressView.setText(String.format(getString(R.string.tvStudyModeProgressFormat), percentageAnswered));
        accuracyView.setText(String.format(getString(R.string.tvStudyModeAccuracyFormat), percentageCorrect));
        correctAnswersView.setText(String.valueOf(correctAnswers));
        wrongAnswersView.setText(String.valueOf(wrongAnswers));

        // update statistics
        studyStatistics.correctAnswers = correctAnswers;
        studyStatistics.wrongAnswers = wrongAnswers;
        studyStatistics.update(this);
    }

    // start a specific study session
    public static void startSessionById(StudyModeActivity context, long id) {
        context.startSession(id);
    }

    // pick a random unanswered question
    public static void pickRandomQuestion(StudyModeActivity context) {
        context.selectRandomQuestion();
    }

    // open the question list
    public static void openQuestionListFrom(StudyModeActivity context) {
        context.launchQuestionList();
    }

    // start study mode session
    public final void startSession(long statisticsId) {
        // The Questionnaire layout is shown
        infoLayout.setVisibility(View.GONE);
        questionnaireLayout.setVisibility(View.VISIBLE);
        // If the session has to be created or not
        if (statisticsId == 0) {
            // New statistics take the category, the current time and the loaded question count,
            // and are saved immediately so that their id can be linked to the session.
            studyStatistics = new StudyModeStatistics(categoryId, DateUtils.now(), questions.size());
            studyStatistics.save(this);
        } else {
            StudyModeStatistics statistics = null;
            try {
                QuizDatabaseHelper dbHelper = new QuizDatabaseHelper(this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Loads the statistics row that the resumed session points to. If no row matches,
                // studyStatistics ends up null.
                Cursor cursor = db.query("studyModeStatistics",
                        new String[] { "_id", "categoryCode", "isFinished", "startDate", "endDate",
                                "totalQuestions", "correctAnswers", "wrongAnswers" }, "_id = ?",
                        new String[] { String.valueOf(statisticsId) }, null, null, null);
                if (cursor.moveToFirst()) {
                    statistics = new StudyModeStatistics();
                    statistics.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    statistics.categoryCode = cursor.getInt(cursor.getColumnIndex("categoryCode"));
                    statistics.isFinished = cursor.getInt(cursor.getColumnIndex("isFinished")) == 1;
                    statistics.startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                    statistics.endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                    statistics.totalQuestions = cursor.getInt(cursor.getColumnIndex("totalQuestions"));
                    statistics.correctAnswers = cursor.getInt(cursor.getColumnIndex("correctAnswers"));
                    statistics.wrongAnswers = cursor.getInt(cursor.getColumnIndex("wrongAnswers"));
                }
                cursor.close();
                db.close();
                dbHelper.close();
            } catch (Exception ex) { }
            studyStatistics = statistics;
        }
        // Register current session and set start date
        if (currentSession == null) {
            currentSession = new StudySession();
            currentSession.categoryCode = categoryId;
            // The statistics id is a long but is stored on the session as an int.
            currentSession.statisticsId = (int) studyStatistics.id;
            currentSession.startDate = DateUtils.now();
            currentSession.endDate = 0;
            currentSession.active = true;
            currentSession.saveSession(this);
        }
        // call after statistics are loaded
        updateStatistics();
    }

    // on activity result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check for request code
        if (requestCode == 1) {
            // check for result code
            if (resultCode == RESULT_OK) {
                // get current index
                int currentId = data.getIntExtra("result", 0);
                // update current question
                int idx = 0;
                for (Question q : questions) {
                    if (q.number == currentId) {
                        currentIndex = idx;
                        // show question
                        showQuestion();
                        break;
                    }
                    idx++;
                }
            }
        }
    }

}
