/*
 * Shows a two-axis bubble level: a horizontal and a vertical pipe whose bubbles slide with the
 * accelerometer reading. initButtons lays out the sprites once and records each bubble's travel
 * range. update reads the sensors, subtracts the calibration offsets, maps the clamped value onto
 * that range and limits how far a bubble moves each frame. The calibrate button opens a Calibrate
 * child screen. That child is drawn on top, receives touches, back presses and updates, and sets
 * the offsets through useCurrentSensors.
 */
package com.talmezo.bubblelevel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.Assets;
import com.talmezo.bubblelevel.AtlasAssets;
import com.talmezo.bubblelevel.BubbleLevelScreenManager;
import com.talmezo.bubblelevel.Event;
import com.talmezo.bubblelevel.uiobjects.AtlasButton;
import com.talmezo.bubblelevel.uiobjects.Button;

import java.util.ArrayList;

public class MainMenu extends Screen {

	private Event quit = new Event() {

		@Override
		public void action() {
			// Disposes the shared assets when back is pressed with no child screen open.
			Assets.dispose();
		}
	};

	private Event calibrate = new Event() {

		@Override
		public void action() {
			// The cast requires the manager's current screen to be a MainMenu. buttons.get(0) is
			// the calibrate button, the first and only one initButtons adds.
			setChildScreen(new Calibrate((MainMenu) mManager.getScreen(),
					buttons.get(0)));
		}
	};
	private ArrayList<Button> buttons;
	private Screen subScreen;

	OrthographicCamera mCam;

	private Sprite pipebackV, pipebackH, pipetopV, pipetopH, bubbleH, bubbleV;

	private float bubbleVbottomY, bubbleVtopY, bubbleVlength;

	private float bubbleHleftX, bubbleHrightX, bubbleHlength;

	/**
	 * A null argument just closes the child. A non-null screen gets setParent and init before it
	 * takes over.
	 */
	public void setChildScreen(Screen s) {
		if (s == null) {
			subScreen = s;
		} else {
			s.setParent(this);
			subScreen = s;
			subScreen.init();
		}
	}

	public MainMenu(BubbleLevelScreenManager manager) {

		this.mManager = manager;
		this.buttons = new ArrayList<Button>();
	}

	/**
	 * The camera is created once at the screen size. Its y is re-centred on every call, which
	 * happens on each init and each render.
	 */
	void updateCam() {
		if (mCam == null) {
			mCam = new OrthographicCamera(Gdx.graphics.getWidth(),
					Gdx.graphics.getHeight());
			mCam.position.set(Gdx.graphics.getWidth() / 2,
					Gdx.graphics.getHeight() / 2, 0);
		}

		mCam.position.y = Gdx.graphics.getHeight() / 2;
		mCam.update();
	}

	@Override
	public void init() {
		updateCam();
		initAtlas();

		// buttons is empty only on the first init, so the layout is built once. Later inits keep
		// the sprites and close any open child screen.
		if (buttons.size() == 0) {
			initButtons();
		} else {
			subScreen = null;
		}
	}

	public void initAtlas() {
		try {
			AtlasAssets.loadAtlases(AtlasAssets.LoadStageAtlas.MENU);
		} catch (Exception e) {
			// A failed atlas load is only printed, and initButtons then builds sprites from
			// whatever regions are available.
			e.printStackTrace();
		}
	}

	private void initButtons() {

		pipebackV = new Sprite(AtlasAssets.GameAtlasRegion.PIPEBOTTOMLAYERVERTICALINHOLE.atlasregion);
		pipebackH = new Sprite(AtlasAssets.GameAtlasRegion.PIPEBOTTOMLAYERHORIZONTAL.atlasregion);
		pipetopV = new Sprite(AtlasAssets.GameAtlasRegion.PIPETOPLAYERWITHMARKSVERTICAL.atlasregion);
		pipetopH = new Sprite(AtlasAssets.GameAtlasRegion.PIPETOPLAYERWITHMARKSHORIZONTAL.atlasregion);
		bubbleH = new Sprite(AtlasAssets.GameAtlasRegion.AIRBUBBLE_HORIZONTAL.atlasregion);
		bubbleV = new Sprite(AtlasAssets.GameAtlasRegion.AIRBUBBLE_VERTICAL.atlasregion);

		float w = Assets.width;
		float h = Assets.height;
		
		float pipewidthH = w*0.65f;
		// The pipe height follows the texture's aspect ratio. The vertical pipe's width equals
		// this height, so both pipes are equally thick.
		float pipeheightH = pipebackH.getRegionHeight()*pipewidthH/pipebackH.getRegionWidth();
		float pipewidthV = pipeheightH;
		float pipeheightV = pipebackV.getRegionHeight()*pipewidthV/pipebackV.getRegionWidth();
		
		float yEndVH = h * 0.95f;
		float xStartV = w * 0.03f;
		// Puts the horizontal pipe's right edge at 95% of the width. Both pipes share a top edge
		// at 95% of the height.
		float xStartH = w * 0.95f - pipewidthH;
		
		float yStartH = yEndVH - pipeheightH;
		float yStartV = yEndVH - pipeheightV;
		
		pipebackH.setBounds(xStartH, yStartH, pipewidthH, pipeheightH);
		pipebackV.setBounds(xStartV, yStartV, pipewidthV, pipeheightV);
		pipetopH.setBounds(xStartH, yStartH, pipewidthH, pipeheightH);
		pipetopV.setBounds(xStartV, yStartV, pipewidthV, pipeheightV);
		
		float bubblewidthV = pipewidthV;
		float bubbleheightV = bubblewidthV*(bubbleV.getHeight()/bubbleV.getWidth());
		float bubbleheightH = pipeheightH;
		float bubblewidthH = bubbleheightH*(bubbleH.getWidth()/bubbleH.getHeight());
		
		// pipe wall thickness, 13 pixels in the source texture
		float pipeHwall = (13.0f/pipebackH.getRegionWidth())*pipewidthH; 
		// Scales the texture wall to screen size, e.g. a 650-pixel-wide region drawn 650 wide
		// gives a 13-unit wall.
		float pipeVwall = (13.0f/pipebackV.getRegionHeight())*pipeheightV;
		
		bubbleVbottomY = yStartV + pipeVwall;
		// The top limit subtracts the bubble height because the sprite's y is its bottom edge,
		// keeping the whole bubble inside the far wall.
		bubbleVtopY = yEndVH - bubbleheightV - pipeVwall;
		bubbleVlength = bubbleVtopY-bubbleVbottomY;
		float bubbleVcenterY = (bubbleVbottomY+bubbleVtopY)/2.0f;
		
		bubbleHleftX = xStartH + pipeHwall;
		bubbleHrightX = xStartH + pipewidthH-bubblewidthH - pipeHwall;
		bubbleHlength = bubbleHrightX-bubbleHleftX;
		float bubbleHcenterX = (bubbleHleftX+bubbleHrightX)/2.0f;
		
		// The travel range is measured in left-edge positions, so starting at its midpoint centres
		// the bubble in the pipe.
		bubbleH.setBounds(bubbleHcenterX, yStartH, bubblewidthH, bubbleheightH);
		bubbleV.setBounds(xStartV, bubbleVcenterY, bubblewidthV, bubbleheightV);
		
		
		Button calibrate = AtlasButton.createButtonWithPercentages(0.5f, 0.3f,0.17f, 
				null, AtlasAssets.GameAtlasRegion.CALIBRATE_BUTTON, this.calibrate);
		buttons.add(calibrate);
	

	}

	@Override
	public void renderUI(SpriteBatch spritebatch) {
			updateCam();
			spritebatch.setProjectionMatrix(mCam.combined);
			// Drawing order layers the bubbles between the pipe's bottom and top textures. Buttons
			// come next and the child screen last, on top.
			AtlasAssets.GameAtlasRegion.LEVELTOOL_BACE.drawperc(spritebatch, 0, 0, 1, 1);
			pipebackV.draw(spritebatch);
			pipebackH.draw(spritebatch);
			bubbleH.draw(spritebatch);
			bubbleV.draw(spritebatch);
			pipetopV.draw(spritebatch);
			pipetopH.draw(spritebatch);
			for (int i = 0; i < buttons.size(); i++) {
				buttons.get(i).draw(spritebatch);
			}

			if (subScreen != null) {
				subScreen.renderUI(spritebatch);
			}
	}

	@Override
	public void goBack(boolean menu) {
		// With no child open, a back press quits only when menu is false; when menu is true it
		// does nothing.
		if (subScreen != null) {
			subScreen.goBack(menu);
		} else if (!menu) {
			quit.action();
		}
	}

	@Override
	public void onTouchEvent(Vector2 location) {
		if (subScreen != null) {
			subScreen.onTouchEvent(location);
		} else {
			for (int i = 0; i < buttons.size(); i++) {
				// Buttons are tried in list order, and the first whose event returns true stops
				// the search.
				if (buttons.get(i).event(location)) {
					break;
				}
			}
		}
	}

	/**
	 * These are the calibration zero points that update subtracts; useCurrentSensors sets them.
	 */
	float defaultPosH = 0.0f;
	float defaultPosV = 0.0f;

	@Override
	public void setParent(Screen parentScreen) {
	}

	float curHorPosX = 0.0f;
	float curVerPosY = 0.0f;

	/**
	 * Clamps value to [min, max]; if min exceeds max it returns min.
	 */
	float constrain(float min, float max, float value) {
		return Math.max(Math.min(value, max), min);
	}

	int sensorReadCount = 0;

	private void calculateCurrentPos() {

		sensorReadCount++;
		
		float x = Gdx.input.getAccelerometerX();
		float y = -Gdx.input.getAccelerometerY();
		
		// Negated Y moves the horizontal bubble and X moves the vertical one. Dividing by 8 means
		// a reading of 8 reaches the end of the range.
		curHorPosX = y/8.0f;
		curVerPosY = x/8.0f;
	}

	@Override
	public void update() {

		calculateCurrentPos();
		float horPosX = (curHorPosX - defaultPosH);
		float verPosY = (curVerPosY - defaultPosV);

		// Maps [-1, 1] to [0, 1]. For example -0.5 becomes 0.25, which puts the bubble a quarter
		// of the way along its travel from bubbleHleftX.
		horPosX = (constrain(-1, 1, horPosX) + 1) / 2.0f;
		verPosY = (constrain(-1, 1, verPosY) + 1) / 2.0f;

		float horPosXRealSuggested = bubbleHleftX + bubbleHlength*horPosX;
		float verPosYRealSuggested = bubbleVbottomY + bubbleVlength*verPosY;
		
		float oldPosH = bubbleH.getX();
		float oldPosV = bubbleV.getY();
		
		// limit how far the bubbles can move per frame
		float horPosXReal = constrain(oldPosH-bubbleHlength*0.01f, oldPosH+bubbleHlength*0.01f ,horPosXRealSuggested);
		float verPosYReal = constrain(oldPosV-bubbleVlength*0.02f, oldPosV+bubbleVlength*0.02f ,verPosYRealSuggested);
		
		bubbleH.setPosition(horPosXReal,bubbleH.getY()); 
		bubbleV.setPosition(bubbleV.getX(), verPosYReal); 
		
		if (subScreen != null) {
			// The child is updated after the bubbles move, so a Calibrate child reads the same
			// sensors on that frame.
			subScreen.update();
		}

	}

	/**
	 * Takes a fresh reading and stores it as the zero, so the current tilt then shows as centred
	 * bubbles.
	 */
	public void useCurrentSensors() {
		calculateCurrentPos();
		defaultPosH = curHorPosX;
		defaultPosV = curVerPosY;
	}
}
