/*
 * Persists one study session's results in the studyModeStatistics table. save inserts a row and
 * keeps its id, update rewrites the progress columns of that row by _id, and deleteByCategory
 * removes the rows of one category code. Each method opens and closes its own helper and database
 * and swallows exceptions, reporting only a boolean.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Row in studyModeStatistics. Inherited fields carry the names of their columns.
 */
public class StudyModeStatistics extends SessionState
{
    public StudyModeStatistics() { }
    
    /**
     * Stores category, start date and question count; save writes these to categoryCode,
     * startDate and totalQuestions.
     */
    public StudyModeStatistics(int category, long startDate, int totalQuestions)
    {
        super();
        this.categoryCode = category;
        this.startDate = startDate;
        this.totalQuestions = totalQuestions;
    }
    
    /**
     * Returns true whenever no exception occurs, even if the category had no rows.
     * StudyModeResetDialogListener calls it with the long-pressed category.
     */
    public static boolean deleteByCategory(int categoryCode, Context context)
    {
        boolean deleteResult = true;
        try
        {
            QuizDatabaseHelper databaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase studyModeStatisticsDb = databaseHelper.getWritableDatabase();
            studyModeStatisticsDb.delete("studyModeStatistics",
                                         "categoryCode" + " = ?",
                                         new String[] {String.valueOf(categoryCode)});
            
            studyModeStatisticsDb.close();
            databaseHelper.close();
        }
        catch (Exception ex)
        {
            deleteResult = false;
        }
        return deleteResult;
    }
    
    /**
     * On success the new row id goes to id, which update later matches against _id.
     */
    public boolean save(Context context)
    {
        // Starts as true and becomes false only when lastRow is still -1 after the try block.
        boolean insertResult = true;
        long lastRow = -1;
        try
        {
            QuizDatabaseHelper quizDatabaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase studyModeStatisticsDatabase = quizDatabaseHelper.getWritableDatabase();
            
            // Unlike the exam table, this one has no passed or timeElapsed columns. Booleans are
            // stored as 1 or 0.
            ContentValues statistics = new ContentValues();
            statistics.put("categoryCode", categoryCode);
            statistics.put("isFinished", (isFinished ? 1 : 0));
            statistics.put("startDate", startDate);
            statistics.put("endDate", endDate);
            statistics.put("totalQuestions", totalQuestions);
            statistics.put("correctAnswers", correctAnswers);
            statistics.put("wrongAnswers", wrongAnswers);
            // insert returns -1 on failure instead of throwing, so a rejected row and a caught
            // exception both leave -1 below.
            lastRow = studyModeStatisticsDatabase.insert("studyModeStatistics",
                                                         null, statistics);
            studyModeStatisticsDatabase.close();
            quizDatabaseHelper.close();
        }
        catch (Exception ignored) { }
        
        // id is assigned outside the try block, so it changes only when a real row id came back;
        // on failure it keeps its old value.
        if (lastRow != -1)
            id = lastRow;
        else
            insertResult = false;
        
        return insertResult;
    }
    
    /**
     * Needs a prior successful save so id holds the row id. Only the finish flag, endDate
     * and answer counts are rewritten. Returns true only when a row matched.
     */
    public boolean update(Context context)
    {
        boolean updateResult = false;
        try
        {
            QuizDatabaseHelper statisticsDatabaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase studyModeStatisticsDatabase = statisticsDatabaseHelper.getWritableDatabase();
            ContentValues statistics = new ContentValues();
            statistics.put("isFinished", (isFinished ? 1 : 0));
            statistics.put("endDate", endDate);
            statistics.put("correctAnswers", correctAnswers);
            statistics.put("wrongAnswers", wrongAnswers);
            
            // The id becomes the single argument of _id = ?, so id 5 is passed as "5". The
            // returned count is the number of rows changed.
            int updateResultCode = studyModeStatisticsDatabase.update("studyModeStatistics", statistics,
                                                                      "_id = ?",
                                                                      new String[] { String.valueOf(id) });
            studyModeStatisticsDatabase.close();
            statisticsDatabaseHelper.close();
            if (updateResultCode > 0)
                updateResult = true;
        }
        catch (Exception ignored) { }
        
        return updateResult;
    }
}
