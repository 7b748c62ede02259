/*
 * Checks the app's SQLite database under Robolectric: its creation on the first launch, the
 * upgrade path for older version numbers, and the line loaders that fill the reference tables from
 * raw files. Expected row counts come from the raw files' own line counts plus a per-table
 * difference, so the checks follow the shipped data instead of fixed numbers. TABLES, the expected
 * array in assertRows and the deletions in upgradeFrom all depend on the same table order.
 * upgradeFrom works on the file the previous step left on disk, so its calls in
 * upgradeRunsItsSwitch must run in the order written.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import app.main.QuizDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/**
	 * Order matters: the first five are the tables filled from res/raw, in the same order as the
	 * first five expected counts in assertRows, and upgradeFrom deletes from exactly those five.
	 * Only the first two use an id column; the others use _id.
	 */
	private static final String[] TABLES = {"questions", "answers", "trafficSignGroups", "trafficSigns", "lawElements",
			"examModeStatistics", "studyModeStatistics", "studyModeSessions", "studyModeSessionQuestion"};

	// The main screen's first open creates ChestionarAuto.db version 20 filled from res/raw, with empty
	// statistics and sessions.
	@Test
	public void firstOpenCreatesAndFillsDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = context.getDatabasePath("ChestionarAuto.db");
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		// Let the splash screen's delayed start run; the file must still be absent afterwards, so
		// only the main screen creates it.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(file.exists());
		// Start the main screen with the intent the splash screen fired, so it is created the way
		// a real launch creates it.
		Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup();

		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(20, db.getVersion());
		assertRows(db, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		db.close();
	}

	// onUpgrade from 14 resets statistics and sessions and reloads every reference table, from 17 keeps
	// statistics, sessions, questions and answers and reloads signs and law, from 19 reloads only the law.
	@Test
	public void upgradeRunsItsSwitch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SplashscreenActivity.class).setup();
		// Create the file at the current version first, so each upgradeFrom call has a database to
		// mark as older.
		new QuizDatabaseHelper(context).getWritableDatabase().close();
		assertRows(upgradeFrom(context, 14), 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// The differences accumulate across calls. The step from 17 keeps the question and answer
		// rows deleted earlier, so the next call shows -2 for both. Statistics and sessions gain
		// one row per call once they are no longer reset.
		assertRows(upgradeFrom(context, 17), -1, -1, 0, 0, 0, 1, 1, 1, 0);
		assertRows(upgradeFrom(context, 19), -2, -2, -1, -1, 0, 2, 2, 2, 0);
	}

	// A duplicate id skips only its row; a row with too few fields ends the load there, keeping the
	// rows before it (in the first law file it also skips the second file).
	@Test
	public void loadersSkipDuplicatesAndStopAtShortRows() {
		Context app = RuntimeEnvironment.getApplication();
		SparseArray<String> raw = new SparseArray<>();
		// The second line repeats id 1 and is skipped. The fourth line has only three fields, so
		// loading stops there and id 4 never arrives; the groups and law strings follow the same
		// pattern.
		raw.put(R.raw.questionsv2, "1|Q1||1|1|1|1|1|1|1\n1|Q1 bis||0|0|0|0|0|0|0\n2|Q2|img|0|1|0|0|0|0|0\n3|Q3|\n4|Q4||1|1|1|1|1|1|1\n");
		raw.put(R.raw.trafficsigngroups, "1|G1\n1|G1 bis\n2|G2\n3\n4|G4\n");
		raw.put(R.raw.oug125, "1|0|1|L|N|\n2|1|8|(1)||C\n3|2|8\n");
		raw.put(R.raw.regulament, "4|0|1|R|N|\n");
		Resources res = app.getResources();
		// Raw streams here come from the map above, so the loaders read these strings instead of
		// the shipped files; only the four ids put into it can be opened.
		Resources fake = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
			@Override
			public InputStream openRawResource(int id) {
				return new ByteArrayInputStream(raw.get(id).getBytes(StandardCharsets.UTF_8));
			}
		};
		// The fake resources are reached through the helper's static context field, while the
		// constructor still gets the plain application.
		QuizDatabaseHelper.context = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return fake;
			}
		};
		QuizDatabaseHelper helper = new QuizDatabaseHelper(app);
		// A database created with a null path lives only in memory, so the app's file is not
		// touched.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		helper.loadQuestions(db);
		helper.loadTrafficSignGroups(db);
		helper.loadLawElements(db);
		// Only five columns are compared. Q1's values come from its first line, not from the later
		// duplicate.
		assertEquals("1|Q1||1|1;2|Q2|img|0|1", rows(db, "SELECT id, content, imgFilename, catA, catB FROM questions ORDER BY id"));
		assertEquals("1|G1;2|G2", rows(db, "SELECT * FROM trafficSignGroups ORDER BY _id"));
		assertEquals("1|0|1|L|N|;2|1|8|(1)||C", rows(db, "SELECT * FROM lawElements ORDER BY _id"));
		db.close();
	}

	private static String rows(SQLiteDatabase db, String sql) {
		StringBuilder out = new StringBuilder();
		try (Cursor c = db.rawQuery(sql, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Columns are joined with | and rows with ;, so two rows of two columns read
					// a|b;c|d. A null column appends the text null.
					out.append(i > 0 ? "|" : c.isFirst() ? "" : ";").append(c.getString(i));
				}
			}
		}
		return out.toString();
	}

	// Adds a statistics and a session row, removes one row of each reference table, marks the file with the old
	// version and reopens it through the app's helper.
	private static SQLiteDatabase upgradeFrom(Context context, int version) {
		// The file is opened directly, not through the helper, so setVersion below can write the
		// old number without running an upgrade.
		SQLiteDatabase old = SQLiteDatabase.openDatabase(context.getDatabasePath("ChestionarAuto.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		old.execSQL("INSERT INTO examModeStatistics (categoryCode, startDate, endDate) VALUES (2, 1, 0)");
		old.execSQL("INSERT INTO studyModeStatistics (categoryCode, startDate, endDate) VALUES (2, 1, 0)");
		old.execSQL("INSERT INTO studyModeSessions (categoryCode, isActive) VALUES (2, 1)");
		for (int i = 0; i < 5; i++) {
			String id = i < 2 ? "id" : "_id";
			// Removes the row with the smallest id, one row per reference table on every call.
			old.execSQL("DELETE FROM " + TABLES[i] + " WHERE " + id + " = (SELECT MIN(" + id + ") FROM " + TABLES[i] + ")");
		}
		// The next helper open finds a version below 20 and runs onUpgrade from this number.
		old.setVersion(version);
		old.close();
		SQLiteDatabase db = new QuizDatabaseHelper(context).getReadableDatabase();
		assertEquals(20, db.getVersion());
		return db;
	}

	// Rows per table of TABLES: the raw files' line counts plus the given differences.
	private static void assertRows(SQLiteDatabase db, long... differences) throws Exception {
		// The statistics and session tables start from zero. The law table holds the lines of both
		// law files together.
		long[] expected = {lines(R.raw.questionsv2), lines(R.raw.answersv2), lines(R.raw.trafficsigngroups), lines(R.raw.trafficsigns),
				lines(R.raw.oug125) + lines(R.raw.regulament), 0, 0, 0, 0};
		long[] actual = new long[TABLES.length];
		for (int i = 0; i < TABLES.length; i++) {
			expected[i] += differences[i];
			actual[i] = DatabaseUtils.queryNumEntries(db, TABLES[i]);
		}
		// Closes the database it was given, so callers must not use it afterwards.
		db.close();
		assertArrayEquals(expected, actual);
	}

	private static int lines(int raw) throws Exception {
		int count = 0;
		// readLine also counts a last line that has no newline, so each line is expected to yield
		// exactly one row.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getResources().openRawResource(raw)))) {
			while (reader.readLine() != null) {
				count++;
			}
		}
		return count;
	}
}
