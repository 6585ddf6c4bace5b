/*
 * Builds a clickable rectangle that draws an atlas region and runs an Event when a point lands
 * inside it. The static factories turn screen fractions of Assets.width and Assets.height into a
 * pixel rectangle centred on the given point. The constructor then stores that rectangle. event
 * and tryHit share the same bounds test, but only event runs the action.
 */
package com.talmezo.bubblelevel.uiobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.bubblelevel.Assets;
import com.talmezo.bubblelevel.AtlasAssets;
import com.talmezo.bubblelevel.Event;

public class AtlasButton extends Button {
	float x,y,w,h;
	private AtlasAssets.GameAtlasRegion atlasregion;
	String text;
	protected Event event;
	
	/**
	 * For example, with Assets.width 800, a percentagex of 0.5 and a percentagewidth of 0.2 give a
	 * width of 160 and a left edge of 400 - 80 = 320.
	 */
	public static AtlasButton createButtonWithPercentages(float percentagex, float percentagey, float percentagewidth, float percentageheight, String text, AtlasAssets.GameAtlasRegion atlasregion, Event event) {
		float width = percentagewidth * Assets.width;
		float height = percentageheight * Assets.height;
		
		return new AtlasButton(percentagex * Assets.width - width/2, percentagey * Assets.height - height/2, width, height, text, atlasregion, event);
	}
	
	public static AtlasButton createButtonWithPercentages(float percentagex, float percentagey, float percentagewidth, String text, AtlasAssets.GameAtlasRegion atlasregion, Event event) {
		float width = percentagewidth * Assets.width;
		// A 64x32 region at a width of 160 gives a height of 160 / 64 * 32 = 80.
		float height = percentagewidth * Assets.width / atlasregion.atlasregion.getRegionWidth() * atlasregion.atlasregion.getRegionHeight(); // maintain aspect ratio
		
		return new AtlasButton(percentagex * Assets.width - width/2, percentagey * Assets.height - height/2, width, height, text, atlasregion, event);
	}
	
	public AtlasButton(float x, float y, float width, float height, String text, AtlasAssets.GameAtlasRegion atlasregion, Event event) {
		super();
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		this.atlasregion = atlasregion;
		this.text = text;
		this.event = event;
	}
	
	@Override
	public boolean event(Vector2 location) {
		// The bounds are strict, so points exactly on an edge miss. A hit with a null event still
		// returns false.
		if(location.x > this.x && location.x < this.x + this.w) {
			if(location.y > this.y && location.y < this.y + this.h) {
				if(this.event != null) {
					this.event.action();
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean tryHit(Vector2 location) {
		// Repeats the hit test from event without firing the action.
		if(location.x > this.x && location.x < this.x + this.w) {
			if(location.y > this.y && location.y < this.y + this.h) {
				if(this.event != null) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public void draw(SpriteBatch spriteBatch) {
		// The stored text is not drawn here; a null region draws nothing.
		if (atlasregion != null)
			atlasregion.draw(spriteBatch, x, y, w, h);
	}
	
	public void setText(String text) {
		this.text = text;
	}

}
