/*
 * Robolectric tests of the in-app rating prompt. MainActivityV2 is handed exam results, and the
 * next started activity shows whether RateMyAppActivity opened. RateMyAppActivity's three part
 * fragments are then clicked through, and RatingSubmitTask is run against a local RatingsServer.
 * All tests share the "rateAppPrefs" preferences: they write the prompt's conditions there and
 * read its outcome back (postponeUntil, prevAppRatingId, ratingComplete). The network tests aim
 * rating requests at the local server through the "ratings.url" system property, set before the
 * first request and cleared in finally.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.main.ExamModeFragment;
import app.main.QuizDatabaseHelper;
import app.main.RateMyAppPart1Fragment;
import app.main.RateMyAppPart2Fragment;
import app.main.RateMyAppPart3Fragment;
import app.main.RatingSubmitTask;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import ratings.RatingsServer;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

	/**
	 * Robolectric application context, new for every test.
	 */
	private Context app;
	private SharedPreferences prefs;
	/**
	 * Today as an epoch day, the unit in which firstRun and postponeUntil are stored, so
	 * "postponed 3 days" reads as today + 3.
	 */
	private long today;
	private MainActivityV2 main;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Set again before each test because Robolectric gives every test a fresh application, and
		// MainActivityV2 is built right after.
		QuizDatabaseHelper.context = app;
		// Mode 0 is MODE_PRIVATE; the name must match the preferences the prompt logic reads, or
		// the conditions written below would have no effect.
		prefs = app.getSharedPreferences("rateAppPrefs", 0);
		today = LocalDate.now().toEpochDay();
		// setup() runs create, start and resume; idling the main looper then runs posted work such
		// as fragment transactions.
		main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
		ShadowLooper.idleMainLooper();
	}

	// A 101 exam result opens the prompt; part 1 Later and part 2 Later postpone 3 days;
	// stars toggle the comment box; Continue posts the rating, stores its id, opens the store; Done closes.
	@Test
	public void promptPartsPostponeAndSubmitRating() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the bound address for
		// the URL.
		HttpServer server = RatingsServer.start(0);
		System.setProperty("ratings.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			// Ten uses and a first run seven days ago are the smallest values that still allow the
			// prompt, as promptNeedsEveryCondition checks.
			prefs.edit().putInt("appUses", 10).putLong("firstRun", today - 7).commit();
			((ExamModeFragment) main.examModeFragment).catALayout.performClick();
			// The exam is started for a result; answering it with result code 101 is what lets the
			// prompt open.
			Intent exam = shadowOf(main).getNextStartedActivityForResult().intent;
			shadowOf(main).receiveResult(exam, 101, null);
			// getNextStartedActivity also removes the intent from the shadow's queue, so later
			// checks see only newer starts.
			Intent prompt = shadowOf(main).getNextStartedActivity();
			assertEquals(RateMyAppActivity.class.getName(), prompt.getComponent().getClassName());

			// Every rate() call builds a fresh prompt from the same intent, so each scenario
			// starts at part 1.
			RateMyAppActivity r = rate(prompt);
			((RateMyAppPart1Fragment) r.part1Fragment).laterView.performClick();
			assertEquals(today + 3, prefs.getLong("postponeUntil", 0));
			assertTrue(r.isFinishing());

			// Cleared so the part 2 Later check below reads a value written by that click, not the
			// one left here.
			prefs.edit().remove("postponeUntil").commit();
			r = rate(prompt);
			((RateMyAppPart1Fragment) r.part1Fragment).yesView.performClick();
			// The Yes click swaps fragments through a transaction, which only takes effect once
			// the looper is idled.
			ShadowLooper.idleMainLooper();
			assertTrue(r.part2Fragment.isVisible());
			assertFalse(r.part1Fragment.isVisible());
			((RateMyAppPart2Fragment) r.part2Fragment).laterView.performClick();
			assertEquals(today + 3, prefs.getLong("postponeUntil", 0));
			assertTrue(r.isFinishing());

			r = rate(prompt);
			((RateMyAppPart1Fragment) r.part1Fragment).yesView.performClick();
			ShadowLooper.idleMainLooper();
			RateMyAppPart2Fragment part2 = (RateMyAppPart2Fragment) r.part2Fragment;
			// Rating 3 asks for a comment and rating 5 thanks instead; only these two values are
			// checked, so the exact boundary between them is not fixed here.
			part2.ratingBar.setRating(3);
			assertEquals(View.VISIBLE, part2.commentInput.getVisibility());
			assertEquals(View.GONE, part2.thanksView.getVisibility());
			part2.ratingBar.setRating(5);
			assertEquals(View.GONE, part2.commentInput.getVisibility());
			assertEquals(View.VISIBLE, part2.thanksView.getVisibility());
			// Continue posts in the background. The loop polls for at most 500 × 20 ms = 10 s and
			// idles the main looper each round so the result handling can run, stopping as soon as
			// the id is stored.
			part2.continueView.performClick();
			for (int i = 0; i < 500 && !prefs.contains("prevAppRatingId"); i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			// The test expects the stored id to equal the number of ratings the server holds, that
			// is, the id of the last one received.
			assertEquals(RatingsServer.ratings.size(), prefs.getInt("prevAppRatingId", 0));
			// Compared as objects, so the recorded rating must be the Double 5.0; an Integer 5
			// would fail.
			assertEquals(5.0, RatingsServer.ratings.get(RatingsServer.ratings.size() - 1).get("rating"));
			assertTrue(prefs.getBoolean("ratingComplete", false));
			Intent store = shadowOf(r).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// The store link must end with the app's own package id, for example "details?id="
			// followed by the package name.
			assertTrue(store.getData().toString().endsWith("details?id=" + app.getPackageName()));
			assertTrue(r.part3Fragment.isVisible());
			((RateMyAppPart3Fragment) r.part3Fragment).doneText.performClick();
			assertTrue(r.isFinishing());

			// a prompt recreated at part 2 shows only its new part 1
			ActivityController<RateMyAppActivity> again = Robolectric.buildActivity(RateMyAppActivity.class, prompt).setup();
			((RateMyAppPart1Fragment) again.get().part1Fragment).yesView.performClick();
			ShadowLooper.idleMainLooper();
			r = again.recreate().get();
			ShadowLooper.idleMainLooper();
			for (Fragment f : r.getSupportFragmentManager().getFragments()) {
				assertEquals(f == r.part1Fragment, f.isVisible());
			}
		} finally {
			// Stopping the server and clearing the property in finally keeps the port and URL from
			// leaking into later tests when an assertion fails.
			server.stop(0);
			System.clearProperty("ratings.url");
		}
	}

	// The prompt needs a 101 exam result, rating not complete, appUses >= 10,
	// firstRun set and >= 7 days ago, and postponeUntil 0 or reached; each failing alone stops it.
	@Test
	public void promptNeedsEveryCondition() {
		// Each line changes one condition from the passing set; the first two pass with
		// postponeUntil either unset (0) or equal to today.
		assertTrue(prompts(101, false, 10, today - 7, 0));
		assertTrue(prompts(101, false, 10, today - 7, today));
		// Any result code other than 101 (here 102) must not prompt.
		assertFalse(prompts(102, false, 10, today - 7, 0));
		assertFalse(prompts(101, true, 10, today - 7, 0));
		assertFalse(prompts(101, false, 9, today - 7, 0));
		// Six days since the first run is one day too few.
		assertFalse(prompts(101, false, 10, today - 6, 0));
		// A firstRun of 0 counts as never set and blocks the prompt.
		assertFalse(prompts(101, false, 10, 0, 0));
		// A postponement ending tomorrow has not been reached yet.
		assertFalse(prompts(101, false, 10, today - 7, today + 1));
	}

	// The ratings task stores the ratingId of an errorCode 0 answer as prevAppRatingId;
	// a non-zero errorCode or no server stores nothing.
	@Test
	public void ratingTaskStoresIdOnlyOnSuccess() throws Exception {
		// A well-formed rating command (code 101) that the server answers with errorCode 0.
		String rating = "{\"commandCode\":101,\"commandParameters\":{\"rating\":4,\"feedback\":\"bun\"}}";
		HttpServer server = RatingsServer.start(0);
		System.setProperty("ratings.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			submit(rating);
			assertEquals(RatingsServer.ratings.size(), prefs.getInt("prevAppRatingId", 0));
			prefs.edit().remove("prevAppRatingId").commit();
			// Command code 7 is expected to come back with a non-zero errorCode, so no id may be
			// stored.
			submit("{\"commandCode\":7}");
			assertFalse(prefs.contains("prevAppRatingId"));
			// Stopping the server first makes the next request fail to connect, the "no server"
			// case.
			server.stop(0);
			submit(rating);
			assertFalse(prefs.contains("prevAppRatingId"));
		} finally {
			server.stop(0);
			System.clearProperty("ratings.url");
		}
	}

	/**
	 * Runs RatingSubmitTask to completion on the calling thread's terms.
	 */
	private void submit(String json) throws Exception {
		RatingSubmitTask task = new RatingSubmitTask(app);
		task.execute(json);
		// get blocks until the background work ends, or throws after 30 s; idling the main looper
		// then runs any result handling posted to it.
		task.get(30, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Writes all five conditions on every call, so values from an earlier call never leak in. It
	 * then calls onActivityResult directly with request code 101 and reports whether the prompt
	 * was the next activity started.
	 */
	private boolean prompts(int resultCode, boolean complete, int uses, long firstRun, long postponeUntil) {
		prefs.edit().putBoolean("ratingComplete", complete).putInt("appUses", uses)
				.putLong("firstRun", firstRun).putLong("postponeUntil", postponeUntil).commit();
		main.onActivityResult(101, resultCode, null);
		Intent next = shadowOf(main).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(RateMyAppActivity.class.getName());
	}

	/**
	 * Builds the prompt from its intent, commits its fragments, and checks that it always opens on
	 * part 1.
	 */
	private static RateMyAppActivity rate(Intent prompt) {
		RateMyAppActivity r = Robolectric.buildActivity(RateMyAppActivity.class, prompt).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(r.part1Fragment.isVisible());
		return r;
	}
}
