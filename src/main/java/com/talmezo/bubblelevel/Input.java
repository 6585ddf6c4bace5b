/*
 * Turns libGDX's raw input callbacks into calls on the screen manager. Back and menu key presses
 * become navigation calls. Press, release and drag positions are converted to bottom-left
 * coordinates first, then handed on. Every other callback reports the event as unhandled and does
 * nothing with it.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

/**
 * Hands libGDX's touches and keys to the screen manager. libGDX reports touches with the origin
 * top-left; the screens draw and place their buttons with the origin bottom-left, so y is flipped.
 */
public class Input implements InputProcessor {
	private BubbleLevelScreenManager mManager;

	public Input(BubbleLevelScreenManager manager) {
		this.mManager = manager;
		// libGDX lets the back key through to the app only once it is asked to catch it.
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * The view's height is read on every call, so the flip follows the current surface size. On an
	 * 800-high screen, a touch reported at y 560 becomes y 240.
	 */
	private Vector2 toScreen(int screenX, int screenY) {
		return new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			// Returning true tells libGDX the key was used. Only BACK and MENU are claimed; every
			// other key falls through as unhandled.
			mManager.goBack(false);
			return true;
		}
		if (keycode == Keys.MENU) {
			mManager.handleMenuPress();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Pointer and button are dropped, so every finger and mouse button reaches the manager as
		// the same kind of touch.
		mManager.onTouchEvent(toScreen(screenX, screenY));
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		mManager.onTouchUpEvent(toScreen(screenX, screenY));
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		mManager.onTouchDragEvent(toScreen(screenX, screenY));
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
