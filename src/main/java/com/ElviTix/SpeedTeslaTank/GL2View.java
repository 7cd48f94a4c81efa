/*
 * Hosts an OpenGL ES 2.0 surface whose events go straight to native static methods: a size change
 * calls Resize, each drawn frame calls Step on the renderer's thread, and every touch calls Touch
 * with the raw action and the coordinates.
 */
package com.ElviTix.SpeedTeslaTank;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2View extends GLSurfaceView {
	public native static void Resize(int width, int height);
	public native static void Step();
	public native static void Touch(int action, float x, float y);
	public GL2View(Context context)
	{
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config)
			{
			}
			public void onSurfaceChanged(GL10 gl, int width, int height)
			{
				Resize(width, height);
			}
			public void onDrawFrame(GL10 gl)
			{
				Step();
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Touch(event.getAction(), event.getX(), event.getY());
		// Returning true claims the gesture, so Android keeps sending the later move and up events
		// of the same touch.
		return true;
	}
}
