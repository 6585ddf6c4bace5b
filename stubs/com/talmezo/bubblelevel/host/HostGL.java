/*
 * Stand-in for the device's OpenGL ES and for GLSurfaceView's GL thread, which Robolectric (the
 * host here) doesn't have: its GLSurfaceView never calls its renderer. GL is a GL10 that draws
 * nothing and answers defaults (a string for glGetString, fresh ids for glGen*). start and
 * drawFrame do the GL thread's part through libGDX's own AndroidGraphics: set up GL, report the
 * surface size (which runs the listener's create), then draw a frame (input events, render).
 */
package com.talmezo.bubblelevel.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public final class HostGL {
	private static int nextId = 1;

	public static final GL10 GL = (GL10) Proxy.newProxyInstance(HostGL.class.getClassLoader(),
			new Class<?>[] { GL10.class }, new InvocationHandler() {
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().startsWith("glGen")) {
						// glGenX(n, IntBuffer) or glGenX(n, int[], offset)
						for (int i = 0; i < (Integer) args[0]; i++) {
							if (args[1] instanceof IntBuffer) {
								IntBuffer ids = (IntBuffer) args[1];
								ids.put(ids.position() + i, nextId++);
							} else {
								((int[]) args[1])[(Integer) args[2] + i] = nextId++;
							}
						}
					}
					// Only glGen* writes into its arguments. glGetIntegerv and other calls that
					// fill a passed array or buffer leave it as it was, where real OpenGL ES
					// writes the queried values into it.
					Class<?> type = method.getReturnType();
					if (type == String.class) return "stand-in";
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				}
			});

	private HostGL() {
	}

	/** The GL thread's first steps: GL is set up, then the surface reports the view's size. */
	public static void start(AndroidApplication app) throws Exception {
		AndroidGraphics graphics = (AndroidGraphics) app.getGraphics();
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, GL);
		View view = graphics.getView();
		graphics.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
	}

	public static void drawFrame(AndroidApplication app) {
		((AndroidGraphics) app.getGraphics()).onDrawFrame(GL);
	}
}
