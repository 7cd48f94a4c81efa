// Stands in for the native engine (libtdggr), which can't be had here: TDGGRgame's native methods run these.
package com.ElviTix.SpeedTeslaTank;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(TDGGRgame.class)
public class ShadowTDGGRgame extends ShadowActivity {
	public static TDGGRgame delegate;
	public static float x, y, z;
	public static int state = 1;
	public static boolean paused, exited;
	@Implementation
	protected static void CacheRef(TDGGRgame game)
	{
		delegate = game;
	}
	@Implementation
	protected static void Accelerometer(float ax, float ay, float az)
	{
		x = ax;
		y = ay;
		z = az;
	}
	@Implementation
	protected static void Exit()
	{
		exited = true;
	}
	@Implementation
	protected static void PauseGame()
	{
		paused = true;
	}
	@Implementation
	protected static void UnPauseGame()
	{
		paused = false;
	}
	@Implementation
	protected static int GetGameState()
	{
		return state;
	}
	@Implementation
	protected static void BackToMainMenu()
	{
		state = 1;
	}
}
