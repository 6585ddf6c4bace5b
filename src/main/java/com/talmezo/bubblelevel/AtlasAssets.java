/*
 * Names the regions of a packed texture atlas and draws them in pixels or in fractions of the
 * screen. loadAtlases reads each atlas not yet loaded and then looks up each region; a region's
 * lookup only happens once its atlas is loaded, so atlases must load first. freeAtlas releases an
 * atlas and resets its regions, so the next loadAtlases finds them again in the newly read pack.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AtlasAssets {
	
	public static enum LoadStageAtlas {
		MENU
	}
	
	public static enum GameAtlasRegion {
		AIRBUBBLE_HORIZONTAL(GameAtlas.GRAPHICSPACK, "airbubble-horizontal"),
		AIRBUBBLE_VERTICAL(GameAtlas.GRAPHICSPACK, "airbubble-vertical"),
		CALIBRATE_BUTTON(GameAtlas.GRAPHICSPACK, "calibrate-button"),
		LEVELTOOL_BACE(GameAtlas.GRAPHICSPACK, "leveltool-bace"),
		MODAL3(GameAtlas.GRAPHICSPACK, "modal3"),
		PIPEBOTTOMLAYERHORIZONTAL(GameAtlas.GRAPHICSPACK, "pipebottomlayerhorizontal"),
		PIPEBOTTOMLAYERVERTICALINHOLE(GameAtlas.GRAPHICSPACK, "pipebottomlayerverticalinhole"),
		PIPETOPLAYERWITHMARKSHORIZONTAL(GameAtlas.GRAPHICSPACK, "pipetoplayerwithmarkshorizontal"),
		PIPETOPLAYERWITHMARKSVERTICAL(GameAtlas.GRAPHICSPACK, "pipetoplayerwithmarksvertical");
		
		GameAtlasRegion(GameAtlas mAtlas_, String mImagename_){
			mImagename = mImagename_;
			mAtlas = mAtlas_;
		}
		
		String mImagename;
		GameAtlas mAtlas;
		public TextureAtlas.AtlasRegion atlasregion;
		public float x, y;
		public float width,height;
		public boolean mLoaded=false;
		
		/**
		 * Does nothing until its atlas is loaded; then it finds the region once and keeps its
		 * height-to-width ratio for the proportional draws.
		 */
		public void load() {
			if(mAtlas.mLoaded&&!mLoaded){
				mLoaded=true;
				atlasregion=mAtlas.findRegion(mImagename);
				scaleHeightToWidth=(float)atlasregion.getRegionHeight()/atlasregion.getRegionWidth();
			}
		}
	  
	    /**
	     * Keeps the last drawn position and size in the public fields, then draws in pixels.
	     */
	    public void draw(SpriteBatch spritebatch, float x_, float y_, float width_, float height_){
	    	x=x_;
	    	y=y_;
	    	width=width_;
	    	height=height_;
	    	spritebatch.draw(atlasregion, x, y, width, height);
	    }
	    
	    /**
	     * Rotates by rotation degrees about the centre of the drawn rectangle, at scale 1.
	     */
	    public void draw(SpriteBatch spritebatch, float x_, float y_, float width_, float height_,float rotation){
	    	x=x_;
	    	y=y_;
	    	width=width_;
	    	height=height_;
	    	spritebatch.draw(atlasregion, x, y,width/2, height/2, width, height, 1, 1, rotation);
	    }
	    
	    /**
	     * All four arguments are fractions of the screen: x 0.25 on an 800-pixel-wide screen draws
	     * at 200 pixels.
	     */
	    public void drawperc(SpriteBatch spritebatch, float x_, float y_, float width_, float height_){
	    	draw(spritebatch,x_*Gdx.graphics.getWidth(), y_*Gdx.graphics.getHeight(), width_*Gdx.graphics.getWidth(), height_*Gdx.graphics.getHeight());
	    }
	    
	    float scaleHeightToWidth;
	    
	    /**
	     * Height follows from width and the region's ratio: a 200 by 50 region has ratio 0.25, so
	     * width 0.5 on an 800-wide screen draws 400 by 100 pixels.
	     */
	    public void drawperc_width(SpriteBatch spritebatch, float x_, float y_, float width_){
	    	float width2_=width_*Gdx.graphics.getWidth();
    		float height2_=width2_*scaleHeightToWidth;
	    	draw(spritebatch,x_*Gdx.graphics.getWidth(), y_*Gdx.graphics.getHeight(), width2_, height2_);
	    }
	    
	    /**
	     * Width follows from height by dividing by the same ratio.
	     */
	    public void drawperc_height(SpriteBatch spritebatch, float x_, float y_, float height_){
	    	float height2_=height_*Gdx.graphics.getHeight();
    		float width2_=height2_/scaleHeightToWidth;
	    	draw(spritebatch,x_*Gdx.graphics.getWidth(), y_*Gdx.graphics.getHeight(), width2_, height2_);
	    }
	}
	
	public static void loadAtlases(LoadStageAtlas loadStageAtlas){
		for (GameAtlas gameAtlas : GameAtlas.values()){
			gameAtlas.load(loadStageAtlas);	
		}	
		for (GameAtlasRegion atlasRegion: GameAtlasRegion.values()){
			atlasRegion.load();
		}
	}
	
	public static enum GameAtlas {
		GRAPHICSPACK("graphics_pack");
		
		String mAtlasPackName;
		LoadStageAtlas mLoadStage;
		TextureAtlas mTextureAtlas;
		public boolean mLoaded = false;
		
		GameAtlas(String mAtlaspackname_) {
			this.mAtlasPackName=mAtlaspackname_;
		}
		
	    /**
	     * The stage argument is not read here; the pack file is read on the first call after
	     * construction or after freeAtlas.
	     */
	    public void load(LoadStageAtlas mLoadStageAtlas) {
	    	if(!mLoaded){
	    		mLoaded=true;
	 	        mTextureAtlas = new TextureAtlas(Gdx.files.internal("data/"+mAtlasPackName+"/pack"));
	    	}
	    }
	    /**
	     * Clears the loaded flag so a later load reads the pack again, and its regions' flags so
	     * they are found again in the new pack.
	     */
	    public void freeAtlas(){
	    	
	    	if(mTextureAtlas!=null)
	    		mTextureAtlas.dispose();
	    	mTextureAtlas=null;
	    	mLoaded=false;
	    	for (GameAtlasRegion region : GameAtlasRegion.values())
	    		if (region.mAtlas == this)
	    			region.mLoaded = false;
	    }

		/**
		 * Logs a message when called before load, then asks the texture atlas for the region by
		 * name.
		 */
		public TextureAtlas.AtlasRegion findRegion(String name) {
			if(!mLoaded)
				System.out.println("Atlas not loaded when loading region! name: "+name);
			return mTextureAtlas.findRegion(name);
		}
	}
}
