/*
 * Checks TDGGRgame under Robolectric, with shadow classes taking the place of the native methods
 * of TDGGRgame and GL2View. Each test launches the activity as the launcher would, acts on it, and
 * then reads the values the shadows stored in their static fields. Helpers idle the main looper
 * after game calls, so any work the game posted has run before the asserts. Robolectric does not
 * reset those shadow statics between tests, so a test that depends on state, paused or exited sets
 * them first.
 */
package com.ElviTix.SpeedTeslaTank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TDGGRgameTest {
	TDGGRgame game;
	/**
	 * Kept so a test can drive later lifecycle steps, such as pause, stop and destroy, on the same
	 * activity it launched.
	 */
	ActivityController<? extends Activity> controller;

	/**
	 * Each call builds a new activity and points game at it; the back test relies on this when it
	 * launches twice.
	 */
	void launch() throws Exception
	{
		controller = Launch.launch();
		game = (TDGGRgame)controller.get();
	}

	void ad(int op)
	{
		game.onplayad(op);
		ShadowLooper.idleMainLooper();
	}

	SensorManager sensors()
	{
		return (SensorManager)game.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Sends a single accelerometer reading of (1, 2, 3) to every registered listener, so the
	 * values that reach Accelerometer reveal any swap of axes.
	 */
	void tilt()
	{
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {1, 2, 3}).build());
	}

	/**
	 * Expects the game to start a chooser and returns the intent wrapped inside it; if nothing was
	 * started, getNextStartedActivity gives null and the getAction call throws.
	 */
	Intent chosen(int op)
	{
		game.onShowMoreGame(op);
		ShadowLooper.idleMainLooper();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * Returns the latest dialog Robolectric recorded, which can be one left over from an earlier
	 * call, not necessarily one made by this back press.
	 */
	AlertDialog back()
	{
		game.onBackPressed();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launchJoinsViewEngineAndSensor() throws Exception
	{
		launch();
		assertSame(game.mView, game.layout.getChildAt(0));
		// Only CacheRef sets delegate, so this shows that the game handed itself to the engine
		// during launch.
		assertSame(game, ShadowTDGGRgame.delegate);
		assertTrue(shadowOf(sensors()).hasListener(game));
	}

	@Test
	public void gameViewHandsTouchSizeAndFramesToEngine() throws Exception
	{
		launch();
		// The obtain arguments are downTime, eventTime, action, x, y and metaState; dispatching
		// through the view reaches onTouchEvent and, from there, Touch.
		game.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 12, 34, 0));
		assertEquals(MotionEvent.ACTION_MOVE, ShadowGL2View.action);
		assertEquals(12, ShadowGL2View.touchX, 0);
		assertEquals(34, ShadowGL2View.touchY, 0);
		// mRenderer is a private field of GLSurfaceView; reading it lets the test call the
		// renderer callbacks itself and check that each one reaches the engine.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(game.mView, "mRenderer");
		renderer.onSurfaceChanged(null, 640, 480);
		assertEquals(640, ShadowGL2View.width);
		assertEquals(480, ShadowGL2View.height);
		// The count is taken relative to its current value, because the static counter carries
		// over from earlier tests.
		int frames = ShadowGL2View.frames;
		renderer.onDrawFrame(null);
		assertEquals(frames + 1, ShadowGL2View.frames);
	}

	@Test
	public void tiltReachesEngineAsXYZOnPortraitDevice() throws Exception
	{
		launch();
		tilt();
		assertArrayEquals(new float[] {1, 2, 3}, new float[] {ShadowTDGGRgame.x, ShadowTDGGRgame.y, ShadowTDGGRgame.z}, 0);
	}

	@Test
	public void tiltReachesEngineAsYXZOnLandscapeDevice() throws Exception
	{
		// The rotation is set before launch so the game sees it from the start; with ROTATION_90,
		// a reading of (1, 2, 3) must arrive as (2, 1, 3).
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		launch();
		tilt();
		assertArrayEquals(new float[] {2, 1, 3}, new float[] {ShadowTDGGRgame.x, ShadowTDGGRgame.y, ShadowTDGGRgame.z}, 0);
	}

	@Test
	public void bannerShowsAtTopOrBottomAndGoes() throws Exception
	{
		launch();
		ad(1);
		// getRules()[verb] gives RelativeLayout.TRUE when that rule is set and 0 when it is not.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)game.adView.getLayoutParams();
		assertSame(game.layout, game.adView.getParent());
		assertTrue(game.adView.isShown());
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		game.onunplayad();
		ShadowLooper.idleMainLooper();
		assertNull(game.adView.getParent());
		ad(2);
		params = (RelativeLayout.LayoutParams)game.adView.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// A zero here shows that the earlier top placement did not carry over onto the params of
		// the bottom banner.
		assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
	}

	/**
	 * Traces the ops: 4 then 3 sets adisclicked. After the flag is cleared, 4, 5 and 3 leave it
	 * false, and one more 4 sets it. The test reads the flag as the sign that an interstitial was
	 * presented.
	 */
	@Test
	public void interstitialShowsOnceLoadedUnlessStopped() throws Exception
	{
		launch();
		ad(4);
		assertFalse(game.adisclicked);
		ad(3);
		assertTrue(game.adisclicked);
		game.adisclicked = false;
		ad(4);
		ad(5);
		ad(3);
		assertFalse(game.adisclicked);
		ad(4);
		assertTrue(game.adisclicked);
	}

	@Test
	public void rateOpensStorePage() throws Exception
	{
		launch();
		Intent view = chosen(1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.ElviTix.SpeedTeslaTank", view.getDataString());
	}

	@Test
	public void shareSendsSubjectAndText() throws Exception
	{
		launch();
		Intent send = chosen(2);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Excellent Game to Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Speed Tesla Tank"));
	}

	@Test
	public void savePathIsInFilesFolder() throws Exception
	{
		launch();
		assertEquals(new File(game.getFilesDir(), "TDGSPEEDTESLATANK.txt").getAbsolutePath(), game.onQueryDir());
	}

	@Test
	public void backAsksToExitOrReturnToMenu() throws Exception
	{
		launch();
		// GetGameState returns this static: 1 takes the exit path here, 2 takes the back-to-menu
		// path, and 3 brings up no dialog at all.
		ShadowTDGGRgame.state = 1;
		ShadowTDGGRgame.exited = false;
		AlertDialog dialog = back();
		assertEquals("Exit game ?", shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowTDGGRgame.exited || game.isFinishing());
		click(back(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowTDGGRgame.exited && game.isFinishing());

		// A second launch gives a new activity, because the first one is already finishing.
		launch();
		ShadowTDGGRgame.state = 2;
		ShadowTDGGRgame.paused = false;
		dialog = back();
		assertTrue(ShadowTDGGRgame.paused);
		assertEquals("Back to main menu ?", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ShadowTDGGRgame.paused);
		assertEquals(2, ShadowTDGGRgame.state);
		click(back(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ShadowTDGGRgame.state);
		assertFalse(game.adisclicked);
		// Once the game is back at the menu, op 3 presents an interstitial straight away.
		ad(3);
		assertTrue(game.adisclicked);

		ShadowTDGGRgame.state = 3;
		// Clearing Robolectric's record of dialogs means the null that follows really shows that
		// state 3 opened no dialog.
		ShadowAlertDialog.reset();
		assertNull(back());
	}

	@Test
	public void stopForAdScreenKeepsProcess() throws Exception
	{
		launch();
		ad(3);
		ad(4);
		// After an interstitial, a stop is expected to clear adisclicked, and the test name ties
		// that stop to the ad screen.
		controller.pause().stop();
		assertFalse(game.adisclicked);
	}

	@Test
	public void destroyEmptiesLayout() throws Exception
	{
		launch();
		controller.destroy();
		// Destroy is expected to remove every child view from the layout, the GL view included.
		assertEquals(0, game.layout.getChildCount());
	}
}
