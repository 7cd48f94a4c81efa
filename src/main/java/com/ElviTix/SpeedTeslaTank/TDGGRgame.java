/*
 * Connects a game run by native code to the Android activity that hosts it: onCreate loads the
 * native libraries, builds the layout with a GL2View, sets up the banner and interstitial ads,
 * starts accelerometer updates and hands the activity to native code through CacheRef. Public
 * entry points such as onplayad, onunplayad and onShowMoreGame don't touch views themselves; they
 * post runnables to mHandler, which then call the matching ad or sharing method. Ad callbacks and
 * back-button dialogs share the flags below with the lifecycle methods, mainly to decide whether
 * onStop ends the process.
 */
package com.ElviTix.SpeedTeslaTank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.File;

public class TDGGRgame extends Activity implements SensorEventListener, AdListener {
	GL2View mView = null;
	AdView adView = null;
	RelativeLayout layout = null;
	InterstitialAd interstitial = null;
	SensorManager mSensorManager = null;
	/**
	 * Created in onCreate on the activity's thread, so every runnable posted to it runs on the
	 * thread that owns the views.
	 */
	Handler mHandler = null;
	TDGGRgame delegate = null; 
	boolean adisclicked = false;
	boolean showinterstitialincallback = false;
	/**
	 * Holds a Configuration.ORIENTATION_* value from getDeviceDefaultOrientation and picks the
	 * axis order in onSensorChanged.
	 */
	int landorportrait = 0;
	/**
	 * 1 puts the banner at the top and 2 at the bottom; onplayad sets it and playad reads it.
	 */
	int toporbottom = 0;
	void setupadmob()
	{
		  adView = new AdView(this, AdSize.BANNER, "ADMOB_PUBLISHER_ID");
         adView.setAdListener(this);
  		 adView.setTag("adbanner");
         interstitial = new InterstitialAd(this, "ADMOB_PUBLISHER_ID");
         interstitial.setAdListener(this);
	}
	public native static void CacheRef(TDGGRgame delegate);
	public native static void Accelerometer(float x, float y, float z);
	public native static void Exit();
	public native static void PauseGame();
	public native static void UnPauseGame();
	public native static int GetGameState();
	public native static void BackToMainMenu();
	// 1/2: banner at top/bottom, 3: load interstitial, 4: show interstitial, 5: stop interstitial
	public void onplayad(int op)
	{
		switch(op)
		{
			case 1:
			case 2:
			{
				this.toporbottom = op;
				this.mHandler.post(new Runnable() {
					public void run()
					{
						delegate.playad();
					}
				});
			}
			break;
			case 3:
			{
				this.mHandler.post(new Runnable() {
					public void run()
					{
						delegate.loadInterstitialAd();
					}
				});
			}
			break;
			case 4:
			{
				this.mHandler.post(new Runnable() {
					public void run()
					{
						delegate.showInterstitialAd();
					}
				});
			}
			break;
			case 5:
			{
				this.mHandler.post(new Runnable() {
					public void run()
					{
						delegate.stopInterstitialAd();
					}
				});
			}
			break;
		}
	}
	public void onunplayad()
	{
		this.mHandler.post(new Runnable() {
			public void run()
			{
				delegate.unplayad();
			}
		});
	}
	/**
	 * Returns the path even if the file does not exist; the two permission calls only take effect
	 * on a file that is already there.
	 */
	public String onQueryDir()
	{
		File file = new File(getFilesDir(), "TDGSPEEDTESLATANK.txt");// there no harm if this file always not exist
	 	file.setReadable(true, false);
	 	file.setWritable(true, false);
		return file.getAbsolutePath();
	}
	public void onShowMoreGame(int op){
		switch(op)
		{
		case 1:
			this.mHandler.post(new Runnable() {
				public void run()
				{
					delegate.rateus();
				}
			});
			break;
		case 2:
			this.mHandler.post(new Runnable() {
				public void run()
				{
					delegate.share();
				}
			});
			break;
		}
	}
  /**
   * The banner view is added to the layout each time, so unplayad must remove it before playad
   * runs again; a view can only have one parent. With toporbottom outside 1 and 2, the banner is
   * only centred horizontally.
   */
  public void playad ()
  {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
         if(1 == toporbottom)
      	   params.addRule(RelativeLayout.ALIGN_PARENT_TOP); 
         else if(2 == toporbottom)
        	 params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
         params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	  adView.loadAd(new AdRequest());
  		
  		layout.addView(adView,params);
  		
  		adView.setVisibility(View.VISIBLE);	
  }
  
  public void unplayad()
  {

	  adView.stopLoading();
	  layout.removeView(adView);
  }
  
  public void loadInterstitialAd ()
  {
    	  interstitial.loadAd(new AdRequest());  		
  }
  /**
   * If the ad hasn't loaded yet, the flag makes onReceiveAd show it as soon as the interstitial
   * arrives.
   */
  public void showInterstitialAd()
  {
	  if (interstitial.isReady()) {
			  interstitial.show();
	  } else {
			  // Interstitial ad is not ready yet :(
		  showinterstitialincallback = true;
	  }
  }
  /**
   * Clearing the flag stops a load that finishes later from popping up an interstitial that is no
   * longer wanted.
   */
  public void stopInterstitialAd()
  {
	  interstitial.stopLoading();  	
	  showinterstitialincallback = false;
  }
    
  public void rateus ()
  {
			Intent intent = new Intent();        
			intent.setAction(Intent.ACTION_VIEW);  
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ElviTix.SpeedTeslaTank"));  
			startActivity(Intent.createChooser(intent, getTitle()));  
  };
  public void share()
  {
	Intent intent = new Intent(Intent.ACTION_SEND);
	intent.setType("text/plain");
	intent.putExtra(Intent.EXTRA_SUBJECT, "Excellent Game to Share");
	intent.putExtra(Intent.EXTRA_TEXT, "My friend, the game \"Speed Tesla Tank\" is really good, you can download it at Google Play: https://play.google.com/store/apps/details?id=com.ElviTix.SpeedTeslaTank");
	startActivity(Intent.createChooser(intent, getTitle()));      
  };
  
  /**
   * Compares the current rotation with the current configuration to find the device's natural
   * orientation. For example, rotation 90 showing portrait means the unrotated device is
   * landscape, so the result is ORIENTATION_LANDSCAPE; rotation 0 showing portrait falls to the
   * else branch and gives ORIENTATION_PORTRAIT.
   */
  public int getDeviceDefaultOrientation() {

	    WindowManager lWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	    Configuration lConfiguration = getResources().getConfiguration();
	    int lDeviceDefaultOrientation = Configuration.ORIENTATION_UNDEFINED;

	    int lRotation = lWindowManager.getDefaultDisplay().getRotation();

	    if(((lRotation == Surface.ROTATION_0 || lRotation == Surface.ROTATION_180) &&
	          lConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
	          ((lRotation == Surface.ROTATION_90 || lRotation == Surface.ROTATION_270) &&
	                lConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT)) {
	                lDeviceDefaultOrientation = Configuration.ORIENTATION_LANDSCAPE;
	    } else {
	        lDeviceDefaultOrientation = Configuration.ORIENTATION_PORTRAIT;
	    }

	    return lDeviceDefaultOrientation;
  }
  
   @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);       
        System.loadLibrary("openal");
        System.loadLibrary("tdggr");
        mHandler = new Handler();
    	delegate = this;
    	// The layout must exist before the GL view and the banner are added to it.
    	layout = findViewById(R.id.openGLLayout);
    	
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    	mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER), 41000);//41000 is about 1/24sec
    	
    	mView = new GL2View(this);
    	layout.addView(mView);
    	setupadmob();   	
    	landorportrait = getDeviceDefaultOrientation();
    	// Runs last, so native code gets the activity only after the handler, layout, ads and
    	// orientation are ready.
    	CacheRef(this);

	}
   /**
    * super is never called, so the back key never closes the activity directly. State 1 asks
    * whether to quit, state 2 asks whether to return to the menu, and any other state does
    * nothing. Both dialogs are non-cancelable, so after PauseGame the user must pick OK (main menu
    * plus interstitial) or NO (UnPauseGame), and the game is not left paused.
    */
   @Override 
   public void onBackPressed() {
	   switch(GetGameState())
	   {
	   case 1:
		   AlertDialog.Builder abilder = new AlertDialog.Builder(this);
		   abilder.setMessage("Exit game ?")
		          .setTitle("Speed Tesla Tank");
		      abilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   TDGGRgame.Exit();
		        	   TDGGRgame.this.finish();
		           }
		       });
		      abilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   
		           }
		       });

		      AlertDialog dia = abilder.create();
		      dia.setCancelable(false);
		      dia.show();
		   break;
	   case 2:
		   PauseGame();
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setMessage("Back to main menu ?")
		          .setTitle("Speed Tesla Tank");
		      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   BackToMainMenu();
		        	   showInterstitialAd();
		           }
		       });
		      builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   UnPauseGame();
		           }
		       });

		      AlertDialog dia1 = builder.create();
		      dia1.setCancelable(false);
		      dia1.show();   
		   break;
	   }
	   	 
   }

    /**
     * Keep the GL2View's lifecycle in step with the activity's.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mView.onPause();
    }

	public void onProviderDisabled(String provider) {
		
	}

	public void onProviderEnabled(String provider) {
		
	}

	/**
	 * For example, values (1, 2, 3) on a device whose natural orientation is landscape are passed
	 * on as (2, 1, 3). A landorportrait value that is neither landscape nor portrait sends
	 * nothing.
	 */
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
	    float y = event.values[1];
	    float z = event.values[2]; 
	    // swap axes on devices whose natural orientation is landscape
	    if (Configuration.ORIENTATION_LANDSCAPE == landorportrait) {
	    	Accelerometer(y,x,z);
	    }
	    else if (Configuration.ORIENTATION_PORTRAIT == landorportrait){	       
	        Accelerometer(x,y,z);
	    }
		
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	// quit the process unless the activity was left for an ad screen
	protected void onStop() {
		super.onStop();
		if(false == adisclicked)
			System.exit(0);
		// Resetting here means the next stop ends the process unless another ad screen is
		// presented first.
		adisclicked = false;
	}
	@Override
	public void onReceiveAd(Ad ad) {
		if(interstitial == ad && showinterstitialincallback)
		{
			if(interstitial.isReady())
			{
				  interstitial.show();
				  showinterstitialincallback = false;
			}
		}
		
	}
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		
	}
	@Override
	public void onPresentScreen(Ad ad) {
		adisclicked = true;
		
	}
	@Override
	public void onDismissScreen(Ad ad) {
		adisclicked = false;
		
	}
	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	@Override
	protected void onDestroy() {
		layout.removeAllViews();
		adView.stopLoading();
		adView.destroy();
		mSensorManager.unregisterListener(this);
		super.onDestroy();
	}
	
	
}
