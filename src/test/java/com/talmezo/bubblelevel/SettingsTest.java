/*
 * Checks the app's preferences: their defaults on first start, values saved and read back by a new
 * Settings object as on a next start, and their removal by clear. The Settings under test comes
 * from the launched app's manager, so it reads the same preferences store the app uses.
 */
package com.talmezo.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SettingsTest {

	@Test
	public void defaultsAndSavedValuesLastAcrossStartsUntilCleared() throws Exception {
		LaunchedApp app = new LaunchedApp();
		Settings settings = app.manager().getSettings();
		assertTrue(settings.getBooleanPreference(Settings.SOUNDS));
		// On first start, sounds are on, the name is empty and a non-empty user id already exists.
		assertEquals("", settings.getStringPreference(Settings.NAME));
		String uid = settings.getStringPreference(Settings.USER_UID);
		assertFalse(uid.isEmpty());

		settings.setPreference(Settings.SOUNDS, false);
		settings.setPreference(Settings.NAME, "Ann");
		settings.savePreferences();
		// A second Settings on the same manager stands in for the next start and sees only what
		// was saved.
		Settings nextStart = new Settings(app.manager());
		assertFalse(nextStart.getBooleanPreference(Settings.SOUNDS));
		assertEquals("Ann", nextStart.getStringPreference(Settings.NAME));
		assertEquals(uid, nextStart.getStringPreference(Settings.USER_UID));

		nextStart.clearPreferences();
		// Clearing through the second object empties what the first one reads. Both objects must
		// therefore read a shared store rather than their own copies.
		assertEquals("", settings.getStringPreference(Settings.NAME));
		assertEquals("", settings.getStringPreference(Settings.USER_UID));
	}
}
