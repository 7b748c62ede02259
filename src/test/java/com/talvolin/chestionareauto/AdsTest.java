/*
 * Robolectric tests of the ad fallback. Each starts from the launcher's splash activity and builds
 * whatever activity it started next, so screens open as after a real launch. The tests expect
 * banner loads to fail and each screen to show its self ad placeholder. Time moves only by idling
 * the main looper, which lets retries and countdowns be checked to the second. The helpers read
 * the shown self ad text and map it back to its URL through SelfAdItem.items.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.main.AdBannerActivity;
import app.main.SelfAdItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	// The main screen's failed banner falls back to the rotating self ad, a tap opens the shown
	// item's URL, a retry follows 20 s later, and the countdown pauses and resumes with the screen.
	@Test
	public void mainBannerFallsBackRotatesAndRetries() {
		Context context = RuntimeEnvironment.getApplication();
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
		// The splash hands off after 500 ms, so idling that long makes it start the main screen.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		MainActivityV2 main = controller.get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.placeholderView.getVisibility());
		assertEquals(View.GONE, main.adContainer.getVisibility());
		// Kept so the test can check later that the rotation returns to it.
		String first = selfAdText(main);

		// the tap opens the URL of the item shown
		main.placeholderView.performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(urlOf(main, first), view.getData().toString());

		// no retry before 20 s, then a new failure rotates to the next item; three items, then the first again
		ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
		assertEquals(first, selfAdText(main));
		HashSet<String> seen = new HashSet<>();
		seen.add(first);
		String previous = first;
		for (int i = 0; i < 2; i++) {
			// The first wait of 1 s completes the 20 s begun above; after that come full 20 s
			// periods. Each reload fails again and shows a different item.
			ShadowLooper.idleMainLooper(i == 0 ? 1 : 20, TimeUnit.SECONDS);
			assertNotEquals(previous, selfAdText(main));
			previous = selfAdText(main);
			seen.add(previous);
		}
		// Three distinct texts across three shows means exactly three items rotate without
		// repeating early.
		assertEquals(3, seen.size());
		main.placeholderView.performClick();
		assertEquals(urlOf(main, previous), shadowOf(main).getNextStartedActivity().getData().toString());

		// paused 10 s into the countdown: nothing reloads; on resume the rest of the 20 s is waited
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		controller.pause();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertEquals(previous, selfAdText(main));
		controller.resume();
		// After resume, 5 s is still short of the remaining 10. The further 8 s passes it, so the
		// next item, the first again after three, appears.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(previous, selfAdText(main));
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertEquals(first, selfAdText(main));
	}

	// The exam and category statistics screens fall back too; Start requests an interstitial,
	// which never loads, so the results show without it when time runs out.
	@Test
	public void otherScreensFallBackAndExamResultsShowWithoutInterstitial() {
		Context context = RuntimeEnvironment.getApplication();
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();

		main.bottomNavigation.setSelectedItemId(R.id.miMainStatistics);
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.clFragmentMainStatisticsCatB).performClick();
		// The click only records an intent; building the activity from that intent is what opens
		// the statistics screen.
		CategoryStatisticsActivity statistics = Robolectric.buildActivity(CategoryStatisticsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		assertFallback(statistics);

		main.bottomNavigation.setSelectedItemId(R.id.miMainExamMode);
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.clFragmentMainExamModeCatE).performClick();
		ExamModeActivity exam = Robolectric.buildActivity(ExamModeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		assertFallback(exam);
		exam.startButton.performClick();
		// The interstitial object exists once Start is pressed, but it does not load in this test.
		assertNotNull(exam.interstitialAd);
		assertFalse(exam.interstitialAd.isLoaded());
		// Idling for the whole time limit lets the timer end the exam. No answers were given, so
		// the failed text is expected.
		ShadowLooper.idleMainLooper(exam.timeLimitMinutes, TimeUnit.MINUTES);
		assertEquals(View.VISIBLE, exam.resultsLayout.getVisibility());
		assertEquals(exam.getString(R.string.tvExamModeResultTextFailed), exam.resultText.getText().toString());
		assertEquals(View.VISIBLE, exam.placeholderView.getVisibility());
	}

	private static void assertFallback(AdBannerActivity activity) {
		assertEquals(View.VISIBLE, activity.placeholderView.getVisibility());
		assertEquals(View.GONE, activity.adContainer.getVisibility());
		// A non-empty text shows that an item was bound. The click must then open that same item's
		// URL.
		assertTrue(selfAdText(activity).length() > 0);
		activity.placeholderView.performClick();
		assertEquals(urlOf(activity, selfAdText(activity)), shadowOf(activity).getNextStartedActivity().getData().toString());
	}

	private static String selfAdText(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tvSelfAdText)).getText().toString();
	}

	private static String urlOf(Activity activity, String text) {
		for (SelfAdItem item : SelfAdItem.items) {
			// Matching is by the resolved string text, so two items with equal text would both map
			// to the first.
			if (activity.getString(item.textResId).equals(text)) {
				return activity.getString(item.urlResId);
			}
		}
		// Null when no item matches, which makes the caller's assertEquals fail.
		return null;
	}
}
