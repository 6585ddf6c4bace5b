/*
 * Launches the activity the way the tests need it and gives them short ways to act and to look. An
 * accelerometer is registered before the activity is built. After setup, HostGL does the GL
 * thread's first steps and one frame is drawn. Taps and keys are dispatched as real Android
 * events, followed by a frame, because libGDX hands queued input to the app only while drawing.
 * Private state is read by reflection to report where the bubbles sit along their pipes.
 */
package com.talmezo.bubblelevel;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.talmezo.bubblelevel.host.HostGL;
import com.talmezo.bubblelevel.screens.MainMenu;

/** The activity as Android starts it, with an accelerometer, and the GL thread's part done by HostGL. */
class LaunchedApp {
	final BubbleLevelAndroid activity;
	private final SensorManager sensors;
	/**
	 * The sensor must exist before the activity is built, so it is created with the fields.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	LaunchedApp() throws Exception {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// This is added before buildActivity, so the activity finds an accelerometer when it looks
		// for one during setup.
		shadowOf(sensors).addSensor(accelerometer);
		// setup() takes the activity through create, start, resume and becoming visible.
		activity = Robolectric.buildActivity(BubbleLevelAndroid.class).setup().get();
		HostGL.start(activity);
		// Tests start with the surface sized and the first render already done.
		frame();
	}

	void frame() {
		HostGL.drawFrame(activity);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	void tilt(float x, float y) {
		// x and y carry the tilt, and z is fixed at 9.8 as gravity for a phone lying flat. The
		// timestamp never changes between events.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, 9.8f }).setTimestamp(1).build());
	}

	/** A tap at (x, y) with the origin bottom-left, where the screens place their buttons. */
	void tap(float x, float y) {
		View view = view();
		long now = SystemClock.uptimeMillis();
		// The view's origin is top-left. On an 800-high view, a tap at y 240 is sent at 560, and
		// Input flips it back to 240.
		float viewY = view.getHeight() - y;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, viewY, 0));
		// Down and up only queue events in libGDX; this frame is what delivers them to Input.
		frame();
	}

	void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** The libGDX view, the GL surface that the activity shows. */
	View view() {
		return ((AndroidGraphics) activity.getGraphics()).getView();
	}

	BubbleLevelScreenManager manager() {
		// The manager is not exposed, so it is read from the activity's engine field and then from
		// that object's game field.
		return (BubbleLevelScreenManager) field(field(activity, "engine"), "game");
	}

	MainMenu menu() {
		return (MainMenu) manager().getScreen();
	}

	/** How far the horizontal bubble is along its travel: 0 at the left end, 1 at the right. */
	float alongH() {
		MainMenu menu = menu();
		// This is the bubble's offset from the left end, divided by the travel length. With a left
		// end at 100, a length of 200 and x at 250, it gives 0.75.
		return (((Sprite) field(menu, "bubbleH")).getX() - number(menu, "bubbleHleftX")) / number(menu, "bubbleHlength");
	}

	/** How far the vertical bubble is along its travel: 0 at the bottom end, 1 at the top. */
	float alongV() {
		MainMenu menu = menu();
		return (((Sprite) field(menu, "bubbleV")).getY() - number(menu, "bubbleVbottomY")) / number(menu, "bubbleVlength");
	}

	/** A private field's value, for what the app keeps but doesn't show otherwise. */
	static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, not its superclasses. A
			// missing name fails the test with an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static float number(Object owner, String name) {
		// Field.get boxes a float field into a Float. A field of any other type fails here with a
		// ClassCastException.
		return (Float) field(owner, name);
	}
}
