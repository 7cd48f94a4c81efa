// Stands in for the native engine (libtdggr), which can't be had here: GL2View's native methods run these.
package com.ElviTix.SpeedTeslaTank;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GL2View.class)
public class ShadowGL2View extends ShadowGLSurfaceView {
	public static int width, height, frames, action;
	public static float touchX, touchY;
	@Implementation
	protected static void Resize(int w, int h)
	{
		width = w;
		height = h;
	}
	@Implementation
	protected static void Step()
	{
		frames++;
	}
	@Implementation
	protected static void Touch(int a, float tx, float ty)
	{
		action = a;
		touchX = tx;
		touchY = ty;
	}
}
