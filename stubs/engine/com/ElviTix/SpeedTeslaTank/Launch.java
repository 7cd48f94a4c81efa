// Does the Android launcher's part under Robolectric: mvn -q test -Dtest=Launch
package com.ElviTix.SpeedTeslaTank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	public static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// On a device the accelerometer comes from hardware, but Robolectric's SensorManager has
		// none until one is added, so the game would find nothing to register with.
		shadowOf((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
	}
	@Test
	public void start() throws Exception
	{
		Activity activity = launch().get();
		System.out.println("launched " + activity);
		ViewGroup layout = (ViewGroup)activity.findViewById(R.id.openGLLayout);
		for (int i = 0; i < layout.getChildCount(); i++)
			System.out.println("openGLLayout holds " + layout.getChildAt(i));
		System.out.println("engine delegate " + ShadowTDGGRgame.delegate + ", game state " + ShadowTDGGRgame.state);
	}
}
