/*
 * Stand-in for LeadBolt's ad SDK (com.Leadbolt.AdController), which no package registry serves.
 * Ad services are not rebuilt here: this keeps only the members the activity calls, shows no
 * ads and posts no notifications. It logs the request so a run shows that the app asked.
 */
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("AdController", "stand-in: notifications requested for section '" + sectionId + "'");
	}
}
