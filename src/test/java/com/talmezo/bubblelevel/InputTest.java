/*
 * Drives the app through real key and touch events dispatched to the activity and its libGDX view.
 * One test checks that the calibrate screen opens only from its button, counts down, closes itself
 * and makes the current tilt the new zero. The other checks that back first closes that screen,
 * and a second back finishes the activity and dismisses an open loading dialog.
 */
package com.talmezo.bubblelevel;

import static com.talmezo.bubblelevel.LaunchedApp.field;
import static com.talmezo.bubblelevel.LaunchedApp.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.talmezo.bubblelevel.screens.Calibrate;
import com.talmezo.bubblelevel.screens.MainMenu;

/** Taps and keys dispatched to the activity's view, as a user gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class InputTest {
	// The calibrate button's centre, with the origin bottom-left; and a point off it.
	private static final float BUTTON_X = 240, BUTTON_Y = 240, OFF_Y = 400;

	@Test
	public void calibrateCountsDownAndMakesTheTiltTheNewZero() throws Exception {
		LaunchedApp app = new LaunchedApp();
		MainMenu menu = app.menu();
		// A tap off the button must open nothing.
		app.tap(BUTTON_X, OFF_Y);
		assertNull(field(menu, "subScreen"));

		app.tap(BUTTON_X, BUTTON_Y);
		Calibrate calibrate = (Calibrate) field(menu, "subScreen");
		app.tap(BUTTON_X, OFF_Y);
		// Inside the calibrate screen, neither a tap elsewhere nor frames alone start the
		// countdown.
		app.frames(10);
		assertEquals("NotStarted", field(calibrate, "state").toString());

		// The tilt is sent before the countdown starts, so the calibration reads (2, -4).
		app.tilt(2, -4);
		app.tap(BUTTON_X, BUTTON_Y);
		assertEquals("Calibrating", field(calibrate, "state").toString());
		float timeLeft = number(calibrate, "timeLeftInCalibrate");
		// A second tap during the countdown must neither replace the screen nor add time back.
		app.tap(BUTTON_X, BUTTON_Y);
		assertSame(calibrate, field(menu, "subScreen"));
		assertTrue(number(calibrate, "timeLeftInCalibrate") <= timeLeft);

		boolean sawReady = false;
		// Frames are drawn with short sleeps, in case the countdown runs on elapsed time. The loop
		// ends when the screen closes or after ten seconds, so a countdown that never finishes
		// fails the asserts below instead of hanging.
		for (long end = System.currentTimeMillis() + 10000; field(menu, "subScreen") != null
				&& System.currentTimeMillis() < end;) {
			app.frame();
			sawReady |= "Ready!".equals(field(calibrate, "timeStr"));
			Thread.sleep(20);
		}
		assertTrue(sawReady);
		assertNull(field(menu, "subScreen"));

		// At the calibrated tilt both bubbles sit half way again.
		app.frames(60);
		assertEquals(0.5f, app.alongH(), 1e-5f);
		assertEquals(0.5f, app.alongV(), 1e-5f);
	}

	@Test
	public void backClosesCalibrateThenQuitsDismissingTheLoadingDialog() throws Exception {
		LaunchedApp app = new LaunchedApp();
		MainMenu menu = app.menu();
		app.tap(BUTTON_X, BUTTON_Y);
		app.key(KeyEvent.KEYCODE_BACK);
		assertNull(field(menu, "subScreen"));
		// Posted work runs first, so a finish posted by the back key would show here.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.activity.isFinishing());

		app.activity.showLoading("Loading");
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog dialog = (ProgressDialog) field(app.activity, "loadingDialog");
		assertTrue(dialog.isShowing());

		// With no sub-screen open, back finishes the activity, and the open loading dialog must be
		// dismissed on the way out.
		app.key(KeyEvent.KEYCODE_BACK);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(app.activity.isFinishing());
	}
}
