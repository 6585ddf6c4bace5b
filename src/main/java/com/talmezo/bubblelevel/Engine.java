/*
 * libGDX application listener that loads assets, creates the screen manager, and runs update then
 * render each frame until exit is requested.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.ApplicationListener;

public class Engine implements ApplicationListener {
	
	private BubbleLevelAndroid master;

	private boolean exiting;

	public Engine(BubbleLevelAndroid master) {
		this.master = master;
	}
    
	private BubbleLevelScreenManager game;
	
	@Override
	public void create () {
		Assets.load(this);
		
		exiting = false;
				
		game = new BubbleLevelScreenManager(this);
	}

	@Override
	public void resume () {

	}

	@Override
	public void render () {
		// Once exit is requested, no further updates run and no frames are drawn.
		if (!exiting) {
			game.update();
			game.render();
		} 
	}
	
	@Override
	public void resize (int width, int height) {
	}
	
	@Override
	public void pause () {
	}

	@Override
	public void dispose () {
	}
	
	public BubbleLevelAndroid getMaster() {
		return master;
	}
	
	public void exit() {
		exiting = true;
		// Without an Android host, the process is ended directly.
		if (master != null) {
			master.exit();
		} else {
			System.exit(0);
		}
	}
}
