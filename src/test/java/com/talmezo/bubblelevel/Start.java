/*
 * Runs the whole app once and prints what it shows, rather than asserting anything. It prints the
 * activity, screen size and current screen. It then holds two tilts for about a second each and
 * prints how far each bubble has travelled.
 */
package com.talmezo.bubblelevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Gdx;

/**
 * Starts the app here, the activity under Robolectric with HostGL drawing its frames
 * (`mvn -q test -Dtest=Start`, see the README). It holds the phone flat, then tilts it, and prints
 * what the level shows after each second of frames. Not a test: `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Start {

	@Test
	public void run() throws Exception {
		LaunchedApp app = new LaunchedApp();
		System.out.println("Started " + app.activity.getClass().getSimpleName() + ", " + Gdx.graphics.getWidth() + "x"
				+ Gdx.graphics.getHeight() + ", screen " + app.manager().getScreen().getClass().getSimpleName());
		// First flat, then the tilt used by the calibration test.
		show(app, 0, 0);
		show(app, 2, -4);
	}

	private static void show(LaunchedApp app, float x, float y) throws InterruptedException {
		app.tilt(x, y);
		// Sixty frames, 16 ms apart, come to roughly one second at 60 frames a second, with real
		// time passing between them.
		for (int i = 0; i < 60; i++) {
			app.frame();
			Thread.sleep(16);
		}
		// The fractions from alongH and alongV are printed as whole percentages, so 0.75 shows as
		// 75%.
		System.out.printf("Tilt x=%.1f y=%.1f: horizontal bubble %.0f%% along its pipe (from the left), vertical bubble %.0f%% (from the bottom)%n",
				x, y, app.alongH() * 100, app.alongV() * 100);
	}
}
