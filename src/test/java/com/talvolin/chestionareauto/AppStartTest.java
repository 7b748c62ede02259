/*
 * Robolectric start-up test with native graphics so the screen can be drawn to a bitmap. It checks
 * that the launcher entry is the splash activity and that the splash hands the app context to
 * QuizDatabaseHelper. It also checks that the splash then opens MainActivityV2 and finishes. On
 * the main screen it checks the exam tab, the rateAppPrefs counters, and the visible fragments
 * after recreate.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.ExamModeFragment;
import app.main.QuizDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.time.LocalDate;

/**
 * The README's start command: the launcher activity opens the main screen after 500 ms;
 * the texts on screen are printed and a PNG of it is written to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void splashOpensMainScreenWithExamModeFirst() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashscreenActivity.class.getName(), launch.getComponent().getClassName());

		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class, launch).setup().get();
		// Checked right after setup, before the 500 ms pass, so the splash sets it while starting.
		assertEquals(context, QuizDatabaseHelper.context);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(main.examModeFragment.isVisible());
		assertTrue(main.examModeFragment instanceof ExamModeFragment);
		assertEquals(4, main.bottomNavigation.getMenu().size());
		// firstRun holds the epoch day of the first start. appUses grows with each main screen
		// setup, so the second build below makes it 2.
		assertEquals(LocalDate.now().toEpochDay(), context.getSharedPreferences("rateAppPrefs", 0).getLong("firstRun", 0));
		assertEquals(1, context.getSharedPreferences("rateAppPrefs", 0).getInt("appUses", 0));
		ActivityController<MainActivityV2> again = Robolectric.buildActivity(MainActivityV2.class, next).setup();
		assertEquals(2, context.getSharedPreferences("rateAppPrefs", 0).getInt("appUses", 0));
		// a recreated main screen shows only its new exam-mode tab
		MainActivityV2 recreated = again.recreate().get();
		ShadowLooper.idleMainLooper();
		// Every fragment the manager holds is checked, so a restored old tab left visible would
		// fail.
		for (Fragment f : recreated.getSupportFragmentManager().getFragments()) {
			assertEquals(f == recreated.examModeFragment, f.isVisible());
		}

		View root = main.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("Main screen texts:" + texts);
		// Sized from the decor view, which setup has already laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The result is ignored; an existing folder is fine.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// Hidden and gone subtrees are skipped whole, so only texts a user could see are
		// collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child order, so texts appear in layout-tree order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
