/*
 * Builds and versions the app's SQLite database. Question, answer, traffic sign group, traffic
 * sign and law element tables are dropped, recreated and filled from pipe-separated raw resource
 * files, while the statistics and study session tables are only dropped and recreated empty.
 * onCreate runs every step on a new database, and onUpgrade picks steps from the stored version,
 * with older versions falling through to later steps. Loaders read resources through the static
 * context field, which must be assigned before the database is first opened, and every step
 * swallows its own exceptions.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvolin.chestionareauto.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The framework calls onCreate or onUpgrade inside a transaction when a database is first opened;
 * because no step here rethrows, the stored version still becomes DATABASE_VERSION when a file
 * fails to load, and that load is not tried again on later opens.
 */
public class QuizDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes the next open call onUpgrade with the stored version as oldVersion, so a
     * new value needs a matching case there; lowering it reaches the framework's default
     * onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 20;
    /**
     * A different name opens a different file, so onCreate would run on an empty database and
     * earlier statistics would stay in the old file.
     */
    private static final String DATABASE_NAME = "ChestionarAuto.db";
    //used to read the raw data files; not set by the constructor
    public static Context context;

    //questions table
    private static final String QUESTIONS_TABLE = "questions";
    /**
     * Taken from each row's first field, so ids in the file must be distinct: a repeated id fails
     * its insert and that row is skipped.
     */
    private static final String QUESTIONS_COL_ID = "id";
    private static final String QUESTIONS_COL_CONTENT = "content";
    private static final String QUESTIONS_COL_IMAGE_FILE = "imgFilename";
    /**
     * Category columns take fields 3 to 9 as text; INTEGER affinity stores numeric text such as
     * "1" as an integer.
     */
    private static final String QUESTIONS_COL_CAT_A = "catA";
    private static final String QUESTIONS_COL_CAT_B = "catB";
    private static final String QUESTIONS_COL_CAT_C = "catC";
    private static final String QUESTIONS_COL_CAT_D = "catD";
    private static final String QUESTIONS_COL_CAT_E = "catE";
    private static final String QUESTIONS_COL_CAT_TR = "catT";
    private static final String QUESTIONS_COL_CAT_R = "catR";

    /**
     * loadQuestions fills columns by name, so their order here can change, but the field positions
     * in the raw file are fixed by the indexes used there.
     */
    public static final String CREATE_QUESTIONS_TABLE = "CREATE TABLE " +
            QUESTIONS_TABLE + " (" +
            QUESTIONS_COL_ID + " INTEGER PRIMARY KEY, " +
            QUESTIONS_COL_CONTENT + " TEXT, " +
            QUESTIONS_COL_IMAGE_FILE + " TEXT, " +
            QUESTIONS_COL_CAT_A + " INTEGER, " +
            QUESTIONS_COL_CAT_B + " INTEGER, " +
            QUESTIONS_COL_CAT_C + " INTEGER, " +
            QUESTIONS_COL_CAT_D + " INTEGER, " +
            QUESTIONS_COL_CAT_E + " INTEGER, " +
            QUESTIONS_COL_CAT_TR + " INTEGER, " +
            QUESTIONS_COL_CAT_R + " INTEGER)";

    /**
     * IF EXISTS lets every drop run unconditionally, including on a new database where the table
     * is absent.
     */
    public static final String DROP_QUESTIONS_TABLE = "DROP TABLE IF EXISTS " + QUESTIONS_TABLE;

    //answers table
    private static final String ANSWERS_TABLE = "answers";
    private static final String ANSWERS_COL_ANSWER_ID = "id";
    /**
     * Holds a question id; with no foreign key declared, SQLite does not check that the question
     * exists.
     */
    private static final String ANSWERS_COL_PARENT_QUESTION = "questionId";
    private static final String ANSWERS_COL_CONTENT = "content";
    private static final String ANSWERS_COL_IS_CORRECT = "isCorrect";

    public static final String CREATE_ANSWERS_TABLE = "CREATE TABLE " +
            ANSWERS_TABLE + " (" +
            ANSWERS_COL_ANSWER_ID + " INTEGER PRIMARY KEY, " +
            ANSWERS_COL_PARENT_QUESTION + " INTEGER, " +
            ANSWERS_COL_CONTENT + " TEXT, " +
            ANSWERS_COL_IS_CORRECT + " INTEGER)";

    public static final String DROP_ANSWERS_TABLE = "DROP TABLE IF EXISTS " + ANSWERS_TABLE;

    //exam mode statistics table name
    public static final String EXAM_MODE_STATISTICS_TABLE = "examModeStatistics";
    public static final String EXAM_MODE_ID = "_id";
    public static final String EXAM_MODE_CATEGORY = "categoryCode";
    public static final String EXAM_MODE_IS_FINISHED = "isFinished";
    public static final String EXAM_MODE_PASSED = "passed";
    public static final String EXAM_MODE_START_DATE_AND_TIME = "startDate";
    public static final String EXAM_MODE_END_DATE_AND_TIME = "endDate";
    public static final String EXAM_MODE_TOTAL_QUESTIONS = "totalQuestions";
    public static final String EXAM_MODE_CORRECT_ANSWERS = "correctAnswers";
    public static final String EXAM_MODE_WRONG_ANSWERS = "wrongAnswers";
    public static final String EXAM_MODE_TIME_ELAPSED = "timeElapsed";

    /**
     * AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, but dropping the table also
     * clears its sequence, so ids restart at 1 after each recreation.
     */
    public static final String CREATE_EXAM_MODE_STATISTICS_TABLE = "CREATE TABLE " +
            EXAM_MODE_STATISTICS_TABLE + " (" +
            EXAM_MODE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            EXAM_MODE_CATEGORY + " INTEGER, " +
            EXAM_MODE_IS_FINISHED + " INTEGER, " +
            EXAM_MODE_PASSED + " INTEGER, " +
            EXAM_MODE_START_DATE_AND_TIME + " INTEGER, " +
            EXAM_MODE_END_DATE_AND_TIME + " INTEGER, " +
            EXAM_MODE_TOTAL_QUESTIONS + " INTEGER, " +
            EXAM_MODE_CORRECT_ANSWERS + " INTEGER, " +
            EXAM_MODE_WRONG_ANSWERS + " INTEGER, " +
            EXAM_MODE_TIME_ELAPSED + " INTEGER)";

    /**
     * Here only onCreate and the upgrade from version 14 drop this table, so upgrades from 15 on
     * keep recorded exam results.
     */
    public static final String DROP_EXAM_MODE_STATISTICS_TABLE = "DROP TABLE IF EXISTS " + EXAM_MODE_STATISTICS_TABLE;

    //study mode statistics table
    public static final String STUDY_MODE_STATISTICS_TABLE = "studyModeStatistics";
    public static final String STUDY_MODE_ID = "_id";
    public static final String STUDY_MODE_CATEGORY = "categoryCode";
    public static final String STUDY_MODE_IS_FINISHED = "isFinished";
    public static final String STUDY_MODE_START_DATE_AND_TIME = "startDate";
    public static final String STUDY_MODE_END_DATE_AND_TIME = "endDate";
    public static final String STUDY_MODE_TOTAL_QUESTIONS = "totalQuestions";
    public static final String STUDY_MODE_CORRECT_ANSWERS = "correctAnswers";
    public static final String STUDY_MODE_WRONG_ANSWERS = "wrongAnswers";

    public static final String CREATE_STUDY_MODE_STATISTICS_TABLE = "CREATE TABLE " +
            STUDY_MODE_STATISTICS_TABLE + " (" +
            STUDY_MODE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            STUDY_MODE_CATEGORY + " INTEGER, " +
            STUDY_MODE_IS_FINISHED + " INTEGER, " +
            STUDY_MODE_START_DATE_AND_TIME + " INTEGER, " +
            STUDY_MODE_END_DATE_AND_TIME + " INTEGER, " +
            STUDY_MODE_TOTAL_QUESTIONS + " INTEGER, " +
            STUDY_MODE_CORRECT_ANSWERS + " INTEGER, " +
            STUDY_MODE_WRONG_ANSWERS + " INTEGER)";

    /**
     * Dropped by the same two paths as the exam statistics table.
     */
    public static final String DROP_STUDY_MODE_STATISTICS_TABLE = "DROP TABLE IF EXISTS " + STUDY_MODE_STATISTICS_TABLE;

    //study mode sessions table
    public static final String STUDY_MODE_SESSIONS_TABLE = "studyModeSessions";
    public static final String SESSION_ID = "_id";
    public static final String SESSION_CATEGORY = "categoryCode";
    public static final String SESSION_STATISTICS_ID = "statisticsId";
    public static final String SESSION_START_DATE_AND_TIME = "startDate";
    public static final String SESSION_END_DATE_AND_TIME = "endDate";
    public static final String SESSION_IS_ACTIVE = "isActive";

    public static final String CREATE_STUDY_MODE_SESSIONS_TABLE = "CREATE TABLE " +
            STUDY_MODE_SESSIONS_TABLE + " (" +
            SESSION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SESSION_CATEGORY + " INTEGER, " +
            SESSION_STATISTICS_ID + " INTEGER, " +
            SESSION_START_DATE_AND_TIME + " INTEGER, " +
            SESSION_END_DATE_AND_TIME + " INTEGER, " +
            SESSION_IS_ACTIVE + " INTEGER)";

    /**
     * recreateStudySessionsTable drops this table on create and on upgrades from 14, 15 and 16,
     * discarding every saved session.
     */
    public static final String DROP_STUDY_MODE_SESSIONS_TABLE = "DROP TABLE IF EXISTS " + STUDY_MODE_SESSIONS_TABLE;

    //study mode session questions table
    public static final String STUDY_SESSION_QUESTION_TABLE = "studyModeSessionQuestion";
    public static final String STUDY_SESSION_QUESTION_ID = "_id";
    public static final String STUDY_SESSION_QUESTION_SESSION_ID = "sessionId";
    public static final String STUDY_SESSION_QUESTION_QUESTION_ID = "questionID";
    public static final String STUDY_SESSION_QUESTION_OPT_A = "optionA";
    public static final String STUDY_SESSION_QUESTION_OPT_B = "optionB";
    public static final String STUDY_SESSION_QUESTION_OPT_C = "optionC";

    public static final String CREATE_STUDY_SESSION_QUESTIONS_TABLE = "CREATE TABLE " +
            STUDY_SESSION_QUESTION_TABLE + " (" +
            STUDY_SESSION_QUESTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            STUDY_SESSION_QUESTION_SESSION_ID + " INTEGER, " +
            STUDY_SESSION_QUESTION_QUESTION_ID + " INTEGER, " +
            STUDY_SESSION_QUESTION_OPT_A + " INTEGER, " +
            STUDY_SESSION_QUESTION_OPT_B + " INTEGER, " +
            STUDY_SESSION_QUESTION_OPT_C + " INTEGER)";

    /**
     * Reset alongside the sessions table in the same paths.
     */
    public static final String DROP_STUDY_SESSION_QUESTIONS_TABLE = "DROP TABLE IF EXISTS " + STUDY_SESSION_QUESTION_TABLE;

    //traffic sign groups table
    public static final String TRAFFIC_SIGN_GROUPS_TABLE = "trafficSignGroups";
    /**
     * Although declared AUTOINCREMENT, this column gets explicit ids from each row's first field,
     * so group ids follow the file rather than insertion order.
     */
    public static final String TRAFFIC_SIGN_GROUP_ID = "_id";
    public static final String TRAFFIC_SIGN_GROUP_NAME = "name";

    public static final String CREATE_TRAFFIC_SIGN_GROUPS_TABLE = "CREATE TABLE " +
            TRAFFIC_SIGN_GROUPS_TABLE + " (" +
            TRAFFIC_SIGN_GROUP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TRAFFIC_SIGN_GROUP_NAME + " TEXT)";

    public static final String DROP_TRAFFIC_SIGN_GROUPS_TABLE = "DROP TABLE IF EXISTS " + TRAFFIC_SIGN_GROUPS_TABLE;

    //traffic signs table
    public static final String TRAFFIC_SIGNS_TABLE = "trafficSigns";
    /**
     * Not set by loadTrafficSigns, so after each reload signs are numbered 1, 2, 3 and so on in
     * file order.
     */
    public static final String TRAFFIC_SIGN_ID = "_id";
    public static final String TRAFFIC_SIGN_SIGN_GROUP = "groupId";
    public static final String TRAFFIC_SIGN_NAME = "name";
    public static final String TRAFFIC_SIGN_DESCRIPTION = "description";
    public static final String TRAFFIC_SIGN_IMAGE_RESOURCE_NAME = "imageResourceName";

    public static final String CREATE_TRAFFIC_SIGNS_TABLE = "CREATE TABLE " +
            TRAFFIC_SIGNS_TABLE + " (" +
            TRAFFIC_SIGN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TRAFFIC_SIGN_SIGN_GROUP + " INTEGER, " +
            TRAFFIC_SIGN_NAME + " TEXT, " +
            TRAFFIC_SIGN_DESCRIPTION  + " TEXT, " +
            TRAFFIC_SIGN_IMAGE_RESOURCE_NAME + " TEXT)";

    public static final String DROP_TRAFFIC_SIGNS_TABLE = "DROP TABLE IF EXISTS " + TRAFFIC_SIGNS_TABLE;

    //law elements table
    public static final String LAW_ELEMENTS_TABLE = "lawElements";
    /**
     * loadLawElements ignores each row's first field, so ids run in insertion order across both
     * raw files: if the first file has 300 rows, the second file's first row gets id 301.
     */
    public static final String LAW_ELEMENTS_ID = "_id";
    public static final String LAW_ELEMENTS_PARENT_ID = "parentId";
    public static final String LAW_ELEMENTS_TYPE = "type";
    public static final String LAW_ELEMENTS_TITLE = "title";
    public static final String LAW_ELEMENTS_NAME = "name";
    public static final String LAW_ELEMENTS_CONTENT  = "content";

    public static final String CREATE_LAW_ELEMENTS_TABLE = "CREATE TABLE " +
            LAW_ELEMENTS_TABLE + " (" +
            LAW_ELEMENTS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            LAW_ELEMENTS_PARENT_ID + " INTEGER, " +
            LAW_ELEMENTS_TYPE + " INTEGER, " +
            LAW_ELEMENTS_TITLE + " TEXT, " +
            LAW_ELEMENTS_NAME  + " TEXT, " +
            LAW_ELEMENTS_CONTENT + " TEXT)";

    public static final String DROP_LAW_ELEMENTS_TABLE = "DROP TABLE IF EXISTS " + LAW_ELEMENTS_TABLE;

    /**
     * Constructor.
     * @param context Application context.
     */
    public QuizDatabaseHelper(Context context) {
        // The context goes to the framework only and is not stored in the static context field the
        // loaders read.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the tables and loads the bundled data files.
     * @param db Database instance.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // If the static context is null, each loader throws inside its own try after creating its
        // table, so every reference table ends up present but empty.
        loadQuestions(db);
        loadAnswers(db);

        try{
            db.execSQL(DROP_EXAM_MODE_STATISTICS_TABLE);
            db.execSQL(CREATE_EXAM_MODE_STATISTICS_TABLE);
        } catch (Exception ignored) {}

        try{
            db.execSQL(DROP_STUDY_MODE_STATISTICS_TABLE);
            db.execSQL(CREATE_STUDY_MODE_STATISTICS_TABLE);
        } catch (Exception ignored) {}

        // No step reads another table, so the order of the remaining steps does not affect their
        // result.
        recreateStudySessionsTable(db);
        recreateStudySessionQuestionTable(db);
        loadTrafficSignGroups(db);
        loadTrafficSigns(db);
        loadLawElements(db);
    }

    /**
     * Recreates and reloads the tables when an upgrade is necessary.
     * @param db Database instance.
     * @param oldVersion The old database version (int).
     * @param newVersion The new database version (int).
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //cases 14 and 15 fall through to the steps of the later versions
        switch(oldVersion) {
            // Upgrading from 14 reloads answers and empties both statistics tables, losing
            // recorded results, then falls into cases 15 and 16.
            case 14 : {
                loadAnswers(db);
                try{
                    db.execSQL(DROP_EXAM_MODE_STATISTICS_TABLE);
                    db.execSQL(CREATE_EXAM_MODE_STATISTICS_TABLE);
                } catch (Exception ignored) {}
                try{
                    db.execSQL(DROP_STUDY_MODE_STATISTICS_TABLE);
                    db.execSQL(CREATE_STUDY_MODE_STATISTICS_TABLE);
                } catch (Exception ignored) {}
            }
            // Example: from 15 the session tables are recreated here and again in case 16 before
            // its break.
            case 15 : {
                recreateStudySessionsTable(db);
                recreateStudySessionQuestionTable(db);
            }
            // Reloads every reference table, so versions 14 to 16 end with the same reference data
            // as a fresh install; the break ends the fall-through.
            case 16 : {
                loadQuestions(db);
                loadAnswers(db);

                recreateStudySessionsTable(db);
                recreateStudySessionQuestionTable(db);
                loadTrafficSignGroups(db);
                loadTrafficSigns(db);
                loadLawElements(db);
                break;
            }
            // From 17 only the sign and law tables reload; questions, answers, statistics and
            // sessions are kept.
            case 17 : {
                loadTrafficSignGroups(db);
                loadTrafficSigns(db);
                loadLawElements(db);
                break;
            }
            // From 18 or 19 only the law elements reload.
            case 18: {
                loadLawElements(db);
                break;
            }
            case 19: {
                loadLawElements(db);
                break;
            }
            // Any other stored version, including those below 14, leaves the database unchanged.
            default : {
                break;
            }
        }
    }

    /**
     * Loads a CSV database file into the provided database.
     * @param db SQLite database.
     */
    public final void loadQuestions(SQLiteDatabase db) {
        // Drop, create and read share one try, so a failure partway leaves the recreated table
        // holding only the rows inserted before it.
        try{
            db.execSQL(DROP_QUESTIONS_TABLE);
            db.execSQL(CREATE_QUESTIONS_TABLE);

            InputStream inputStream = context.getResources().openRawResource(R.raw.questionsv2);
            InputStreamReader csvStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(csvStreamReader);
            String row;

            while ((row = reader.readLine()) != null) {
                // Limit -1 keeps trailing empty fields: "7|Text||1|0|0|0|0|0|" gives 10 fields
                // with the last empty, while the default split gives 9 and data[9] would throw.
                String[] data = row.split("\\|", -1);

                ContentValues contentValues = new ContentValues();
                // Every line is data, including the first; a line with fewer than 10 fields throws
                // ArrayIndexOutOfBoundsException and stops the load there.
                contentValues.put(QUESTIONS_COL_ID, data[0]);
                contentValues.put(QUESTIONS_COL_CONTENT, data[1]);
                contentValues.put(QUESTIONS_COL_IMAGE_FILE, data[2]);
                contentValues.put(QUESTIONS_COL_CAT_A, data[3]);
                contentValues.put(QUESTIONS_COL_CAT_B, data[4]);
                contentValues.put(QUESTIONS_COL_CAT_C, data[5]);
                contentValues.put(QUESTIONS_COL_CAT_D, data[6]);
                contentValues.put(QUESTIONS_COL_CAT_E, data[7]);
                contentValues.put(QUESTIONS_COL_CAT_TR, data[8]);
                contentValues.put(QUESTIONS_COL_CAT_R, data[9]);

                // insert returns -1 rather than throwing on a constraint failure, so a row with a
                // repeated id is skipped and reading goes on.
                db.insert(QUESTIONS_TABLE, null, contentValues);
            }
            // Closing the BufferedReader also closes the wrapped resource stream.
            reader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Loads a CSV database file into the provided database.
     * @param db SQLite database.
     */
    public final void loadAnswers(SQLiteDatabase db) {
        // Follows the same pattern as loadQuestions with four fields per row: answer id, question
        // id, text and the isCorrect value.
        try{
            db.execSQL(DROP_ANSWERS_TABLE);
            db.execSQL(CREATE_ANSWERS_TABLE);

            InputStream inputStream = context.getResources().openRawResource(R.raw.answersv2);
            InputStreamReader csvStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(csvStreamReader);
            String row;

            while ((row = reader.readLine()) != null) {
                // With limit -1 a row such as "12|3|text|" still yields four fields, the last one
                // empty.
                String[] data = row.split("\\|", -1);

                ContentValues contentValues = new ContentValues();
                contentValues.put(ANSWERS_COL_ANSWER_ID, data[0]);
                contentValues.put(ANSWERS_COL_PARENT_QUESTION, data[1]);
                contentValues.put(ANSWERS_COL_CONTENT, data[2]);
                contentValues.put(ANSWERS_COL_IS_CORRECT, data[3]);

                db.insert(ANSWERS_TABLE, null, contentValues);
            }
            reader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Drops the law elements table and refills it from two raw files in sequence; one try covers
     * both, so a failure in the first file also skips the second.
     */
    public final void loadLawElements(SQLiteDatabase db) {
        try{
            db.execSQL(DROP_LAW_ELEMENTS_TABLE);
            db.execSQL(CREATE_LAW_ELEMENTS_TABLE);

            // Rows of the first file are inserted first and so receive the lower ids.
            int[] rawFiles = {R.raw.oug125, R.raw.regulament};

            for(int rawFile : rawFiles) {
                InputStream inputStream = context.getResources().openRawResource(rawFile);
                InputStreamReader csvStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(csvStreamReader);
                String row;

                while ((row = reader.readLine()) != null) {
                    // Needs at least six fields per row; field 0 is not stored.
                    String[] data = row.split("\\|", -1);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(LAW_ELEMENTS_PARENT_ID, data[1]);
                    contentValues.put(LAW_ELEMENTS_TYPE, data[2]);
                    contentValues.put(LAW_ELEMENTS_TITLE, data[3]);
                    contentValues.put(LAW_ELEMENTS_NAME, data[4]);
                    contentValues.put(LAW_ELEMENTS_CONTENT, data[5]);

                    db.insert(LAW_ELEMENTS_TABLE, null, contentValues);
                }
                reader.close();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Runs on create and on upgrades from 14 to 16, so existing session question rows are lost;
     * errors are ignored.
     */
    public final void recreateStudySessionQuestionTable(SQLiteDatabase db) {
        try{
            db.execSQL(DROP_STUDY_SESSION_QUESTIONS_TABLE);
            db.execSQL(CREATE_STUDY_SESSION_QUESTIONS_TABLE);
        } catch(Exception ignored){ }
    }

    /**
     * Runs in the same paths as the session question reset, emptying every saved session; errors
     * are ignored.
     */
    public final void recreateStudySessionsTable(SQLiteDatabase db) {
        try{
            db.execSQL(DROP_STUDY_MODE_SESSIONS_TABLE);
            db.execSQL(CREATE_STUDY_MODE_SESSIONS_TABLE);
        } catch(Exception ignored){ }
    }

    /**
     * Reloads sign groups keeping the ids from each row's first field, so ids stay stable across
     * reloads as long as the file keeps them.
     */
    public final void loadTrafficSignGroups(SQLiteDatabase db) {
        try{
            db.execSQL(DROP_TRAFFIC_SIGN_GROUPS_TABLE);
            db.execSQL(CREATE_TRAFFIC_SIGN_GROUPS_TABLE);

            InputStream inputStream = context.getResources().openRawResource(R.raw.trafficsigngroups);
            InputStreamReader csvStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(csvStreamReader);
            String row;

            while ((row = reader.readLine()) != null) {
                String[] data = row.split("\\|", -1);

                ContentValues contentValues = new ContentValues();
                contentValues.put(TRAFFIC_SIGN_GROUP_ID, data[0]);
                contentValues.put(TRAFFIC_SIGN_GROUP_NAME, data[1]);
                db.insert(TRAFFIC_SIGN_GROUPS_TABLE, null, contentValues);
            }
            reader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reloads signs; field 0 goes into groupId and ids are assigned in file order, so inserting a
     * row shifts the ids of every sign after it.
     */
    public final void loadTrafficSigns(SQLiteDatabase db) {
        try{
            db.execSQL(DROP_TRAFFIC_SIGNS_TABLE);
            db.execSQL(CREATE_TRAFFIC_SIGNS_TABLE);

            InputStream inputStream = context.getResources().openRawResource(R.raw.trafficsigns);
            InputStreamReader csvStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(csvStreamReader);
            String row;

            while ((row = reader.readLine()) != null) {
                String[] data = row.split("\\|", -1);

                ContentValues contentValues = new ContentValues();
                contentValues.put(TRAFFIC_SIGN_SIGN_GROUP, data[0]);
                contentValues.put(TRAFFIC_SIGN_NAME, data[1]);
                contentValues.put(TRAFFIC_SIGN_DESCRIPTION, data[2]);
                contentValues.put(TRAFFIC_SIGN_IMAGE_RESOURCE_NAME, data[3]);

                db.insert(TRAFFIC_SIGNS_TABLE, null, contentValues);
            }
            reader.close();
        } catch (Exception e) {
        }
    }

}
