/*
 * Walks the legislation tab of the main screen under Robolectric: the road code, regulations and
 * traffic sign tiles, the fragment switching and back handling around them, and the chapter and
 * sign group screens those tiles start. Expectations are read from the app's own database, so each
 * tile's label, the id in its intent and the rows its screen shows are checked against the same
 * lawElements, trafficSigns and trafficSignGroups data. click always drains the main looper, so
 * fragment changes are applied before the next check. lawHtmlByNodeType instead tests buildHtml
 * directly on a hand-built LegalNode tree.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.main.LegalNode;
import app.main.MainLegislationFragment;
import app.main.MainRegulationsFragment;
import app.main.MainRoadCodeFragment;
import app.main.QuizDatabaseHelper;
import app.main.TrafficSignGroupsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LegislationTest {

	// Each legislation tile opens its screen; its back view and the back key return to the tab root;
	// switching tabs and back reopens the inner screen left open.
	@Test
	public void legislationTilesAndBack() {
		MainActivityV2 main = startMain();
		MainLegislationFragment legislation = openLegislationTab(main);
		View[] tiles = {legislation.roadCodeLayout, legislation.regulationsLayout, legislation.trafficSignsLayout};
		Class<?>[] screens = {MainRoadCodeFragment.class, MainRegulationsFragment.class, TrafficSignGroupsFragment.class};
		int[] backViews = {R.id.vFragmentMainRoadCodeBack, R.id.vFragmentMainRegulationsBack, R.id.vFragmentMainTrafficSignGroupsBack};
		for (int i = 0; i < tiles.length; i++) {
			click(tiles[i]);
			// After the drained click the legislation root is hidden, so the only visible fragment
			// is the inner screen.
			Fragment inner = shown(main);
			assertEquals(screens[i], inner.getClass());
			click(inner.getView().findViewById(backViews[i]));
			assertEquals(legislation, shown(main));

			// Reopens the inner screen, so the tab switch below has one to restore.
			click(tiles[i]);
			click(main.bottomNavigation.findViewById(R.id.miMainStatistics));
			assertEquals(main.statisticsFragment, shown(main));
			click(main.bottomNavigation.findViewById(R.id.miMainLegislation));
			assertEquals(inner, shown(main));
			// The key is consumed (true), and once the looper runs the tab root is shown again.
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			ShadowLooper.idleMainLooper();
			assertEquals(legislation, shown(main));
		}
	}

	// Every chapter tile of the road code and the regulations starts TrafficRulesChapterActivity with the id
	// of the chapter or annex its label names; the first chapter's screen shows "title - number" and the chapter
	// with all its descendants in document order, inside the lawpage template.
	@Test
	public void chapterTilesShowTheirChapter() {
		MainActivityV2 main = startMain();
		MainLegislationFragment legislation = openLegislationTab(main);
		// The \A delimiter reads the whole lawpage file as one token. Line breaks are removed,
		// then it is split at %s: template[0] must begin the page and template[1] must end it.
		String[] template = new Scanner(main.getResources().openRawResource(R.raw.lawpage), "UTF-8").useDelimiter("\\A").next()
				.replace("\r", "").replace("\n", "").split("%s");
		SQLiteDatabase db = new QuizDatabaseHelper(main).getReadableDatabase();
		HashSet<Long> ids = new HashSet<>();
		for (View legislationTile : new View[] {legislation.roadCodeLayout, legislation.regulationsLayout}) {
			click(legislationTile);
			List<View> tiles = tiles(shown(main).getView(), "clFragmentMain");
			for (int t = 0; t < tiles.size(); t++) {
				click(tiles.get(t));
				Intent intent = shadowOf(main).getNextStartedActivity();
				assertEquals(TrafficRulesChapterActivity.class.getName(), intent.getComponent().getClassName());
				long id = intent.getLongExtra("trafficRulesChapterId", 0);
				// Every tile must carry a different id; the total of 25 is checked after both
				// screens.
				assertTrue(ids.add(id));
				// The recursive query collects the chapter and every descendant through parentId.
				// Ordering by _id is what the check below treats as document order.
				Cursor c = db.rawQuery("WITH RECURSIVE d(i) AS (SELECT " + id + " UNION ALL SELECT _id FROM lawElements, d WHERE parentId = i) "
						+ "SELECT type, title, name, content FROM lawElements WHERE _id IN d ORDER BY _id", null);
				assertTrue(c.moveToFirst());
				// The label's part before " - ", upper-cased, must begin with the title and a
				// space. The added space keeps a label of CAPITOLUL II from matching the title
				// CAPITOLUL I.
				assertTrue((label(tiles.get(t)).split(" - ")[0].toUpperCase(Locale.ROOT) + " ").startsWith(c.getString(1) + " "));
				if (t == 0) {
					TrafficRulesChapterActivity chapter = Robolectric.buildActivity(TrafficRulesChapterActivity.class, intent).setup().get();
					assertEquals(c.getString(1) + " - " + c.getString(2), chapter.titleView.getText().toString());
					String html = shadowOf(chapter.contentView).getLastLoadDataWithBaseURL().data;
					assertTrue(html.startsWith(template[0]) && html.endsWith(template[1]));
					// One <p class= per row, so the split yields one piece more than there are
					// rows.
					assertEquals(c.getCount(), html.split("<p class=").length - 1);
					int at = 0;
					do {
						// Types 7 and above are looked for by their content column and the rest by
						// name. Each text must appear after the previous one, which checks the
						// order.
						String text = c.getString(c.getInt(0) >= 7 ? 3 : 2);
						at = html.indexOf(text, at);
						assertTrue(text, at >= 0);
						at += text.length();
					} while (c.moveToNext());
				}
				c.close();
			}
			// Back returns to the legislation root before the next legislation tile is clicked.
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			ShadowLooper.idleMainLooper();
		}
		assertEquals(25, ids.size());
		db.close();
		// a chapter id with no row opens with an empty title
		assertEquals("", Robolectric.buildActivity(TrafficRulesChapterActivity.class).setup().get().titleView.getText().toString());
	}

	// buildHtml writes depth-first; type 8 shows only its content, 7, 9 and 10 title and content,
	// any other type title and name.
	@Test
	public void lawHtmlByNodeType() {
		LegalNode chapter = node(2, "CAPITOLUL I", "Reguli", "nevăzut");
		LegalNode article = node(5, "Art. 1", "Obiect", "nevăzut");
		LegalNode paragraph = node(8, "(1)", "x", "(1) Alineat.");
		paragraph.children.add(node(10, "a)", "y", "litera"));
		article.children.add(paragraph);
		article.children.add(node(9, "1.", "z", "punct"));
		chapter.children.add(article);
		chapter.children.add(node(7, "-", "w", "liniuță"));
		StringBuilder html = new StringBuilder();
		// The activity is only built, not set up; buildHtml needs just the node tree and the
		// builder.
		Robolectric.buildActivity(TrafficRulesChapterActivity.class).get().buildHtml(chapter, html);
		// Children follow right after their parent, so the paragraph's letter comes before the
		// article's point, and the chapter's indent comes last. Title and name are joined by <br
		// />, title and content by a space.
		assertEquals("<p class=\"chapter\"><span class=\"title\">CAPITOLUL I</span><br /><span class=\"name\">Reguli</span></p>"
				+ "<p class=\"article\"><span class=\"title\">Art. 1</span><br /><span class=\"name\">Obiect</span></p>"
				+ "<p class=\"paragraph\"><span class=\"content\">(1) Alineat.</span></p>"
				+ "<p class=\"letter\"><span class=\"title\">a)</span> <span class=\"content\">litera</span></p>"
				+ "<p class=\"point\"><span class=\"title\">1.</span> <span class=\"content\">punct</span></p>"
				+ "<p class=\"indent\"><span class=\"title\">-</span> <span class=\"content\">liniuță</span></p>", html.toString());
	}

	// Each sign group tile starts TrafficSignGroupActivity with the id of the group its label names; the
	// first group's screen shows the group's name and its signs' names, descriptions and images.
	@Test
	public void signGroupTilesShowTheirSigns() {
		MainActivityV2 main = startMain();
		click(openLegislationTab(main).trafficSignsLayout);
		SQLiteDatabase db = new QuizDatabaseHelper(main).getReadableDatabase();
		HashSet<Long> ids = new HashSet<>();
		Intent first = null;
		// Sign group tiles are the clickable views whose id names start with
		// clFragmentMainTrafficSignGroups; 15 of them are expected.
		for (View tile : tiles(shown(main).getView(), "clFragmentMainTrafficSignGroups")) {
			click(tile);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(TrafficSignGroupActivity.class.getName(), intent.getComponent().getClassName());
			long id = intent.getLongExtra("trafficSignGroupId", 0);
			assertTrue(ids.add(id));
			assertEquals(label(tile), groupName(db, id));
			// Keeps the first tile's intent for the detail screen checks.
			first = first == null ? intent : first;
		}
		assertEquals(15, ids.size());

		TrafficSignGroupActivity group = Robolectric.buildActivity(TrafficSignGroupActivity.class, first).setup().get();
		// Drains the looper before the list is read, so any work posted during setup has run.
		ShadowLooper.idleMainLooper();
		long id = first.getLongExtra("trafficSignGroupId", 0);
		assertEquals(groupName(db, id), group.titleView.getText().toString());
		Cursor c = db.rawQuery("SELECT name, description, imageResourceName FROM trafficSigns WHERE groupId = " + id + " ORDER BY _id", null);
		// More than one sign, so the order check covers several rows.
		assertTrue(c.getCount() > 1);
		assertEquals(c.getCount(), group.signList.getChildCount());
		for (int i = 0; c.moveToNext(); i++) {
			View item = group.signList.getChildAt(i);
			assertEquals(c.getString(0), ((TextView) item.findViewById(R.id.tvTrafficSignName)).getText().toString());
			assertEquals(c.getString(1), ((TextView) item.findViewById(R.id.tvTrafficSignDescription)).getText().toString());
			ImageView image = item.findViewById(R.id.ivTrafficSignImage);
			// The image must be created from the drawable named in imageResourceName.
			assertEquals(main.getResources().getIdentifier(c.getString(2), "drawable", main.getPackageName()),
					shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		c.close();
		db.close();
	}

	private static String groupName(SQLiteDatabase db, long groupId) {
		// stringForQuery throws when no row matches, so a tile whose id has no group row fails the
		// test.
		return DatabaseUtils.stringForQuery(db, "SELECT name FROM trafficSignGroups WHERE _id = " + groupId, null);
	}

	private static MainActivityV2 startMain() {
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		// The splash screen hands over after a delay, and its started intent is passed on so the
		// main screen opens as in a real launch.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static MainLegislationFragment openLegislationTab(MainActivityV2 main) {
		click(main.bottomNavigation.findViewById(R.id.miMainLegislation));
		return (MainLegislationFragment) main.legislationFragment;
	}

	private static void click(View view) {
		// performClick returns false when the view has no listener, so a dead tile fails here.
		// Draining the looper then applies the fragment change or intent the click caused.
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	// The one fragment visible in the main container.
	private static Fragment shown(MainActivityV2 main) {
		Fragment shown = null;
		// Fails if two fragments are visible at once, and returns null if none is.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isVisible()) {
				assertNull(shown);
				shown = f;
			}
		}
		return shown;
	}

	// Clickable views whose id name has the prefix, in layout order.
	private static List<View> tiles(View view, String prefix) {
		List<View> found = new ArrayList<>();
		// Every clickable view in the tree needs a resource id, since its entry name is looked up.
		if (view.hasOnClickListeners() && view.getResources().getResourceEntryName(view.getId()).startsWith(prefix)) {
			found.add(view);
		}
		// Depth-first over the children, so the tiles come out in layout order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(tiles(((ViewGroup) view).getChildAt(i), prefix));
		}
		return found;
	}

	private static String label(View tile) {
		// A tile's first child must be the TextView holding its label.
		return ((TextView) ((ViewGroup) tile).getChildAt(0)).getText().toString();
	}

	private static LegalNode node(int type, String title, String number, String text) {
		LegalNode node = new LegalNode();
		node.type = type;
		node.title = title;
		node.number = number;
		node.text = text;
		return node;
	}
}
