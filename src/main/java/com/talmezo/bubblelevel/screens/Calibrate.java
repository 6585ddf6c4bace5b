/*
 * Runs a calibration dialog drawn over the main menu. It shows instructions, starts a countdown
 * when the menu's calibrate button is touched, and during the countdown keeps making the parent
 * MainMenu store the current accelerometer reading as its zero. A NotStarted, Calibrating, Done
 * state drives update, renderUI and onTouchEvent. While this screen is the parent's child, the
 * parent forwards updates, drawing, touches and back presses to it, and the goback event removes
 * it by clearing that child.
 */
package com.talmezo.bubblelevel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.Assets;
import com.talmezo.bubblelevel.AtlasAssets;
import com.talmezo.bubblelevel.Event;
import com.talmezo.bubblelevel.uiobjects.Button;

public class Calibrate extends Screen {
	enum CalibrateState {
		NotStarted, Calibrating, Done
	}

	/**
	 * Clears the parent's child screen, which returns control and drawing to the menu alone; used
	 * for back presses and for closing after Done.
	 */
	private Event goback = new Event() {
		@Override
		public void action() {
			parent.setChildScreen(null);
		}
	};

	String howtoText = "How to calibrate:";
	String howtoText2 = "put the phone to a straight flat surface,";
	String howtoText3 = "press calibrate again, and wait 3 seconds.";
	String calibratingText = "Calibrating in...";
	String doneText = "Calibrated!";

	/**
	 * Starting at 3.9 makes the first digit shown a 3. The countdown reads 3, 2, 1, then switches
	 * to Done once the value drops below 1, and keeps running in Done to time the closing.
	 */
	Float timeLeftInCalibrate = 3.9f;

	String timeStr = "3";

	public CalibrateState state = CalibrateState.NotStarted;

	MainMenu parent;

	Button calibrateButton;

	public Calibrate(MainMenu parent, Button calibrateButton) {
		this.parent = parent;
		this.calibrateButton = calibrateButton;
	}

	@Override
	public void init() {
	}

	@Override
	public void update() {
		if (state == CalibrateState.Calibrating) {
			timeLeftInCalibrate -= Gdx.graphics.getDeltaTime();
			// Keeps only the leading character of the float's text, e.g. 2.47 gives "2".
			timeStr = timeLeftInCalibrate.toString().substring(0, 1);
			if (timeLeftInCalibrate < 1) {
				state = CalibrateState.Done;
			}

			// Called on every Calibrating frame, so the zero that stays is the reading from the
			// last frame before Done.
			parent.useCurrentSensors();
		} else if (state == CalibrateState.Done) {
			timeLeftInCalibrate -= Gdx.graphics.getDeltaTime();
			timeStr = "Ready!";
			// Closes about 1.5 s after entering Done, going from just under 1 to below -0.5.
			if (timeLeftInCalibrate < -0.5) {
				goback.action();
			}
		}
	}

	@Override
	public void renderUI(SpriteBatch spritebatch) {
		AtlasAssets.GameAtlasRegion.MODAL3.drawperc(spritebatch, 0.02f, 0.52f, 0.95f, 0.4f);

		float yStart = Assets.height*0.85f; 
		
		if (state == CalibrateState.NotStarted) {
			BitmapFont.TextBounds b = Assets.GameFont.TITLE.draw(spritebatch, howtoText,
					Assets.width * 0.1f, yStart);
			// Each instruction line is placed 1.4 times the height of the line above it lower
			// down.
			BitmapFont.TextBounds b2 = Assets.GameFont.TITLESMALLER.draw(spritebatch, howtoText2,
					Assets.width * 0.1f, yStart - b.height * 1.4f);
			Assets.GameFont.TITLESMALLER.draw(spritebatch, howtoText3,
					Assets.width * 0.1f, yStart - b.height * 1.4f-b2.height*1.4f);
			
		} else {

			BitmapFont.TextBounds b = Assets.GameFont.TITLE.draw(spritebatch, calibratingText,
					Assets.width * 0.2f, yStart);

			if (state == CalibrateState.Calibrating) {
				
				Assets.GameFont.TITLE.draw(spritebatch, timeStr,
						Assets.width * 0.18f + b.width/2.0f, yStart - b.height * 1.4f);
			} else {
				
				// Done draws "Ready!" instead of a digit, with a smaller horizontal offset than
				// the countdown digit.
				Assets.GameFont.TITLE.draw(spritebatch, timeStr,
						Assets.width * 0.18f + b.width/ 3.0f, yStart - b.height * 1.4f);
			}
		}
	}

	@Override
	public void setParent(Screen parentScreen) {
	}

	@Override
	public void goBack(boolean menu) {
		goback.action();
	}

	@Override
	public void onTouchEvent(Vector2 location) {
		// Only the button handed in by the menu can start the countdown, and only from NotStarted,
		// so touches during or after calibration do nothing.
		if (calibrateButton.tryHit(location)
				&& state == CalibrateState.NotStarted) {
			state = CalibrateState.Calibrating;
		}
	}
}
