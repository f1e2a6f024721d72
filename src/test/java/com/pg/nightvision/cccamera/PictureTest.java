/*
 * Robolectric tests for the picture path, with JpegCamera standing in for the device camera.
 * Before each test, device empties the creations folder, deletes the shot file, reports a flash
 * and makes a 40 by 20 red JPEG as every shot's result. chooser and shoot walk from menu to a
 * camera screen, feed it a surface, take one picture and run the main looper so that the posted
 * jpeg callback completes. The tests then check the written file, the turned bitmap, the toasts,
 * the preview state, the flag sent to Share, and Share's save and send, and Mycreation's list.
 */
package com.pg.nightvision.cccamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The picture path: MainActivity, the three camera screens, Share and Mycreation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class PictureTest {
	/**
	 * The file each camera screen writes its shot to; a test makes it a directory so that the
	 * write fails.
	 */
	static final File SHOT = new File("/sdcard/image.jpg");
	// MainActivity's buttons, the screens they open, their overlays and the flags they send to Share.
	static final int[] BUTTONS = {R.id.camera_transpare, R.id.camera_transpare1, R.id.camera_transpare2};
	/**
	 * Index i of these four arrays describes one button: the second button opens butelkaActivity2,
	 * shows transpare1 and sends flag 1, which is the screen Share reads for flag 1.
	 */
	static final Class<?>[] SCREENS = {butelkaActivity.class, butelkaActivity2.class, butelkaActivity1.class};
	static final int[] OVERLAYS = {R.drawable.transpare, R.drawable.transpare1, R.drawable.transpare2};
	static final int[] FLAGS = {0, 1, 2};

	@Before
	public void device() {
		// mkdirs first, so listFiles gives an array and not null on a fresh file system; emptying
		// the folder lets the tests count saved files exactly.
		Share.CREATIONS.mkdirs();
		for (File f : Share.CREATIONS.listFiles())
			f.delete();
		SHOT.delete();
		FeatureInfo flash = new FeatureInfo();
		flash.name = PackageManager.FEATURE_CAMERA_FLASH;
		// Reports the camera flash feature as available to the package manager, as on a device
		// with a flash.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
		// Width and height differ, so the 20 by 40 bitmap shown later proves that the screen
		// turned the picture a quarter turn.
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// Every shot returns these same bytes, so the written file can be compared with them byte
		// for byte.
		JpegCamera.jpeg = jpeg.toByteArray();
	}

	/** MainActivity, as menu's start button opens it. */
	static MainActivity chooser() {
		menu m = MenuTest.launch();
		m.findViewById(R.id.start).performClick();
		// The intent started by menu's start button names MainActivity, so the cast holds.
		return (MainActivity) MenuTest.follow(m);
	}

	/**
	 * Opens camera screen i from MainActivity, makes its surface as the device would, and shoots
	 * with a quick double tap, which takes one picture.
	 */
	static Activity shoot(MainActivity main, int i) {
		main.findViewById(BUTTONS[i]).performClick();
		Activity screen = MenuTest.follow(main);
		// The test calls each callback's surfaceCreated and then a 40 by 20 change, as a device
		// would when the surface appears; JpegCamera refuses a shot unless a preview is running.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.CameraView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 40, 20);
		screen.findViewById(R.id.camera1).performClick();
		screen.findViewById(R.id.camera1).performClick();
		// JpegCamera posts the jpeg callback to the main looper, so the file, the shown bitmap and
		// the Share intent only exist after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	static Bitmap bitmap(ImageView view) {
		// Throws ClassCastException if the view holds anything other than a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void mainActivityOpensEachCameraScreen() {
		MainActivity main = chooser();
		for (int i = 0; i < 3; i++) {
			main.findViewById(BUTTONS[i]).performClick();
			// Each click's intent is taken off the queue here, so the next pass sees only its own
			// button's screen.
			assertEquals(SCREENS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eachCameraScreenShootsShowsTurnedPictureOpensShareAndGoesBack() throws Exception {
		MainActivity main = chooser();
		for (int i = 0; i < 3; i++) {
			Activity screen = shoot(main, i);
			assertEquals(SCREENS[i], screen.getClass());
			// The overlay is the background of the screen's layout, matched by the resource it was
			// created from.
			assertEquals(OVERLAYS[i], shadowOf(screen.findViewById(R.id.relativeLayout01).getBackground()).getCreatedFromResId());
			assertArrayEquals(JpegCamera.jpeg, Files.readAllBytes(SHOT.toPath()));
			Bitmap shown = bitmap((ImageView) screen.findViewById(R.id.image_next_main_activity));
			assertEquals(20, shown.getWidth());
			// The bitmap went in as 40 by 20 and is shown as 20 by 40.
			assertEquals(40, shown.getHeight());
			assertEquals("Saved JPEG!", ShadowToast.getTextOfLatestToast());
			// butelkaActivity leaves the preview stopped; the other two restart it.
			assertEquals(i != 0, JpegCamera.last.isPreviewing());

			Intent share = shadowOf(screen).getNextStartedActivity();
			assertEquals(FLAGS[i], share.getExtras().getInt("flag"));
			// Building the Share intent checks that its flag selects this screen's static
			// nextImage.
			Share opened = (Share) MenuTest.build(share);
			// assertSame requires the very Bitmap object the screen shows, not one decoded again
			// from the file.
			assertSame(shown, bitmap((ImageView) opened.findViewById(R.id.shareimage)));

			screen.onBackPressed();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void shotThatCannotBeWrittenOpensNoShareAndSaysSo() {
		// With a directory at the shot path the file can't be opened for writing, so each screen
		// must start no Share and toast the failure.
		SHOT.mkdirs();
		try {
			MainActivity main = chooser();
			for (int i = 0; i < 3; i++) {
				Activity screen = shoot(main, i);
				assertNull(shadowOf(screen).getNextStartedActivity());
				assertEquals("Could not save the JPEG", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			// The directory is empty, so delete removes it and the next test starts without it.
			SHOT.delete();
		}
	}

	@Test
	public void shareSavesANewJpegAndSendsIt() {
		// Screen 0 sends flag 0, so Share shows butelkaActivity's picture.
		Share share = (Share) MenuTest.follow(shoot(chooser(), 0));
		share.findViewById(R.id.save).performClick();
		File[] saved = Share.CREATIONS.listFiles();
		// Exactly one file, because device emptied the folder and each save makes one new name.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));

		share.findViewById(R.id.share).performClick();
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// Share sends the file the save button already wrote, not a second one, wrapped by the
		// chooser in EXTRA_INTENT.
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareThatCannotSaveSendsNothing() throws Exception {
		Share share = (Share) MenuTest.follow(shoot(chooser(), 0));
		// The folder is still empty, so it can be deleted and replaced by a plain file, which
		// makes createTempFile fail inside save.
		Share.CREATIONS.delete();
		try {
			Share.CREATIONS.createNewFile();
			// Nothing is saved yet, so share calls save, which returns null and toasts instead of
			// sending.
			share.findViewById(R.id.share).performClick();
			assertNull(shadowOf(share).getNextStartedActivity());
			assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
		} finally {
			// Removes the plain file; the next test's device makes the folder again.
			Share.CREATIONS.delete();
		}
	}

	@Test
	public void mycreationShowsEverySavedPicture() {
		Share share = (Share) MenuTest.follow(shoot(chooser(), 1));
		share.findViewById(R.id.save).performClick();
		// createTempFile picks a new name on every save, so two clicks give two files and
		// Mycreation shows two image views.
		share.findViewById(R.id.save).performClick();

		menu m = MenuTest.launch();
		m.findViewById(R.id.mycreation).performClick();
		LinearLayout shown = (LinearLayout) MenuTest.follow(m).findViewById(R.id.creations);
		assertEquals(2, shown.getChildCount());
		assertTrue(shown.getChildAt(1) instanceof ImageView);
	}
}
