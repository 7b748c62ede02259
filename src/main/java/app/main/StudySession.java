/*
 * Holds one study-mode session and writes it to the studyModeSessions table through
 * QuizDatabaseHelper. saveSession inserts the scalar fields and stores the new row id in id, while
 * two static methods clear the isActive flag, one for every active session of a category and one
 * for a single row id. Each call opens its own writable database and reports success as a boolean,
 * and any exception is caught and yields false.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class StudySession {
    public long id;
    public int categoryCode;
    public long statisticsId;
    public long startDate;
    public long endDate;
    public boolean active;
    public ArrayList<SessionRecord> answers;

    /**
     * Deactivates the active sessions that have a given category code.
     */
    public static boolean deactivateCategorySessions(int categoryCode, Context context) {
        boolean success = false;
        try {
            QuizDatabaseHelper db = new QuizDatabaseHelper(context);
            SQLiteDatabase dbWr = db.getWritableDatabase();

            ContentValues updateFields = new ContentValues();
            updateFields.put("isActive", 0);

            //Select the active rows of the category
            String selection = "categoryCode" + " = ? AND " +
                    "isActive" + " = 1";

            int affectedRowsCount = dbWr.update("studyModeSessions",
                    updateFields, selection,
                    new String[]{String.valueOf(categoryCode)});

            // A category with no active sessions changes no rows and returns false, the same as a
            // failed update.
            if (affectedRowsCount > 0) success = true;

            dbWr.close();
            db.close();
        } catch (Exception e) {
        }
        // False also covers any exception, since the catch block leaves success as it was.
        return success;
    }

    public static boolean deactivateSession(long sessionId, Context context) {
        boolean success = false;
        try {
            QuizDatabaseHelper db = new QuizDatabaseHelper(context);
            SQLiteDatabase dbWr = db.getWritableDatabase();

            ContentValues updateFields = new ContentValues();
            updateFields.put("isActive", 0);

            //Select the row with the given id
            String selection = "_id = ?";

            int affectedRowsCount = dbWr.update("studyModeSessions",
                    updateFields, selection,
                    new String[]{String.valueOf(sessionId)});

            // The selection matches on _id alone, so a row that is already inactive still counts
            // as affected and returns true; only an unknown id gives false.
            if (affectedRowsCount > 0) success = true;

            dbWr.close();
            db.close();
        } catch (Exception e) {
        }
        return success;
    }

    public boolean saveSession(Context context) {
        boolean success = false;
        try {
            QuizDatabaseHelper db = new QuizDatabaseHelper(context);
            SQLiteDatabase dbWr = db.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("categoryCode", categoryCode);
            values.put("statisticsId", statisticsId);
            values.put("startDate", startDate);
            values.put("endDate", endDate);
            // Stored as 1 or 0 so it matches the isActive = 1 selection used when deactivating.
            values.put("isActive", active ? 1 : 0);

            // Only the five scalar columns are written; the answers list is not part of the row.
            long newRowId = dbWr.insert("studyModeSessions", null, values);

            // insert returns -1 on failure; id then keeps its earlier value and the method returns
            // false.
            if (newRowId != -1L) {
                this.id = newRowId;
                success = true;
            }

            dbWr.close();
            db.close();
        } catch (Exception e) {
        }
        return success;
    }
}
