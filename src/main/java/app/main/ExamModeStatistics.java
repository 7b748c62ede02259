/*
 * Persists one exam attempt as a row of the examModeStatistics table. save inserts the row and
 * records its id, update later rewrites the result columns of that row by _id, and
 * deleteByCategory removes the rows of one category. Each call opens its own helper and writable
 * database and closes both before returning. Failures are caught and reported only through the
 * boolean result.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ExamModeStatistics extends SessionState
{
    /**
     * Written as 1 or 0 in the passed column.
     */
    public boolean passed;
    /**
     * Elapsed exam time, written as-is to the timeElapsed column by both save and update.
     */
    public long timeElapsed;
    
    public ExamModeStatistics() { }
    
    /**
     * Stores category, start date and question count, as save writes them.
     */
    public ExamModeStatistics(int category, long startDate, int totalQuestions)
    {
        super();
        this.categoryCode = category;
        this.startDate = startDate;
        this.totalQuestions = totalQuestions;
    }
    
    /**
     * Returns true even when no row matched; it returns false only when opening the database or
     * deleting threw.
     */
    public static boolean deleteByCategory(int categoryCode, Context context)
    {
        boolean deleteResult = true;
        try
        {
            QuizDatabaseHelper databaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase statisticsDb = databaseHelper.getWritableDatabase();
            
            statisticsDb.delete("examModeStatistics",
		                        "categoryCode" + " = ?",
                                new String[] { String.valueOf(categoryCode) });
            
            statisticsDb.close();
            databaseHelper.close();
        }
        catch (Exception ex)
        {
            deleteResult = false;
        }
        return deleteResult;
    }
    
    public boolean save(Context context)
    {
        boolean insertResult = false;
        long insertId = -1;
        
        try
        {
            QuizDatabaseHelper quizDatabaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase statisticsDatabase = quizDatabaseHelper.getWritableDatabase();
            ContentValues statistics = new ContentValues();
            
            // Every column of the row is written here, including the ones that update leaves
            // unchanged.
            statistics.put("categoryCode", categoryCode);
            statistics.put("isFinished", (isFinished ? 1 : 0));
            statistics.put("passed", (passed ? 1 : 0));
            statistics.put("startDate", startDate);
            statistics.put("endDate", endDate);
            statistics.put("totalQuestions", totalQuestions);
            statistics.put("correctAnswers", correctAnswers);
            statistics.put("wrongAnswers", wrongAnswers);
            statistics.put("timeElapsed", timeElapsed);
            
            // insertOrThrow raises an exception on a failed insert instead of returning -1.
            // Catching it here keeps insertId at -1 and still lets both closes run below.
            try { insertId = statisticsDatabase.insertOrThrow("examModeStatistics", null, statistics); }
            catch (Exception ignored) { }
            
            statisticsDatabase.close();
            quizDatabaseHelper.close();
            
            // This is reached only after both closes complete, and id is set only when the insert
            // returned a row id.
            if (insertId != -1)
            {
                // The row id is kept in id, and update matches _id against it.
                this.id = insertId;
                insertResult = true;
            }
        }
        catch (Exception ignored) { }
        
        return insertResult;
    }
    
    /**
     * Works only after save has set id. categoryCode, startDate and totalQuestions keep
     * their inserted values. Returns true only when at least one row changed.
     */
    public boolean update(Context context)
    {
        boolean updateResult = false;
        
        try
        {
            QuizDatabaseHelper statisticsDatabaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase statisticsDatabase = statisticsDatabaseHelper.getWritableDatabase();
            
            ContentValues statistics = new ContentValues();
            // Besides the counts and the finish flag, passed and timeElapsed are rewritten as
            // well.
            statistics.put("isFinished", (isFinished ? 1 : 0));
            statistics.put("passed", (passed ? 1 : 0));
            statistics.put("endDate", endDate);
            statistics.put("correctAnswers", correctAnswers);
            statistics.put("wrongAnswers", wrongAnswers);
            statistics.put("timeElapsed", timeElapsed);
            
            // The id becomes the string argument of _id = ?, so 42 is passed as "42". The returned
            // value is the number of rows changed.
            int updateResultCode = statisticsDatabase.update("examModeStatistics",
                                                                      statistics, "_id = ?",
                                                                      new String[] { String.valueOf(id) });
            statisticsDatabase.close();
            statisticsDatabaseHelper.close();
            
            if (updateResultCode > 0)
                updateResult = true;
        }
        catch (Exception ignored) { }
        
        return updateResult;
    }
}
