package com.talmezo.bubblelevel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.BubbleLevelScreenManager;

/**
 * Base type for screens. The manager reference is shared, init, update and renderUI are required,
 * touch-up and drag handlers do nothing unless overridden, and back presses and touches must be
 * handled.
 */
public abstract class Screen {
	protected BubbleLevelScreenManager mManager;

	abstract public void init();

	abstract public void update();

	abstract public void renderUI(SpriteBatch spritebatch);
	

	public void onTouchUpEvent(Vector2 location) {

	}
	public void onTouchDragEvent(Vector2 location) {

	}

	abstract public void goBack(boolean menu);

	abstract public void onTouchEvent(Vector2 location);
	public abstract void setParent(Screen parentScreen);
}
