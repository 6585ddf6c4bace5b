/*
 * Contract shared by buttons: event fires an action on a hit, tryHit only tests for one, and draw
 * renders.
 */
package com.talmezo.bubblelevel.uiobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public abstract class Button {

	public abstract boolean event(Vector2 location);

	public abstract boolean tryHit(Vector2 location);

	public abstract void draw(SpriteBatch spriteBatch);
}
