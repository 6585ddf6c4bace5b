/*
 * Loads and holds the program's shared textures and bitmap fonts as enum constants backed by
 * static state. load records the engine and screen size, derives fontRatio from the width, loads
 * the menu-stage textures and then builds every font on top of its texture, so a texture must be
 * loaded before its font. dispose frees fonts before textures and then asks the engine to exit.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Assets {
	public static final float ORIGINAL_WIDTH = 800;
	public static Engine engine;
	
	public static float width, height;
	/**
	 * Screen width divided by ORIGINAL_WIDTH; fonts multiply their base scale by it, so text keeps
	 * the same share of the screen width.
	 */
	public static float fontRatio;
	
	public enum LoadStage {
		MENU
	}
	
	public static enum GameTexture {
		// filename, stage
		FONT_BUTTON("showcardbold.png", LoadStage.MENU),
		;

		private Texture texture;
		private final String fileName;
		private final LoadStage loadStage;
		private boolean loaded;

		GameTexture(String fileName, LoadStage loadStage) {
			this.fileName = fileName;
			this.loadStage = loadStage;
			this.loaded = false;
		}

		/**
		 * A null stage loads the texture whatever its stage, a non-null stage loads only textures
		 * of that stage, and a texture already loaded is not read again.
		 */
		public void load(LoadStage loadStage) {
			if (loaded || loadStage != null && this.loadStage != loadStage)
				return;
			loaded = true;
			texture = new Texture(Gdx.files.internal("data/" + fileName));
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

		public Texture getTexture() {
			return texture;
		}

		public int getWidth() {
			return texture.getWidth();
		}

		public int getHeight() {
			return texture.getHeight();
		}
		
		public void dispose() {
			if (loaded) {
				loaded = false;
				texture.dispose();
			}
		}
	}

	public static enum GameFont {
		// scalex,y is relative to original width
		BUTTON(GameTexture.FONT_BUTTON, "showcardbold.fnt", 0.5f, 0.7f),
		HIGHSCORE_SUB(GameTexture.FONT_BUTTON, "showcardbold.fnt", 0.4f, 0.4f),
		TITLE(GameTexture.FONT_BUTTON, "showcardbold.fnt", 1f, 1f),
		TITLESMALLER(GameTexture.FONT_BUTTON, "showcardbold.fnt", 0.5f, 0.5f),
		COUNTDOWN(GameTexture.FONT_BUTTON, "showcardbold.fnt", 1f, 1f);

		private final GameTexture texture;
		private final String fileName;
		private boolean loaded;
		public BitmapFont font;
		private float mScaleX, mScaleY;

		GameFont(GameTexture texture, String fileName, float scaleX, float scaleY) {
			this.texture = texture;
			this.fileName = fileName;
			this.mScaleX = scaleX;
			this.mScaleY = scaleY;
		}
		
		public void load() {
			loaded = true;
			// Uses the already loaded texture of this font's GameTexture as the glyph page, so
			// that texture must be loaded first. With fontRatio 1.6 (a 1280-wide screen), BUTTON
			// gets scale 0.8 by 1.12.
			font = new BitmapFont(Gdx.files.internal("data/" + fileName), new TextureRegion(texture.getTexture()), false);
			font.setScale(mScaleX*fontRatio, mScaleY*fontRatio);
		}

		public void draw(SpriteBatch spriteBatch, String string, Vector2 position) {
			if (!loaded)
				return;
			font.draw(spriteBatch, string, position.x, position.y);
		}
		
		/**
		 * Returns null when the font is not loaded, so callers must check before using the bounds.
		 */
		public BitmapFont.TextBounds draw(SpriteBatch spriteBatch, String string, float x, float y) {
			if (!loaded)
				return null;
			return font.draw(spriteBatch, string, x, y);
		}

		public Vector2 getBounds(String string) {
			return new Vector2(font.getBounds(string).width, font.getBounds(string).height);
		}

		public void setAlpha(float alpha) {
			font.setColor(1, 1, 1, alpha);
		}
		
		/**
		 * Restores the scale set at load, for callers that changed the font's scale directly.
		 */
		public void resetScale(){
			font.setScale(mScaleX*fontRatio, mScaleY*fontRatio);
		}

		public void resetAlpha() {
			font.setColor(1, 1, 1, 1);
		}

		public float getOriginalScale() {
			return mScaleX;
		}
		
		public void dispose() {
			if (loaded) {
				loaded = false;
				font.dispose();
			}
		}
	}

	public static void dispose() {
		// Fonts go first because they draw from the textures freed below; the exit at the end
		// needs engine, which load sets.
		for (GameFont font : GameFont.values())
			font.dispose();

		for (GameTexture texture : GameTexture.values())
			texture.dispose();

		engine.exit();
	}

	public static void load(Engine engine_) {
		engine = engine_;
		
		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		
		fontRatio = width/ORIGINAL_WIDTH;
		
		// load menu textures
		loadTextures(LoadStage.MENU);

		// load fonts
		for (GameFont font : GameFont.values()) {
			font.load();
		}
	}

	private static void loadTextures(LoadStage stage) {
		for (GameTexture texture : GameTexture.values())
			texture.load(stage);
	}
}
