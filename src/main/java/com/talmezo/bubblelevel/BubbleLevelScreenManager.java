/*
 * Owns the current screen and forwards input, update and render calls to it. The constructor
 * installs the input processor and creates the settings and the UI sprite batch, and only then
 * opens the main menu, which can use them.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.screens.MainMenu;
import com.talmezo.bubblelevel.screens.Screen;

public class BubbleLevelScreenManager {

	private Screen mScreen;
	private SpriteBatch mSpriteBatchUI;
	public Screen getScreen(){
		return mScreen;
	}
	
	Engine mEngine;

	private Settings settings;

	public BubbleLevelScreenManager(Engine mEngine_) {
		this.mEngine = mEngine_;
		
		Gdx.input.setInputProcessor(new Input(this));

		settings = new Settings(this);
		
		mSpriteBatchUI = new SpriteBatch();
		goToScreen(new MainMenu(this));
	}

	public void dispose() {
		mSpriteBatchUI.dispose();
	}

	public void initialGeneration() {
		
	}
	
	/**
	 * Replaces the screen and calls init on the new one; the old screen gets no further calls from
	 * here.
	 */
	public void goToScreen(Screen screen) {
		mScreen = screen;
		mScreen.init();
	}
	
	public void goBack(boolean animation) {
		mScreen.goBack(animation);
	}
	
	public Settings getSettings() {
		return settings;
	}
	
	public void handleMenuPress() {
		
	}
	
	public void onTouchEvent(Vector2 touchPosition) {
		mScreen.onTouchEvent(touchPosition);
	}
	public void onTouchUpEvent(Vector2 touchPosition) {
		mScreen.onTouchUpEvent(touchPosition);
	}
	public void onTouchDragEvent(Vector2 touchPosition) {
		mScreen.onTouchDragEvent(touchPosition);
	}

	public void update() {
		mScreen.update();
	}

	public void render() {

	    // Clears the frame, then lets the screen draw between begin and end of the shared batch.
	    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

	    mSpriteBatchUI.begin();
	    	mScreen.renderUI(mSpriteBatchUI);
	    mSpriteBatchUI.end();
	    
	}
}
