package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Row in studyModeStatistics. Inherited fields map to columns: score to categoryCode, endTime to
 * startDate, elapsed to endDate.
 */
public class StudyModeStatistics extends SessionState
{
    public StudyModeStatistics() { }
    
    /**
     * Stores category in score, startDate in endTime and bestStreak in correctCount. save writes
     * these to categoryCode, startDate and totalQuestions.
     */
    public StudyModeStatistics(int category, long startDate, int bestStreak)
    {
        super();
        this.score = category;
        this.endTime = startDate;
        this.correctCount = bestStreak;
    }
    
    /**
     * Returns false only when an exception is thrown. Deleting zero rows still returns true.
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
     * On success the new row id goes to startTime, which update later matches against _id.
     * correctCount, wrongCount and skippedCount go to totalQuestions, correctAnswers and
     * wrongAnswers.
     */
    public boolean save(Context context)
    {
        boolean insertResult = true;
        long lastRow = -1;
        try
        {
            QuizDatabaseHelper quizDatabaseHelper = new QuizDatabaseHelper(context);
            SQLiteDatabase studyModeStatisticsDatabase = quizDatabaseHelper.getWritableDatabase();
            
            ContentValues statistics = new ContentValues();
            statistics.put("categoryCode", score);
            statistics.put("isFinished", (finished ? 1 : 0));
            statistics.put("startDate", endTime);
            statistics.put("endDate", elapsed);
            statistics.put("totalQuestions", correctCount);
            statistics.put("correctAnswers", wrongCount);
            statistics.put("wrongAnswers", skippedCount);
            lastRow = studyModeStatisticsDatabase.insert("studyModeStatistics",
                                                         null, statistics);
            studyModeStatisticsDatabase.close();
            quizDatabaseHelper.close();
        }
        catch (Exception ignored) { }
        
        // insert returns -1 on failure. An exception also leaves -1, so both cases give false.
        if (lastRow != -1)
            startTime = lastRow;
        else
            insertResult = false;
        
        return insertResult;
    }
    
    /**
     * Needs a prior successful save so startTime holds the row id. Only the finish flag, endDate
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
            statistics.put("isFinished", (finished ? 1 : 0));
            statistics.put("endDate", elapsed);
            statistics.put("correctAnswers", wrongCount);
            statistics.put("wrongAnswers", skippedCount);
            
            int updateResultCode = studyModeStatisticsDatabase.update("studyModeStatistics", statistics,
                                                                      "_id = ?",
                                                                      new String[] { String.valueOf(startTime) });
            studyModeStatisticsDatabase.close();
            statisticsDatabaseHelper.close();
            if (updateResultCode > 0)
                updateResult = true;
        }
        catch (Exception ignored) { }
        
        return updateResult;
    }
}
