/*
 * Android activity that hosts the libGDX engine full screen and shows a loading dialog on request.
 * onCreate builds the engine and its view, then a handler that maps message codes to dialog and
 * finish actions. exit, showLoading, setLoadingMessage and hideLoading only post codes to that
 * handler, so the dialog work runs on the thread that created it. It also starts ad notifications.
 */
package com.talmezo.bubblelevel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.Leadbolt.AdController;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class BubbleLevelAndroid extends AndroidApplication {
	private Engine engine;
	private RelativeLayout layout;
	
	AdController leadboltController;
    private void enableLeadBoltNotifications() {
    	leadboltController = new AdController(this, "");
		leadboltController.loadNotification();
	}

	private ProgressDialog loadingDialog;

	private AlertDialog alertDialog;
	protected CharSequence loadingMessage;

	public BubbleLevelAndroid(){
	}
	
	/**
	 * Message codes the handler switches on; any other code is ignored.
	 */
	private final int EXIT = 0, LOADING_SHOW = 2, LOADING_HIDE = 3, LOADING_SET_MSG = 7;
	
    @Override
    public void onCreate (Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        engine = new Engine(this);
        layout = new RelativeLayout(this);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Lets the engine read tilt from the accelerometer and compass, while the wakelock keeps
        // the screen on.
        cfg.useAccelerometer = true;
        cfg.useCompass = true;
        cfg.useWakelock = true;       
        
        // Android requires window features to be requested before content is set, so this stays
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
     // add libgdx view
		View gameView = initializeForView(engine, cfg);
		layout.addView(gameView);
        
        setContentView(layout);
			        
        loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(false);
		
        // Created in onCreate, so it runs messages on the UI thread even when they are sent from
        // the render thread.
        this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case EXIT:
					loadingDialog.dismiss();
					finish();
					break;
				case LOADING_SHOW:
					loadingDialog.setMessage(loadingMessage);
					loadingDialog.show();
					break;
				case LOADING_HIDE:
					loadingDialog.hide();
					break;
				case LOADING_SET_MSG:
					loadingDialog.setMessage(loadingMessage);
					break;
				}
			}
		};
		enableLeadBoltNotifications();
    }
    
    /**
     * libGDX's own exit finishes the activity directly; this goes through EXIT, so the loading
     * dialog is dismissed first.
     */
    @Override
    public void exit() {
    	handler.sendEmptyMessage(EXIT);
    }

    public void goToURL(String url) {
    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    startActivity(browserIntent);
    }
    
    public void showLoading(String string) {
		// The message is stored before the code is sent because the handler reads loadingMessage
		// when it runs.
		loadingMessage = string;
		handler.sendEmptyMessage(LOADING_SHOW);
	}

	public void setLoadingMessage(String string) {
		loadingMessage = string;
		handler.sendEmptyMessage(LOADING_SET_MSG);
	}

	public void hideLoading() {
		handler.sendEmptyMessage(LOADING_HIDE);
	}
}
