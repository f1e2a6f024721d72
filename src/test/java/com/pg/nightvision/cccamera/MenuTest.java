/*
 * Robolectric tests that drive the menu activity from its launcher intent and check each button,
 * the exit dialog and the exit wall. launch gives the shadow media player a length for the click
 * sound, then builds menu from the manifest's launch intent. follow then takes the intent an
 * activity started last and builds its target, so a test can walk from screen to screen as a user
 * would. assertView and assertExitWall check the intents that were left behind.
 */
package com.pg.nightvision.cccamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The menu's buttons and back key, from the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The page that both the rate button and the dialog's yes button open, compared with the
	 * intent's data string.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.pg.nightvision.cccamera";

	/** Starts the app as the launcher does, from the manifest. */
	static menu launch() {
		// The device would decode the click sound; the shadow is told its length instead.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
		// The intent comes from the manifest, so if menu stops being the launcher activity the
		// cast below fails the test.
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.pg.nightvision.cccamera");
		return (menu) build(start);
	}

	/** Builds the activity that {@code from} started last, as Android would. */
	static Activity follow(Activity from) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started activity
		// can be followed only once.
		return build(shadowOf(from).getNextStartedActivity());
	}

	static Activity build(Intent intent) {
		try {
			// The class name is read from the intent's component, so only explicit intents can be
			// built; the view intents have no component.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup takes the activity through create, start, post-create, resume and visible, so
			// its views are laid out and answer clicks.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A class that can't be loaded fails the test as an assertion instead of a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void start() {
		menu m = launch();
		for (int id : new int[] {R.id.start, R.id.mycreation, R.id.rateme, R.id.moreapps})
			assertTrue(((TextView) m.findViewById(id)).isShown());
		// Each container holds exactly one placeholder layout from the ad stubs.
		assertEquals(1, ((LinearLayout) m.findViewById(R.id.admobAD)).getChildCount());
		assertEquals(1, ((LinearLayout) m.findViewById(R.id.recycle)).getChildCount());
	}

	@Test
	public void startButtonPlaysClickAndOpensMainActivityWithFlag1() {
		menu m = launch();
		m.findViewById(R.id.start).performClick();
		// The click sound counts as playing because launch gave the shadow player a 50 ms length.
		assertTrue(m.clickPlayer.isPlaying());
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getExtras().getInt("flag"));
	}

	@Test
	public void myCreationButtonOpensMycreation() {
		menu m = launch();
		m.findViewById(R.id.mycreation).performClick();
		assertTrue(m.clickPlayer.isPlaying());
		assertTrue(follow(m) instanceof Mycreation);
	}

	@Test
	public void rateAndMoreAppsOpenTheirPages() {
		menu m = launch();
		m.findViewById(R.id.rateme).performClick();
		assertView(STORE, shadowOf(m).getNextStartedActivity());
		m.findViewById(R.id.moreapps).performClick();
		assertView("https://play.google.com/store/apps/developer?id=Example+Developer", shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void backShowsExitDialogWhoseNoOpensTheExitWall() {
		menu m = launch();
		// With no rating stored, back shows the exit dialog instead of leaving.
		m.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		// No closes the dialog and finishes menu, and assertExitWall checks the exit wall intent
		// it starts.
		assertTrue(m.isFinishing());
		assertExitWall(m);
	}

	@Test
	public void yesRatesAndLaterBackGoesStraightToTheExitWall() {
		menu m = launch();
		m.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.yes).performClick();
		assertFalse(dialog.isShowing());
		// Yes stores 1 under positionValue in MyPref, and that value is still there for the second
		// launch below.
		assertEquals(1, m.getSharedPreferences("MyPref", 0).getInt("positionValue", 0));
		assertView(STORE, shadowOf(m).getNextStartedActivity());

		menu again = launch();
		again.onBackPressed();
		// The latest dialog is still the first one, so the second back showed no dialog and went
		// straight to the exit wall.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertTrue(again.isFinishing());
		assertExitWall(again);
	}

	@Test
	public void exitButtonClosesTheExitWall() {
		menu m = launch();
		m.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
		Activity wall = follow(m);
		wall.findViewById(R.id.exit).performClick();
		assertTrue(wall.isFinishing());
	}

	static void assertView(String address, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	static void assertExitWall(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(Activity_ExitWall.class.getName(), next.getComponent().getClassName());
		// CLEAR_TOP is tested by bit mask, so other flags on the intent don't matter.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
