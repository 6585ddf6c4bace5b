/*
 * Robolectric tests that launch the whole activity through LaunchedApp and check what a user would
 * meet. They cover the full-screen window and loaded assets, bubble motion under the
 * accelerometer, and the sizes of drawn regions and fonts. They also cover the loading dialog and
 * opening a URL. Each test builds its own LaunchedApp, so the GL setup and first frame are done
 * before any assertion runs.
 */
package com.talmezo.bubblelevel;

import static com.talmezo.bubblelevel.LaunchedApp.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.screens.MainMenu;
import com.talmezo.bubblelevel.uiobjects.Button;

/**
 * The w480dp-h800dp qualifier gives a 480 by 800 view. Every pixel figure expected below is worked
 * from those two sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BubbleLevelAndroidTest {

	@Test
	public void startsFullScreenOnTheLevel() throws Exception {
		LaunchedApp app = new LaunchedApp();

		int flags = app.activity.getWindow().getAttributes().flags;
		// FLAG_FULLSCREEN is a single bit in the window flags, so it is tested with a mask rather
		// than for equality.
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The libGDX surface must be the first child of the activity's private layout.
		assertSame(app.view(), ((ViewGroup) field(app.activity, "layout")).getChildAt(0));
		assertNotNull(app.activity.leadboltController);

		assertEquals(480, Assets.width, 0);
		for (Assets.GameFont font : Assets.GameFont.values())
			assertNotNull(font.name(), font.font);
		for (AtlasAssets.GameAtlasRegion region : AtlasAssets.GameAtlasRegion.values())
			assertNotNull(region.name(), region.atlasregion);

		MainMenu menu = app.menu();
		// No accelerometer event has been sent yet, so both bubbles start at the middle of their
		// travel.
		assertEquals(0.5f, app.alongH(), 1e-5f);
		assertEquals(0.5f, app.alongV(), 1e-5f);

		// The calibrate button is centred at half the width and three tenths of the height.
		Button calibrate = ((List<Button>) field(menu, "buttons")).get(0);
		// Three tenths of 800 is 240, so (240, 240) is the button's centre. y 400 is the screen's
		// middle, which is off the button.
		assertTrue(calibrate.tryHit(new Vector2(240, 240)));
		assertFalse(calibrate.tryHit(new Vector2(240, 400)));
	}

	@Test
	public void bubblesFollowTheAccelerometerAStepAFrame() throws Exception {
		LaunchedApp app = new LaunchedApp();

		// -Y drives the horizontal bubble: -4 is half way to its right end. X beyond 8 pins the
		// vertical one at its top.
		app.tilt(12, -4);
		float startH = app.alongH(), startV = app.alongV();
		app.frame();
		// One frame moves the horizontal bubble by 0.01 and the vertical one by 0.02. From 0.5,
		// the horizontal bubble reaches 0.75 in 25 such steps. The vertical one reaches 1 in 25
		// steps as well, so 60 frames settle both.
		assertEquals(0.01f, app.alongH() - startH, 1e-5f);
		assertEquals(0.02f, app.alongV() - startV, 1e-5f);

		app.frames(60);
		assertEquals(0.75f, app.alongH(), 1e-5f);
		assertEquals(1f, app.alongV(), 1e-5f);
	}

	@Test
	public void regionsAndFontsKeepTheirShapeAndRegionsReloadAfterTheAtlasIsFreed() throws Exception {
		new LaunchedApp();

		// The horizontal pipe's bottom layer is 256x64; the screen is 480x800.
		AtlasAssets.GameAtlasRegion pipe = AtlasAssets.GameAtlasRegion.PIPEBOTTOMLAYERHORIZONTAL;
		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		// Half of 480 makes the drawn width 240. The height keeps the 256:64 ratio: 64 × 240 / 256
		// = 60.
		pipe.drawperc_width(batch, 0, 0, 0.5f);
		assertEquals(60, pipe.height, 1e-3f);
		// 0.075 of 800 makes the height 60. The width follows the same ratio: 256 × 60 / 64 = 240.
		pipe.drawperc_height(batch, 0, 0, 0.075f);
		assertEquals(240, pipe.width, 1e-3f);
		batch.end();
		batch.dispose();

		// BUTTON is 0.5 by 0.7 of its size on an 800-wide screen.
		Assets.GameFont button = Assets.GameFont.BUTTON;
		// Setting the scale to 2 first shows that resetScale sets the scale outright rather than
		// multiplying the current one. Each factor is multiplied by 480/800 = 0.6, giving 0.5 ×
		// 0.6 = 0.3 and 0.7 × 0.6 = 0.42.
		button.font.setScale(2);
		button.resetScale();
		assertEquals(0.3f, button.font.getScaleX(), 1e-5f);
		assertEquals(0.42f, button.font.getScaleY(), 1e-5f);

		TextureAtlas.AtlasRegion freed = pipe.atlasregion;
		// After the atlas is freed and the menu stage is loaded again, the enum must hold a new
		// region object. That object must be the one found by its image name, so no region keeps
		// pointing into the freed atlas.
		AtlasAssets.GameAtlas.GRAPHICSPACK.freeAtlas();
		AtlasAssets.loadAtlases(AtlasAssets.LoadStageAtlas.MENU);
		assertNotSame(freed, pipe.atlasregion);
		assertSame(AtlasAssets.GameAtlas.GRAPHICSPACK.findRegion(pipe.mImagename), pipe.atlasregion);
	}

	@Test
	public void loadingDialogIsShownChangedAndHiddenOnTheUiThread() throws Exception {
		final LaunchedApp app = new LaunchedApp();
		onRenderThread(new Runnable() {
			public void run() {
				app.activity.showLoading("Loading level");
			}
		});
		ProgressDialog dialog = (ProgressDialog) field(app.activity, "loadingDialog");
		// showLoading was called off the main thread, and the dialog stays hidden until the main
		// looper runs what was posted to it.
		assertFalse(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialog.isShowing());
		assertEquals("Loading level", shadowOf(dialog).getMessage());

		onRenderThread(new Runnable() {
			public void run() {
				app.activity.setLoadingMessage("Almost there");
				app.activity.hideLoading();
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		// Both calls were posted from another thread. They take effect only once the looper is
		// idled, and in the order they were made.
		assertEquals("Almost there", shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void goToUrlOpensTheBrowser() throws Exception {
		LaunchedApp app = new LaunchedApp();
		app.activity.goToURL("https://example.org/level");

		// Robolectric records the started intent instead of opening a browser, so the test reads
		// it back from the activity's shadow.
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/level"), intent.getData());
	}

	/**
	 * Runs the calls on a new thread and waits for it to end. The activity methods are thus called
	 * off the main thread, and anything they post is queued before the test idles the looper.
	 */
	private static void onRenderThread(Runnable calls) throws InterruptedException {
		Thread thread = new Thread(calls);
		thread.start();
		thread.join();
	}
}
