/*
 * Wraps a libGDX preferences store. The constructor writes defaults for sound, a random user id
 * and an empty name when they are missing. Typed getters and setters read and change values, which
 * reach storage only on savePreferences or clearPreferences.
 */
package com.talmezo.bubblelevel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Settings {
	public static final String SOUNDS = "sounds";
	public static final String USER_UID = "user_uid";
	public static final String NAME = "name";
	private Preferences preferences;
	private BubbleLevelScreenManager mGame;
	
	public Settings(BubbleLevelScreenManager game_) {
		this.mGame = game_;
		this.preferences = Gdx.app.getPreferences(".bouncynuts");
		
		if (!preferences.contains(SOUNDS)) {
			// Not flushed here; it is written by a later flush, such as the ones just below when
			// the id or name is new.
			setPreference(SOUNDS, true);
		}
		if (!preferences.contains(USER_UID)) {
			// A random UUID is made once and saved, so the id stays the same across runs.
			String uid = UUID.randomUUID().toString();
			setPreference(USER_UID, uid);
			savePreferences();
		}
		if (!preferences.contains(NAME)) {
			setPreference(NAME, "");
			savePreferences();
		}
	}
	
	private Integer mVersionCode;

	private String mVersion;
	
	private Integer getVersionCode(){
		if(mVersionCode ==null){
			mVersionCode =1;
		}
		return mVersionCode;
	}
	
	//gets preference
	public boolean getBooleanPreference(String preference) {
		return preferences.getBoolean(preference);
	}

	public String getStringPreference(String preference) {
		return preferences.getString(preference);
	}

	// sets preference.
	public void setPreference(String preference, boolean value) {
		preferences.putBoolean(preference, value);
	}

	// sets preference.
	public void setPreference(String preference, String value) {
		preferences.putString(preference, value);
	}

	// saves preferences
	public void savePreferences() {
		preferences.flush();
	}

	// clears and saves preferences
	public void clearPreferences() {
		preferences.clear();
		preferences.flush();
	}
	
	private String checksum(String name, int score) {
		String input = name + "CHECKSUM_SALT_PLACEHOLDER" + (score*19);
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("Failed to produce startPoint checksum: "
					+ e.toString());
		}
		md.update(input.getBytes());
		// Signum 1 makes the digest positive. toString(16) drops leading zeros, so a digest
		// starting with byte 0x0A gives 31 digits and one 0 is prepended.
		String output = new BigInteger(1, md.digest()).toString(16);
		if (output.length() % 2 != 0) {
			output = "0" + output;
		}
		return output;
	}

}
